package com.huawei.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the task type of the phone's service SDKs (that SDK can't be had): a result that
 * arrives once, by setResult or setException. a(listener) adds a success or failure listener (one
 * added after completion is called at once); b() tells success, d() gives the result, e() the
 * exception.
 */
public class f<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<e_2<TResult>> successListeners = new ArrayList<>();
    private final List<d_2> failureListeners = new ArrayList<>();

    public f<TResult> a(e_2<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public f<TResult> a(d_2 listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    public synchronized boolean b() {
        return complete && exception == null;
    }

    public synchronized TResult d() {
        return result;
    }

    public synchronized Exception e() {
        return exception;
    }

    public void setResult(TResult result) {
        synchronized (this) {
            this.result = result;
            complete = true;
        }
        for (e_2<TResult> listener : successListeners) {
            listener.onSuccess(result);
        }
    }

    public void setException(Exception exception) {
        synchronized (this) {
            this.exception = exception;
            complete = true;
        }
        for (d_2 listener : failureListeners) {
            listener.onFailure(exception);
        }
    }
}
