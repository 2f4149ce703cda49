/*
 * Native express ad listener that keeps one ad view in the subject detail screen's nativeAdLayout.
 * On load, it destroys the ad view held in the activity's nativeExpressView, makes the layout
 * visible and empty, then adds, stores and renders the first loaded view. On close, it clears and
 * hides the layout. The remaining callbacks only log under the activity's tag.
 */
package app.common;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.daldevel.HistorySubjectDetailActivity;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public final class SubjectNativeAdListener implements NativeExpressAD.NativeExpressADListener {
  public final HistorySubjectDetailActivity activity;

  public SubjectNativeAdListener(HistorySubjectDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onADClicked(NativeExpressADView nativeExpressADView) {
    Log.i(activity.tag, "onADClicked");
  }

  @Override
  public final void onADClosed(NativeExpressADView nativeExpressADView) {
    Log.i(activity.tag, "onADClosed");
    ViewGroup viewGroup = activity.nativeAdLayout;
    // Runs only when the layout exists and holds a view, so a close with nothing shown is a no-op.
    if (viewGroup != null && viewGroup.getChildCount() > 0) {
      activity.nativeAdLayout.removeAllViews();
      activity.nativeAdLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onADExposure(NativeExpressADView nativeExpressADView) {
    Log.i(activity.tag, "onADExposure");
  }

  @Override
  public final void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    Log.i(activity.tag, "onADLeftApplication");
  }

  @Override
  public final void onADLoaded(List<NativeExpressADView> list) {
    Log.i(activity.tag, "onADLoaded: " + list.size());
    // Destroys the earlier ad view before its field is replaced, so no more than one stays live.
    if (activity.nativeExpressView != null) {
      activity.nativeExpressView.destroy();
    }
    // A layout hidden by an earlier close is shown again.
    if (activity.nativeAdLayout.getVisibility() != View.VISIBLE) {
      activity.nativeAdLayout.setVisibility(View.VISIBLE);
    }
    // Clears the layout so the new view ends up as its only child.
    if (activity.nativeAdLayout.getChildCount() > 0) {
      activity.nativeAdLayout.removeAllViews();
    }
    // Uses the first view only; the list must not be empty, or get(0) throws.
    activity.nativeExpressView = list.get(0);
    activity.nativeAdLayout.addView(activity.nativeExpressView);
    // Rendered after being attached to the layout.
    activity.nativeExpressView.render();
  }

  /**
   * A failed load leaves the layout and the stored ad view unchanged.
   */
  @Override
  public final void onNoAD(AdError adError) {
  }

  @Override
  public final void onRenderFail(NativeExpressADView nativeExpressADView) {
    Log.i(activity.tag, "onRenderFail");
  }

  @Override
  public final void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    Log.i(activity.tag, "onRenderSuccess");
  }
}
