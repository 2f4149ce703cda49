/*
 * Native express ad listener that keeps one ad view inside the exercise detail screen's
 * nativeContainer. On load, it destroys the previously held ad view, makes sure the container is
 * visible and empty, then adds and renders the first loaded view. On close, it empties and hides
 * the container. The current ad view is stored in the activity's nativeExpressAdView field, which
 * this listener both reads and replaces. Other callbacks only log.
 */
package app.common;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.daldevel.HistoryExerciseDetailActivity;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public final class ExerciseNativeAdListener implements NativeExpressAD.NativeExpressADListener {
  public final HistoryExerciseDetailActivity activity;

  public ExerciseNativeAdListener(HistoryExerciseDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onADClicked(NativeExpressADView nativeExpressADView) {
    Log.i(activity.logTag, "onADClicked");
  }

  @Override
  public final void onADClosed(NativeExpressADView nativeExpressADView) {
    Log.i(activity.logTag, "onADClosed");
    ViewGroup viewGroup = activity.nativeContainer;
    // Nothing is done unless the container exists and holds a view, so a second close, or a close
    // with nothing loaded, is a no-op.
    if (viewGroup != null && viewGroup.getChildCount() > 0) {
      activity.nativeContainer.removeAllViews();
      activity.nativeContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onADExposure(NativeExpressADView nativeExpressADView) {
    Log.i(activity.logTag, "onADExposure");
  }

  @Override
  public final void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    Log.i(activity.logTag, "onADLeftApplication");
  }

  @Override
  public final void onADLoaded(List<NativeExpressADView> list) {
    Log.i(activity.logTag, "onADLoaded: " + list.size());
    // The old ad view is destroyed before the field is overwritten below, so no more than one
    // loaded view stays live.
    if (activity.nativeExpressAdView != null) {
      activity.nativeExpressAdView.destroy();
    }
    // A container hidden by an earlier close is shown again.
    if (activity.nativeContainer.getVisibility() != View.VISIBLE) {
      activity.nativeContainer.setVisibility(View.VISIBLE);
    }
    // Clears anything still in the container, so the new view is its only child.
    if (activity.nativeContainer.getChildCount() > 0) {
      activity.nativeContainer.removeAllViews();
    }
    // Only the first view is used, and at least one is expected: list.get(0) on an empty list
    // throws IndexOutOfBoundsException.
    activity.nativeExpressAdView = list.get(0);
    activity.nativeContainer.addView(activity.nativeExpressAdView);
    // Rendering happens after addView, so the view is already in the container when it draws.
    activity.nativeExpressAdView.render();
  }

  /**
   * A failed load leaves the container and the current ad view as they were.
   */
  @Override
  public final void onNoAD(AdError adError) {
  }

  @Override
  public final void onRenderFail(NativeExpressADView nativeExpressADView) {
    Log.i(activity.logTag, "onRenderFail");
  }

  @Override
  public final void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    Log.i(activity.logTag, "onRenderSuccess");
  }
}
