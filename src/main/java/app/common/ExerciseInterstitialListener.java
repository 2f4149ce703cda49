/*
 * Interstitial ad listener for the exercise detail screen. It logs each callback under the
 * activity's logTag. Receiving an ad sets the activity's interstitialShown flag to true, and a
 * failed load sets it to false, so the flag follows the result of the latest load. Render
 * callbacks do nothing.
 */
package app.common;

import android.util.Log;

import com.daldevel.HistoryExerciseDetailActivity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public final class ExerciseInterstitialListener implements UnifiedInterstitialADListener {
  public final HistoryExerciseDetailActivity activity;

  public ExerciseInterstitialListener(HistoryExerciseDetailActivity activity) {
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
  public final void onADOpened() {
    Log.i(activity.logTag, "onADOpened");
  }

  @Override
  public final void onADReceive() {
    // The flag is set before logging, so the log line always shows true here.
    activity.interstitialShown = true;
    Log.i(activity.logTag, "receive spotad spotload=" + activity.interstitialShown);
  }

  @Override
  public final void onNoAD(AdError adError) {
    // Reset on failure, so a success from an earlier load does not carry over.
    activity.interstitialShown = false;
    String message = String.format(Locale.getDefault(), "spotload=false onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
    Log.i(activity.logTag, message);
  }

  /**
   * Render success and failure are ignored; only receive and no-ad change the flag.
   */
  @Override
  public final void onRenderFail() {
  }

  @Override
  public final void onRenderSuccess() {
  }

  @Override
  public final void onVideoCached() {
    Log.i(activity.logTag, "onVideoCached");
  }
}
