/*
 * Stand-in for the AndroidX lifecycle-owner type, renamed in the app's build: a marker that
 * BaseActivity carries.
 */
package androidx.lifecycle;

public interface g {
}
