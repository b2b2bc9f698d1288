/*
 * Binds and releases the four EnterTextView fields of ConnectFailureFragment. The constructor
 * resolves each description id within source and writes the view straight into the fragment's
 * package-visible field. unbind clears the stored target first and then nulls every field, so each
 * binding serves exactly one bind and one unbind.
 */
package com.study.vascular.ui.fragment.question;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.vascular.R;
import com.study.vascular.ui.view.EnterTextView;

public class ConnectFailureFragment_ViewBinding implements Unbinder {
  private ConnectFailureFragment target;

  @UiThread
  public ConnectFailureFragment_ViewBinding(ConnectFailureFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if its id is missing from source
    // or the view found is not an EnterTextView.
    target.tvQuestionDescription1 = Utils.findRequiredViewAsType(source, R.id.tv_question_description_1, "field 'tvQuestionDescription1'", EnterTextView.class);
    target.tvQuestionDescription2 = Utils.findRequiredViewAsType(source, R.id.tv_question_description_2, "field 'tvQuestionDescription2'", EnterTextView.class);
    target.tvQuestionDescription3 = Utils.findRequiredViewAsType(source, R.id.tv_question_description_3, "field 'tvQuestionDescription3'", EnterTextView.class);
    target.tvQuestionDescription4 = Utils.findRequiredViewAsType(source, R.id.tv_question_description_4, "field 'tvQuestionDescription4'", EnterTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectFailureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails at the check above instead of
    // running a second time.
    this.target = null;

    target.tvQuestionDescription1 = null;
    target.tvQuestionDescription2 = null;
    target.tvQuestionDescription3 = null;
    target.tvQuestionDescription4 = null;
  }
}
