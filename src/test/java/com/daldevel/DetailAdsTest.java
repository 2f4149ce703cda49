/*
 * Opens each kind of detail screen from the cover and counts its ad callbacks with ads forced on.
 * open taps through the cover and a list row to the detail screen. opened counts the "onADOpened"
 * log lines under a screen's tag, and pageTo clicks the down button until the shared page counter
 * reaches a target, checking that an interstitial opened only on the last click. Each test also
 * calls the screen's ad listeners directly to check how they tidy the container and the pending
 * flag.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.common.AdFrequency;
import app.common.ExerciseInterstitialListener;
import app.common.ExerciseNativeAdListener;
import app.common.KnowledgeInterstitialListener;
import app.common.KnowledgeNativeAdListener;
import app.common.SubjectInterstitialListener;
import app.common.SubjectNativeAdListener;

/** The native ad, and the interstitial on the fifth page and every twentieth past the tenth. */
@RunWith(RobolectricTestRunner.class)
public class DetailAdsTest {

    @Before
    public void adsOn() {
        AdFrequency.adsEnabled = true;
        // showCount is the static page counter the detail screens advance, so it is reset for each
        // test to make page numbers start fresh.
        AdFrequency.showCount = 0;
    }

    private static <T extends Activity> T open(int entry, Class<? extends Activity> list, int row, Class<T> detail) {
        Activity shown = AppFlow.tap(AppFlow.start(HistoryCoverActivity.class), entry, list);
        // List rows carry the ids 700 plus the row index.
        shown.findViewById(700 + row).performClick();
        return AppFlow.next(shown, detail);
    }

    private static long opened(String tag) {
        // ShadowLog keeps every log line of the test, so opens are counted as a total and compared
        // before and after.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals("onADOpened")).count();
    }

    /** Pages until the page count reaches {@code page}, checking that no interstitial opened before it. */
    private static void pageTo(int page, View button, String tag) {
        // The check runs before each click. An open on the click that reaches the target page
        // passes, but one on any earlier click fails. For example, with the counter at 1 and a
        // target of 5, the opens are compared at 1, 2, 3 and 4, and after the fourth click exactly
        // one more is expected.
        long before = opened(tag);
        while (AdFrequency.showCount < page) {
            assertEquals(before, opened(tag));
            button.performClick();
        }
        assertEquals(before + 1, opened(tag));
    }

    @Test
    public void knowledgeDetailShowsNativeAndInterstitialAds() {
        HistoryKnowledgeDetailActivity detail = open(R.id.his_cover_knowledge_tv, HistoryKnowledgeMainActivity.class, 1, HistoryKnowledgeDetailActivity.class);
        ViewGroup box = detail.nativeAdContainer;
        // On opening, the native ad view is the container's first child.
        assertSame(detail.nativeExpressAdView, box.getChildAt(0));
        // A close callback removes the ad view and hides its container.
        new KnowledgeNativeAdListener(detail).onADClosed(detail.nativeExpressAdView);
        assertEquals(0, box.getChildCount());
        assertEquals(View.GONE, box.getVisibility());

        View down = detail.findViewById(R.id.his_know_detail_down_btn);
        pageTo(5, down, detail.tag);
        assertFalse(detail.interstitialPending);
        // Paging brings the container back with one freshly added native ad.
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(1, box.getChildCount());
        // One click past the fifth page marks an interstitial as pending before the next open.
        down.performClick();
        assertTrue(detail.interstitialPending);
        pageTo(20, down, detail.tag);

        // Once a receive and a no-ad callback have both run, the pending flag is left cleared.
        new KnowledgeInterstitialListener(detail).onADReceive();
        new KnowledgeInterstitialListener(detail).onNoAD(new AdError(5004, "no ad"));
        assertFalse(detail.interstitialPending);
    }

    @Test
    public void subjectDetailShowsNativeAndInterstitialAds() {
        HistorySubjectDetailActivity detail = open(R.id.his_cover_subject_tv, HistorySubjectMainActivity.class, 1, HistorySubjectDetailActivity.class);
        ViewGroup box = detail.nativeAdLayout;
        assertSame(detail.nativeExpressView, box.getChildAt(0));
        new SubjectNativeAdListener(detail).onADClosed(detail.nativeExpressView);
        assertEquals(0, box.getChildCount());
        assertEquals(View.GONE, box.getVisibility());

        // Paging starts from the removed ad, so the single child here shows a new native ad was
        // added.
        pageTo(5, detail.findViewById(R.id.his_subject_detail_down_btn), detail.tag);
        assertFalse(detail.interstitialPending);
        assertEquals(1, box.getChildCount());
        new SubjectInterstitialListener(detail).onADReceive();
        new SubjectInterstitialListener(detail).onNoAD(new AdError(5004, "no ad"));
        assertFalse(detail.interstitialPending);
    }

    @Test
    public void exerciseDetailShowsNativeAndInterstitialAds() {
        // The exercise screen keeps the same flow under other field names: nativeContainer,
        // interstitialShown and logTag.
        HistoryExerciseDetailActivity detail = open(R.id.his_cover_exercise_tv, HistoryExerciseMainActivity.class, 1, HistoryExerciseDetailActivity.class);
        ViewGroup box = detail.nativeContainer;
        assertSame(detail.nativeExpressAdView, box.getChildAt(0));
        new ExerciseNativeAdListener(detail).onADClosed(detail.nativeExpressAdView);
        assertEquals(0, box.getChildCount());
        assertEquals(View.GONE, box.getVisibility());

        pageTo(5, detail.findViewById(R.id.his_exercise_detail_downButton), detail.logTag);
        assertFalse(detail.interstitialShown);
        assertEquals(1, box.getChildCount());
        new ExerciseInterstitialListener(detail).onADReceive();
        new ExerciseInterstitialListener(detail).onNoAD(new AdError(5004, "no ad"));
        assertFalse(detail.interstitialShown);
    }
}
