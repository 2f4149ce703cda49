/*
 * Stand-in for the Tencent GDT ad SDK, which is not served by any registry: every request is
 * filled at once with a placeholder ad and reported to the listener the app handed in.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

/** The banner is a plain solid box that fills the slot it is given. */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    /**
     * posId is ignored here; the SDK uses it to select the ad slot.
     */
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setBackgroundColor(0xFFB0BEC5);
    }

    public void loadAD() {
        listener.onADReceive();
    }

    public void destroy() {
    }
}
