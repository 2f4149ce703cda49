/*
 * Stand-in for the Tencent GDT ad SDK, which is not served by any registry: every request is
 * filled at once with a blank placeholder ad and reported to the listener the app handed in.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onADReceive();
    }

    /**
     * Only reports onADOpened here; the SDK puts an ad on screen.
     */
    public void show() {
        listener.onADOpened();
    }

    public void destroy() {
    }
}
