/*
 * Launches the app through the package's launch intent, as the home screen would, and checks the
 * first-run state. On a first launch the privacy dialog must show and must not be cancellable, the
 * install date is stored as today, and ads stay off.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.common.AdFrequency;

/** Starts the app as a tap on its icon does: the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void firstLaunchRecordsTheInstallDayAndShowsThePrivacyDialog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher activity, so the test follows
        // whichever screen is declared there.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed to the activity so it starts as a real launch does.
        Robolectric.buildActivity(launcher, launch).setup();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户政策及隐私协议", shadowOf(dialog).getTitle().toString());
        // The dialog cannot be cancelled, so back or an outside touch cannot dismiss it
        // unanswered.
        assertFalse(shadowOf(dialog).isCancelable());
        SharedPreferences prefs = context.getSharedPreferences("myprivate", 0);
        // The date is stored as a yyyy-MM-dd string, so today's date in that format is what must
        // be stored.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs.getString("firstInstallDate", null));
        // Until the user agrees on a later day, the first launch leaves ads off.
        assertFalse(AdFrequency.adsEnabled);
    }
}
