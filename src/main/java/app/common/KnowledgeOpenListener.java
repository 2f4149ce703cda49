/*
 * Click handler on the knowledge list that maps the tapped view's id to an item id and starts the
 * knowledge detail screen with it as the "num" extra.
 */
package app.common;

import android.content.Intent;
import android.view.View;

import com.daldevel.HistoryKnowledgeDetailActivity;
import com.daldevel.HistoryKnowledgeMainActivity;

public final class KnowledgeOpenListener implements View.OnClickListener {
  public final HistoryKnowledgeMainActivity activity;

  public KnowledgeOpenListener(HistoryKnowledgeMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The view id must be present in layoutIdToItemId; a missing key gives null, and toString then
    // throws NullPointerException.
    String itemId = activity.layoutIdToItemId.get(view.getId()).toString();
    Intent goKnowledge = new Intent();
    goKnowledge.setClass(activity, HistoryKnowledgeDetailActivity.class);
    goKnowledge.putExtra("num", itemId);
    activity.startActivity(goKnowledge);
  }
}
