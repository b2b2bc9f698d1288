/*
 * Static helpers that build and show the app's dialogs on the given activity's FragmentManager,
 * each under a fixed tag. Most set a title, content and button texts on CommonDialog.Builder,
 * PickerDialog, DateSelectDialog or DialogCreator, and pass the caller's callbacks through
 * unchanged. The privacy flow runs showPrivacyConsent, then showPrivacyDialog, then
 * buildPrivacyText. Agreeing saves a flag and the consent list in PrefsUtils, initialises
 * UserManager and then runs the caller's callback; refusing exits the app. Helpers that take a
 * Context cast it to Activity, so they need an Activity.
 */
package com.study.vascular.ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.StringRes;

import com.google.gson.Gson;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.manager.ActivityStack;
import com.study.vascular.manager.UserManager;
import com.study.vascular.manager.analytics.AnalyticsSwitch;
import com.study.vascular.model.Birthday;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.ui.common.ClickableLink;
import com.study.vascular.ui.common.ItemClickListener;
import com.study.vascular.ui.activity.CustomWebViewActivity;
import com.study.vascular.ui.activity.LoginRegistActivity;
import com.study.vascular.utils.ActivityUtils;
import com.study.vascular.utils.LogoutHelper;
import com.study.vascular.utils.PrefsUtils;
import com.widgets.extra.callback.OnDateSetListener;
import com.widgets.extra.callback.OnInputListener;
import com.widgets.extra.callback.OnPickListener;
import com.widgets.extra.callback.OnSingleChoiceListener;
import com.widgets.extra.dialog.CommonDialog;
import com.widgets.extra.dialog.DateSelectDialog;
import com.widgets.extra.dialog.DialogCreator;
import com.widgets.extra.dialog.PickerDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 对话框工厂
 */
public class DialogFactory {

    /**
     * The dialog cannot be cancelled and has one button, whose tap exits the whole app through
     * clearSession.
     */
    public static void showDesignatedDeviceDialog(Activity activity, SpannableString content) {
        new CommonDialog.Builder(activity).setTitle(R.string.use_notice_title).setSpannableContent(content)
                                      .setLineSpacing(10, 1)
                                      .setPositiveText(R.string.i_have_know)
                                      .setSingleButton(true)
                                      .setCancelable(false)
                                      .setPositiveListener(DialogFactory::clearSession)
                                      .build()
                                      .show(activity.getFragmentManager(), "DesignatedDeviceDialog");
    }

    /**
     * Its signature matches View.OnClickListener so it can be passed as a method reference; the
     * view argument is ignored.
     */
    private static void clearSession(View v) {
        ActivityStack.getInstance().exitApp();
    }

    /**
     * 告知协议内容
     */
    public static void showPrivacyConsent(Activity activity, List<InformedConsent> nameArray, View.OnClickListener onAgree) {

        // On agree, both preferences are written and UserManager is initialised before onAgree
        // runs, so code started by onAgree can rely on them.
        showPrivacyDialog(activity, v -> {
            // 保存同意协议的开关状态
            PrefsUtils.putBoolean("is_agree", true);

            // 将告知协议的内容保存下来
            PrefsUtils.putString("LocalInformedConsents", new Gson().toJson(nameArray));

            UserManager.getInstance().init();
            onAgree.onClick(v);
        }, nameArray, v -> {
            // 不同意，直接退出应用
            ActivityStack.getInstance().exitApp();
        });
    }

    /**
     * 单选
     *
     * @param items    选项值
     * @param selected 选中项
     */
    public static DialogFragment showSingleChoiceDialog(Context context, String selected, String[] items, OnSingleChoiceListener callback) {
        // The title is always the sex string, whatever items are passed.
        String title = context.getString(R.string.sex);

        // sel is the matched index plus one, or 0 when selected is empty or not in items. Example:
        // "B" in {"A","B"} gives 2.
        int sel = 0;
        if (!TextUtils.isEmpty(selected)) {
            // items must be non-null whenever selected is non-empty; the first equal entry wins.
            for (int i = 0, length = items.length; i < length; i++) {
                if (selected.equals(items[i])) {
                    sel = i + 1;
                    break;
                }
            }
        }
        return DialogCreator.createSingleChoiceDialog(context, title, items, sel, callback);
    }

