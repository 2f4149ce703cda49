/*
 * Stand-in for the AndroidX lifecycle registry, renamed in the app's build: it keeps its owner's
 * state and refuses calls off the main thread.
 */
package androidx.lifecycle;

import android.os.Looper;

public class h_2 {
    public String state = "INITIALIZED";

    /** The owner is only named: nothing here reports to it. */
    public h_2(g owner) {
    }

    /** Refuses a call of the named method that is made off the main thread. */
    public void d(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method " + methodName + " must be called on the main thread");
        }
    }

    /** Marks the state CREATED. */
    public void j() {
        state = "CREATED";
    }
}
