/*
 * Opens the detail screen for a tapped subject. It uses the view's id as the key into the
 * activity's subjectIdMap and passes that entry's string form as the "num" extra.
 */
package app.common;

import android.content.Intent;
import android.view.View;

import com.daldevel.HistorySubjectDetailActivity;
import com.daldevel.HistorySubjectMainActivity;

public final class SubjectOpenListener implements View.OnClickListener {
    public final HistorySubjectMainActivity activity;

    public SubjectOpenListener(HistorySubjectMainActivity historySubjectMainActivity) {
        this.activity = historySubjectMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // The id must be a key of subjectIdMap, which the activity fills when it builds the
        // subject views.
        String subjectId = this.activity.subjectIdMap.get(view.getId()).toString();
        Intent intent = new Intent();
        intent.setClass(this.activity, HistorySubjectDetailActivity.class);
        intent.putExtra("num", subjectId);
        this.activity.startActivity(intent);
    }
}
