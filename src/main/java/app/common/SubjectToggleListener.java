/*
 * Shows or hides the subject list for a tapped grade label. The label text picks a two-digit key,
 * and the listener then toggles that key's layout in the activity's gradeLayouts.
 */
package app.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.HistorySubjectMainActivity;

public final class SubjectToggleListener implements View.OnClickListener {
    public final HistorySubjectMainActivity activity;

    public SubjectToggleListener(HistorySubjectMainActivity historySubjectMainActivity) {
        this.activity = historySubjectMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // The cast requires the listener to be attached only to TextViews.
        TextView textView = (TextView) view;
        // Six labels have their own codes; any other text falls through to 93.
        String gradeCode = textView.getText().equals("初一上") ? "71" : textView.getText().equals("初一下") ? "72" : textView.getText().equals("初二上") ? "81" : textView.getText().equals("初二下") ? "82" : textView.getText().equals("初三上") ? "91" : textView.getText().equals("初三下") ? "92" : "93";
        LinearLayout linearLayout = this.activity.gradeLayouts.get(gradeCode);
        // VISIBLE becomes GONE; GONE or INVISIBLE becomes VISIBLE.
        linearLayout.setVisibility(linearLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
