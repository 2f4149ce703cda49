/*
 * Test helpers that start screens under Robolectric and follow the intents between them, as a user
 * tapping through the app would. start builds a fresh activity. tap clicks a view and hands over
 * to next, which runs pending main-looper work, takes the last started intent and builds its
 * target. texts and distinctPages turn view trees and WebView loads into values that assertions
 * can compare.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** Moves through the app as a user does: each screen is opened by the intent the last one sent. */
final class AppFlow {

    /**
     * Mode 0 is Context.MODE_PRIVATE. The files live in the shared test application, so values
     * written by the app are visible here.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /**
     * setup runs create, start, post-create, resume and makes the window visible, as a real launch
     * does.
     */
    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen that {@code from} started last, asserted to be {@code screen}, set up. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Clicks may post their startActivity call to the main looper, so it is drained before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric removes the intent it returns, so the same screen can be tapped again and
        // checked afresh. When nothing was started the value is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T tap(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        return next(from, screen);
    }

    /** The texts of a view's TextView children, in order. */
    static String texts(ViewGroup group) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Nested groups are walked depth first, so texts come out in the order they appear on
            // screen. An empty TextView adds a lone newline.
            if (child instanceof ViewGroup) {
                all.append(texts((ViewGroup) child));
            } else if (child instanceof TextView) {
                all.append(((TextView) child).getText()).append('\n');
            }
        }
        return all.toString();
    }

    /** How many different pages {@code web} shows over {@code taps} taps on {@code button}. */
    static int distinctPages(View button, WebView web, int taps) {
        // Each click's last loaded HTML goes into a set, so repeated pages are counted once. A
        // result equal to taps means every tap showed a new page.
        Set<String> pages = new HashSet<>();
        for (int tap = 0; tap < taps; tap++) {
            button.performClick();
            pages.add(shadowOf(web).getLastLoadDataWithBaseURL().data);
        }
        return pages.size();
    }
}
