/*
 * Butter Knife binding for ShowCorrectActivity: the constructor looks up the RecyclerView by id
 * inside the source view and stores it in the activity's field, and unbind clears that field
 * again.
 */
package com.study.vascular.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.vascular.R;

/**
 * 标准姿势图
 */
public class ShowCorrectActivity_ViewBinding implements Unbinder {
  private ShowCorrectActivity target;

  @UiThread
  public ShowCorrectActivity_ViewBinding(ShowCorrectActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a RecyclerView.
    target.rlvShowCorrect = Utils.findRequiredViewAsType(source, R.id.rlv_show_correct, "field 'rlvShowCorrect'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCorrectActivity target = this.target;
    // target is cleared before the field, so a second unbind call fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvShowCorrect = null;
  }
}
