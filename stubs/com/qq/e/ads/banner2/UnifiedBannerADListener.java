/*
 * Stand-in for the Tencent GDT ad SDK, which is not served by any registry: every request is
 * filled at once with a blank placeholder ad and reported to the listener the app handed in.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
