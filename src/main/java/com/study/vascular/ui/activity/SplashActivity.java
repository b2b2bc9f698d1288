/*
 * Runs the launch flow: it decides between a guide screen, a consent dialog, login, product
 * introduction and the main screen. onCreate attaches three presenters and checks the device
 * brand. On EMUI, Huawei or Honor devices the guide result or a stored flag leads to initLogger,
 * which starts the agreement presenter. Presenter callbacks then move through onCheckSignIn, the
 * consent version check and switch2Next, which routes by sign-in state, the join flag and network
 * availability. The fields isSigned, hasShownGuide, extras and userInfo carry state between these
 * callbacks. goToMain writes into extras, so switch2Next must have created it first.
 */
package com.study.vascular.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.study.common.callback.LoginCallback;
import com.study.common.log.LogUtils;
import com.study.vascular.PwvDefaults;
import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.manager.ListenerRegistry;
import com.study.vascular.manager.ServerConfig;
import com.study.vascular.manager.UserManager;
import com.study.vascular.persistence.bean.PWVData;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.dao.DayDetectDb;
import com.study.vascular.persistence.dao.PwvDataDb;
import com.study.vascular.ui.callback.ActivityCallbacks;
import com.study.vascular.ui.mvp.contract.SignInContract;
import com.study.vascular.ui.mvp.contract.UpdateAgreementContract;
import com.study.vascular.ui.dialog.DialogFactory;
import com.study.vascular.ui.presenter.BannerPresenter;
import com.study.vascular.ui.presenter.SplashPresenter;
import com.study.vascular.ui.presenter.UserInfoParseSyncer;
import com.study.vascular.utils.ActivityUtils;
import com.study.vascular.utils.AgreementUtils;
import com.study.vascular.utils.AppContext;
import com.study.vascular.utils.AppUtils;
import com.study.vascular.utils.ConfigUtils;
import com.study.vascular.utils.NetworkUtils;
import com.study.vascular.utils.PrefsUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity implements LoginCallback, UpdateAgreementContract.UpdateAgreementView, SignInContract.SignInView, ActivityCallbacks {
    /**
     * Besides showing the logo, this view supplies the handler for the delayed consent check in
     * onParseLoginSuccess.
     */
    @BindView(R.id.iv_logo)
    ImageView mLogo;

    private UserInfoParseSyncer projectPresenter;
    private UpdateAgreementContract.UpdateAgreementPresenter agreementPresenter;
    private SignInContract.BannerBasePresenter signInPresenter;
    /**
     * Written by onCheckSignIn before it can reach switch2Next, which reads it to pick the route.
     */
    private boolean isSigned;
    private boolean needInitDb = false;
    /**
     * Set once the user agrees to the consent dialog and sent onward as the "isHasShow" extra;
     * goToMain overrides it with true.
     */
    private boolean hasShownGuide = false;
    private long startTime;
    /**
     * Taken from AppContext.logDir and passed to both agreementPresenter.start and
     * agreementPresenter.checkSignIn.
     */
    private String logDirPath;
    /**
     * Created fresh by each switch2Next call. The login-screen routes outside switch2Next pass
     * whatever it holds, which is null if switch2Next has not run yet.
     */
    private Bundle extras;

    /**
     * Loaded in switch2Next for signed-in users and passed later to queryAndSaveUserInfo when the
     * consent update is submitted.
     */
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        // This is set after initialize(), so the 500 ms check in onParseLoginSuccess measures
        // from the end of setup.
        startTime = System.currentTimeMillis();
    }

    /**
     * The presenters are attached before the task-root check, so they are attached even when the
     * activity finishes straight away.
     */
    private void initialize() {
        LogUtils.i(TAG, "init");
        logDirPath = AppContext.logDir;
        projectPresenter = new UserInfoParseSyncer();
        attachPresenter(projectPresenter);
        agreementPresenter = new SplashPresenter();
        attachPresenter(agreementPresenter);
        signInPresenter = new BannerPresenter();
        attachPresenter(signInPresenter);

        // 从桌面启动且Task中已有实例时，直接结束当前页面
        if (!isTaskRoot()) {
            LogUtils.i(TAG, "直接打开该Task中现存的Activity");
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        UserManager.getInstance().initUser();

        checkDeviceBrand();
        //初始化Day检测
        if (needInitDb) {
            DayDetectDb.getInstance().deleteAll();
            DayDetectDb.getInstance().asyncSaveAll(ServerConfig.getDetects(), null);
        }

    }

    /**
     * The brand is upper-cased with Locale.ENGLISH so the comparison with "HUAWEI" and "HONOR"
     * does not depend on the device locale. A matching device shows the guide on first use and
     * otherwise goes straight to initLogger. Any other device only gets the privacy text dialog.
     */
    private void checkDeviceBrand() {
        String brand = Build.BRAND.toUpperCase(Locale.ENGLISH);
        LogUtils.i(TAG, "brand:" + brand + " App->version " + AppUtils.getVersionName(this));
        if (isEmuiDevice() || isHuaweiDevice(brand)) {
            // "first_income" is set to true only in onActivityResult, when the guide returns
            // RESULT_OK.
            boolean isFirstIncome = PrefsUtils.getBoolean("first_income", false);
            if (isFirstIncome) {
                checkPermission();
            } else {
                // Request code 10 is matched in onActivityResult.
                startActivityForResult(new Intent(SplashActivity.this, UserGuideActivity.class), 10);
            }

            // Read and flipped to false once; in this activity it only produces a log line.
            if (PrefsUtils.getBoolean("isFirstInstall", true)) {
                LogUtils.i(TAG, "start is_first_install ");
                PrefsUtils.putBoolean("isFirstInstall", false);
            }
        } else {
            DialogFactory.buildPrivacyText(this, ConfigUtils.getPrivacyList(this));
        }
    }

    private boolean isHuaweiDevice(String brand) {
        return "HUAWEI".equals(brand) || "HONOR".equals(brand);
    }

    /**
     * Reads the system property through reflection on android.os.SystemProperties. Any failure,
     * such as a missing class or a non-numeric value, leaves the level at 0 and returns false. For
     * example, a value of 21 parses to 21, which is at least 9, so the method returns true.
     */
    private boolean isEmuiDevice() {
        int  emuiApiLevel = 0;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method_get = clz.getDeclaredMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            String emuiApiLevelSdt = (String) method_get.invoke(clz, "ro.build.hw_emui_api_level");
            emuiApiLevel = Integer.parseInt(emuiApiLevelSdt);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        LogUtils.i(TAG, "emuiApiLevel: " + emuiApiLevel);
        return emuiApiLevel >= 9;
    }


    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public boolean isStatusBarLight() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
    }

    /**
     * Seeds PwvDataDb once with the PwvDefaults table, row i combining ages, pwv, systolic and
     * diastolic at index i. The other three arrays must be at least as long as ages. The
     * "pwv_init" flag is written only after saveAll returns, so a throw in saveAll leaves it false
     * and seeding is tried again on the next launch.
     */
    @Override
    public void initData(Intent intent) {
        boolean init = PrefsUtils.getBoolean("pwv_init", false);
        // Sized for the full table, but filled only when seeding has not yet happened.
        List<PWVData> list = new ArrayList<>(PwvDefaults.ages.length);
        if (!init) {
            for (int i = 0; i < PwvDefaults.ages.length; i++) {
                PWVData pwvData = new PWVData(PwvDefaults.ages[i], PwvDefaults.pwv[i], PwvDefaults.systolic[i], PwvDefaults.diastolic[i]);
                list.add(pwvData);
            }
            PwvDataDb.getInstance().saveAll(list);
            PrefsUtils.putBoolean("pwv_init", true);
        }
    }

    /**
     * Despite the name, no permission is requested here; it only logs and calls initLogger.
     */
    private void checkPermission() {
        LogUtils.i(TAG, "checkPermission");
        initLogger();
    }

    /**
     * Request 10 is the guide screen. Any result other than RESULT_OK does nothing, so the splash
     * stays open, because back is ignored. Request 16061 calls initLogger whatever the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    PrefsUtils.putBoolean("first_income", true);
                    initLogger();
                }
                break;
            case 16061:
                initLogger();
                break;
        }
    }

    /**
     * Every route past the guide or the consent dialog ends here. The logger is set up first, then
     * the agreement presenter starts with the log directory.
     */
    private void initLogger() {
        LogUtils.init(this);
        agreementPresenter.start(logDirPath);
    }

    @Override
    public String rationaleMessage() {
        // Substitutes the literal "$1" in the rationale text with the storage permission label.
        String storage = getString(R.string.rationale);
        return storage.replace("$1", getString(R.string.permission_storage));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also unregisters from ListenerRegistry key 6, in case the activity is destroyed while a
        // login listener is still registered.
        hideLoading();
        dismissLoading();
    }

    /**
     * Signed in or not, the effect is the same: online shows loading and calls checkSignIn, and
     * offline goes straight to switch2Next. Only the log lines differ. isSigned must be stored
     * first because switch2Next reads it.
     */
    @Override
    public void onCheckSignIn(boolean isSignIn) {
        this.isSigned = isSignIn;
        if (this.isSigned) {
            if (NetworkUtils.isNetworkAvailable()) {
                LogUtils.i(TAG, "onCheckSignInProject Network isAvailable isSigned " + isSigned);
                showLoading();
                agreementPresenter.checkSignIn(logDirPath);
            } else {
                LogUtils.i(TAG, "onCheckSignInProject Network is not Available ");
                switch2Next();
            }
        } else {
            // 没有网络时直接进入下一步
            if (!NetworkUtils.isNetworkAvailable()) {
                switch2Next();
                LogUtils.i(TAG, "onCheckSignInProject isSignIn is false " + getString(R.string.base_no_network));
                return;
            }
            LogUtils.i(TAG, "onCheckSignInProject isSignIn is false Network isAvailable");
            showLoading();
            agreementPresenter.checkSignIn(logDirPath);
        }
    }

    @Override
    public void onGetConsentsSuccess(List<InformedConsent> informedConsents) {
        LogUtils.i(TAG, "onGetInformedConsentsSuccess informedConsents " + informedConsents);
        // An empty stored value means consent was never saved locally, so the dialog is shown.
        String localConsentJson = PrefsUtils.getString("LocalInformedConsents", "");
        if (TextUtils.isEmpty(localConsentJson)) {
            showConsentDialog(informedConsents);
        } else {
            List<InformedConsent> localConsentList = AgreementUtils.parseConsents(localConsentJson);
            // Compares the versions of the first two entries, so both lists need at least two
            // entries. For example, local versions 3 and 2 against remote 3 and 2 proceed, while
            // remote 4 and 2 show the dialog.
            if (localConsentList.get(0).getVersion() >= informedConsents.get(0).getVersion()
                    && localConsentList.get(1).getVersion() >= informedConsents.get(1).getVersion()) {
                switch2Next();
            } else {
                showConsentDialog(informedConsents);
            }
        }
    }

    /**
     * Loading is hidden before the dialog appears, and the new consents are saved before the user
     * answers.
     */
    private void showConsentDialog(List<InformedConsent> informedConsents) {
        hideLoading();
        UserManager.getInstance().saveConsents(informedConsents);
        DialogFactory.showPrivacyConsent(this, informedConsents, this::onConsentAgreed);
    }

    /**
     * Going through checkPermission starts the agreement presenter again. hasShownGuide is set
     * only after that call returns, so only a switch2Next that runs later carries true.
     */
    private void onConsentAgreed(View v) {
        checkPermission();
        hasShownGuide = true;
    }

    @Override
    public void onGetConsentsFail(String errorCode, String errorMessage) {
        // Read only for the log line; the result always goes on to switch2Next.
        boolean isAgree = PrefsUtils.getBoolean("is_agree", false);
        LogUtils.i(TAG, "onGetInformedConsentsFail errorMsg " + errorCode + " type " + errorMessage + " isAgree " + isAgree + " isSigned " + isSigned);
        switch2Next();
    }

    /**
     * Signed in, with user info, and joined: offline goes to main and online loads the banner.
     * Signed in otherwise: product introduction if "login_reigit" is set, else login. Not signed
     * in: login.
     */
    private void switch2Next() {
        extras = new Bundle();
        extras.putBoolean("isHasShow", hasShownGuide);

        if (isSigned) {
            userInfo = UserManager.getInstance().getUserInfo();
            boolean hasJoin = PrefsUtils.getBoolean("join_study", false);
            LogUtils.i(TAG, "switch2Next isSigned " + isSigned + " join " + hasJoin + " bean " + userInfo);
            // A signed-in user with user info who has joined the study goes to main when offline.
            // When online, the user goes through loadBanner instead.
            if (userInfo != null && hasJoin) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    // Go to MainActivity with extras
                    goToMain();
                    LogUtils.i(TAG, "onCheckSignInProject isSignIn is false " + getString(R.string.base_no_network));
                    return;
                }
                // The activity is neither finished nor un-loaded here; the next step arrives
                // through the sign-in callbacks.
                signInPresenter.loadBanner();
            } else {
                hideLoading();
                if (PrefsUtils.getBoolean("login_reigit", false)) {
                    ActivityUtils.startActivity(this, ProductIntroductionActivity.class, extras);
                } else {
                    ActivityUtils.startActivity(this, LoginRegistActivity.class, extras);
                }
                finish();
            }
        } else {
            LogUtils.i(TAG, "switch2Next to LoginRegistActivity isSigned " + isSigned);
            hideLoading();
            ActivityUtils.startActivity(this, LoginRegistActivity.class, extras);
            finish();
        }
    }

    /**
     * The delay keys off startTime. For example, success at 300 ms waits 1000 ms before checking
     * consent, while success at 800 ms checks at once.
     */
    @Override
    public void onParseLoginSuccess() {
        dismissLoading();
        // If login succeeded less than 500 ms after startTime, the consent check waits another
        // 1000 ms.
        if (System.currentTimeMillis() - startTime < 500) {
            mLogo.postDelayed(this::checkConsentUpdate, 1000);
        } else {
            checkConsentUpdate();
        }
    }

    /**
     * Sets "isHasShow" to true whatever hasShownGuide holds; this needs extras to exist.
     */
    private void goToMain() {
        hideLoading();
        extras.putBoolean("isHasShow", true);
        ActivityUtils.startActivity(this, MainActivity.class, extras);
        finish();
    }

    /**
     * Re-reads the stored consents. When UserManager reports an update is needed, the dialog is
     * shown, and agreeing submits it; otherwise the flow goes to main.
     */
    private void checkConsentUpdate() {
        List<InformedConsent> localConsents = AgreementUtils.parseConsents(PrefsUtils.getString("LocalInformedConsents", ""));
        if (UserManager.getInstance().needUpdate(localConsents)) {
            DialogFactory.showPrivacyConsent(context, localConsents, this::submitConsentUpdate);
        } else {
            goToMain();
        }
    }

    /**
     * The result comes back through onSaveSuccess or onSaveFailed, and both of them clear the
     * update flag and go to main.
     */
    private void submitConsentUpdate(View v) {
        projectPresenter.queryAndSaveUserInfo(userInfo);
    }

    /**
     * An error is handled exactly like a cancel.
     */
    @Override
    public void onParseLoginError(Throwable e) {
        onParseLoginCancel();
    }

    @Override
    public void onParseLoginCancel() {
        dismissLoading();
        //直接去登录界面
        ActivityUtils.startActivity(this, LoginRegistActivity.class, extras);
        finish();
    }

    /**
     * Distinct from hideLoading: it removes this activity from ListenerRegistry under key 6,
     * undoing the register in onSignInStart.
     */
    private void dismissLoading() {
        ListenerRegistry.getInstance().unregister(this, 6);
    }

    @Override
    public void onSignInStart() {
        ListenerRegistry.getInstance().register(this, 6);
        ListenerRegistry.getInstance().startLogin();
    }

    @Override
    public void onSignInFailed() {
        ActivityUtils.startActivity(this, LoginRegistActivity.class, extras);
        finish();
    }

    @Override
    public void onSaveSuccess() {
        LogUtils.i(TAG, "onModifySuccess 更新协议成功 ");
        UserManager.getInstance().clearUpdateFlag();
        goToMain();
    }

    @Override
    public void onSaveFailed() {
        LogUtils.i(TAG, "onModifyFail 更新协议失败 ");
        UserManager.getInstance().clearUpdateFlag();
        goToMain();
    }

    @Override
    public void onSessionInvalid() {
        hideLoading();
        LogUtils.i(TAG, "onSessionInValid session 失效 ");
        ActivityUtils.startActivity(this, LoginRegistActivity.class, extras);
        finish();
    }

    /**
     * Left empty, so back presses are ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }
}
