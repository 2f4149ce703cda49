/*
 * Stand-in for the Tencent GDT ad SDK, which is not served by any registry: every request is
 * filled at once with a blank placeholder ad and reported to the listener the app handed in.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {
    private final Activity activity;
    private final SplashADListener listener;

    /**
     * fetchDelay is ignored here; in the SDK it limits how long fetching may take.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Shows a blank ad in the container and dismisses it at once. */
    public void fetchAndShowIn(ViewGroup container) {
        container.addView(new View(activity));
        listener.onADLoaded(System.currentTimeMillis() + 3600000L);
        listener.onADPresent();
        listener.onADDismissed();
    }
}
