/*
 * Base activity that owns its own LifecycleRegistry and routes every key event through
 * KeyDispatcher before normal Activity handling. Saving instance state marks the registry CREATED.
 * onCreate installs the androidx ReportFragment so the lifecycle library reports events for this
 * plain Activity. Key events first go to KeyDispatcher.preDispatch on the decor view. If it does
 * not consume them, they go either to KeyDispatcher.dispatchKeyEvent with this activity as its
 * Target, or, for shortcuts, straight to Activity's default.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;

import keyevent.KeyDispatcher;

public class BaseActivity extends Activity implements LifecycleOwner, KeyDispatcher.Target {
    /**
     * Built with this activity as owner; getLifecycle exposes this same instance.
     */
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The registry is marked before super.onSaveInstanceState; keep it ahead of the bundle
        // being saved.
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        // A null decor view skips preDispatch. It is still passed on to
        // KeyDispatcher.dispatchKeyEvent.
        if (decorView == null || !KeyDispatcher.preDispatch(decorView, keyEvent)) {
            return KeyDispatcher.dispatchKeyEvent(this, decorView, this, keyEvent);
        }
        return true;
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        if (decorView == null || !KeyDispatcher.preDispatch(decorView, keyEvent)) {
            return super.dispatchKeyShortcutEvent(keyEvent);
        }
        return true;
    }

    /**
     * Runs Activity's own dispatchKeyEvent and skips the override above, so a Target call made
     * from KeyDispatcher does not re-enter preDispatch.
     */
    @Override
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needs to run after super.onCreate so the activity is set up before the fragment is
        // attached.
        ReportFragment.injectIfNeededIn(this);
    }
}
