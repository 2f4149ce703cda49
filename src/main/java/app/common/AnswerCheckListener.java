/*
 * Click handler that checks a typed answer on the exercise detail screen. It first reveals the
 * correct answer, which is the current question's optionA. It then strips every punctuation
 * character from both the input and that answer and compares only their first characters. The
 * result is shown as a right or wrong mark image.
 */
package app.common;

import android.view.View;
import android.widget.ImageView;

import com.daldevel.HistoryExerciseDetailActivity;
import com.daldevel.R;

public final class AnswerCheckListener implements View.OnClickListener {
  public final HistoryExerciseDetailActivity activity;

  public AnswerCheckListener(HistoryExerciseDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.answerText.setVisibility(View.VISIBLE);
    // The answer is shown before any check, so it appears even when the input is empty.
    activity.answerText.setText("答案：" + activity.currentQuestion.optionA);
    String answer = activity.answerInput.getText().toString();
    // Example: if "." is in punctuationChars, input "B." becomes "B".
    for (int i = 0; i < activity.punctuationChars.length; i++) {
      answer = answer.replace(activity.punctuationChars[i], "");
    }
    String cur_correctAnswer = activity.currentQuestion.optionA;
    for (int i = 0; i < activity.punctuationChars.length; i++) {
      cur_correctAnswer = cur_correctAnswer.replace(activity.punctuationChars[i], "");
    }
    // only the first character of each answer is compared
    if (answer.length() > 1) {
      answer = answer.substring(0, 1);
    }
    if (cur_correctAnswer.length() > 1) {
      cur_correctAnswer = cur_correctAnswer.substring(0, 1);
    }
    // An empty input, or one made only of punctuation, leaves the mark image as it was. The
    // comparison below is exact and case-sensitive.
    if (answer.isEmpty())
      return;
    ImageView markImage = activity.markImage;
    if (answer.equals(cur_correctAnswer)) {
      markImage.setVisibility(View.VISIBLE);
      markImage.setImageResource(R.drawable.pright);
    } else {
      markImage.setVisibility(View.VISIBLE);
      markImage.setImageResource(R.drawable.pwrong);
    }
  }
}
