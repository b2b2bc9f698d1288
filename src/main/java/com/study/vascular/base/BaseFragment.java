/*
 * Fragments get the same frame as BaseActivity: the hook chain starts in onViewCreated, the
 * loading dialog is built on the host activity, and teardown is split between onDestroyView for
 * the dialog and the view bindings and onDestroy for releaseData and the presenters. Presenters
 * therefore outlive a recreated view, and isLazyLoad lets a subclass hold back the first loadData.
 */
package com.study.vascular.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.study.vascular.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's fragments. The view comes from getLayoutId() and is bound with ButterKnife;
 * then initData (with the arguments), initView, bindListeners and loadData run in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    protected FragmentActivity mActivity;
    /**
     * Set in onAttach and null before it; showToast relies on it.
     */
    protected Context context;

    private Unbinder unbinder;
    private final List<BasePresenter> presenters = new ArrayList<>();
    private LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Read after super.onAttach so the host activity is available; showLoading and
        // setStatusBarColor check it for null.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, since the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(getArguments());
        initView(view);
        bindListeners(view);
        // LazyLoadFragment returns true here and calls loadData itself the first time it is
        // visible.
        if (!isLazyLoad()) {
            loadData();
        }
    }

    public void initData(Bundle arguments) {
    }

    public void initView(View view) {
    }

    public void bindListeners(View view) {
    }

    public void loadData() {
    }

    public void onExtraClick(View v) {
    }

    public void releaseData() {
    }

    /**
     * A lazily loading fragment loads its data when it is first shown instead of when its view is
     * made.
     */
    protected boolean isLazyLoad() {
        return false;
    }

    public void addPresenter(BasePresenter presenter) {
        presenter.attachView(this);
        presenters.add(presenter);
    }

    public void showLoading() {
        // The dialog needs a live host activity, so nothing is shown before attach or while the
        // host is finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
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
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void setStatusBarColor(int color) {
        if (mActivity != null) {
            mActivity.getWindow().setStatusBarColor(color);
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
            // Set to null so that a second onDestroyView, without a new bind in between, does not
            // unbind again.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // releaseData runs before the presenters are detached, while they are still attached.
        releaseData();
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        presenters.clear();
        super.onDestroy();
    }
}
