package app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.g;
import androidx.lifecycle.h_2;
import androidx.lifecycle.n;

import keyevent.KeyDispatcher;

/**
 * Sends key events through KeyDispatcher and acts as its Target, giving it access to Activity's
 * own dispatch.
 */
public class BaseActivity extends Activity implements g, KeyDispatcher.Target {
    public h_2 lifecycleRegistry = new h_2(this);

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Both registry calls run before super.onSaveInstanceState; keep them ahead of the bundle
        // being saved.
        h_2 registry = this.lifecycleRegistry;
        registry.d("markState");
        registry.j();
        super.onSaveInstanceState(bundle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        // If preDispatch returns true, the event is consumed. A null decor view skips
        // pre-dispatch.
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

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs only after super.onCreate returns.
        n.c(this);
    }
}
