/*
 * Stand-in for the Tencent GDT ad SDK, which is not served by any registry: every request is
 * filled at once with a blank placeholder ad and reported to the listener the app handed in.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

/** The banner is a blank view of its own. */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        listener.onADReceive();
    }

    public void destroy() {
    }
}
