/*
 * Connects CommonQuestionFragment's three view fields to views in an inflated layout and clears
 * them later. The constructor looks up each id within source. unbind nulls the fields and works
 * only once for each binding.
 */
package com.study.vascular.ui.fragment.question;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.vascular.R;

public class CommonQuestionFragment_ViewBinding implements Unbinder {
  private CommonQuestionFragment target;

  @UiThread
  public CommonQuestionFragment_ViewBinding(CommonQuestionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent from source or the view found there has another type.
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    target.rlvQuestionAdvice = Utils.findRequiredViewAsType(source, R.id.rlv_question_advice, "field 'rlvQuestionAdvice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonQuestionFragment target = this.target;
    // A second unbind ends here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestionTitle = null;
    target.tvAdvice = null;
    target.rlvQuestionAdvice = null;
  }
}
