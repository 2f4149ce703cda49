/*
 * Walks the knowledge list and detail screens with ads off. The list puts each grade's titles, two
 * children per title, under a header that toggles that grade, and a fold button that toggles all
 * grades at once. A row starts the detail screen with its record number in the "num" extra. The
 * detail screen loads the record's HTML into a WebView and steps through the records, wrapping at
 * both ends.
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
import org.robolectric.shadows.ShadowWebView;

import app.common.AdFrequency;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    @Before
    public void adsOff() {
        AdFrequency.adsEnabled = false;
    }

    private HistoryKnowledgeMainActivity openList() {
        return AppFlow.tap(AppFlow.start(HistoryCoverActivity.class), R.id.his_cover_knowledge_tv, HistoryKnowledgeMainActivity.class);
    }

    @Test
    public void listGroupsTitlesUnderGradeHeadersAndFolds() {
        HistoryKnowledgeMainActivity list = openList();
        LinearLayout dir = list.findViewById(R.id.his_know_main_dir_ly);
        TextView header = (TextView) dir.getChildAt(0);
        LinearLayout first = list.gradeContainers.get("71");
        assertEquals("初一上", header.getText().toString());
        // There are six grade containers. Grade 71 holds 40 children, which is 20 titles at two
        // each, so grade 72's titles start at 21.
        assertEquals(6, list.gradeContainers.size());
        assertEquals(40, first.getChildCount());
        assertEquals(42, list.gradeContainers.get("72").getChildCount());
        assertTrue(AppFlow.texts(first).startsWith("第1课 中国境内早期人类的代表——北京人\n\n第2课 原始农耕生活\n\n"));

        // A header click hides or shows only its own grade.
        header.performClick();
        assertEquals(View.GONE, first.getVisibility());
        header.performClick();
        assertEquals(View.VISIBLE, first.getVisibility());

        // The fold label reads "收起" while the grades are shown and "展开" while they are hidden.
        Button fold = list.findViewById(R.id.his_know_main_fold_btn);
        assertEquals("收起", fold.getText().toString());
        fold.performClick();
        assertEquals("展开", fold.getText().toString());
        for (LinearLayout section : list.gradeContainers.values()) {
            assertEquals(View.GONE, section.getVisibility());
        }
        fold.performClick();
        assertEquals("收起", fold.getText().toString());
        for (LinearLayout section : list.gradeContainers.values()) {
            assertEquals(View.VISIBLE, section.getVisibility());
        }

        // Child 2 of grade 72 is its second title, number 22 by the count above, and the number is
        // passed as a string.
        list.gradeContainers.get("72").getChildAt(2).performClick();
        assertEquals("22", shadowOf(list).getNextStartedActivity().getStringExtra("num"));
        list.findViewById(R.id.his_know_main_rtn_btn).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void detailLoadsTheRecordAndStepsWithWrapAround() {
        HistoryKnowledgeMainActivity list = openList();
        list.gradeContainers.get("71").getChildAt(0).performClick();
        HistoryKnowledgeDetailActivity detail = AppFlow.next(list, HistoryKnowledgeDetailActivity.class);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(detail.webView).getLastLoadDataWithBaseURL();
        // Images in the HTML resolve against the app's assets/images folder through this base URL.
        assertEquals("file:///android_asset/images/", page.baseUrl);
        assertTrue(page.data.contains("遗址在北京西南的周口店龙骨山"));

        // Starting at record 1, 127 taps reach record 128 and the 128th wraps back to 1. That
        // makes 128 different pages with the current number at 1.
        int pages = AppFlow.distinctPages(detail.findViewById(R.id.his_know_detail_down_btn), detail.webView, 128);
        assertEquals(1, detail.currentNum);
        assertEquals(128, pages);
        // Up from the first record wraps to the last, 128.
        detail.findViewById(R.id.his_know_detail_up_btn).performClick();
        assertEquals(128, detail.currentNum);
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("和平与发展成为当今世界的主题"));
        detail.findViewById(R.id.his_know_detail_down_btn).performClick();
        assertEquals(1, detail.currentNum);
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("北京人用打制石器劳动"));
        detail.findViewById(R.id.his_know_detail_rtn_btn).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutItsDatabaseAPageOpensBlankAndTheEmptyListStillFolds() {
        HistoryKnowledgeMainActivity list = openList();
        // The database is deleted after the list was built, so its rows still exist but the detail
        // query finds nothing.
        assertTrue(new File(AdFrequency.databasePath).delete());
        list.findViewById(701).performClick();
        HistoryKnowledgeDetailActivity detail = AppFlow.next(list, HistoryKnowledgeDetailActivity.class);
        // With no record the page holds only the head, ending in "</head></html>".
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.endsWith("</head></html>"));

        // A list opened without the database still flips its fold label.
        Button fold = openList().findViewById(R.id.his_know_main_fold_btn);
        fold.performClick();
        assertEquals("展开", fold.getText().toString());
    }
}
