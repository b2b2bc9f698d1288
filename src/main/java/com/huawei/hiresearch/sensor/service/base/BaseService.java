/*
 * Gives subclasses two ways to reach the kit client. queryData runs a typed sample query and
 * converts the raw result into a list of data objects. callKitMethod finds a single-listener
 * method on the client by name through reflection and invokes it. For a real call, both return an
 * Observable that defers the client call until subscription and, when the listener fires, emits a
 * MessageDataResponse and completes, or signals an error. Setup failures instead return a response
 * built on the spot. fillResponse turns an integer code into the success flag, code string and
 * resource message, and 0 is the only success code.
 */
package com.huawei.hiresearch.sensor.service.base;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.huawei.hihealth.HiHealthDataQuery;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.convertor.DataConvertor;
import com.huawei.hiresearch.sensor.convertor.impl.ListConvertor;
import com.huawei.hiresearch.sensor.convertor.impl.ObjectConvertor;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.service.query.QueryBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础服务类。
 * 所有的数据相关的操作均基于一个{@link #client}来完成的。
 */
public abstract class BaseService {

    /**
     * HiHealth 客户端对象。
     */
    protected final com.huawei.hihealth.a_2 client;

    /**
     * 当前服务实例所处理的传感器类型。
     */
    private final int sensorType;

    /**
     * 构造方法。
     * @param client HiHealth 客户端对象。
     * @param sensorType 当前服务实例所处理的传感器类型
     */
    public BaseService(com.huawei.hihealth.a_2 client, int sensorType) {
        this.client = client;
        this.sensorType = sensorType;
    }

    /**
     * 查询某类数据
     *
     * @param query     查询条件
     * @param dataClass 数据类的类型定义
     * @param <T>       数据泛型，继承于{@link InnerDeviceBasicData}
     * @return 对应类型的数据
     */
    protected <T extends InnerDeviceBasicData> Observable<MessageDataResponse<List<T>>> queryData(final DataQuery query, final Class<T> dataClass) {
        // 判断所传的类型
        if (dataClass == null) {
            // A null class cannot carry the KitDataSample annotation, so it gets the same 6703
            // response as an unannotated class, returned at once without touching the client.
            return Observable.just(fillResponse(null, 6703));
        }

        // The annotation's id is used twice: to build the kit query and, in the callback, as the
        // code the client returns for success.
        final KitDataSample kitSample = findAnnotation(dataClass.getAnnotations(), KitDataSample.class);
        if (kitSample == null) {
            return Observable.just(fillResponse(null, 6703));
        }

        // 根据查询条件构建Kit相关的查询对象
        final HiHealthDataQuery hiHealthQuery = QueryBuilder.build(kitSample.id(), query);

        // 执行查询
        return Observable.create(new ObservableOnSubscribe<MessageDataResponse<List<T>>>() {
            @Override
            public void subscribe(final ObservableEmitter<MessageDataResponse<List<T>>> emitter) {
                client.a(hiHealthQuery, sensorType, new com.huawei.hihealth.b.a_2() {
                    @Override
                    public void onResult(int code, Object data) {
                        try {
                            // A callback code equal to the sample id is mapped to 0 so
                            // fillResponse marks it successful. For an id of 7, a code of 7
                            // becomes 0, while any other non-zero code stays a failure.
                            if (code == kitSample.id()) {
                                code = 0;
                            }
                            MessageDataResponse<List<T>> response = fillResponse(null, code);
                            if (response.getSuccess()) {
                                DataConvertor convertor = pickConvertor(data);
                                // A null payload on success yields an empty list rather than null
                                // data.
                                List<T> arr = (convertor == null)
                                        ? new ArrayList<T>() : convertor.convert(data, dataClass);
                                response.setData(arr);
                            } else {
                                // On failure the payload's text replaces the message fillResponse
                                // looked up, and a null payload gives the text "null".
                                response.setMessage(String.valueOf(data));
                            }
                            emitter.onNext(response);
                            emitter.onComplete();
                        } catch (Exception ex) {
                            emitter.onError(ex);
                        }
                    }
                });
            }
        });
    }

    /**
     * Picks the converter by exact runtime class. An ArrayList goes to ListConvertor; any other
     * non-null object, including a List implementation other than ArrayList, goes to
     * ObjectConvertor; null gets no converter.
     */
    private DataConvertor pickConvertor(final Object data) {
        if (data == null) {
            return null;
        }

        if (data.getClass().equals(List.class) || data.getClass().equals(ArrayList.class)) {
            return new ListConvertor();
        } else {
            return new ObjectConvertor();
        }
    }

    /**
     * 通过反射的方式查看客户端的对应方法名在，并执行。
     *
     * @param methodName 要检查并执行的方法名
     * @param <T>        方法名对应方法规定返回的基本数据类型
     * @return 调用结果返回后，返回的响应数据
     */
    protected <T> Observable<MessageDataResponse<T>> callKitMethod(final String methodName) {
        // 反射获取方法的名
        Class<? extends com.huawei.hihealth.a_2> clz = client.getClass();

        final MessageDataResponse<T> response = new MessageDataResponse<T>();
        try {
            // getDeclaredMethod searches only methods declared on the client's runtime class, not
            // inherited ones, and the method must take exactly one listener parameter. Otherwise
            // the NoSuchMethodException leads to the 6701 response below.
            final Method method = clz.getDeclaredMethod(methodName, com.huawei.hihealth.b.a_2.class);
            if (method == null) {
                fillResponse(response, 6701);
                return Observable.just(response).cache();
            }

            // Each subscription invokes the method again, so subscribing twice makes two kit
            // calls.
            return Observable.create(new ObservableOnSubscribe<MessageDataResponse<T>>() {
                @Override
                public void subscribe(final ObservableEmitter<MessageDataResponse<T>> emitter) {
                    if (emitter == null) {
                        return;
                    }
                    com.huawei.hihealth.b.a_2 realListener = new com.huawei.hihealth.b.a_2() {
                        @Override
                        public void onResult(int code, Object data) {
                            MessageDataResponse<T> response = fillResponse(null, code);
                            if (response.getSuccess()) {
                                // The cast is unchecked because of erasure, so a payload of the
                                // wrong type fails only where the subscriber uses it, for example
                                // a Float read as Integer.
                                response.setData((T) data);
                            }
                            emitter.onNext(response);
                            emitter.onComplete();
                        }
                    };

                    try {
                        // Reflection failures, including an exception thrown by the kit method
                        // itself and wrapped in InvocationTargetException, reach the subscriber as
                        // onError.
                        method.invoke(client, realListener);
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            });
        } catch (NoSuchMethodException e) {
            // The missing-method response is cached, so every subscriber receives the same
            // response object.
            return Observable.just(fillResponse(response, 6701)).cache();
        }
    }

    /**
     * With a response passed in, mutates and returns that same object; with null, creates a new
     * one. The message is whatever ResManager holds for the code.
     */
    private <T> MessageDataResponse<T> fillResponse(MessageDataResponse<T> response, int errorCode) {
        if (response == null) {
            response = new MessageDataResponse<T>();
        }

        response.setSuccess(errorCode == 0);
        response.setCode(String.valueOf(errorCode));
        response.setMessage(ResManager.getString(errorCode));
        return response;
    }

    /**
     * Matches by exact annotation type and returns the first hit, or null for a null array or no
     * match.
     */
    private <T> T findAnnotation(final Annotation[] annotations, final Class<T> clz) {
        if (annotations == null) {
            return null;
        }

        for (Annotation annotation : annotations) {
            if (annotation.annotationType().equals(clz)) {
                return (T) annotation;
            }
        }
        return null;
    }

}
