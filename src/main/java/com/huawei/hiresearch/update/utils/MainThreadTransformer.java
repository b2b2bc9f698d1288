/*
 * Subscribes on IO and delivers items on the Android main thread; when an earlier subscribeOn
 * exists upstream, that one wins and this one has no effect.
 */
package com.huawei.hiresearch.update.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class MainThreadTransformer implements ObservableTransformer {
    @Override
    public final ObservableSource apply(Observable upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
