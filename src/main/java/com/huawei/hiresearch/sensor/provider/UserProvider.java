/*
 * Reads the user's body-feature profile and personal profile through one UserProfileService. It
 * can also combine them, so the personal profile carries the height and weight taken from the
 * feature data.
 */
package com.huawei.hiresearch.sensor.provider;

import io.reactivex.Observable;

import com.huawei.hihealth.a_2;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;
import com.huawei.hiresearch.sensor.model.response.UserProfileInfoResp;
import com.huawei.hiresearch.sensor.service.UserProfileService;

/**
 * 获取用户个人信息
 */
public class UserProvider {

    private final UserProfileService service;

    /**
     * 创建用户信息Provider
     *
     * @param client 华为运动健康sdk
     * @param dataType 访问的设备类型
     */
    public UserProvider(a_2 client, int dataType) {
        service = new UserProfileService(client, dataType);
    }

    /**
     * 查询用户特征数据
     *
     * @return 查询结果
     */
    public Observable<UserProfileInfoResp> queryProfileFeatureData() {
        return service.fetchBodyProfile();
    }

    /**
     * 查询用户个人信息
     *
     * @return 查询结果
     */
    public Observable<UserProfileInfoResp> queryProfileInfo() {
        return service.fetchPersonalProfile();
    }

    /**
     * 查询用户个人信息，并补充特征数据中的身高和体重
     *
     * @return 查询结果
     */
    public Observable<UserProfileInfoResp> queryProfileUserInfo() {
        // The one-slot array lets the first flatMap hand the feature data to the second, and every
        // subscription to the returned Observable shares it. If the feature query fails, the empty
        // UserProfileInfo stays in the slot and its height and weight are copied instead.
        final UserProfileInfo[] userProfileInfo = {new UserProfileInfo()};
        return queryProfileFeatureData().flatMap(userProfileInfoResp -> {
            if (userProfileInfoResp.getSuccess()) {
                userProfileInfo[0] = userProfileInfoResp.getData();
            }
            // The personal profile is fetched whether or not the feature query succeeded; a failed
            // personal response is passed through unchanged.
            return queryProfileInfo();
        }).flatMap(userProfileInfoResp -> {
            if (userProfileInfoResp.getSuccess()) {
                UserProfileInfo info = userProfileInfoResp.getData();
                info.setHeight(userProfileInfo[0].getHeight());
                info.setWeight(userProfileInfo[0].getWeight());
                userProfileInfoResp.setData(info);
            }
            return Observable.just(userProfileInfoResp).cache();
        });

    }
}
