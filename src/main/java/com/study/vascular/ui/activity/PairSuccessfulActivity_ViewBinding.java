/*
 * Fills the nine view fields of PairSuccessfulActivity from its inflated layout and empties them
 * again. The constructor resolves each id with findRequiredViewAsType, which fails at once if a
 * view is absent or not of the stated class. unbind() clears the target reference first and then
 * nulls the same nine fields, so a second call is refused.
 */
package com.study.vascular.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.vascular.R;
import com.study.vascular.ui.view.CircularPointBarView;

public class PairSuccessfulActivity_ViewBinding implements Unbinder {
  private PairSuccessfulActivity target;

  @UiThread
  public PairSuccessfulActivity_ViewBinding(PairSuccessfulActivity target, View source) {
    this.target = target;

    // The description string only names the field in the error raised when this lookup fails.
    target.mLlPairing = Utils.findRequiredViewAsType(source, R.id.ll_pairing, "field 'mLlPairing'", LinearLayout.class);
    target.mIVDevice = Utils.findRequiredViewAsType(source, R.id.img1, "field 'mIVDevice'", ImageView.class);
    target.mTvPairResult = Utils.findRequiredViewAsType(source, R.id.tv_pair_result, "field 'mTvPairResult'", TextView.class);
    target.mTvPairResultDetail = Utils.findRequiredViewAsType(source, R.id.tv_pair_result_detail, "field 'mTvPairResultDetail'", TextView.class);
    target.mLlPairDone = Utils.findRequiredViewAsType(source, R.id.ll_pair_done, "field 'mLlPairDone'", RelativeLayout.class);
    target.mIvPairResult = Utils.findRequiredViewAsType(source, R.id.iv_pair_result, "field 'mIvPairResult'", ImageView.class);
    target.mBtnPairDone = Utils.findRequiredViewAsType(source, R.id.btn_pair_done, "field 'mBtnPairDone'", Button.class);
    target.pointView = Utils.findRequiredViewAsType(source, R.id.pointView, "field 'pointView'", CircularPointBarView.class);
    target.mTvDevicePairing = Utils.findRequiredViewAsType(source, R.id.tv_device_pairing, "field 'mTvDevicePairing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PairSuccessfulActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() throw instead of running again.
    this.target = null;

    target.mLlPairing = null;
    target.mIVDevice = null;
    target.mTvPairResult = null;
    target.mTvPairResultDetail = null;
    target.mLlPairDone = null;
    target.mIvPairResult = null;
    target.mBtnPairDone = null;
    target.pointView = null;
    target.mTvDevicePairing = null;
  }
}
