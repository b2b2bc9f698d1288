/*
 * Collects a profile through picker dialogs and enables the next button only once name, sex, birth
 * date, height and weight all show a value. On click, onNextClicked packs the fields into one
 * UserInfoBean. In join mode the join-study presenter runs first. Its success, or an "already
 * joined" reply, marks the study joined, registers this activity as a login callback and starts a
 * login, and that login's success hands the bean to the uploader. In relative mode the bean goes
 * straight to the uploader. The uploadUserInfo view callback saves locally and passes the bean to
 * DataUploader, and showSaved then opens the main screen when joining or closes when adding a
 * relative.
 */
package com.study.vascular.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.callback.LoginCallback;
import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.manager.ActivityStack;
import com.study.vascular.manager.ListenerRegistry;
import com.study.vascular.manager.UserManager;
import com.study.vascular.hiresearch.DataUploader;
import com.study.vascular.model.Birthday;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.ui.callback.PermissionRationaleProvider;
import com.study.vascular.ui.mvp.contract.ProfileContract;
import com.study.vascular.ui.mvp.contract.SaveUserInfoView;
import com.study.vascular.ui.dialog.DialogFactory;
import com.study.vascular.ui.mvp.presenter.JoinStudyPresenter;
import com.study.vascular.ui.presenter.UserInfoPresenter;
import com.study.vascular.ui.presenter.UserInfoUploader;
import com.study.vascular.utils.ActivityUtils;
import com.study.vascular.utils.ClickUtils;
import com.study.vascular.utils.ConfigUtils;
import com.study.vascular.utils.DateUtils;
import com.study.vascular.utils.FileUtils;
import com.study.vascular.utils.NetworkUtils;
import com.study.vascular.utils.PrefsUtils;
import com.study.vascular.utils.AppContext;
import com.study.vascular.utils.SharedPrefUtils;
import com.study.vascular.utils.StatusBarUtils;
import com.study.vascular.utils.ToastUtils;
import com.widgets.extra.wheel.WheelPicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Form for entering a profile. Mode 1 joins the study and mode 2 adds a relative. A missing
 * key_flag gives -1, which takes the non-1 branches (flag 1, uploader path) but neither block in
 * initView.
 */
public class InputInfoActivity extends BaseActivity implements TextWatcher, LoginCallback, PermissionRationaleProvider, SaveUserInfoView, ProfileContract.ProfileView {

    /**
     * Both permissions are checked and requested together because the picker is opened with its
     * camera option on.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @BindView(R.id.view_top)
    View mTvTop;
    @BindView(R.id.tv_nickname)
    TextView mTvName;//昵称
    @BindView(R.id.tv_sex)
    TextView mTvSex;//性别
    @BindView(R.id.tv_age)
    TextView mTvAge;//出生年/月/日
    @BindView(R.id.tv_height)
    TextView mTvHeight;//身高
    @BindView(R.id.tv_weight)
    TextView mTvWeight;//体重
    @BindView(R.id.ll_sex)
    LinearLayout mLlSex;//性别选择
    @BindView(R.id.ll_birthday)
    LinearLayout mLlAge;//年龄选择
    @BindView(R.id.ll_height)
    LinearLayout mLlHeight;//身高选择
    @BindView(R.id.ll_weight)
    LinearLayout mLlWeight;//体重选择
    @BindView(R.id.tv_nickname_head)
    TextView mTvHeadName;//头部显示的昵称
    @BindView(R.id.tv_sex_head)
    TextView mTvHeadSex;//头部显示的性别
    @BindView(R.id.tv_age_head)
    TextView mTvHeadAge;//头部显示的年龄
    @BindView(R.id.tv_height_head)
    TextView mTvHeadHeight;//头部显示的身高
    @BindView(R.id.tv_weight_head)
    TextView mTvHeadWeight;//头部显示的体重
    @BindView(R.id.iv_mine_photo)
    CircleImageView mCivAvatar;//个人头像
    @BindView(R.id.btn_next)
    Button mBtnNext;//下一步按钮
    /**
     * Saves the profile locally inside uploadUserInfo.
     */
    private UserInfoPresenter infoPresenter;
    /**
     * Only created in join mode, and it is only called when mode is 1.
     */
    private JoinStudyPresenter joinStudyPresenter;
    /**
     * Uploads the profile in both modes: directly from the click for a relative, and after login
     * when joining.
     */
    private UserInfoUploader friendPresenter;
    /**
     * Optional bundle from the caller, forwarded to the main or login screen; it may be null.
     */
    private Bundle extras;
    /**
     * Written from the Timer thread in handleBackPress as well as the UI thread, hence volatile.
     */
    private volatile boolean backPressed = false;

