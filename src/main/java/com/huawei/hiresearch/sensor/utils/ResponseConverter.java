/*
 * Rebuilds a query response as the given public response class and wraps it in an RxJava
 * Observable. Reflection creates the result, which needs a public no-argument constructor, and
 * also calls each item's convert().
 */
package com.huawei.hiresearch.sensor.utils;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 把内部数据的查询响应转为对外的响应
 */
public final class ResponseConverter {

    private ResponseConverter() {
    }

    /**
     * 复制成功标志、结果码和说明；有数据时，每条内部数据经它的 convert() 转为对外的数据类。
     */
    public static <R extends MessageDataResponse> Observable<R> convertResponse(MessageDataResponse response,
                                                                                Class<R> respClass) {
        try {
            R resp = respClass.newInstance();
            resp.setSuccess(response.getSuccess());
            resp.setCode(response.getCode());
            resp.setMessage(response.getMessage());
            if (response.getData() != null) {
                List<Object> data = new ArrayList<>();
                // The data must be a List whose items all have a public no-argument convert(); a
                // null item, or one without that method, ends in an error Observable.
                for (Object inner : (List<?>) response.getData()) {
                    data.add(inner.getClass().getMethod("convert").invoke(inner));
                }
                resp.setData(data);
            }
            return Observable.just(resp);
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
