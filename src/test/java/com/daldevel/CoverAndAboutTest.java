/*
 * Drives the cover screen and the about screen with ads switched off by default. It checks the
 * one-time database copy keyed by a stored version, the navigation from each cover entry and the
 * banner shown when ads are on. It also checks the about text and the privacy dialog, whose agree
 * button alone stores hasRead as "Y".
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.common.AdFrequency;

@RunWith(RobolectricTestRunner.class)
public class CoverAndAboutTest {

    @Before
    public void adsOff() {
        // adsEnabled is a static flag read by the screens, so each test sets it before starting
        // any of them.
        AdFrequency.adsEnabled = false;
    }

    @Test
    public void coverCopiesTheDatabaseOncePerVersion() {
        HistoryCoverActivity cover = AppFlow.start(HistoryCoverActivity.class);
        File copy = new File(AdFrequency.databasePath);
        assertEquals(cover.getFilesDir() + "database/midstuhis1.db3", AdFrequency.databasePath);
        assertTrue(copy.length() > 0);
        // The copied database's version is stored as "1.1" under HisDBVersion in the midpmprivate
        // preferences.
        assertEquals("1.1", AppFlow.prefs("midpmprivate").getString("HisDBVersion", null));

        // After the file is deleted, a second start finds the stored version unchanged and does
        // not copy again. The file therefore stays missing.
        assertTrue(copy.delete());
        AppFlow.start(HistoryCoverActivity.class);
        assertFalse(copy.exists());
    }

    @Test
    public void coverEntriesOpenTheirScreensAndABannerShowsWhenAdsAreOn() {
        HistoryCoverActivity cover = AppFlow.start(HistoryCoverActivity.class);
        // With ads off, the banner container is left empty.
        assertEquals(0, ((ViewGroup) cover.findViewById(R.id.adLayout_history_cover_gdt)).getChildCount());
        // The same cover is tapped four times; next takes each started intent, so every tap is
        // checked on its own.
        AppFlow.tap(cover, R.id.his_cover_return_tv, AboutActivity.class);
        AppFlow.tap(cover, R.id.his_cover_knowledge_tv, HistoryKnowledgeMainActivity.class);
        AppFlow.tap(cover, R.id.his_cover_subject_tv, HistorySubjectMainActivity.class);
        AppFlow.tap(cover, R.id.his_cover_exercise_tv, HistoryExerciseMainActivity.class);

        // The flag is only read when a screen is created, so a new cover is started to see the
        // banner.
        AdFrequency.adsEnabled = true;
        ViewGroup ads = AppFlow.start(HistoryCoverActivity.class).findViewById(R.id.adLayout_history_cover_gdt);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof UnifiedBannerView);
    }

    @Test
    public void aboutShowsTheVersionAndThePrivacyPolicyWhoseAgreeStoresHasRead() {
        AboutActivity about = AppFlow.tap(AppFlow.start(HistoryCoverActivity.class), R.id.his_cover_return_tv, AboutActivity.class);
        LinearLayout texts = about.findViewById(R.id.reply_Layout);
        String shown = AppFlow.texts(texts);
        // The first text line shows the version as "1.4", which is separate from the database
        // version stored by the cover.
        assertTrue(shown.startsWith("版本：1.4\n"));
        assertTrue(shown.contains("知识点，重点题和同步测验"));

        // The privacy entry is the last child of the text layout.
        texts.getChildAt(texts.getChildCount() - 1).performClick();
        // Refusing leaves hasRead missing or "N"; the default of "N" makes both read the same.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("N", AppFlow.prefs("myprivate").getString("hasRead", "N"));
        // The entry opens a fresh dialog on every tap, so the agree path can be tried after a
        // refusal.
        texts.getChildAt(texts.getChildCount() - 1).performClick();
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户政策及隐私协议", shadowOf(policy).getTitle().toString());
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Y", AppFlow.prefs("myprivate").getString("hasRead", "N"));

        // The return button finishes the about screen instead of starting another.
        about.findViewById(R.id.about_rtnButton).performClick();
        assertTrue(about.isFinishing());
    }
}
