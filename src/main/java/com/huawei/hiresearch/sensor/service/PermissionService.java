/*
 * Asks the user for read and write data permissions and wraps the client callback in an
 * Observable. The HiResearch overload builds its config and delegates to requestAuth with the
 * built value. The Kit overload builds its config and reads the permission arrays. It then creates
 * an Observable that, on each subscription, passes those arrays with a callback to client.a and
 * emits one MessageResponse.
 */
package com.huawei.hiresearch.sensor.service;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.huawei.hihealth.a_2;
import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.service.base.BaseService;

/**
 * 申请授权业务
 */
public class PermissionService extends BaseService {
    /**
     * 授权需要的service
     *
     * @param client 华为运动健康sdk
     * @param dataType 设备类型
     */
    public PermissionService(a_2 client, int dataType) {
        super(client, dataType);
    }

    /**
     * 请求自有数据授权
     *
     * @param configList 授权类型
     * @return 授权结果
     */
    public Observable<MessageResponse> requestAuth(HiResearchDataPermissionConfig configList) {
        if (configList == null) {
            // A null config yields null rather than an Observable, so callers must check before
            // subscribing.
            return null;
        }
        return requestAuth(configList.build());
    }

    /**
     * 请求数据授权
     *
     * @param configList 授权类型
     * @return 授权结果
     */
    public Observable<MessageResponse> requestAuth(KitDataPermissionConfig configList) {
        if (configList == null) {
            return null;
        }
        KitDataPermissionConfig tmpConfig = configList.build();
        // The arrays are taken once, when requestAuth is called, and every subscription reuses
        // them; the write array is passed before the read array.
        int[] readArray = tmpConfig.getRead();
        int[] writeArray = tmpConfig.getWrite();
        return Observable.create(new ObservableOnSubscribe<MessageResponse>() {
            @Override
            public void subscribe(ObservableEmitter<MessageResponse> emitter) {
                client.a(writeArray, readArray, new com.huawei.hihealthkit.a.a_2() {
                    @Override
                    public void a(int resultCode, Object result) {
                        // Result code 0 means success; the code and the result are both stored as
                        // strings in the response, which is emitted once before completing.
                        MessageResponse messageResponse = new MessageResponse(String.valueOf(resultCode),
                            String.valueOf(result), resultCode == 0);
                        emitter.onNext(messageResponse);
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
