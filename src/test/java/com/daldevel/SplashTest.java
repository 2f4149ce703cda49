/*
 * Drives the splash screen through its choices: the privacy dialog answer, whether this is the
 * install day, and whether a splash ad arrives. On the install day it opens the cover directly and
 * keeps its holder visible. On a later day it hides the holder, shows the ad in the splash
 * container and then opens the cover. The dates and the hasRead flag are kept in the myprivate
 * preferences, which the tests write first to set up each case.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.common.AdFrequency;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Any day before today counts as a later launch; the exact value only has to differ from
     * today.
     */
    private static final String EARLIER_DAY = "2020-01-01";

    private static SharedPreferences prefs() {
        return AppFlow.prefs("myprivate");
    }

    private static void installedEarlier() {
        // commit writes at once, so the next screen start reads the new value.
        prefs().edit().putString("firstInstallDate", EARLIER_DAY).commit();
    }

    /**
     * The dialog's click handler may post work, so the looper is drained before the outcome is
     * checked.
     */
    private static SplashActivity answerDialog(int button) {
        SplashActivity splash = AppFlow.start(SplashActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** The splash ad was shown in the container before the cover opened. */
    private static void assertAdShownThenCover(SplashActivity splash) {
        // An ad launch hides the holder and puts one ad view into the splash container.
        assertEquals(View.INVISIBLE, splash.splashHolder.getVisibility());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        AppFlow.next(splash, HistoryCoverActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeStoresHasReadAndOpensTheCoverSoTheNextLaunchSkipsTheDialog() {
        SplashActivity splash = answerDialog(AlertDialog.BUTTON_POSITIVE);
        // Agreeing stores a hasRead value other than "N".
        assertFalse(prefs().getString("hasRead", "N").equals("N"));
        AppFlow.next(splash, HistoryCoverActivity.class);
        // On the install day no ad is shown, so the holder stays visible.
        assertEquals(View.VISIBLE, splash.splashHolder.getVisibility());

        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        SplashActivity again = AppFlow.start(SplashActivity.class);
        // The latest dialog is still the first one, which proves the second launch showed none.
        assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());
        AppFlow.next(again, HistoryCoverActivity.class);
    }

    @Test
    public void agreeOnALaterDayGoesThroughTheSplashAd() {
        installedEarlier();
        SplashActivity splash = answerDialog(AlertDialog.BUTTON_POSITIVE);
        // Agreeing on a later day also switches ads on for the rest of the app.
        assertTrue(AdFrequency.adsEnabled);
        assertAdShownThenCover(splash);
    }

    @Test
    public void refusalStoresItsFirstDateAndOpensTheCoverThenALaterRefusalShowsTheAd() {
        SplashActivity splash = answerDialog(AlertDialog.BUTTON_NEGATIVE);
        // The first refusal stores today as firstCancleDate and keeps hasRead at "N".
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs().getString("firstCancleDate", null));
        assertEquals("N", prefs().getString("hasRead", "N"));
        AppFlow.next(splash, HistoryCoverActivity.class);

        installedEarlier();
        // Setting both dates to an earlier day makes the next refusal count as a later-day launch.
        prefs().edit().putString("firstCancleDate", EARLIER_DAY).commit();
        assertAdShownThenCover(answerDialog(AlertDialog.BUTTON_NEGATIVE));
        // firstCancleDate keeps its earlier value, so only the first refusal writes it.
        assertEquals(EARLIER_DAY, prefs().getString("firstCancleDate", null));
    }

    @Test
    public void laterLaunchesOpenTheCoverOnTheInstallDayAndShowTheAdOnLaterDays() {
        // An empty hasRead is not "N", so it counts as read and the dialog is skipped.
        prefs().edit().putString("hasRead", "").commit();
        SplashActivity sameDay = AppFlow.start(SplashActivity.class);
        // Robolectric clears the shadow dialogs between tests, so null means this launch showed
        // none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, sameDay.splashHolder.getVisibility());
        AppFlow.next(sameDay, HistoryCoverActivity.class);

        installedEarlier();
        assertAdShownThenCover(AppFlow.start(SplashActivity.class));
    }

    @Test
    public void backKeyStaysOnTheSplashAndNoAdOpensTheCoverAfterTheDelay() {
        SplashActivity splash = AppFlow.start(SplashActivity.class);
        // The back key is ignored, so the splash cannot be left before it decides where to go.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());

        // fetchStartTime is set to now so the wait before the cover is measured from this call.
        splash.fetchStartTime = System.currentTimeMillis();
        splash.onNoAD(new AdError(4011, "no fill"));
        // Half of splashDelay is not enough; after a further full splashDelay the cover has
        // started. This places the switch between half and one and a half delays after onNoAD.
        shadowOf(Looper.getMainLooper()).idleFor(splash.splashDelay / 2, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(splash.splashDelay, TimeUnit.MILLISECONDS);
        AppFlow.next(splash, HistoryCoverActivity.class);
        assertTrue(splash.isFinishing());
    }
}
