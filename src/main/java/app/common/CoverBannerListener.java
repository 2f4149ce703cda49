/*
 * Banner ad listener for the history cover screen. Each callback only logs under the activity's
 * logTag, and a failed load logs the SDK error code and message. No activity state is touched.
 */
package app.common;

import android.util.Log;

import com.daldevel.HistoryCoverActivity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public final class CoverBannerListener implements UnifiedBannerADListener {
  public final HistoryCoverActivity activity;

  public CoverBannerListener(HistoryCoverActivity activity) {
    this.activity = activity;
  }


  @Override
  public final void onADClicked() {
    Log.i(activity.logTag, "onADClicked");
  }

  @Override
  public final void onADClosed() {
    Log.i(activity.logTag, "onADClosed");
  }

  @Override
  public final void onADExposure() {
    Log.i(activity.logTag, "onADExposure");
  }

  @Override
  public final void onADLeftApplication() {
    Log.i(activity.logTag, "onADLeftApplication");
  }

  @Override
  public final void onADReceive() {
    Log.i(activity.logTag, "onADReceive");
  }

  @Override
  public final void onNoAD(AdError adError) {
    // The default locale formats the error code, and the SDK's message follows it unchanged.
    String message = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
    Log.i(activity.logTag, message);
  }
}
