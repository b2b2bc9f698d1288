/*
 * Hosts the four-tab main screen and the detection entry point. initView builds a map from tab
 * view id to fragment. Switching tabs hides the old fragment and shows or adds the new one in one
 * transaction, with selectedViewId and currentFragmentName tracking the visible tab. Detect clicks
 * check the wear API before opening DetectActivity. Stored detect results are loaded and uploaded
 * at start, on an EventBus event with state 8, and after the Parse re-login that onSessionExpired
 * starts with this activity under listener key 10. pendingAction lets onStart recreate a detect
 * tip popup.
 */
package com.study.vascular.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.study.common.callback.LoginCallback;
import com.study.common.log.LogUtils;
import com.study.common.statistics.StatisticsManager;
import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.core.connect.DevicesManager;
import com.study.vascular.core.connect.WearEngineManager;
import com.study.vascular.hiresearch.DataUploader;
import com.study.vascular.manager.AppStateManager;
import com.study.vascular.manager.ListenerRegistry;
import com.study.vascular.manager.ParseConverter;
import com.study.vascular.model.EventBusBean;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.ui.callback.DataCallback;
import com.study.vascular.ui.callback.ReminderController;
import com.study.vascular.ui.callback.SaveCallback2;
import com.study.vascular.ui.contract.MainContract;
import com.study.vascular.ui.dialog.DialogFactory;
import com.study.vascular.ui.dialog.FullScreenDialog;
import com.study.vascular.ui.fragment.DeviceFragment;
import com.study.vascular.ui.fragment.DiscoveryFragment;
import com.study.vascular.ui.fragment.HomeFragment;
import com.study.vascular.ui.fragment.MineFragment;
import com.study.vascular.ui.presenter.BatchDetectResultUploader;
import com.study.vascular.ui.presenter.ExitPresenter;
import com.study.vascular.utils.ActivityUtils;
import com.study.vascular.utils.ClickUtils;
import com.study.vascular.utils.IntentUtils;
import com.study.vascular.utils.NetworkUtils;
import com.study.vascular.utils.PrefsUtils;
import com.study.vascular.utils.SystemUiUtils;
import com.study.vascular.utils.ViewModeSwitcher;
import com.widgets.extra.dialog.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements LoginCallback, SaveCallback2, ReminderController, MainContract.MainView {

	/**
	 * Keyed by tab view id. It is built in initView, so it is null before that.
	 */
	private Map<Integer, Fragment> fragments;
	/**
	 * Simple class name of the visible fragment. It starts empty, so the first switch never
	 * returns early.
	 */
	private String currentFragmentName = "";
	/**
	 * View id of the selected tab, NO_ID before the first switch. It also names the fragment to
	 * hide on the next switch.
	 */
	private int selectedViewId = View.NO_ID;

	@BindView(R.id.lav_home_detect)
	LottieAnimationView mLavDetect;

	protected FullScreenDialog fullScreenDialog;

	private ViewGroup guideView;
	private LayoutInflater inflater;

	private PopupWindow popupWindow;
	/**
	 * 0 means no tip, 1 a plain tip and 2 a tip with pendingLevel. onStart replays it, and a
	 * detect click or resetPendingAction clears it.
	 */
	private int pendingAction = 0x0;
	private int pendingLevel;

	/**
	 * Read from key_flag. A value of 1 shows the guide dialog once in initView, after which it is
	 * reset to 0.
	 */
	private int flag;

	/**
	 * Read from the bundle and passed only to HomeFragment.newInstance.
	 */
	private boolean isHasShow = false;

	private MainContract.MainPresenter presenter;
	private BatchDetectResultUploader detectPresenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatisticsManager.getInstance().report("ENTER_HOME_PAGE");
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void initData(Intent intent) {

		// The guard avoids registering the same subscriber twice, which EventBus rejects with an
		// exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		LogUtils.i(TAG, " myPid " + android.os.Process.myPid());
		if (intent != null) {
			Bundle mBundle = intent.getBundleExtra("bundle");
			if (mBundle != null) {
				isHasShow = mBundle.getBoolean("isHasShow");
				flag = mBundle.getInt("key_flag");
				LogUtils.i("MainActivity", "initData isHasShow " + isHasShow);
			}
		}

		SystemUiUtils.setLightStatusBar(true);
		presenter = new ExitPresenter();
		attachPresenter(presenter);

		detectPresenter = new BatchDetectResultUploader();
		attachPresenter(detectPresenter);

		// The scan is stopped only on the first launch. The stored flag makes later launches skip
		// it.
		boolean requested = PrefsUtils.getBoolean("auth_requested", false);
		if (!requested) {
			DevicesManager.getInstance().stopScan();
			PrefsUtils.putBoolean("auth_requested", true);
		}
		loadDetectData();
		DataUploader.getInstance().checkAppUpdate(this, true, null);
	}

	/**
	 * On success the stored results go to the batch uploader. On error it falls back to uploading
	 * the latest day detect.
	 */
	private void loadDetectData() {

		ParseConverter.getInstance().loadLegacyResults(new DataCallback<List<DetectResult>>() {
			@Override
			public void onSuccess(List<DetectResult> data) {
				detectPresenter.uploadDetectResults(data);
			}

			@Override
			public void onError() {
				loadDayDetect();
			}
		});
	}

	@Override
	public void initView() {
		initFragments();

		if (flag == 1) {
			initFullScreenDialog();
			showGuideDialog();
			flag = 0;
		}

		// Must follow initFragments, because showFragmentById reads the map. Home is the first tab
		// shown.
		showFragmentById(R.id.content_rb_home);

		mLavDetect.setAnimation("home_detect.json");
	}

	private void showFragmentById(int viewId) {
		// viewId must be one of the four tab ids put in the map. The view lookup and selection
		// update follow the fragment switch.
		Fragment targetFragment = fragments.get(viewId);
		switchFragment(targetFragment);
		View view = findViewById(viewId);
		updateSelectedView(view);
	}

	private void switchFragment(Fragment targetFragment) {
		String targetFragmentName = targetFragment.getClass().getSimpleName();
		// Names are compared, so tapping the tab already shown commits no transaction.
		if (currentFragmentName.equals(targetFragmentName)) {
			return;
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// selectedViewId is updated only later in updateSelectedView, so here it still names the
		// tab being left.
		if (selectedViewId != View.NO_ID) {
			Fragment currentFragment = fragments.get(selectedViewId);
			transaction.hide(currentFragment);
		}

		// A fragment is added once with its class name as tag, and afterwards only shown or
		// hidden, so its state survives tab changes.
		if (targetFragment.isAdded()) {
			transaction.show(targetFragment);
		} else {
			transaction.add(R.id.container, targetFragment, targetFragmentName);
		}
		transaction.commit();
		currentFragmentName = targetFragmentName;
	}

	private void updateSelectedView(View view) {
		int viewId = view.getId();
		// For example, moving from home to mine selects mine, deselects home and stores mine's id.
		// Tapping the same tab changes nothing.
		if (selectedViewId != viewId) {
			view.setSelected(true);
			if (selectedViewId != View.NO_ID) {
				View preView = findViewById(selectedViewId);
				preView.setSelected(false);
			}
			selectedViewId = viewId;
		}
	}

	private void initFragments() {

		fragments = new HashMap<>(4);

		HomeFragment homeFragment = HomeFragment.newInstance(isHasShow);
		fragments.put(R.id.content_rb_home, homeFragment);

		DiscoveryFragment discoveryFragment = new DiscoveryFragment();
		fragments.put(R.id.content_rb_discovery, discoveryFragment);

		DeviceFragment deviceFragment = new DeviceFragment();
		fragments.put(R.id.content_rb_devices, deviceFragment);

		MineFragment mineFragment = new MineFragment();
		fragments.put(R.id.content_rb_mine, mineFragment);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		onRequestDevices();
	}

	@Override
	public void onRequestDevices() {
		showDevicesFragment(null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 恢复之前待显示的检测提示
		if (pendingAction == 1) {
			showDetectTip();
		}
		if (pendingAction == 2) {
			showDetectTipWithLevel(pendingLevel);
		}
	}

	private void initFullScreenDialog() {
		LogUtils.i(TAG, "initFullScreenDialog");
		if (fullScreenDialog == null) {
			fullScreenDialog = new FullScreenDialog(this);
		} else {
			LogUtils.i(TAG, "mFullScreenDialog is not null");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mLavDetect != null) {
			mLavDetect.playAnimation();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mLavDetect != null) {
			mLavDetect.clearAnimation();
		}
		dismissDetectTip();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 180 is the request code DetectActivity is started with. A result of 100 from it opens
		// the devices tab, while 201 with 100 only logs.
		if ((requestCode == 201) && (resultCode == 100)) {
			LogUtils.i(TAG, "onActivityResult");
		} else if ((requestCode == 180) && (resultCode == 100)) {
			showDevicesFragment(null);
		}

	}

	private void showDevicesFragment(View view) {
		showFragmentById(R.id.content_rb_devices);
	}

	@OnClick({ R.id.content_rb_home,
			R.id.content_rb_devices,
			R.id.content_rb_discovery,
			R.id.content_rb_mine,
			R.id.begin_detect,
			R.id.lav_home_detect })
	public void onViewClicked(View v) {
		if (ClickUtils.getInstance().isFastClick(v)) {
			return;
		}

		int id = v.getId();
		// Tab ids switch fragments. The two detect views clear the pending tip and continue in
		// onApiChecked once the API check reports.
		if (id == R.id.content_rb_home
				|| id == R.id.content_rb_discovery
				|| id == R.id.content_rb_devices
				|| id == R.id.content_rb_mine) {
			showFragmentById(v.getId());
		} else if (id == R.id.begin_detect || id == R.id.lav_home_detect) {
			pendingAction = 0;
			dismissDetectTip();
			WearEngineManager.getInstance().checkApi(this::onApiChecked);
		}
	}

	/**
	 * Code 0 with a connected device opens DetectActivity. Code 0 without one shows a dialog whose
	 * click opens the devices tab, and any other code goes to showHealthAppError.
	 */
	private void onApiChecked(int errorCode) {
		LogUtils.i(TAG, "checkApi code: " + errorCode);
		if (errorCode == 0) {
			if (AppStateManager.isDeviceConnected()) {
				startActivityForResult(new Intent(context, DetectActivity.class), 180);
			} else {
				DialogFactory.showDeviceUnconnectedDialog(this, (View.OnClickListener) this::onHealthAppDownloadClick);
			}
		} else {
			showHealthAppError(errorCode);
		}
	}

	private void onHealthAppDownloadClick(View view) {
		showDevicesFragment(view);
	}

	private void showHealthAppError(int errorCode) {
		// -2 and 1004 show a dialog whose button opens the health app update, 1002 shows a toast,
		// and other codes show nothing.
		switch (errorCode) {
			case -2:
			case 1004:
				new CommonDialog.Builder(this)
						.setTitle(R.string.hint)
						.setMessage(R.string.toast_healthapp_version_error)
						.setPositiveListener((View.OnClickListener) this::onUpdateDialogClick)
						.build()
						.show(getFragmentManager(), TAG);
				break;
			case 1002:
				showToast(R.string.toast_no_health_app);
				break;
			default:
				break;
		}
	}

	private void onUpdateDialogClick(View v) {
		IntentUtils.openHuaweiHealthUpdate(this);
	}

	private void showGuideDialog() {
		fullScreenDialog.create();
		fullScreenDialog.show();
		inflater = getLayoutInflater();
		guideView = (RelativeLayout) inflater.inflate(R.layout.guide_layout_detect, null);
		fullScreenDialog.setContentView(guideView);
		// Back and outside touches cannot close the guide, so btn_i_know is the only way out.
		fullScreenDialog.setCancelable(false);
		fullScreenDialog.setCanceledOnTouchOutside(false);
		// The button is looked up after setContentView, because only then is the guide layout in
		// the window.
		fullScreenDialog.getWindow().findViewById(R.id.btn_i_know).setOnClickListener(this::dismissGuideDialog);
	}

	private void dismissGuideDialog(View view) {
		fullScreenDialog.dismiss();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetWorkOn(EventBusBean event) {
		// Only state 8 reloads detect data. Other states are ignored.
		if (event.getState() == 8) {
			loadDetectData();
		}
	}

	@Override
	public void onSaveFailure(int position) {

	}

	@Override
	public void onBackPressed() {
		// super is not called, so ExitPresenter alone decides what back does.
		presenter.onBackPressed((Context) this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterNetworkListener();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onSaveSuccess(int code) {
		// Only code 107 triggers the day-detect upload.
		if (code == 107) {
			loadDayDetect();
		}
	}

	private void loadDayDetect() {
		// The latest day detect goes to the uploader. Errors are ignored.
		ParseConverter.getInstance().loadLatestDayDetect(new DataCallback<DayDetect>() {
			@Override
			public void onSuccess(DayDetect data) {
				detectPresenter.onDayDetectUploaded(data);
			}

			@Override
			public void onError() {

			}
		});
	}

	@Override
	public void onSessionExpired(int uploadState) {
		// Key 10 is registered before the login starts, so the Parse login callbacks reach this
		// activity.
		registerNetworkListener();
		ListenerRegistry.getInstance().startLogin();
	}

	@Override
	public void onParseLoginSuccess() {
		unregisterNetworkListener();
		LogUtils.i(TAG, "ParseUser 登录成功 mUploadState ");
		loadDetectData();
	}

	@Override
	public void onParseLoginError(Throwable error) {
		LogUtils.e(TAG, "ParseUser登录失败，" + Log.getStackTraceString(error));
		goToLoginRegist();
	}

	@Override
	public void onParseLoginCancel() {
		LogUtils.e(TAG, "ParseUser登录取消");
		goToLoginRegist();
	}

	/**
	 * Both a Parse error and a cancel end here. Offline, the user stays on this screen. Otherwise
	 * the login screen opens and this one finishes.
	 */
	private void goToLoginRegist() {
		hideLoading();
		unregisterNetworkListener();
		if (!NetworkUtils.isNetworkAvailable()) {
			return;
		}
		ActivityUtils.startActivity(this, LoginRegistActivity.class);
		finish();
	}

	private void unregisterNetworkListener() {
		ListenerRegistry.getInstance().unregister(this, 10);
	}

	private void registerNetworkListener() {
		ListenerRegistry.getInstance().register(this, 10);
	}

	@Override
	public void showDetectTip() {
		// The pending state is recorded even when a popup already exists. A popup is created only
		// when none is held, so an existing one is kept as it is.
		pendingAction = 1;
		if (popupWindow == null) {
			popupWindow = ViewModeSwitcher.createPopup(this, mLavDetect);
		}
	}

	@Override
	public void showDetectTipWithLevel(int level) {
		pendingLevel = level;
		pendingAction = 2;
		if (popupWindow == null) {
			popupWindow = ViewModeSwitcher.createPopup(this, mLavDetect, level);
		}
	}

	@Override
	public void dismissDetectTip() {
		// The reference is cleared only when the popup was showing.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@Override
	public void resetPendingAction() {
		pendingAction = 0;
	}

	@Override
	public boolean isStatusBarLight() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {

	}
}
