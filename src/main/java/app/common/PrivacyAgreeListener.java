/*
 * Handles agreement in the privacy dialog of SplashActivity. It records the agreement in the
 * activity's preferences, then either opens HistoryCoverActivity when ads are off, or starts the
 * ad SDK. On API 23 and later the activity's permission check takes over; older versions show the
 * splash ad at once.
 */
package app.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.daldevel.HistoryCoverActivity;
import com.daldevel.SplashActivity;
import com.qq.e.comm.managers.GDTAdSdk;

public final class PrivacyAgreeListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public PrivacyAgreeListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.prefsEditor.putString("hasRead", "");
        // commit writes synchronously, so the flag is stored before the activity is finished or
        // replaced.
        this.activity.prefsEditor.commit();
        if (!AdFrequency.adsEnabled) {
            this.activity.activity.startActivity(new Intent(this.activity.activity, HistoryCoverActivity.class));
            this.activity.activity.finish();
            return;
        }
        GDTAdSdk.init(this.activity.activity, "");
        // From API 23 permissions are granted at runtime, so the splash ad is left to
        // checkPermissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.activity.checkPermissions();
            return;
        }
        this.activity.showSplashAd(this.activity.activity, this.activity.splashContainer, this.activity.skipView, this.activity.activity);
    }
}
