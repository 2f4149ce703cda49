/*
 * Click handler on the exercise list that opens the exercise detail screen. It looks up the item
 * id for the tapped view and passes it as the "num" extra.
 */
package app.common;

import android.content.Intent;
import android.view.View;

import com.daldevel.HistoryExerciseDetailActivity;
import com.daldevel.HistoryExerciseMainActivity;

public final class ExerciseOpenListener implements View.OnClickListener {
  public final HistoryExerciseMainActivity activity;

  public ExerciseOpenListener(HistoryExerciseMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The tapped view's id must be a key of layoutIdToItemId, or the lookup returns null and
    // toString throws. The value is sent as text, whatever its type.
    String itemId = activity.layoutIdToItemId.get(view.getId()).toString();
    Intent openExercise = new Intent();
    openExercise.setClass(activity, HistoryExerciseDetailActivity.class);
    openExercise.putExtra("num", itemId);
    activity.startActivity(openExercise);
  }
}
