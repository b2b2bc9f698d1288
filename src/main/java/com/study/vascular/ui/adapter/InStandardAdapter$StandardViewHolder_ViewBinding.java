/*
 * Binds StandardViewHolder's tvStandards to the tv_standards view on construction and nulls it on
 * unbind.
 */
package com.study.vascular.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.vascular.R;
import com.study.vascular.ui.view.EnterTextView;

public class InStandardAdapter$StandardViewHolder_ViewBinding implements Unbinder {
  private InStandardAdapter.StandardViewHolder target;

  @UiThread
  public InStandardAdapter$StandardViewHolder_ViewBinding(InStandardAdapter.StandardViewHolder target, View source) {
    this.target = target;

    // A required lookup: construction fails, naming the field, if tv_standards is missing or is
    // not an EnterTextView.
    target.tvStandards = Utils.findRequiredViewAsType(source, R.id.tv_standards, "field 'tvStandards'", EnterTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InStandardAdapter.StandardViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStandards = null;
  }
}
