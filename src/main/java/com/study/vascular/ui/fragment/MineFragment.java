/*
 * Shows the current user's name and avatar in a header and hosts the friends list as a child
 * fragment, added only once. The header is redrawn on resume and whenever the hidden tab is shown
 * again. Clicks pass a fast-click filter, then open the profile, a switch-user dialog, a feedback
 * input, the statement page or settings. Sending feedback runs through FeedbackPresenter:
 * showProgress and showSuccess each start the next presenter step. The two ending callbacks hide
 * the loading and toast on the UI thread.
 */
package com.study.vascular.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.vascular.R;
import com.study.vascular.base.BaseFragment;
import com.study.vascular.manager.UserManager;
import com.study.vascular.model.EventBusBean;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.ui.activity.PersonalInfoActivity;
import com.study.vascular.ui.activity.PhoneStatementActivity;
import com.study.vascular.ui.activity.SettingActivity;
import com.study.vascular.ui.dialog.DialogFactory;
import com.study.vascular.ui.mvp.contract.FeedbackContract;
import com.study.vascular.ui.presenter.FeedbackPresenter;
import com.study.vascular.utils.ActivityUtils;
import com.study.vascular.utils.ClickUtils;
import com.study.vascular.utils.ImageUtils;
import com.widgets.extra.dialog.DialogCreator;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * The "me" tab: the current user's profile header, the friends and family list, and the entries to
 * feedback, the statements and the settings.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, FeedbackContract.FeedbackView {

    private ImageView ivAvatar;
    private TextView tvName;
    /**
     * Made on the first feedback sent, then reused for every later one.
     */
    private FeedbackPresenter feedbackPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
        ivAvatar = view.findViewById(R.id.iv_mine_photo);
        tvName = view.findViewById(R.id.tv_mine_name);
        // The child fragment manager keeps FriendFragment when the view is made again; without
        // this check a second copy would be added.
        if (getChildFragmentManager().findFragmentById(R.id.fl_friends) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_friends, new FriendFragment()).commit();
        }
    }

    @Override
    public void bindListeners(View view) {
        view.findViewById(R.id.ll_mine_header).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_switch).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_feedback).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_statement).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_settings).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both paths are needed: a fragment shown again through hide and show gets
        // onHiddenChanged, not onResume.
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    private void showUser() {
        UserInfoBean user = UserManager.getInstance().getUserInfo();
        // Without a current user, the name is blank and the default avatar is shown.
        tvName.setText(user == null ? "" : user.getUsername());
        // Falls back to the default image when there is no user or no photo string, and also when
        // decodeBitmap gives back null.
        Bitmap avatar = user == null || TextUtils.isEmpty(user.getUserPhoto()) ? null : ImageUtils.decodeBitmap(user.getUserPhoto());
        if (avatar != null) {
            ivAvatar.setImageBitmap(avatar);
        } else {
            ivAvatar.setImageResource(R.drawable.ic_avatar_small);
        }
    }

    @Override
    public void onClick(View v) {
        // A repeated fast tap on the same view is dropped, so one tap opens one screen or dialog.
        if (ClickUtils.getInstance().isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_mine_header:
                // Account type 1: the profile edited is the user's own.
                PersonalInfoActivity.start(mActivity, UserManager.getInstance().getUserInfo(), 1);
                break;
            case R.id.tv_mine_switch:
                // switchUser is called with the user picked in the dialog.
                DialogFactory.showChangeUserDialog(mActivity, this::switchUser);
                break;
            case R.id.tv_mine_feedback:
                // The entered text goes to sendFeedback.
                DialogCreator.createInputDialog(mActivity, getString(R.string.mine_feedback), "",
                        getString(R.string.mine_feedback_hint), getString(R.string.mine_send), 200, this::sendFeedback)
                        .show(mActivity.getFragmentManager(), "feedback");
                break;
            case R.id.tv_mine_statement:
                ActivityUtils.start(mActivity, PhoneStatementActivity.class);
                break;
            case R.id.tv_mine_settings:
                ActivityUtils.start(mActivity, SettingActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The chosen user becomes the one measured; event 7 makes the other tabs reload it and its data.
     */
    private void switchUser(UserInfoBean user) {
        UserManager.getInstance().setUserInfo(user);
        showUser();
        EventBus.getDefault().post(new EventBusBean(7));
    }

    /**
     * The presenter leads the steps: showProgress zips the (no) images, showSuccess adds the logs and
     * sends the feedback to the research platform, showCommitted reports it sent.
     */
    private void sendFeedback(String content) {
        if (feedbackPresenter == null) {
            feedbackPresenter = new FeedbackPresenter();
            addPresenter(feedbackPresenter);
        }
        feedbackPresenter.prepareFeedback(content, "", "app");
    }

    @Override
    public void showProgress() {
        showLoading();
        // An empty array, since this entry attaches no images.
        feedbackPresenter.zipImages(new File[0]);
    }

    @Override
    public void showSuccess() {
        feedbackPresenter.uploadLogs(true);
    }

    @Override
    public void showCommitted() {
        // Posted to the UI thread, so hiding the loading and the toast run there whatever thread
        // calls back.
        mActivity.runOnUiThread(() -> {
            hideLoading();
            showToast(getString(R.string.mine_feedback_sent));
        });
    }

    @Override
    public void showError(String message) {
        mActivity.runOnUiThread(() -> {
            hideLoading();
            showToast(getString(R.string.mine_feedback_fail));
        });
    }
}
