/*
 * Stand-in for the Tencent GDT ad SDK, which is not served by any registry: every request is
 * filled at once with a blank placeholder ad and reported to the listener the app handed in.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    /** The stand-in serves no account: there is nothing to set up for the app id. */
    public static void init(Context context, String appId) {
    }
}
