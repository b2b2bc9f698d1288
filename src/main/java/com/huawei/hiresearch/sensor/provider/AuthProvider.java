/*
 * Thin facade over PermissionService for asking the user to grant data access. The constructor
 * builds one PermissionService from the client and device type. Both requestAuth overloads hand
 * their config straight to that service, so null handling and the returned Observable both come
 * from it.
 */
package com.huawei.hiresearch.sensor.provider;

import io.reactivex.Observable;

import com.huawei.hihealth.a_2;
import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.service.PermissionService;

/**
 * 请求用户授权的provider
 */
public class AuthProvider {
    private final PermissionService service;

    /**
     * 创建数据授权Provider
     *
     * @param client 华为运动健康sdk
     * @param dataType 访问的设备类型
     */
    public AuthProvider(a_2 client, int dataType) {
        service = new PermissionService(client, dataType);
    }

    /**
     * 请求自有数据授权
     *
     * @param configList 请求的授权列表
     * @return 授权结果
     */
    public Observable<MessageResponse> requestAuth(HiResearchDataPermissionConfig configList) {
        // Returns null when configList is null, as PermissionService does, so callers should check
        // the result before subscribing.
        return service.requestAuth(configList);
    }

    /**
     * 请求数据授权
     *
     * @param configList 请求的授权列表
     * @return 授权结果
     */
    public Observable<MessageResponse> requestAuth(KitDataPermissionConfig configList) {
        return service.requestAuth(configList);
    }
}