    /**
     * 告知协议内容
     */
    public static void showPrivacyDialog(Activity activity, View.OnClickListener onAgree, List<InformedConsent> informedConsents, View.OnClickListener onDisagree) {
        new CommonDialog.Builder(activity)
                .setDialogType(5)
                .setOnCheckListener(selected -> {
                    // Only one check item exists, so a size of 1 means it is ticked and turns
                    // analytics on; any other size turns analytics off.
                    if (1 == selected.size()) {
                        AnalyticsSwitch.setEnabled(true);
                    } else {
                        AnalyticsSwitch.setEnabled(false);
                    }
                })
                .setCheckItems(new String[]{activity.getString(R.string.join_product_improve)})
                .setTitle(R.string.splash_window_notice)
                .setPositiveText(R.string.agree)
                .setNegativeText(R.string.disagree)
                .setSpannableContent(buildPrivacyText(activity, informedConsents))
                .setCancelable(false)
                .setNegativeListener(onDisagree)
                .setPositiveListener(onAgree)
                .build()
                .show(activity.getFragmentManager(), "PrivacyDialog");
    }

    /**
     * 注册隐私协议点击事件
     */
    public static SpannableString buildPrivacyText(Activity activity, List<InformedConsent> consents) {
        String intro = activity.getString(R.string.splash_dialog_str1);
        String agreementTitle = activity.getString(R.string.splash_dialog_str_3);
        String privacyTitle = activity.getString(R.string.splash_dialog_str_2);
        // text is intro, then agreementTitle, then the add string, then privacyTitle. Note that
        // agreementTitle is read from splash_dialog_str_3 and privacyTitle from
        // splash_dialog_str_2.
        String text = new StringBuilder(intro).append(agreementTitle).append(activity.getString(R.string.add)).append(privacyTitle).toString();
        // The offsets below are measured from the same strings used to build text, so they stay
        // aligned if the string resources change length.
        int len = text.length();
        int introLength = intro.length();
        int agreementLength = agreementTitle.length();
        int privacyLength = privacyTitle.length();

        SpannableString spannableString = new SpannableString(text);
        // The first link covers agreementTitle and opens consents[0]. Example: lengths 10, 4, 1 and
        // 5 give a len of 20, so this span runs from 10 to 14.
        spannableString.setSpan(new ClickableLink() {
            @Override
            public void onClick(View widget) {
                LogUtils.i("DialogFactory", "协议1有点击 ");
                // Opens consents[0]'s URL in CustomWebViewActivity, passing statement_1 and 2
                // along with it.
                CustomWebViewActivity.start(activity, R.string.statement_1, consents.get(0).getUrl(), 2);
            }
        }, introLength, introLength + agreementLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The second link opens consents[1] and spans len - privacyLength to len - 1, which is 15
        // to 19 in the example. consents must hold at least two entries by the time either link is
        // clicked.
        spannableString.setSpan(new ClickableLink() {
            @Override
            public void onClick(View widget) {
                LogUtils.i("DialogFactory", "协议2有点击 ");
                // Reads consents[1] only when tapped, so a shorter list fails at click time rather
                // than when the text is built.
                CustomWebViewActivity.start(activity, R.string.statement_4, consents.get(1).getUrl(), 2);
            }
        }, len - privacyLength, len - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        //色彩
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FD")), introLength, introLength + agreementLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FD")), len - privacyLength, len - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 身高选择
     *
     * @param height 身高
     * @param listener 回调
     */
    public static void showHeightPicker(Activity activity, int height, OnPickListener<Integer> listener) {
        // Offers heights from 50 to 300 inclusive, 251 Integer entries, in cm.
        List items = new ArrayList<>(0);
        for (int i = 50; i <= 300; i++) {
            items.add(i);
        }
        new PickerDialog.Builder<Integer>(activity).setTitle(R.string.height)
                .setItems(items)
                .setUnit("cm")
                .setSelected(height)
                .setListener(listener)
                .build()
                .show(activity.getFragmentManager(), "Height");
    }

    /**
     * 体重选择
     *
     * @param weight 体重
     * @param listener 回调
     */
    public static void showWeightPicker(Activity activity, int weight, OnPickListener<Integer> listener) {
        // Offers weights from 20 to 200 inclusive, 181 Integer entries, in kg.
        List items = new ArrayList<>(0);
        for (int i = 20; i <= 200; i++) {
            items.add(i);
        }
        new PickerDialog.Builder<Integer>(activity)
                .setTitle(R.string.weight)
                .setItems(items)
                .setUnit("kg")
                .setSelected(weight)
                .setListener(listener)
                .build()
                .show(activity.getFragmentManager(), "Weight");
    }

    /**
     * 填写昵称
     */
    public static void showNicknameDialog(Activity activity, String nickname, OnInputListener callback) {
        // Prefills the current nickname and passes the title, hint and confirm texts with 15 and
        // the callback to DialogCreator; the dialog is shown under the tag "nickname".
        DialogCreator.createInputDialog(activity,
                activity.getString(R.string.nickname),
                nickname,
                activity.getString(R.string.input_tip),
                activity.getString(R.string.conform),
                15, callback).show(activity.getFragmentManager(),
                "nickname");
    }

    /**
     * 生日选择
     *
     * @param callback 回调
     */
    public static void showBirthdayPicker(Activity activity, Birthday Birthday, OnDateSetListener callback) {
        // Birthday must be non-null; its year, month and day go to DateSelectDialog unchanged.
        int year = Birthday.getYear();
        int month = Birthday.getMonth();
        int date = Birthday.getDay();
        new DateSelectDialog.Builder(activity).setTitle(R.string.birthday).setDate(year, month, date).setListener(callback).build().show(activity.getFragmentManager(), "age");
    }

    /**
     * 提示用户先连接设备
     */
    public static void showDeviceUnconnectedDialog(Context context, View.OnClickListener callback) {
        // The null OnDismissListener is cast to pick that setOnDismissListener overload. context
        // is cast to Activity to get its FragmentManager, so any other Context throws
        // ClassCastException.
        new CommonDialog.Builder(context).setTitle(R.string.note)
                                      .setContent(R.string.connect_device_first)
                                      .setSingleButton(true)
                                      .setPositiveText(R.string.go_connecting)
                                      .setPositiveListener(callback)
                                      .setOnDismissListener((DialogInterface.OnDismissListener) null)
                                      .build()
                                      .show(((Activity) context).getFragmentManager(), "DeviceUnconnected");
    }

    /**
     * 弹出“删除好友家庭账号”对话框
     *
     * @param username 用户名
     */
    public static void showDeleteFriendDialog(Context context, String username, View.OnClickListener callback) {
        String formatter = context.getString(R.string.delete_friends_family_account_content);
        // MessageFormat replaces {0} in the resource with username; for example, "Delete {0}?"
        // with "Ann" becomes "Delete Ann?". Single quotes in the pattern act as escapes.
        String message = MessageFormat.format(formatter, username);
        new CommonDialog.Builder(context).setTitle(R.string.delete_friends_family_account_tip)
                                      .setContent(message)
                                      .setPositiveListener(callback)
                                      .setOnDismissListener((DialogInterface.OnDismissListener) null)
                                      .build()
                                      .show(((Activity) context).getFragmentManager(), "deletefriend");
    }

    /**
     * 弹出“切换用户”对话框
     *
     * @param listener 切换用户的回调
     */
    public static void showChangeUserDialog(Context context, ItemClickListener<UserInfoBean> listener) {
        // Shown under the same "deletefriend" tag that showDeleteFriendDialog uses.
        new ChangeUserDialog().setListener(listener).show(((Activity) context).getFragmentManager(), "deletefriend");
    }

    public static void showAbandonAddDialog(Activity activity) {
        // The confirm callback finishes the calling activity; the dialog is shown with a null tag.
        DialogCreator.createConfirmDialog(activity,
                activity.getString(R.string.delete_friends_family_account_tip),
                activity.getString(R.string.abandon_add),
                v -> {
            activity.finish();
        }).show(activity.getFragmentManager(), null);
    }

    /**
     * 提示重新登录，并跳转至登录页
     */
    public static void showReLoginDialog(Activity activity) {
        new CommonDialog.Builder(activity)
                .setTitle(R.string.hint)
                .setContent(R.string.base_prompt_re_login)
                .setLineSpacing(10, 1)
                .setPositiveText(R.string.i_have_know)
                .setSingleButton(true)
                .setCancelable(false)
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs out first, then opens the login screen, then finishes the current
                        // activity, so the login screen starts after the session is cleared.
                        LogoutHelper.logout();
                        ActivityUtils.startActivity(activity, LoginRegistActivity.class);
                        activity.finish();
                    }
                }).build()
                .showDialog(activity.getFragmentManager(), "ShowReLoginDialog");
    }

    /**
     * “通知型”对话框
     *
     * @param activity  调用此对话框的活动
     * @param title     标题
     * @param content   内容
     * @param okTitle   ok按钮上的文字
     */
    public static void showNoticeDialog(Activity activity, @StringRes int title, @StringRes int content, @StringRes int okTitle) {
        // No positive listener is set, so the single button does only what CommonDialog does by
        // default.
        new CommonDialog.Builder(activity)
                                      .setTitle(title)
                                      .setContent(content)
                                      .setPositiveText(okTitle)
                                      .setSingleButton(true)
                                      .setCancelable(false)
                                      .build()
                                      .showDialog(activity.getFragmentManager(), "ShowNoticeDialog");
    }
}
