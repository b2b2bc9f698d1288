/*
 * Drives the settings screen, where each tapped entry either opens another screen or starts logout
 * or quitting the study project. Quitting passes two confirmation dialogs and a network check,
 * then asks StudyQuitter to quit the project in AppContext.projectId, and the presenter reports
 * back through the QuitView methods. On success the newest effective cloud user record is marked
 * with Effective 2 through Parse. Local devices and the session are cleared only after that
 * lookup, and any save, finish. Presenter failures end with a toast and clear nothing.
 */
package com.study.vascular.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.common.log.LogUtils;
import com.study.common.utils.Utils;
import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.persistence.bean.UserInfoBeanDao;
import com.study.vascular.ui.mvp.contract.ProjectQuitContract;
import com.study.vascular.ui.presenter.StudyQuitter;
import com.study.vascular.utils.ActivityUtils;
import com.study.vascular.utils.AppContext;
import com.study.vascular.utils.ClickUtils;
import com.study.vascular.utils.ErrorHandler;
import com.study.vascular.utils.LogoutHelper;
import com.study.vascular.utils.NetworkUtils;
import com.study.vascular.utils.StatusBarUtils;
import com.widgets.extra.dialog.CommonDialog;
import com.widgets.extra.dialog.DialogFactory;

public class SettingActivity extends BaseActivity implements ProjectQuitContract.QuitView {

    /**
     * Created and attached in initData; quitProject and onQuitSuccess both call it, so it must
     * exist before any quit flow starts.
     */
    private StudyQuitter quitPresenter;

    @Override
    public void initData(Intent intent) {
        quitPresenter = new StudyQuitter();
        attachPresenter(quitPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        StatusBarUtils.setColor(this, R.color.colorPrimary);

        setToolbarTitle(R.string.tv_mine_settings);
    }


    @OnClick({R.id.tv_attended_agreement, R.id.tv_privacy, R.id.tv_quit, R.id.tv_logout, R.id.tv_license})
    public void onViewClicked(View view) {
        // Drops a tap that ClickUtils judges too soon after an earlier one, so a double tap cannot
        // open two screens or two dialogs.
        if (ClickUtils.getInstance().isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_attended_agreement:
                ActivityUtils.start(this, AgreementsActivity.class);
                break;
            case R.id.tv_privacy:
                ActivityUtils.start(this, PrivacyActivity.class);
                break;
            case R.id.tv_quit:
                showQuitDialog();
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.tv_license:
                startActivity(new Intent(this, LicenseActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 显示退出登录对话框
     */
    public void showLogoutDialog() {
        // When NetworkUtils reports no network, no dialog is shown at all.
        if (NetworkUtils.isUnavailable(this)) {
            return;
        }
        DialogFactory.createDialog(this,
                getString(R.string.login_out),
                getString(R.string.prompt_login_out),
                this::onLogoutConfirmed)
                .show(getFragmentManager(), "LoginOut");
    }

    /**
     * Runs from the dialog's confirm callback; LogoutHelper does all of the logout work.
     */
    private void onLogoutConfirmed(View view) {
        LogoutHelper.logout(this);
    }


    /**
     * First of two confirmations: this warning cannot be cancelled, and Continue only opens the
     * second dialog, whose confirm reaches quitProject.
     */
    private void showQuitDialog() {
        if (NetworkUtils.isUnavailable(this)) {
            return;
        }
        new CommonDialog.Builder(this)
                .setTitle(R.string.prompt_warn)
                .setContent(R.string.prompt_be_careful_content)
                .setPositiveText(R.string.text_continue)
                .setCancelable(false)
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showQuitWarningDialog();
                    }
                })
                .build()
                .show(getFragmentManager(), "QuitProjectDialog");
    }

    private void showQuitWarningDialog() {
        DialogFactory.createIconDialog(this, R.string.prompt_warn, R.string.prompt_clear_warning, R.drawable.ic_pair_failed, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitProject();
            }
        }).show(getFragmentManager(), "warningDialog");
    }

    /**
     * The network is checked again here because the dialogs can stay open for any length of time
     * after the check in showQuitDialog.
     */
    private void quitProject() {

        if (!NetworkUtils.isAvailable()) {
            NetworkUtils.showUnavailable(this);
            return;
        }
        showLoading();

        // The loading indicator stays up until showQuitFailure or showError hides it.
        quitPresenter.quitProject(AppContext.projectId);
    }

    /**
     * Called when the Parse save finishes; the error is not inspected, so a failed save still
     * clears local data and the session.
     */
    private void onUserInfoSaved(ParseException e) {
        onQuitSuccess();
    }

    /**
     * Receives the newest matching cloud record from showQuitSuccess. Setting Effective to 2 takes the
     * record out of the Effective == 1 filter that the query uses.
     */
    private void onUserInfoQueried(ParseObject object, ParseException e) {
        hideLoading();
        if (object != null) {
            //将云端的数据 清除
            object.put(UserInfoBeanDao.Properties.Effective.name, 2);
            // The save runs in the background and finishes the quit in onUserInfoSaved.
            object.saveInBackground(this::onUserInfoSaved);
        } else {
            // A missing record counts as nothing to clear, so the quit still completes. Any other
            // error is logged, and the quit still completes because the server has already accepted it.
            if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                LogUtils.i(TAG, "parse 查询无数据");
                onQuitSuccess();
            } else {
                LogUtils.e(TAG, "parse " + Log.getStackTraceString(e) + e.getCode());
                onQuitSuccess();
            }
        }
    }

    /**
     * 退出项目成功
     */
    private void onQuitSuccess() {
        // Clears the devices through the presenter and then the session; the toast uses the
        // application context, not this activity.
        quitPresenter.clearLocalDevices();
        LogoutHelper.clearSession();
        Toast.makeText(Utils.getApp(), getString(R.string.prompt_quit_project_success), Toast.LENGTH_LONG).show();

    }

    @Override
    public void showQuitSuccess() {
        // Loading is hidden before the cloud lookup, so the Parse query and save run with no
        // indicator. The query matches Flag 0 and Effective 1, sorts newest updatedAt first, and
        // getFirstInBackground hands only that record, or an error, to onUserInfoQueried.
        hideLoading();
        //查询云端的用户数据，如果有,则修改其是否有效的属性值为false
        ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");
        query.whereEqualTo(UserInfoBeanDao.Properties.Flag.name, 0);
        query.whereEqualTo(UserInfoBeanDao.Properties.Effective.name, 1);
        query.orderByDescending("updatedAt");
        query.getFirstInBackground(this::onUserInfoQueried);
    }

    @Override
    public void showQuitFailure(HttpMessageResponse response) {
        hideLoading();
        // ErrorHandler decides from the response code whether a message is due; when it says no,
        // the failure ends silently.
        if (!ErrorHandler.shouldShowError(this, response.getCode())) {
            return;
        }
        String message;
        message = getString(R.string.prompt_quit_project_fail);
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(String error) {
        hideLoading();
        // The error text is ignored; the user sees the same failure toast as in showQuitFailure.
        Toast.makeText(Utils.getApp(), getString(R.string.prompt_quit_project_fail), Toast.LENGTH_LONG).show();
    }
}
