/*
 * Robolectric tests drive the history key-question screens: a list that groups questions under
 * foldable grade headers, and a detail page that steps through them in a web view with
 * wrap-around. openList reaches the list by starting HistoryCoverActivity and tapping its subject
 * text, and AppFlow then follows whichever activity is started next. The tests read the list's
 * gradeLayouts map and the detail's webView and pageNum fields directly. Ads stay off through a
 * static flag that is set before each test.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.AdFrequency;

@RunWith(RobolectricTestRunner.class)
public class SubjectTest {

    @Before
    public void adsOff() {
        // The flag is static, so it is set before every test and before any activity starts.
        AdFrequency.adsEnabled = false;
    }

    private HistorySubjectMainActivity openList() {
        return AppFlow.tap(AppFlow.start(HistoryCoverActivity.class), R.id.his_cover_subject_tv, HistorySubjectMainActivity.class);
    }

    @Test
    public void listGroupsKeyQuestionsUnderGradeHeadersAndFolds() {
        HistorySubjectMainActivity list = openList();
        LinearLayout dir = list.findViewById(R.id.his_subject_main_dir_ly);
        LinearLayout later = list.gradeLayouts.get("82");
        // Splitting on runs of newlines gives no empty entries between items, so the count of 20
        // and the indexes below see only text.
        String[] first = AppFlow.texts(list.gradeLayouts.get("71")).split("\n+");
        assertEquals(6, list.gradeLayouts.size());
        assertEquals(20, first.length);
        assertEquals("秦朝巩固统一的措施有哪些？", first[8]);
        assertEquals("丝绸之路的路线和作用是什么？", first[13]);
        assertEquals(38, later.getChildCount());
        // Each header sits just before its grade layout in the directory, at the layout's index
        // minus one.
        TextView laterHeader = (TextView) dir.getChildAt(dir.indexOfChild(later) - 1);
        assertEquals("初二下", laterHeader.getText().toString());

        laterHeader.performClick();
        assertEquals(View.GONE, later.getVisibility());
        laterHeader.performClick();
        assertEquals(View.VISIBLE, later.getVisibility());

        Button fold = list.findViewById(R.id.his_subject_main_fold_btn);
        fold.performClick();
        assertEquals("展开", fold.getText().toString());
        assertEquals(View.GONE, list.gradeLayouts.get("71").getVisibility());
        assertEquals(View.GONE, later.getVisibility());
        fold.performClick();
        assertEquals("收起", fold.getText().toString());
        assertEquals(View.VISIBLE, later.getVisibility());

        later.getChildAt(0).performClick();
        assertEquals("68", shadowOf(list).getNextStartedActivity().getStringExtra("num"));
        list.findViewById(R.id.his_subject_main_rtn_btn).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void detailLoadsTheKeyQuestionAndStepsWithWrapAround() {
        HistorySubjectMainActivity list = openList();
        list.gradeLayouts.get("82").getChildAt(2).performClick();
        HistorySubjectDetailActivity detail = AppFlow.next(list, HistorySubjectDetailActivity.class);
        assertEquals("file:///android_asset/images/", shadowOf(detail.webView).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("不可战胜的神话"));

        detail.findViewById(R.id.his_subject_detail_up_btn).performClick();
        assertEquals(68, detail.pageNum);
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("中国人民从此站起来了"));
        // Pressing down 128 times from page 68 lands on 68 again after 128 distinct pages, so down
        // cycles through exactly 128 pages.
        int pages = AppFlow.distinctPages(detail.findViewById(R.id.his_subject_detail_down_btn), detail.webView, 128);
        assertEquals(68, detail.pageNum);
        assertEquals(128, pages);
        detail.pageNum = 1;
        // Up from page 1 wraps to 128, and the next down from 128 wraps back to 1.
        detail.findViewById(R.id.his_subject_detail_up_btn).performClick();
        assertEquals(128, detail.pageNum);
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("一超多强"));
        detail.findViewById(R.id.his_subject_detail_down_btn).performClick();
        assertEquals(1, detail.pageNum);
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("会使用天然火"));
        detail.findViewById(R.id.his_subject_detail_rtn_btn).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutItsDatabaseAPageOpensBlank() {
        HistorySubjectMainActivity list = openList();
        // The list is opened first, so the database file already exists and delete must return
        // true.
        assertTrue(new File(AdFrequency.databasePath).delete());
        list.findViewById(701).performClick();
        HistorySubjectDetailActivity detail = AppFlow.next(list, HistorySubjectDetailActivity.class);
        // With no database the loaded HTML stops right after the head, with no body.
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.endsWith("</head></html>"));
    }
}
