/*
 * Subclasses pass their Retrofit observables to dataRequest or messageRequest. Each maps an answer
 * into a result object and then goes through request, the single place where error handling and
 * threading are applied.
 */
package com.huawei.hiresearch.bridge.provider;

import com.google.gson.Gson;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Turns api calls into results: an answer is a success, an error answer of the server becomes a
 * result with success false and the server's code and message, and a failure to reach the server
 * goes to onError. Requests run on the io scheduler and results arrive on the main thread.
 */
public abstract class BaseProvider {
    protected final BridgeManager manager;

    protected BaseProvider(BridgeManager manager) {
        this.manager = manager;
    }

    /**
     * The factory is called once per answer and once per failure, so every emission gets a fresh
     * result object.
     */
    protected <T, R extends HttpMessageDataResponse<T>> Observable<R> dataRequest(Observable<T> call, Callable<R> result) {
        return request(call.map(data -> {
            R resp = result.call();
            resp.setData(data);
            // Retrofit emits a body only for a 2xx answer, so any answer reaching this map is
            // reported as 200 with success true.
            resp.setResult(200, null, "OK", "OK", true);
            return resp;
        }), result);
    }

    protected Observable<HttpMessageResponse> messageRequest(Observable<MessageResponse> call) {
        return request(call.map(message -> new HttpMessageResponse(200, message.getMessage(), "OK", true)),
                HttpMessageResponse::new);
    }

    private static <R extends HttpMessageResponse> Observable<R> request(Observable<R> call, Callable<R> result) {
        // onErrorReturn sits before subscribeOn and observeOn, so a failure result is delivered on
        // the main thread just like a success.
        return call.onErrorReturn(e -> toFailure(e, result.call()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static <R extends HttpMessageResponse> R toFailure(Throwable e, R resp) throws Exception {
        if (!(e instanceof HttpException)) {
            // Non-HTTP failures such as no network are rethrown, so onErrorReturn passes them on
            // to the subscriber's onError.
            throw e instanceof Exception ? (Exception) e : new RuntimeException(e);
        }
        HttpException httpException = (HttpException) e;
        MessageResponse body = parseError(httpException);
        // The server's code wins, otherwise the HTTP status as text. For example, a 404 with an
        // empty body gives code "404" and the status line's message.
        String code = body != null && body.getCode() != null ? body.getCode() : String.valueOf(httpException.code());
        String message = body != null && body.getMessage() != null ? body.getMessage() : httpException.message();
        resp.setResult(httpException.code(), code, message, httpException.message(), false);
        return resp;
    }

    private static MessageResponse parseError(HttpException e) {
        try {
            ResponseBody errorBody = e.response() == null ? null : e.response().errorBody();
            // Any failure while reading or parsing the body yields null, and toFailure then uses
            // the HTTP values.
            return errorBody == null ? null : new Gson().fromJson(errorBody.string(), MessageResponse.class);
        } catch (Exception ignored) {
            return null;
        }
    }
}
