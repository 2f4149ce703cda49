package app.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.HistoryKnowledgeMainActivity;

/**
 * Shows or hides the knowledge section for the tapped grade label.
 */
public final class KnowledgeToggleListener implements View.OnClickListener {
  public final HistoryKnowledgeMainActivity activity;

  public KnowledgeToggleListener(HistoryKnowledgeMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // map the tapped grade label to its grade key
    String tempgrade;
    TextView toggleBtn = (TextView) view;
    // Labels must match exactly. Any label not listed maps to "93".
    if (toggleBtn.getText().equals("初一上")) {
      tempgrade = "71";
    } else if (toggleBtn.getText().equals("初一下")) {
      tempgrade = "72";
    } else if (toggleBtn.getText().equals("初二上")) {
      tempgrade = "81";
    } else if (toggleBtn.getText().equals("初二下")) {
      tempgrade = "82";
    } else if (toggleBtn.getText().equals("初三上")) {
      tempgrade = "91";
    }
    else if (toggleBtn.getText().equals("初三下")) {
      tempgrade = "92";
    }
    else {
      tempgrade = "93";
    }
    // The key must exist in gradeContainers. Any state other than VISIBLE, including INVISIBLE,
    // switches to VISIBLE.
    LinearLayout gradeLayout = activity.gradeContainers.get(tempgrade);
    gradeLayout.setVisibility(gradeLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
  }
}
