package com.study.vascular.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters: holds the attached view and the requests started for it. detachView
 * drops the view and disposes those requests.
 */
public class BasePresenter<V> {

    protected final String TAG = getClass().getSimpleName();

    protected V view;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        disposables.clear();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