    /**
     * Created in initData with flag 0 when joining and 1 for a relative; the other fields are
     * filled only at click time.
     */
    private UserInfoBean userInfo;
    private String userName;
    /**
     * Empty until a sex is picked, which keeps the next button disabled.
     */
    private String sex = "";
    /**
     * -1 only until initData. After that it holds the picker's starting year.
     */
    private int birthYear = -1;
    /**
     * Month and day start at 1, so a birthday picker opened before any choice starts on the first
     * of January.
     */
    private int birthMonth = 1;
    private int birthDay = 1;
    /**
     * Starting values shown by the weight and height pickers; they change only through setWeight
     * and setHeight.
     */
    private int weight = 60;
    private int height = 170;
    private String avatarPath = "";
    private int mode = 2;// 1: 加入研究，2: 添加亲友


    /**
     * The flag becomes the mode read in initData.
     */
    public static void startWithFlag(Context context, int inputStatus) {
        Intent intent = new Intent(context, InputInfoActivity.class);
        intent.putExtra("key_flag", inputStatus);
        context.startActivity(intent);
    }

    /**
     * The bundle is carried in the "bundle" extra and kept as extras.
     */
    public static void startWithFlagAndBundle(Context context, int inputStatus, Bundle bundle) {
        Intent intent = new Intent(context, InputInfoActivity.class);
        intent.putExtra("key_flag", inputStatus);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_input_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorGray1);
    }

    /**
     * Every text view is watched, so any change to its text re-runs updateNextButton through
     * onTextChanged.
     */
    @Override
    public void initListeners() {
        mTvName.addTextChangedListener(this);
        mTvSex.addTextChangedListener(this);
        mTvAge.addTextChangedListener(this);
        mTvHeight.addTextChangedListener(this);
        mTvWeight.addTextChangedListener(this);
    }

    /**
     * Subscribes this activity to login callbacks; unregister removes it with the same key.
     */
    private void register() {
        ListenerRegistry.getInstance().register(this, 4);
    }

    /**
     * Name and sex are read from fields, while birth date, height and weight count as set once
     * their text views show anything. For example, with everything chosen except weight, the
     * button stays disabled.
     */
    private void updateNextButton() {
        if (TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(sex)
                || mTvAge.getText().length() <= 0
                || mTvHeight.getText().length() <= 0
                || mTvWeight.getText().length() <= 0) {
            mBtnNext.setEnabled(false);
        } else {
            mBtnNext.setEnabled(true);
        }
    }


    @Override
    public void initData(Intent intent) {
        if (intent == null) return;
        // A missing flag gives -1, so the rest of the screen behaves as neither mode in initView.
        mode = intent.getIntExtra("key_flag", -1);
        extras = intent.getBundleExtra("bundle");

        // Both presenters are attached here, before any click can use them.
        infoPresenter = new UserInfoPresenter();
        attachPresenter(infoPresenter);

        friendPresenter = new UserInfoUploader();
        attachPresenter(friendPresenter);

        userInfo = new UserInfoBean();
        if (mode == 1) {
            joinStudyPresenter = new JoinStudyPresenter();
            attachPresenter(joinStudyPresenter);
            userInfo.setFlag(0);
        } else {
            userInfo.setFlag(1);
        }
        userInfo.setEffective(1);

        // The birthday picker starts 46 years before the current year.
        birthYear = DateUtils.getCurrentYear() - 46;
    }

    @Override
    public boolean isStatusBarLight() {
        // Reads mode, so it gives the right answer only after initData has run.
        return mode == 2;
    }

    @Override
    public void initView() {
        // Relative mode shows the top view with an empty title and a save button.
        if (mode == 2) {
            setToolbarTitle("");
            mTvTop.setVisibility(View.VISIBLE);
            mBtnNext.setText(R.string.save);

            formatText(mTvHeadName);
        }
        // Join mode prefills a fixed name, so only sex, birthday, height and weight remain for the
        // button check.
        if (mode == 1) {
            mBtnNext.setText(R.string.btn_join_project);
            userName = "sampleuser";
            mTvName.setText(userName);
            formatText(mTvHeadName);
        }

        formatText(mTvHeadSex);
        formatText(mTvHeadHeight);
        formatText(mTvHeadWeight);
        formatText(mTvHeadAge);
    }

    /**
     * Rewrites a header label's current text through ConfigUtils.formatString.
     */
    private void formatText(TextView textView) {
        String speed = textView.getText().toString();
        textView.setText(ConfigUtils.formatString(speed));
    }

    @OnClick(R.id.btn_next)
    public void onNextClicked(View view) {
        LogUtils.i(TAG, "onNextClicked timeStamp " + System.currentTimeMillis());
        // Both guards return before showLoading, so an ignored click never leaves a spinner
        // showing.
        if (ClickUtils.getInstance().isFastClick(view)) {
            return;
        }
        if (NetworkUtils.isNetworkUnavailable(this)) {
            return;
        }

        showLoading();

        userInfo.setUsername(userName);
        // Month and day are zero-padded. For example, year Y, month 3 and day 7 give "Y-03-07",
        // and the age is computed from that string.
        userInfo.setBirthDate(birthYear + "-" + String.format("%02d", birthMonth)
                + "-" + String.format("%02d", birthDay));
        userInfo.setHeight(height);
        userInfo.setBodyweight(weight);
        userInfo.setAge(DateUtils.calculateAge(userInfo.getBirthDate()));

        userInfo.setUserPhoto(avatarPath);// 用户头像路径
        userInfo.setPhoneNumber("");// 用户电话
        userInfo.setTime(System.currentTimeMillis());// 当前时间
        // The study id and account are read at click time, not when the screen opens. A relative
        // gets an account id of its own, since the account id keys the stored profile.
        userInfo.setUserStudyId(UserManager.getInstance().getStudyId());
        LogUtils.i(TAG, " userStudyId " + userInfo.getUserStudyId());
        userInfo.setAccountId(mode == 1 ? SharedPrefUtils.get("account") : java.util.UUID.randomUUID().toString());

        // Sex is 1 only when the text equals the male string; anything else, including empty,
        // gives 0.
        if (sex.equals(getString(R.string.male))) {
            userInfo.setSex(1);
        } else {
            userInfo.setSex(0);
        }

        // Joining goes through the join presenter and the login callbacks below; a relative is
        // uploaded at once.
        if (mode == 1) {
            LogUtils.i(TAG, "onNextClicked 加入研究 mUserInfoBean " + userInfo);
            joinStudyPresenter.joinStudy(AppContext.JOIN_STUDY_TYPE);
        } else {
            LogUtils.i(TAG, "onNextClicked 添加亲友 mUserInfoBean " + userInfo);
            friendPresenter.uploadUserInfo(userInfo);
        }
    }

    @OnClick({R.id.ll_sex, R.id.ll_birthday, R.id.ll_height, R.id.ll_weight, R.id.ll_avatar, R.id.ll_nickname})
    public void onViewClicked(View view) {
        if (ClickUtils.getInstance().isFastClick(view)) {
            return;
        }
        // Each row opens its own picker; the chosen value comes back through a setter that updates
        // both the field and the text view.
        switch (view.getId()) {
            case R.id.ll_avatar://头像
                jumpToAlbum();
                break;
            case R.id.ll_nickname:
                showNicknameDialog();//填写用户姓名
                break;
            case R.id.ll_sex:
                showSexPicker();//性别选择
                break;
            case R.id.ll_birthday:
                showBirthdayPicker();//年龄选择
                break;
            case R.id.ll_height:
                showHeightPicker();//身高选择
                break;
            case R.id.ll_weight:
                showWeightPicker();//体重选择
                break;
        }
    }

    /**
     * EasyPermissions calls this method again once request 10001 is granted, so the picker opens
     * without a second tap.
     */
    @AfterPermissionGranted(10001)
    private void jumpToAlbum() {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            openImagePicker();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission),
                    10001, PERMISSIONS);
        }
    }

    @Override
    public String rationaleMessage() {
        // Fills the "$1" placeholder in the rationale text with the names of the permissions.
        return getString(R.string.rationale).replace("$1", getString(R.string.permission_storage_camera));
    }

    /**
     * 打开图片选取器
     */
    private void openImagePicker() {
        // The picker allows a single image with a camera option; request code 1 is the one
        // onActivityResult checks.
        me.nereo.multi_image_selector.MultiImageSelector selector = me.nereo.multi_image_selector.MultiImageSelector.create(this);
        selector.showCamera(true);// 展示相机
        selector.count(1);// 最多一张
        selector.origin(new ArrayList<String>(0));
        selector.a();
        selector.start(this, 1);// 进入相册 requestCode
    }

    /**
     * 显示填写用户姓名的对话框
     */
    private void showNicknameDialog() {
        // The dialog is prefilled with the current name, and the result goes through setNickname.
        DialogFactory.showNicknameDialog(this, userName,
                name -> setNickname(name)
        );
    }

    private void setNickname(String name) {
        userName = name;
        // Setting the text fires the watcher, so the button state is rechecked.
        mTvName.setText(userName);
    }

    /**
     * 出生界面
     */
    private void showBirthdayPicker() {
        // The picker opens on the current selection, which starts at the default year on the first
        // of January.
        DialogFactory.showBirthdayPicker(this, new Birthday(birthYear, birthMonth, birthDay),
                (year, month, day) -> setBirthday(year, month, day)
        );
    }

    private void setBirthday(int year, int month, int day) {
        // The year is passed as a string so MessageFormat does not insert a grouping separator
        // into a four-digit number; month and day are small enough not to need this.
        mTvAge.setText(MessageFormat.format("{0}年{1}月{2}日", String.valueOf(year), month, day));

        birthYear = year;
        birthMonth = month;
        birthDay = day;
    }

    /**
     * 身高界面
     */
    private void onHeightPicked(WheelPicker picker, Integer item, int index) {
        // Unboxes the picker's Integer item.
        int h = item;
        setHeight(h);
    }

    private void showHeightPicker() {
        DialogFactory.showHeightPicker(this, height,
                (picker, item, index) -> onHeightPicked(picker, item, index)
        );
    }

    private void setHeight(int h) {
        height = h;
        mTvHeight.setText(MessageFormat.format("{0}{1}", h, "cm"));
    }

    /**
     * 体重界面
     */
    private void onWeightPicked(WheelPicker picker, Integer item, int index) {
        int w = item;
        setWeight(w);
    }

    private void showWeightPicker() {
        DialogFactory.showWeightPicker(this, weight,
                (picker, item, index) -> onWeightPicked(picker, item, index));
    }

    private void setWeight(int w) {
        weight = w;
        mTvWeight.setText(w + "kg");
    }

    /**
     * 性别界面
     */
    private void showSexPicker() {
        String[] sexes = getResources().getStringArray(R.array.sex);
        // The chosen index maps back into the same array, so sex always holds one of the resource
        // strings.
        DialogFactory.showSingleChoiceDialog(this, sex, sexes, which -> onSexPicked(sexes, which))
                .show(getFragmentManager(), "SexPickerDialogFragment");
    }

    private void onSexPicked(String[] sexes, int which) {
        setSex(sexes[which]);
    }

    private void setSex(String s) {
        sex = s;
        mTvSex.setText(sex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1, the image picker, is handled.
        if (resultCode == RESULT_OK && requestCode == 1) {
            handleSelectedImages(data);
        }
    }

    /**
     * 处理选择后的图片
     */
    private void handleSelectedImages(Intent data) {
        // 获取返回的图片列表
        List<String> path = data
                .getStringArrayListExtra("select_result");
        // An empty selection is ignored; an empty path shows a toast.
        if (path.size() > 0) {
            String imagePath = path.get(0);
            if (!TextUtils.isEmpty(imagePath)) {
                setAvatarImage(imagePath);
            } else {
                ToastUtils.show(getString(R.string.this_pic_have_not_exist_in));
            }
        }
    }

    private void setAvatarImage(String oldPath) {
        if (TextUtils.isEmpty(oldPath)) return;

        // 创建图片存放的路径
        String newPath = FileUtils.createImagePath();
        LogUtils.i(TAG, " handleImage newPath " + newPath);
        // Decodes the chosen image into a new file path; on failure the method returns early, so
        // the previous avatar and avatarPath stay in place.
        Bitmap bitmap = FileUtils.decodeImage(newPath, oldPath);
        if (bitmap == null) {
            return;
        }
        mCivAvatar.setImageBitmap(bitmap);
        // avatarPath is set only after the image is shown, so the bean stores only paths that
        // decoded.
        avatarPath = newPath;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateNextButton();
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    /**
     * In relative mode, an enabled button means every field is filled, so the user is asked before
     * leaving; otherwise the screen simply closes. Join mode uses the double-press exit.
     */
    @Override
    public void onBackAction() {
        if (mode == 2) {
            if (mBtnNext.isEnabled()) {
                DialogFactory.showAbandonAddDialog(this);
            } else {
                finish();
            }
        } else {
            handleBackPress();
        }
    }

    /**
     * A second press within 2 seconds exits the whole app. The timer clears the flag on its own
     * thread and then cancels itself so its thread ends.
     */
    private void handleBackPress() {
        if (!backPressed) {
            backPressed = true;
            Toast.makeText(this, getString(R.string.text_exit_back2), Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressed = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            ActivityStack.getInstance().exitApp();
        }
    }

    @Override
    public void showSaved() {
        hideLoading();
        LogUtils.i(TAG, "个人信息保存成功");
        // Join mode stores the user and opens the main screen; relative mode just closes.
        if (mode == 1) {
            showToast("加入成功");
            navigateToMain();
        } else {
            showToast("添加成功");
            finish();
        }
    }

    private void navigateToMain() {
        // 保存个人信息
        UserManager.getInstance().saveUser(userInfo);
        if (extras == null) {
            extras = new Bundle();
        }
        // key_flag 1 is added to the forwarded bundle, which is created if the caller gave none.
        extras.putInt("key_flag", 1);
        ActivityUtils.startActivity(this, MainActivity.class, extras);
        finish();
    }

    @Override
    public void showSaveError() {
        hideLoading();
        showToast("保存失败，请重新保存");
        LogUtils.i(TAG, "个人信息本地保存失败");
    }


    @Override
    public void onJoinProjectSuccess() {
        LogUtils.i(TAG, "onJoinProjectSuccess 加入研究项目成功 ");
        finishJoinStudy();
    }

    @Override
    public void onJoinProjectFail(String errMsg) {
        LogUtils.e(TAG, "onJoinProjectFail 加入研究项目失败 errorMsg " + errMsg);
        // This reply is treated like success, so an already joined user still goes on to log in
        // and upload.
        if ("user has joined in app".equals(errMsg)) {
            finishJoinStudy();
        } else {
            hideLoading();
            // Any other failure clears the join_study flag.
            PrefsUtils.putBoolean("join_study", false);
            showToast(getString(R.string.prompt_join_fail));
        }
    }

    private void finishJoinStudy() {
        // Registration must come before startLogin() so this activity, a LoginCallback, is registered
        // when startLogin() runs.
        PrefsUtils.putBoolean("join_study", true);
        register();
        ListenerRegistry.getInstance().startLogin();
    }

    @Override
    public void onParseLoginSuccess() {
        // Unregistering first stops later login events from reaching this screen.
        unregister();
        LogUtils.i(TAG, "ParseUser 登录成功 mUploadState ");
        friendPresenter.uploadUserInfo(userInfo);
    }

    @Override
    public void onParseLoginError(Throwable throwable) {
        LogUtils.e(TAG, "ParseUser登录失败，" + Log.getStackTraceString(throwable));
        navigateToLogin();
    }

    @Override
    public void onParseLoginCancel() {
        LogUtils.e(TAG, "ParseUser登录取消");
        navigateToLogin();
    }

    private void navigateToLogin() {
        hideLoading();
        unregister();
        // When offline, the loading indicator is hidden and the user stays on this screen instead
        // of going to login.
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        ActivityUtils.startActivity(this, LoginRegistActivity.class, extras);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        // Runs on every destroy, whether or not this activity ever registered.
        unregister();
    }

    private void unregister() {
        ListenerRegistry.getInstance().unregister(this, 4);
    }

    @Override
    public void uploadUserInfo() {
        // The profile is saved locally and also handed to DataUploader for upload.
        infoPresenter.saveUserInfo(userInfo);
        DataUploader.getInstance().uploadUserInfo(userInfo, true);
    }

    @Override
    public void onSaveFailed() {
        hideLoading();
        showToast("保存失败，请重新保存");
        LogUtils.e(TAG, "保存失败");
    }

    @Override
    public void onSessionInvalid() {
        // This uses the same register-then-login order as finishJoinStudy.
        register();
        ListenerRegistry.getInstance().startLogin();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
