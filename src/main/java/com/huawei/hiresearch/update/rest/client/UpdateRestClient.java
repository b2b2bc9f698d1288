/*
 * Builds the Retrofit DownLoadApi and the two stages a download passes through. ApkDownloadMapper
 * writes the response body to a file, and ApkDownloadObserver hands that file to a
 * FileDownloadCallBack. Progress does not travel down the Rx stream: the mapper looks up the
 * listeners registered under the version's download url and calls them directly. The observer is
 * one such ProgressListener and turns bytes into a percent. Both stages lock on the
 * DownloadListenerRegistry class whenever they touch the map, and the observer removes itself when
 * the stream completes or fails.
 */
package com.huawei.hiresearch.update.rest.client;

import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.listeners.ProgressListener;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.FileDownloadCallBack;
import com.huawei.hiresearch.update.rest.api.DownLoadApi;
import com.huawei.hiresearch.update.utils.DownloadListenerRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads from the update server at baseUrl (download urls may also be absolute).
 */
public class UpdateRestClient {
    /**
     * The RxJava2 call adapter lets DownLoadApi methods return RxJava 2 types.
     */
    public final DownLoadApi downloadApi;
    /**
     * Shared by the mapper and the observer; guard every access to it with
     * DownloadListenerRegistry.class.
     */
    public final DownloadListenerRegistry listenerRegistry = new DownloadListenerRegistry();

    public UpdateRestClient(String baseUrl) {
        downloadApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(DownLoadApi.class);
    }

    /**
     * Streams the downloaded body into the file, telling the url's progress listeners as it goes.
     */
    public static class ApkDownloadMapper implements Function<ResponseBody, File> {
        private final UpdateRestClient client;
        private final DownloadInfo downloadInfo;
        private final String filePath;

        public ApkDownloadMapper(UpdateRestClient client, DownloadInfo downloadInfo, String filePath) {
            this.client = client;
            this.downloadInfo = downloadInfo;
            this.filePath = filePath;
        }

        @Override
        public File apply(ResponseBody body) throws IOException {
            File file = new File(filePath);
            // Uses the size from the version check when the server sends no length (-1) or 0. If
            // that size is 0 as well, the observer computes no percent at all.
            long total = body.contentLength() > 0 ? body.contentLength() : downloadInfo.getSize();
            long read = 0;
            // Try-with-resources closes both streams even when a read or write throws. The
            // IOException then propagates out of apply, and no done report is sent.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    // Reports once per read with done false; a 1 MB body read in full 8192-byte
                    // chunks gives 128 calls.
                    notifyProgress(read, total, false);
                }
            }
            // Sent only after the whole body was read and both streams are closed.
            notifyProgress(read, total, true);
            return file;
        }

        private void notifyProgress(long read, long total, boolean done) {
            List<ProgressListener> listeners;
            // The list is copied under the lock and the listeners are called outside it. This way,
            // a listener that unregisters during onProgress does not change the list being
            // iterated, and slow listeners do not hold the lock.
            synchronized (DownloadListenerRegistry.class) {
                List<ProgressListener> registered = client.listenerRegistry.listeners.get(downloadInfo.getVersionInfo().getDownloadUrl());
                listeners = registered == null ? new ArrayList<>() : new ArrayList<>(registered);
            }
            for (ProgressListener listener : listeners) {
                listener.onProgress(read, total, done);
            }
        }
    }

    /**
     * Passes the download's progress (in percent) and result to the callback; a failed download's partial file
     * is deleted. It leaves the registry when the download ends.
     */
    public static class ApkDownloadObserver implements Observer<File>, ProgressListener {
        private final UpdateRestClient client;
        private final FileDownloadCallBack callBack;
        private final String filePath;

        public ApkDownloadObserver(UpdateRestClient client, FileDownloadCallBack callBack, String filePath) {
            this.client = client;
            this.callBack = callBack;
            this.filePath = filePath;
        }

        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            if (contentLength > 0) {
                // The percent is computed in long before the int cast. For example, 3,000 of
                // 12,000 bytes gives 300,000 / 12,000 = 25.
                callBack.onProgress((int) (bytesRead * 100 / contentLength));
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(File file) {
            callBack.onSuccess(file);
        }

        @Override
        public void onError(Throwable e) {
            // Unregisters first, deletes the partial file, then reports. The code is the HTTP
            // status for an HttpException and -1 for anything else, such as an IOException while
            // writing.
            unregister();
            new File(filePath).delete();
            int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
            callBack.onFailure(new UpdateException(code, e.getMessage()));
        }

        @Override
        public void onComplete() {
            unregister();
        }

        /**
         * Removes this observer from every url's list, because it does not keep the url it was
         * registered under.
         */
        private void unregister() {
            synchronized (DownloadListenerRegistry.class) {
                for (List<ProgressListener> listeners : client.listenerRegistry.listeners.values()) {
                    listeners.remove(this);
                }
            }
        }
    }
}
