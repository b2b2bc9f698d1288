/*
 * Lets the user view and edit a profile bean passed in the launching intent: nickname, sex, birth
 * date, height, weight and avatar. initData reads the bean and the account type and attaches two
 * presenters, and initView fills the views from the bean. The pickers and dialogs then update both
 * the private fields and the views. Text watchers and the album result show the Save button and
 * set hasChanges. Save copies the fields back into the bean and starts the sync through
 * UserInfoSyncer. The presenter callbacks then close the screen, report a failure, or, on an
 * invalid session, log in again and retry the same save.
 */
package com.study.vascular.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.callback.LoginCallback;
import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.manager.ListenerRegistry;
import com.study.vascular.manager.UserManager;
import com.study.vascular.hiresearch.DataUploader;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.model.Birthday;
import com.study.vascular.model.EventBusBean;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.ui.callback.ActivityCallbacks;
import com.study.vascular.ui.mvp.contract.ProfileContract;
import com.study.vascular.ui.presenter.UserInfoPresenter;
import com.study.vascular.ui.presenter.UserInfoSyncer;
import com.study.vascular.utils.ToastUtils;
import com.study.vascular.utils.ImageUtils;
import com.study.vascular.utils.DateUtils;
import com.study.vascular.utils.FileUtils;
import com.study.vascular.utils.ClickUtils;
import com.study.vascular.utils.NetworkUtils;
import com.study.vascular.ui.dialog.DialogFactory;
import com.widgets.extra.dialog.ConfirmDialog;
import com.widgets.extra.wheel.WheelPicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PersonalInfoActivity extends BaseActivity
    implements TextWatcher, LoginCallback, ActivityCallbacks, ProfileContract.ProfileView {

    @BindView(R.id.ll_sex)
    LinearLayout mLlSex;
    @BindView(R.id.ll_birthday)
    LinearLayout mLlAge;
    @BindView(R.id.ll_height)
    LinearLayout mLlHeight;
    @BindView(R.id.ll_weight)
    LinearLayout mLlWeight;
    @BindView(R.id.tv_nickname)
    TextView mTvName;
    @BindView(R.id.tv_right)
    TextView mTvSave;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.iv_mine_photo)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;

    /**
     * Choices for the sex picker, loaded from R.array.sex; setSex takes its label from here by
     * index.
     */
    private String[] sexOptions;
    private UserInfoBean userInfo;
    private String nickname;
    private int accountType;
    /**
     * sexText holds the shown sex label and decides the saved value: onRightClick stores 1 only
     * when it equals the male string. avatarPath is where the compressed new avatar is written.
     */
    private String sexText = "未填写", avatarPath;
    /**
     * Compressed avatar returned by ImageUtils, null until a photo is picked. It is deleted on
     * discard, and it goes into the bean on save only if the file exists.
     */
    private File avatarFile;
    /**
     * Path of the photo that a new avatar replaces. It is deleted only in showSaved, after the
     * save has succeeded.
     */
    private String oldPhotoPath;
    /**
     * Birth date parts, with the month as read from the stored dash-separated string. They stay -1
     * until initBirthDate runs.
     */
    private int birthYear = -1;
    private int birthMonth = -1;
    private int birthDay = -1;
    /**
     * These defaults are replaced in initView by the bean's values.
     */
    private int weightKg = 60, heightCm = 170;
    /**
     * Set by any watched text change or by a picked photo, and never cleared. While it is true,
     * leaving the screen asks for confirmation first.
     */
    private boolean hasChanges = false;
    /**
     * Set only on the text-watcher path, so changing only the avatar does not trigger the upload
     * in showSaved.
     */
    private boolean localSyncNeeded = false;
    /**
     * The same array is checked and requested in jumpToAlbum; the picker shows a camera tile, so
     * both permissions are asked for together.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private UserInfoPresenter infoPresenter;
    private UserInfoSyncer savePresenter;
    private ArrayList<String> selectedPhotos=new ArrayList(0);

    /**
     * The third argument is passed on as "account_type", not used as a request code;
     * showSaved posts event 5 only when it equals 1. A null user leaves nothing opened.
     */
    public static void start(Context context, UserInfoBean userInfo, int requestCode) {
        if (null == userInfo) {
            return;
        }
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra("user_info", userInfo);
        intent.putExtra("account_type", requestCode);
        context.startActivity(intent);
    }

    @Override
    public void initData(Intent intent) {
        if (null == intent) {
            finish();
            return;
        }
        // initView and onRightClick use this bean without a null check, so callers are expected to
        // go through start, which refuses a null user.
        userInfo = intent.getParcelableExtra("user_info");
        accountType = intent.getIntExtra("account_type", 0);
        sexOptions = getResources().getStringArray(R.array.sex);

        // UserInfoSyncer runs the sync started by Save. UserInfoPresenter receives the bean once
        // that sync reports success in onSaveSuccess.
        infoPresenter = new UserInfoPresenter();
        attachPresenter(infoPresenter);

        savePresenter = new UserInfoSyncer();
        attachPresenter(savePresenter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        setTitle(getString(R.string.title_profile));
        // The right button is bound as mTvSave; updateSaveButton and onActivityResult make it
        // visible.
        setRightButton(R.string.save, false);

        nickname = getNickname();
        mTvName.setText(nickname);
        mTvSex.setText(getSexText());

        LogUtils.i(TAG, " mBean mUserInfo " + userInfo);
        // The birth fields must be filled before showBirthDate formats them.
        initBirthDate();
        showBirthDate();
        // Height and weight come from the bean, replacing the 170 cm and 60 kg field defaults.
        heightCm = userInfo.getHeight();
        mTvHeight.setText(MessageFormat.format("{0}cm", heightCm));
        weightKg = userInfo.getBodyweight();
        mTvWeight.setText(weightKg + "kg");

        String userPhoto = userInfo.getUserPhoto();
        LogUtils.i(TAG, " initView userPhoto " + userPhoto);
        // With no stored photo, the layout's own image stays. A stored path that fails to decode
        // falls back to ic_avatar_small.
        if (!TextUtils.isEmpty(userPhoto)) {
            Bitmap bitmap = ImageUtils.decodeBitmap(userPhoto);
            LogUtils.i(TAG, " initView bitmap " + bitmap);
            if (bitmap != null) {
                mCivAvatar.setImageBitmap(bitmap);
            } else {
                mCivAvatar.setImageResource(R.drawable.ic_avatar_small);
            }
        }
    }

    private String getAccountId() {
        return userInfo.getAccountId();
    }

    /**
     * Fills the birth fields from the bean's birthDate, which must hold three dash-separated
     * integers in year, month, day order. parseInt drops leading zeros, so a part "05" becomes 5.
     * An empty date uses today's month and day with the current year minus 18.
     */
    private void initBirthDate() {
        String birthDate = userInfo.getBirthDate();
        if (TextUtils.isEmpty(birthDate)) {
            birthYear = DateUtils.getYear() - 18;
            birthMonth = DateUtils.getMonth();
            birthDay = DateUtils.getDay();
        } else {
            String[] dateArray = birthDate.split("-");
            birthYear = Integer.parseInt(dateArray[0]);
            birthMonth = Integer.parseInt(dateArray[1]);
            birthDay = Integer.parseInt(dateArray[2]);
        }
    }

    /**
     * The year goes in as a String so MessageFormat adds no locale grouping; an int 1990 would
     * show as 1,990. Month and day are small enough to format as plain numbers.
     */
    private void showBirthDate() {
        mTvAge.setText(MessageFormat.format(getString(R.string.personal_data_year_month_day),
            String.valueOf(birthYear), birthMonth, birthDay));
    }

    /**
     * Maps the stored code to a label: 0 gives female, while 1 and every other value give male.
     * The result is also kept in sexText, which onRightClick turns back into 1 or 0.
     */
    private String getSexText() {
        int sex = userInfo.getSex();
        sexText = getString(R.string.male);
        if (sex == 1) {
            sexText = getString(R.string.male);
        } else if (sex == 0) {
            sexText = getString(R.string.female);
        }
        return sexText;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either one gives an empty nickname.
     */
    private String getNickname() {
        LogUtils.i(TAG, " mUserInfo " + userInfo);
        String username = userInfo.getUsername();
        return TextUtils.isEmpty(username) ? "" : username;
    }

    @Override
    public void initListeners() {
        mTvName.addTextChangedListener(this);
        mTvSex.addTextChangedListener(this);
        mTvAge.addTextChangedListener(this);
        mTvHeight.addTextChangedListener(this);
        mTvWeight.addTextChangedListener(this);
    }

    @Override
    protected void onRightClick(View view) {
        if (ClickUtils.getInstance().isFastClick(view)) {
            return;
        }
        if (NetworkUtils.isNetworkUnavailable(this)) {
            return;
        }

        userInfo.setEffective(1);
        // Month and day are zero-padded, so a month of 5 becomes "05" and the string keeps the
        // form initBirthDate splits and parses.
        userInfo.setBirthDate(birthYear + "-" + String.format("%02d", birthMonth) + "-" + String.format("%02d", birthDay));
        userInfo.setHeight(heightCm);
        userInfo.setBodyweight(weightKg);
        userInfo.setUsername(nickname);
        // The age is derived from the string just set, so this call must come after setBirthDate.
        userInfo.setAge(DateUtils.getAge(userInfo.getBirthDate()));
        // Only the exact male label stores 1; every other label stores 0.
        if (sexText.equals(getString(R.string.male))) {
            userInfo.setSex(1);
        } else {
            userInfo.setSex(0);
        }

        showLoading();
        // The new avatar path must be in the bean before queryAndSaveUserInfo sends it.
        saveAvatar();
        savePresenter.queryAndSaveUserInfo(userInfo);
    }

    /**
     * Points the bean at the new avatar only if the compressed file exists; otherwise the stored
     * photo is kept. The previous path goes into oldPhotoPath only when it differs, so the file
     * now in use is not marked for deletion.
     */
    private void saveAvatar() {
        if (avatarFile == null) {
            return;
        }
        LogUtils.i(TAG, " handleImage file " + avatarFile.exists());
        if (avatarFile.exists()) {
            //头像文件存在，保存成功后删除旧头像
            if (!TextUtils.equals(userInfo.getUserPhoto(), avatarPath)) {
                oldPhotoPath = userInfo.getUserPhoto();
            }
            userInfo.setUserPhoto(avatarPath);
        }
    }

    @OnClick({R.id.ll_sex, R.id.ll_birthday, R.id.ll_height, R.id.ll_weight, R.id.ll_avatar, R.id.ll_nickname})
    public void onViewClicked(View view) {
        if (ClickUtils.getInstance().isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            //头像
            case R.id.ll_avatar:
                jumpToAlbum();
                break;
            //修改昵称
            case R.id.ll_nickname:
                editNickname();
                break;
            //性别
            case R.id.ll_sex:
                pickSex();
                break;
            //生日
            case R.id.ll_birthday:
                pickBirthday();
                break;
            //身高
            case R.id.ll_height:
                pickHeight();
                break;
            //体重
            case R.id.ll_weight:
                pickWeight();
                break;
            default:
                break;
        }
    }

    /**
     * EasyPermissions calls this method again once request 10001 is granted, so the picker opens
     * right after the user allows access. The code here must match the one passed to
     * requestPermissions.
     */
    @AfterPermissionGranted(10001)
    private void jumpToAlbum() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            openImagePicker();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission), 10001, permissions);
        }
    }

    @Override
    public String rationaleMessage() {
        return getString(R.string.rationale).replace("$1", getString(R.string.permission_storage_camera));
    }

    /**
     * Opens a single-image picker with a camera tile. Request code 1 is the one onActivityResult
     * handles.
     */
    private void openImagePicker() {
        MultiImageSelector picker = MultiImageSelector.create(this);
        picker.showCamera(true);
        picker.count(1);
        picker.origin(selectedPhotos);
        picker.a();
        picker.start(this, 1);
    }

    private void editNickname() {
        // The dialog's callback passes the entered text to setNickname, whose setText fires the
        // text watcher.
        DialogFactory.showNicknameDialog(this, nickname, s -> setNickname(s));
    }

    private void setNickname(String nickname) {
        this.nickname = nickname;
        mTvName.setText(this.nickname);
    }

    private void pickBirthday() {
        // The picker opens on the current birth fields; its callback writes all three back and
        // redisplays them.
        DialogFactory.showBirthdayPicker(this, new Birthday(birthYear, birthMonth, birthDay), (year, month, day) -> setBirthday(year, month, day));
    }

    private void setBirthday(int year, int month, int day) {
        birthYear = year;
        birthMonth = month;
        birthDay = day;
        showBirthDate();
    }

    private void pickHeight() {
        DialogFactory.showHeightPicker(this, heightCm, (picker, value, index) -> onHeightPicked(picker, value, index));
    }

    /**
     * Only the picked value is used; the picker and index arguments are ignored.
     */
    private void onHeightPicked(WheelPicker picker, Integer value, int index) {
        setHeight(value);
    }

    private void setHeight(int height) {
        heightCm = height;
        mTvHeight.setText(heightCm + "cm");
    }

    private void pickWeight() {
        DialogFactory.showWeightPicker(this, weightKg, (picker, value, index) -> onWeightPicked(picker, value, index));
    }

    private void onWeightPicked(WheelPicker picker, Integer value, int index) {
        setWeight(value);
    }

    private void setWeight(int weight) {
        weightKg = weight;
        mTvWeight.setText(weightKg + "kg");
    }

    private void pickSex() {
        // The dialog gets the current label to preselect and returns an index into sexOptions.
        DialogFactory.showSingleChoiceDialog(this, sexText, sexOptions, index -> setSex(index))
            .show(getFragmentManager(), "SexPickerDialogFragment");
    }

    private void setSex(int index) {
        sexText = sexOptions[index];
        mTvSex.setText(sexText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing, and only request 1, the album, is handled. The avatar is
        // not a watched text, so this is where a photo change shows Save and sets hasChanges;
        // localSyncNeeded stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //图册
                case 1:
                    handlePickResult(data);
                    mTvSave.setVisibility(View.VISIBLE);
                    hasChanges = true;
                    break;
                default:
                    break;
            }
        }
    }

    private void handlePickResult(Intent data) {
        // Reads the picker's "select_result" list. With a count of 1 only the first entry is used,
        // and an empty list does nothing.
        List<String> photoList = data.getStringArrayListExtra("select_result");
        if (photoList.size() > 0) {
            String path = photoList.get(0);
            if (!TextUtils.isEmpty(path)) {
                processAvatar(path);
            } else {
                ToastUtils.showShort(getString(R.string.this_pic_have_not_exist_in));
            }
        }
    }

    /**
     * Shows the picked image at once, then compresses it into a new file at a path from FileUtils.
     * A failed createNewFile is only logged, and compression is still attempted. The result lands
     * in avatarFile for saveAvatar or deleteTempAvatar.
     */
    private void processAvatar(String headImgPath) {
        LogUtils.i(TAG, " handleImage headImgPath " + headImgPath);
        if (!TextUtils.isEmpty(headImgPath)) {
            Bitmap bitmap = ImageUtils.decodeBitmap(headImgPath);
            LogUtils.i(TAG, " handleImage bitmap " + bitmap);
            if (bitmap != null) {
                mCivAvatar.setImageBitmap(bitmap);
            }
            avatarPath = FileUtils.generateAvatarPath();
            LogUtils.i(TAG, " handleImage newPath " + avatarPath);
            File targetFile = new File(avatarPath);
            if (!targetFile.exists()) {
                try {
                    LogUtils.i(TAG, " handleImage targetFile is not exists ");
                    targetFile.createNewFile();
                } catch (IOException e) {
                    LogUtils.i(TAG, " handleImage targetFile createNewFile fail ");
                    LogUtils.e(TAG, e.getMessage());
                }
            }
            avatarFile = ImageUtils.getInstance().compressTo(headImgPath, targetFile);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSaveButton();
    }

    /**
     * Save appears only when sex, birth date, height and weight all have text; the nickname may be
     * empty. This runs on every watched change, including pickers' setText calls, so
     * localSyncNeeded records that profile text changed.
     */
    private void updateSaveButton() {
        if (!TextUtils.isEmpty(sexText) && mTvAge.getText().length() > 0
            && (mTvHeight.getText().length() > 0) && (mTvWeight.getText().length() > 0)) {
            mTvSave.setVisibility(View.VISIBLE);
            hasChanges = true;
            localSyncNeeded = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    @Override
    public void onBackAction() {
        // With unsaved edits, leaving goes through confirmDiscard instead of closing at once.
        if (hasChanges) {
            confirmDiscard();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the login listener registered under key 9, in case an invalid-session login is
        // still pending.
        stopLoginTask();
    }

    private void confirmDiscard() {
        ConfirmDialog.newInstance(this, getString(R.string.person_info_not_save_title),
            getString(R.string.person_abande_this_modify), view -> onDiscardConfirmed(view))
            .show(getFragmentManager(), null);
    }

    /**
     * The new compressed avatar is deleted because it was never saved. The old photo stays, since
     * it is deleted only after a successful save.
     */
    private void onDiscardConfirmed(View view) {
        deleteTempAvatar();
        finish();
    }

    private void deleteTempAvatar() {
        // There is nothing to delete when no photo was picked. A failed delete is not reported.
        if (avatarFile == null) {
            return;
        }
        boolean delete = avatarFile.delete();
        if (delete) {
            LogUtils.i(TAG, "新头像文件删除成功");
        }
    }

    @Override
    public void showSaved() {
        ToastUtils.show("保存成功");
        if (oldPhotoPath != null && FileUtils.deleteFile(oldPhotoPath)) {
            LogUtils.i(TAG, "原头像文件删除成功");
        }
        if (getAccountId().equals(UserManager.getInstance().getCurrentAccountId())) {
            UserManager.getInstance().updateUserInfo(userInfo);
            EventBus.getDefault().post(new EventBusBean(6));
        }
        if (accountType == 1) {
            EventBus.getDefault().post(new EventBusBean(5));
        }
        if (localSyncNeeded) {
            DataUploader.getInstance().uploadUserInfo(userInfo, true);
        }
        hideLoading();
        finish();
    }

    @Override
    public void showSaveError() {
        LogUtils.i("mLogTag", "onSaveUserFail");
        hideLoading();
        showToast("个人信息保存失败");
    }

    @Override
    public void onSaveSuccess() {
        infoPresenter.saveUserInfo(userInfo);
    }

    @Override
    public void onSaveFailed() {
        hideLoading();
        showToast("个人信息保存失败，请重试");
    }

    @Override
    public void onSessionInvalid() {
        ListenerRegistry.getInstance().register(this, 9);
        ListenerRegistry.getInstance().startLogin();
    }

    @Override
    public void onParseLoginSuccess() {
        // Stops listening first, then retries the save with the bean already filled by
        // onRightClick; the loading indicator stays shown.
        stopLoginTask();
        savePresenter.queryAndSaveUserInfo(userInfo);
    }

    @Override
    public void onParseLoginCancel() {
        LogUtils.e(TAG, "ParseUser登录取消");
        handleLoginError();
    }

    @Override
    public void onParseLoginError(Throwable throwable) {
        LogUtils.e(TAG, "ParseUser登录失败，" + Log.getStackTraceString(throwable));
        handleLoginError();
    }

    /**
     * Hides the loading indicator started by Save and stops listening before the dialog. The
     * dialog is posted with runOnUiThread so it appears on the main thread whichever thread
     * reports the error.
     */
    private void handleLoginError() {
        hideLoading();
        stopLoginTask();
        runOnUiThread(() -> showErrorDialog());
    }

    private void showErrorDialog() {
        DialogFactory.showReLoginDialog(this);
    }

    private void stopLoginTask() {
        ListenerRegistry.getInstance().unregister(this, 9);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }
}
