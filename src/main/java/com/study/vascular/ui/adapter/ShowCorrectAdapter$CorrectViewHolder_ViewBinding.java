/*
 * Attaches a CorrectViewHolder's image and instruction fields to the views with matching ids in a
 * row view, and detaches them later. The constructor looks up each view and fails if it is absent
 * or of the wrong type. unbind nulls both fields and the stored holder.
 */
package com.study.vascular.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.vascular.R;

public class ShowCorrectAdapter$CorrectViewHolder_ViewBinding implements Unbinder {
  private ShowCorrectAdapter.CorrectViewHolder target;

  @UiThread
  public ShowCorrectAdapter$CorrectViewHolder_ViewBinding(ShowCorrectAdapter.CorrectViewHolder target,
      View source) {
    this.target = target;

    target.ivCorrectImg = Utils.findRequiredViewAsType(source, R.id.iv_correct_img, "field 'ivCorrectImg'", ImageView.class);
    target.tvCorrectIns = Utils.findRequiredViewAsType(source, R.id.tv_correct_ins, "field 'tvCorrectIns'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCorrectAdapter.CorrectViewHolder target = this.target;
    // After the first unbind, target is null, so any later call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCorrectImg = null;
    target.tvCorrectIns = null;
  }
}
