/*
 * Binds InputInfoActivity's views and click handlers. The constructor looks up each required view
 * under the given root, stores it in the activity's field with a cast check, and attaches
 * debouncing listeners that forward to onNextClicked or onViewClicked. It keeps its own references
 * to the seven clickable views so that unbind can detach their listeners. unbind clears the
 * activity's view fields and these listeners, and a second call throws.
 */
package com.study.vascular.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.vascular.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InputInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the cleared-bindings check.
   */
  private InputInfoActivity target;

  /**
   * Only views with click listeners are kept here, since unbind must remove those listeners.
   */
  private View btnNextView;
  private View sexView;
  private View birthdayView;
  private View heightView;
  private View weightView;
  private View avatarView;
  private View nicknameView;

  @UiThread
  public InputInfoActivity_ViewBinding(InputInfoActivity target, View view) {
    this.target = target;

    // The description string names the field and method, and it is used in the error raised when
    // the view is missing from the layout.
    View nextButton =
        Utils.findRequiredView(view, R.id.btn_next, "field 'mBtnNext' and method 'onNextClicked'");
    target.mBtnNext = Utils.castView(nextButton, R.id.btn_next, "field 'mBtnNext'", Button.class);
    this.btnNextView = nextButton;
    // The debouncing listener drops repeated clicks that come too close together; onNextClicked
    // also runs its own fast-click check.
    nextButton.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onNextClicked(p0);
          }
        });
    View sex =
        Utils.findRequiredView(view, R.id.ll_sex, "field 'mLlSex' and method 'onViewClicked'");
    target.mLlSex = Utils.castView(sex, R.id.ll_sex, "field 'mLlSex'", LinearLayout.class);
    this.sexView = sex;
    sex.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    View age =
        Utils.findRequiredView(view, R.id.ll_birthday, "field 'mLlAge' and method 'onViewClicked'");
    target.mLlAge = Utils.castView(age, R.id.ll_birthday, "field 'mLlAge'", LinearLayout.class);
    this.birthdayView = age;
    age.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    View height =
        Utils.findRequiredView(view, R.id.ll_height, "field 'mLlHeight' and method 'onViewClicked'");
    target.mLlHeight = Utils.castView(height, R.id.ll_height, "field 'mLlHeight'", LinearLayout.class);
    this.heightView = height;
    height.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    View weight =
        Utils.findRequiredView(view, R.id.ll_weight, "field 'mLlWeight' and method 'onViewClicked'");
    target.mLlWeight = Utils.castView(weight, R.id.ll_weight, "field 'mLlWeight'", LinearLayout.class);
    this.weightView = weight;
    weight.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    // These views have no click handlers, so they are only stored in the activity.
    target.mTvSex = Utils.findRequiredViewAsType(view, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvHeadSex = Utils.findRequiredViewAsType(view, R.id.tv_sex_head, "field 'mTvHeadSex'", TextView.class);
    // Bound as a plain View, so no cast is needed.
    target.mTvTop = Utils.findRequiredView(view, R.id.view_top, "field 'mTvTop'");
    target.mCivAvatar = Utils.findRequiredViewAsType(view, R.id.iv_mine_photo, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvAge = Utils.findRequiredViewAsType(view, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(view, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(view, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_nickname, "field 'mTvName'", TextView.class);
    target.mTvHeadAge = Utils.findRequiredViewAsType(view, R.id.tv_age_head, "field 'mTvHeadAge'", TextView.class);
    target.mTvHeadHeight = Utils.findRequiredViewAsType(view, R.id.tv_height_head, "field 'mTvHeadHeight'", TextView.class);
    target.mTvHeadWeight = Utils.findRequiredViewAsType(view, R.id.tv_weight_head, "field 'mTvHeadWeight'", TextView.class);
    target.mTvHeadName = Utils.findRequiredViewAsType(view, R.id.tv_nickname_head, "field 'mTvHeadName'", TextView.class);
    // The avatar and nickname rows have no fields in the activity and are bound only for their
    // clicks.
    View ll_avatar =
        Utils.findRequiredView(view, R.id.ll_avatar, "method 'onViewClicked'");
    avatarView = ll_avatar;
    avatarView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    View ll_nickname =
        Utils.findRequiredView(view, R.id.ll_nickname, "method 'onViewClicked'");
    nicknameView = ll_nickname;
    nicknameView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputInfoActivity target = this.target;
    // Guards against unbinding twice, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.mBtnNext = null;
    target.mLlSex = null;
    target.mLlAge = null;
    target.mLlHeight = null;
    target.mLlWeight = null;
    target.mTvSex = null;
    target.mTvHeadSex = null;
    target.mTvTop = null;
    target.mCivAvatar = null;
    target.mTvAge = null;
    target.mTvHeight = null;
    target.mTvWeight = null;
    target.mTvName = null;
    target.mTvHeadAge = null;
    target.mTvHeadHeight = null;
    target.mTvHeadWeight = null;
    target.mTvHeadName = null;

    // Each listener is detached before its reference is dropped, so the views no longer point back
    // to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
  }
}
