package app.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.daldevel.HistoryCoverActivity;
import com.daldevel.SplashActivity;
import com.qq.e.comm.managers.GDTAdSdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class PrivacyCancelListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public PrivacyCancelListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean z;
        String string = this.activity.prefs.getString("firstCancleDate", "NoDate");
        Date time = Calendar.getInstance().getTime();
        String format = new SimpleDateFormat("yyyy-MM-dd").format(time);
        System.out.println("qj: dbCancleDate=" + string);
        System.out.println("qj: curDateStr=" + format);
        if (!string.equals(format) && !string.equals("NoDate")) {
            z = true;
        } else {
            z = false;
        }
        if (string.equals("NoDate")) {
            this.activity.prefsEditor.putString("firstCancleDate", format);
            this.activity.prefsEditor.commit();
        }
        System.out.println("qj: displayForCancle=" + z);
        if (z) {
            Calendar.getInstance();
            if (!AdFrequency.adsEnabled) {
                this.activity.activity.startActivity(new Intent(this.activity.activity, HistoryCoverActivity.class));
                this.activity.activity.finish();
                return;
            }
            GDTAdSdk.init(this.activity.activity, "");
            if (Build.VERSION.SDK_INT >= 23) {
                this.activity.checkPermissions();
                return;
            }
            SplashActivity splashActivity = this.activity;
            SplashActivity splashActivity2 = splashActivity.activity;
            splashActivity.showSplashAd(splashActivity2, splashActivity.splashContainer, splashActivity.skipView, splashActivity2);
            return;
        }
        SplashActivity splashActivity3 = this.activity;
        splashActivity3.startActivity(new Intent(splashActivity3, HistoryCoverActivity.class));
        splashActivity3.finish();
    }
}
