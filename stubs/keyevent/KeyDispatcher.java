/*
 * Stand-in for the support library's key-event dispatch helper: it hands a key event to the
 * activity's own dispatch through the Target it implements.
 */
package keyevent;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class KeyDispatcher {

    public interface Target {
        boolean superDispatchKeyEvent(KeyEvent event);
    }

    /**
     * Offers the event before the view hierarchy sees it; true consumes it. Since API 28 the
     * platform itself offers unhandled key events to the decor's listeners, so nothing is taken
     * here.
     */
    public static boolean preDispatch(View decor, KeyEvent event) {
        return false;
    }

    /** Runs the target's own dispatch: the window, then the activity's key callbacks. */
    public static boolean dispatchKeyEvent(Target target, View decor, Window.Callback callback, KeyEvent event) {
        // Decor and callback go unused, and a null target throws where the library returns false.
        return target.superDispatchKeyEvent(event);
    }
}
