/*
 * Dialog button listener that does nothing, leaving only the dialog's default dismissal.
 */
package app.common;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
