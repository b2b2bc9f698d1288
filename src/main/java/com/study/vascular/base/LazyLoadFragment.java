package com.study.vascular.base;

/**
 * Loads its data the first time it is shown: on resume, or when a hidden fragment is shown
 * again.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    private boolean loaded;

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnce();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadOnce();
        }
    }

    private void loadOnce() {
        if (!loaded && !isHidden() && getView() != null) {
            loaded = true;
            loadData();
        }
    }
}
