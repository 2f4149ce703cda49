/*
 * Walks the exercise list and detail screens with ads off. The list builds one container per grade
 * holding only titles that have exercises, each title taking two children. A row opens the title's
 * first question, and up and down move through every question in grade order, stopping at the
 * first and last. The answer check compares the typed text with the stored answer and shows a mark
 * image.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.AdFrequency;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    @Before
    public void adsOff() {
        AdFrequency.adsEnabled = false;
    }

    private HistoryExerciseMainActivity openList() {
        return AppFlow.tap(AppFlow.start(HistoryCoverActivity.class), R.id.his_cover_exercise_tv, HistoryExerciseMainActivity.class);
    }

    /**
     * Children at even indexes are the rows, so 2 * row reaches the row-th title of that grade.
     */
    private HistoryExerciseDetailActivity openTitle(int grade, int row) {
        HistoryExerciseMainActivity list = openList();
        list.gradeContainers.get(String.valueOf(grade)).getChildAt(2 * row).performClick();
        return AppFlow.next(list, HistoryExerciseDetailActivity.class);
    }

    private static String question(HistoryExerciseDetailActivity detail) {
        // A question's text, images aside, is read from the question layout.
        return AppFlow.texts(detail.findViewById(R.id.his_exercise_detail_ques_ly));
    }

    @Test
    public void listGroupsTitlesWithExercisesByGradeAndOpensTheFirstQuestion() {
        HistoryExerciseMainActivity list = openList();
        // Grade 71 lists only lessons 1 and 9, so titles without exercises are left out.
        assertEquals("第1课 中国境内早期人类的代表——北京人\n\n第9课 秦统一中国\n\n", AppFlow.texts(list.gradeContainers.get("71")));
        assertEquals("第1课 隋朝的统一与灭亡\n\n", AppFlow.texts(list.gradeContainers.get("72")));
        Button fold = list.findViewById(R.id.his_exercise_main_fold_btn);
        fold.performClick();
        assertEquals(View.GONE, list.gradeContainers.get("72").getVisibility());
        fold.performClick();
        assertEquals(View.VISIBLE, list.gradeContainers.get("72").getVisibility());

        // Child 2 is lesson 9. It opens question 3, its first question, since questions are
        // numbered across the whole set.
        list.gradeContainers.get("71").getChildAt(2).performClick();
        HistoryExerciseDetailActivity detail = AppFlow.next(list, HistoryExerciseDetailActivity.class);
        assertEquals(3, detail.currentQuestion.number.intValue());
        assertTrue(question(detail).contains("第9课 秦统一中国"));
        assertTrue(question(detail).contains("公元前221年完成统一的是"));
    }

    @Test
    public void withoutItsDatabaseTheListIsEmptyAndStillFolds() {
        HistoryCoverActivity cover = AppFlow.start(HistoryCoverActivity.class);
        // The database is deleted after the cover copied it, so the list screen starts with no
        // data.
        assertTrue(new File(AdFrequency.databasePath).delete());
        HistoryExerciseMainActivity list = AppFlow.tap(cover, R.id.his_cover_exercise_tv, HistoryExerciseMainActivity.class);
        Button fold = list.findViewById(R.id.his_exercise_main_fold_btn);
        fold.performClick();
        // The fold button still flips its label to "展开" when there are no containers to hide.
        assertEquals("展开", fold.getText().toString());
        assertEquals("", AppFlow.texts(list.findViewById(R.id.his_exercise_main_dir_ly)));
    }

    @Test
    public void answerButtonRevealsTheAnswerAndMarksTheFirstCharacter() {
        HistoryExerciseDetailActivity detail = openTitle(71, 0);
        // Each case pairs a typed answer with the mark expected against the answer B; null means
        // no mark. Lowercase "b" counts as wrong. The leading quote in "“B”…" is skipped, so B is
        // compared and marked right. An empty answer and one of punctuation only show no mark.
        String[][] cases = {{"B", "pright"}, {"b", "pwrong"}, {"“B”，就是它", "pright"}, {"", null}, {"，。？", null}};
        for (String[] answer : cases) {
            // showQuestion resets the screen between cases, so each check starts with no mark.
            detail.showQuestion();
            detail.answerInput.setText(answer[0]);
            LinearLayout result = detail.findViewById(R.id.his_exercise_detail_rlt_ly);
            // The check button is the second-to-last child of the result layout.
            Button check = (Button) result.getChildAt(result.getChildCount() - 2);
            check.performClick();
            // The answer is revealed whatever was typed, even when no mark is shown.
            assertEquals(View.VISIBLE, detail.answerText.getVisibility());
            assertEquals("答案：B", detail.answerText.getText().toString());
            ImageView mark = detail.markImage;
            if (answer[1] == null) {
                // The typed answer is the assertion message, so a failure names its case.
                assertEquals(answer[0], View.GONE, mark.getVisibility());
            } else {
                assertEquals(answer[0], View.VISIBLE, mark.getVisibility());
                int expected = answer[1].equals("pright") ? R.drawable.pright : R.drawable.pwrong;
                assertEquals(answer[0], expected, shadowOf(mark.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void upAndDownStepThroughAllQuestionsInGradeOrderAndStopAtTheEnds() {
        // Grade 72's first title opens question 5, the last one, so down leaves the number at 5.
        HistoryExerciseDetailActivity detail = openTitle(72, 0);
        assertEquals(5, detail.currentQuestion.number.intValue());
        assertTrue(question(detail).contains("开通大运河的隋朝皇帝是"));
        detail.findViewById(R.id.his_exercise_detail_downButton).performClick();
        assertEquals(5, detail.currentQuestion.number.intValue());
        // Up crosses back into grade 71's questions and stops at 1, which is why 1 appears twice.
        int[] up = {4, 3, 2, 1, 1};
        for (int number : up) {
            detail.findViewById(R.id.his_exercise_detail_upButton).performClick();
            assertEquals(number, detail.currentQuestion.number.intValue());
        }
        detail.findViewById(R.id.his_exercise_detail_downButton).performClick();
        assertEquals(2, detail.currentQuestion.number.intValue());
        assertTrue(question(detail).contains("看图回答"));
        // The loop keeps the last ImageView in the question layout, which is the picture of
        // question 2.
        ImageView picture = null;
        LinearLayout questionLayout = detail.findViewById(R.id.his_exercise_detail_ques_ly);
        for (int i = 0; i < questionLayout.getChildCount(); i++) {
            if (questionLayout.getChildAt(i) instanceof ImageView) {
                picture = (ImageView) questionLayout.getChildAt(i);
            }
        }
        assertNotNull(picture);
        // A width of 160 shows the picture was decoded from its file rather than left as a
        // placeholder.
        assertEquals(160, picture.getDrawable().getIntrinsicWidth());
        detail.findViewById(R.id.his_exercise_detail_rtn_btn).performClick();
        assertTrue(detail.isFinishing());
    }
}
