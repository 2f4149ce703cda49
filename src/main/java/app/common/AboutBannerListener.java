/*
 * Banner ad listener for the about screen. Each callback only writes a log line under the
 * activity's tag, and none of them changes app state. Failures are formatted with the SDK's error
 * code and message.
 */
package app.common;

import android.util.Log;

import com.daldevel.AboutActivity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public final class AboutBannerListener implements UnifiedBannerADListener {
  public final AboutActivity activity;

  public AboutBannerListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onADClicked() {
    Log.i(activity.tag, "onADClicked");
  }

  @Override
  public final void onADClosed() {
    Log.i(activity.tag, "onADClosed");
  }

  @Override
  public final void onADExposure() {
    Log.i(activity.tag, "onADExposure");
  }

  @Override
  public final void onADLeftApplication() {
    Log.i(activity.tag, "onADLeftApplication");
  }

  @Override
  public final void onADReceive() {
    Log.i(activity.tag, "onADReceive");
  }

  @Override
  public final void onNoAD(AdError adError) {
    // Locale.getDefault() controls how the numeric error code is formatted. The message text is
    // logged exactly as the SDK returns it.
    String message = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
    Log.i(activity.tag, message);
  }
}
