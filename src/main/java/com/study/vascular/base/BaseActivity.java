/*
 * Each screen gets a shared frame from this class: a vertical container with an optional toolbar
 * over its own layout, a loading dialog built on first use, short toasts, and permission results
 * routed through EasyPermissions. Subclasses shape it by overriding the empty hooks and the
 * boolean switches for the toolbar, the back arrow and the status bar icons. The presenter list,
 * the dialog and the ButterKnife unbinder are the state onDestroy releases, so whatever onCreate
 * set up is released when the screen goes away.
 */
package com.study.vascular.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.study.vascular.R;
import com.study.vascular.ui.callback.PermissionRationaleProvider;
import com.study.vascular.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the app's screens. onCreate puts the toolbar layout above getLayoutId(), binds the views,
 * then runs initData, initView, initListeners and loadData in that order. Presenters added with
 * attachPresenter get this activity as their view and lose it in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements PermissionRationaleProvider, EasyPermissions.PermissionCallbacks {

    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Activity context;

    private Unbinder unbinder;
    private final List<BasePresenter> presenters = new ArrayList<>();
    private LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run so that initData, initView and the rest can use it; it is null
        // until onCreate.
        context = this;
        // The toolbar of the layout replaces the window's action bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature above has to be requested before setContentView; the toolbar and the
        // screen layout then go into one vertical LinearLayout, so the toolbar is always the first
        // child.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isToolbarVisible()) {
            getLayoutInflater().inflate(getToolbarLayoutId(), root, true);
        }
        getLayoutInflater().inflate(getLayoutId(), root, true);
        setContentView(root);
        // Must follow setContentView, because the toolbar is looked up by id in the content just
        // set.
        initToolbar();
        // Binding after setContentView lets the bound fields resolve, and every hook below can
        // rely on them.
        unbinder = ButterKnife.bind(this);

        initData(getIntent());
        initView();
        initListeners();
        loadData();
        setStatusBarLight(isStatusBarLight());
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A screen whose layout has no R.id.toolbar skips all toolbar setup.
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isBackEnabled());
        }
        // The arrow goes to onBackAction, so a subclass can override that to change only the
        // toolbar arrow while the system back key still calls onBackPressed directly.
        toolbar.setNavigationOnClickListener(v -> onBackAction());
    }

    private void setStatusBarLight(boolean light) {
        View decor = getWindow().getDecorView();
        // Only the light status bar bit is changed and the other system UI flags are kept; with
        // light true the flag is OR'd in, which gives dark status bar icons.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void initData(Intent intent) {
    }

    public void initView() {
    }

    public void initListeners() {
    }

    public void loadData() {
    }

    /**
     * Any replacement layout needs R.id.toolbar for initToolbar and R.id.tv_right for
     * setRightButton to find their views.
     */
    protected int getToolbarLayoutId() {
        return R.layout.base_toolbar;
    }

    public boolean isToolbarVisible() {
        return true;
    }

    public boolean isBackEnabled() {
        return true;
    }

    public boolean isStatusBarLight() {
        return true;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Called by the toolbar's back arrow.
     */
    public void onBackAction() {
        onBackPressed();
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setToolbarTitle(int titleRes) {
        setToolbarTitle(getString(titleRes));
    }

    /**
     * Shows the toolbar's right text button; a tap goes to onRightClick.
     */
    public void setRightButton(int textRes, boolean visible) {
        TextView right = findViewById(R.id.tv_right);
        // A toolbar layout without tv_right makes this call do nothing.
        if (right == null) {
            return;
        }
        right.setText(textRes);
        right.setVisibility(visible ? View.VISIBLE : View.GONE);
        right.setOnClickListener(this::onRightClick);
    }

    protected void onRightClick(View view) {
    }

    public void attachPresenter(BasePresenter presenter) {
        presenter.attachView(this);
        presenters.add(presenter);
    }

    public void showLoading() {
        // The dialog is created once and reused, and it is not shown while the activity is
        // finishing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Repeated calls don't open a second dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int messageRes) {
        showToast(getString(messageRes));
    }

    @Override
    public String rationaleMessage() {
        return getString(R.string.base_permission_rationale);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * A permission denied for good can only be granted in the system settings, so they are
     * offered with the rationale.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(rationaleMessage()).build().show();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first, then each presenter drops its view and its running
        // requests, so no result reaches a destroyed screen; the views are unbound before
        // super.onDestroy.
        hideLoading();
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        presenters.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
