/*
 * Handles cancellation in the privacy dialog of SplashActivity. The date of the first cancellation
 * is stored once and never changed. Cancelling on that same day, or for the first time, goes
 * straight to HistoryCoverActivity. Cancelling on any later day runs the same ad path as agreeing,
 * but without recording agreement.
 */
package app.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.daldevel.HistoryCoverActivity;
import com.daldevel.SplashActivity;
import com.qq.e.comm.managers.GDTAdSdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class PrivacyCancelListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public PrivacyCancelListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String cancelDate = this.activity.prefs.getString("firstCancleDate", "NoDate");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        System.out.println("qj: dbCancleDate=" + cancelDate);
        System.out.println("qj: curDateStr=" + today);
        // Trace: first cancel reads NoDate, so false, and today is stored; a second cancel on day
        // D compares equal, so false; on day D+1 it differs, so true.
        boolean displayForCancel = !cancelDate.equals(today) && !cancelDate.equals("NoDate");
        // Only the first cancellation writes the date, so every later day counts as different.
        if (cancelDate.equals("NoDate")) {
            this.activity.prefsEditor.putString("firstCancleDate", today);
            this.activity.prefsEditor.commit();
        }
        System.out.println("qj: displayForCancle=" + displayForCancel);
        if (displayForCancel) {
            if (!AdFrequency.adsEnabled) {
                this.activity.activity.startActivity(new Intent(this.activity.activity, HistoryCoverActivity.class));
                this.activity.activity.finish();
                return;
            }
            GDTAdSdk.init(this.activity.activity, "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.activity.checkPermissions();
                return;
            }
            this.activity.showSplashAd(this.activity.activity, this.activity.splashContainer, this.activity.skipView, this.activity.activity);
            return;
        }
        // Same-day or first-time cancellation skips the ad SDK entirely.
        this.activity.startActivity(new Intent(this.activity, HistoryCoverActivity.class));
        this.activity.finish();
    }
}
