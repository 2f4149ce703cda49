/*
 * Stand-in for the Tencent GDT ad SDK, which is not served by any registry: every request is
 * filled at once with a blank placeholder ad and reported to the listener the app handed in.
 */
package com.qq.e.ads.nativ;

public final class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    /** Placeholder ads take whatever size their container gives them. */
    public ADSize(int width, int height) {
    }
}
