/*
 * Stand-in for the Tencent GDT ad SDK, which is not served by any registry: every request is
 * filled at once with a placeholder ad and reported to the listener the app handed in.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain solid box, 100 dp high, so that a container which wraps it shows it. */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(0xFFCFD8DC);
        setMinimumHeight(Math.round(100 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Always reports success here; the SDK can call onRenderFail instead.
     */
    public void render() {
        listener.onRenderSuccess(this);
    }

    public void destroy() {
    }
}
