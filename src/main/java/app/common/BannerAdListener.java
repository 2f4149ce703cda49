/*
 * Banner ad callback that only logs each SDK event under the owning activity's tag. It changes no
 * state, so the activity's banner behaviour does not depend on it. The activity is held for its
 * tag alone.
 */
package app.common;

import android.util.Log;

import com.daldevel.HistorySubjectMainActivity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public final class BannerAdListener implements UnifiedBannerADListener {
    public final HistorySubjectMainActivity activity;

    public BannerAdListener(HistorySubjectMainActivity historySubjectMainActivity) {
        this.activity = historySubjectMainActivity;
    }

    @Override
    public final void onADClicked() {
        Log.i(this.activity.tag, "onADClicked");
    }

    @Override
    public final void onADClosed() {
        Log.i(this.activity.tag, "onADClosed");
    }

    @Override
    public final void onADExposure() {
        Log.i(this.activity.tag, "onADExposure");
    }

    @Override
    public final void onADLeftApplication() {
        Log.i(this.activity.tag, "onADLeftApplication");
    }

    @Override
    public final void onADReceive() {
        Log.i(this.activity.tag, "onADReceive");
    }

    @Override
    public final void onNoAD(AdError adError) {
        // Unlike the other callbacks, this one also logs the SDK's error code and message,
        // formatted with the device's default locale.
        Log.i(this.activity.tag, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }
}
