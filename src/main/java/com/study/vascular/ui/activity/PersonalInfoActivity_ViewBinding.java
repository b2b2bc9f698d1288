/*
 * Connects PersonalInfoActivity to its layout with ButterKnife. The constructor looks up each
 * required view by id, stores it in the activity's fields, and gives the six clickable rows a
 * debouncing listener that forwards to onViewClicked. unbind undoes this once, clearing the fields
 * and detaching the listeners from the kept row views.
 */
package com.study.vascular.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.vascular.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which uses that to reject a second call.
     */
    private PersonalInfoActivity target;

    /**
     * Kept so unbind can remove the click listeners. The avatar and nickname rows have no field in
     * the activity, so these are their only references here.
     */
    private View sexView;
    private View birthdayView;
    private View heightView;
    private View weightView;
    private View avatarView;
    private View nicknameView;

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
        this.target = target;

        // findRequiredView fails with the given description if the id is missing from the layout.
        // Renaming an id or a field therefore needs both the layout and the activity changed.
        View view = Utils.findRequiredView(source, R.id.ll_sex, "field 'mLlSex' and method 'onViewClicked'");
        target.mLlSex = Utils.castView(view, R.id.ll_sex, "field 'mLlSex'", LinearLayout.class);
        sexView = view;
        // DebouncingOnClickListener drops a click that follows another one too closely, before the
        // activity's own fast-click check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'mLlAge' and method 'onViewClicked'");
        target.mLlAge = Utils.castView(view, R.id.ll_birthday, "field 'mLlAge'", LinearLayout.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_height, "field 'mLlHeight' and method 'onViewClicked'");
        target.mLlHeight = Utils.castView(view, R.id.ll_height, "field 'mLlHeight'", LinearLayout.class);
        heightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_weight, "field 'mLlWeight' and method 'onViewClicked'");
        target.mLlWeight = Utils.castView(view, R.id.ll_weight, "field 'mLlWeight'", LinearLayout.class);
        weightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // These views are only bound, with no click handling. The cast check makes a layout with a
        // different view type fail here.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvName'", TextView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvSave'", TextView.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_photo, "field 'mCivAvatar'", CircleImageView.class);
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);

        // The avatar and nickname rows get click handling but no activity field.
        view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onViewClicked'");
        nicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target into a local first lets its fields be cleared after this.target is
        // set to null.
        PersonalInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mLlSex = null;
            target.mLlAge = null;
            target.mLlHeight = null;
            target.mLlWeight = null;
            target.mTvName = null;
            target.mTvSave = null;
            target.mTvSex = null;
            target.mTvAge = null;
            target.mCivAvatar = null;
            target.mTvHeight = null;
            target.mTvWeight = null;
            // Detaching the listeners stops the rows from calling back into the finished activity.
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
}
