/*
 * Stand-in for an AndroidX helper that the app's build renamed: only the string-builder factory
 * that the app calls.
 */
package androidx.activity.result;

public final class a_2 {
    /** A builder that starts with the given text, for the caller to append to. */
    public static StringBuilder f(String start) {
        return new StringBuilder(start);
    }
}
