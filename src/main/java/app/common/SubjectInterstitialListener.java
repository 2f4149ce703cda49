/*
 * Interstitial ad listener for the subject detail screen. It logs callbacks under the activity's
 * tag. It sets the activity's interstitialPending flag to true when an ad is received and to false
 * when none loads, so the flag shows the latest load outcome. Render callbacks are empty.
 */
package app.common;

import android.util.Log;

import com.daldevel.HistorySubjectDetailActivity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public final class SubjectInterstitialListener implements UnifiedInterstitialADListener {
  public final HistorySubjectDetailActivity activity;

  public SubjectInterstitialListener(HistorySubjectDetailActivity activity) {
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
  public final void onADOpened() {
    Log.i(activity.tag, "onADOpened");
  }

  @Override
  public final void onADReceive() {
    // Set before logging, so the log always reports true at this point.
    activity.interstitialPending = true;
    Log.i(activity.tag, "receive spotad spotload=" + activity.interstitialPending);
  }

  @Override
  public final void onNoAD(AdError adError) {
    // Cleared on failure so a stale success is not kept.
    activity.interstitialPending = false;
    String message = String.format(Locale.getDefault(), "spotload=false onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
    Log.i(activity.tag, message);
  }

  /**
   * Rendering results leave interstitialPending unchanged.
   */
  @Override
  public final void onRenderFail() {
  }

  @Override
  public final void onRenderSuccess() {
  }

  @Override
  public final void onVideoCached() {
    Log.i(activity.tag, "onVideoCached");
  }
}
