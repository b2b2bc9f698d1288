/*
 * Puts both subscription and downstream delivery on RxJava's IO scheduler, so the download mapper
 * writes the file off the main thread.
 */
package com.huawei.hiresearch.update.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

public final class IoTransformer implements ObservableTransformer {
    @Override
    public final ObservableSource apply(Observable upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }
}
