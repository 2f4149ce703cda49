/*
 * Stand-in for the AndroidX lifecycle-reporting hook, renamed in the app's build. The lifecycle
 * runtime it feeds is not part of this build, so there is nothing to report to.
 */
package androidx.lifecycle;

import android.app.Activity;

public final class n {
    public static void c(Activity activity) {
    }
}
