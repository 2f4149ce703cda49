/*
 * Dialog button listener that stores "hasRead" = "Y" in the about activity's preferences editor
 * and commits it synchronously.
 */
package app.common;

import android.content.DialogInterface;

import com.daldevel.AboutActivity;

public final class AboutAgreeListener implements DialogInterface.OnClickListener {
  public final AboutActivity activity;

  public AboutAgreeListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    activity.prefsEditor.putString("hasRead", "Y");
    // commit writes at once and blocks, so the flag is saved before the dialog closes.
    activity.prefsEditor.commit();
  }
}
