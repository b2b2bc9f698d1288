/*
 * Builds two user-profile readings: body (weight, then height) and personal (gender, then
 * birthday). Each one calls two kit methods by name through BaseService.callKitMethod and chains
 * them with flatMap, so the second call starts only after the first one emits. Each fetch creates
 * one response object and one UserProfileInfo, and both steps of its chain write into them. The
 * first step copies its status into the response unconditionally. The second step overwrites that
 * status only if the first succeeded and the second failed, so the earliest failure is the one
 * reported.
 */
package com.huawei.hiresearch.sensor.service;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;
import com.huawei.hiresearch.sensor.model.response.UserProfileInfoResp;
import com.huawei.hiresearch.sensor.service.base.BaseService;

public class UserProfileService extends BaseService {

    public UserProfileService(com.huawei.hihealth.a_2 kitClient, int sensorType) {
        super(kitClient, sensorType);
    }

    /**
     * 获取用户身体信息
     *
     * @return 返回身体信息的结果。
     */
    public Observable<UserProfileInfoResp> fetchBodyProfile() {
        // Both sources are cold, so creating them here makes no kit call. Weight is requested at
        // subscription, and height only when onWeightResponse hands heightSource back to flatMap.
        Observable weightSource = super.callKitMethod("getWeight");
        Observable<MessageDataResponse<Integer>> heightSource = super.callKitMethod("getHeight");

        final UserProfileInfoResp resp = new UserProfileInfoResp();
        final UserProfileInfo userProfileInfo = new UserProfileInfo();
        return weightSource
                .flatMap((Function<MessageDataResponse<Float>, ObservableSource>) weightResp -> onWeightResponse(resp, userProfileInfo, heightSource, weightResp))
                .flatMap((Function<MessageDataResponse<Integer>, ObservableSource>) heightResp -> onHeightResponse(userProfileInfo, resp, heightResp));
    }

    /**
     * Records the weight status as the overall status whether or not it succeeded. Stores the
     * weight only on success, then returns the height source so the outer flatMap subscribes to it
     * next.
     */
    private static ObservableSource onWeightResponse(UserProfileInfoResp resp, UserProfileInfo model, Observable<MessageDataResponse<Integer>> heightSource, MessageDataResponse<Float> weightResp) {
        resp.copyFrom(weightResp);
        if (weightResp.getSuccess()) {
            Float weight = weightResp.getData();
            model.setWeight(weight);
        }
        return heightSource;
    }

    /**
     * Keeps an earlier failure. If weight failed with 6701 and height then fails with another
     * code, the response still reports 6701; only a height failure after a successful weight
     * replaces the status.
     */
    private static ObservableSource onHeightResponse(UserProfileInfo model, UserProfileInfoResp resp, MessageDataResponse<Integer> heightResp) {
        if (heightResp.getSuccess()) {
            Integer height = heightResp.getData();
            model.setHeight(height);
        } else {
            if (resp.getSuccess()) {
                resp.copyFrom(heightResp);
            }
        }
        // The model is attached even on failure, so a caller can get a partial profile, such as a
        // weight with a null height.
        resp.setData(model);
        return Observable.just(resp).cache();
    }

    /**
     * 获取用户个人信息
     *
     * @return 用户个人信息
     */
    public Observable<UserProfileInfoResp> fetchPersonalProfile() {
        Observable genderSource = super.callKitMethod("getGender");
        Observable<MessageDataResponse<Integer>> birthdaySource = super.callKitMethod("getBirthday");

        final UserProfileInfoResp resp = new UserProfileInfoResp();
        final UserProfileInfo model = new UserProfileInfo();
        return genderSource
            .flatMap((Function<MessageDataResponse<Integer>, ObservableSource>) genderResp -> onGenderResponse(resp, model, birthdaySource, genderResp))
            .flatMap((Function<MessageDataResponse<Integer>, ObservableSource>) birthdayResp -> onBirthdayResponse(model, resp, birthdayResp));
    }

    /**
     * Same pattern as the weight step: the gender status becomes the overall status, and the
     * birthday source is returned to be subscribed next.
     */
    private static ObservableSource onGenderResponse(UserProfileInfoResp resp, UserProfileInfo model, Observable<MessageDataResponse<Integer>> birthdaySource, MessageDataResponse<Integer> genderResp) {
        resp.copyFrom(genderResp);
        if (genderResp.getSuccess()) {
            Integer gender = genderResp.getData();
            model.setGender(gender);
        }
        return birthdaySource;
    }

    /**
     * A birthday failure is reported only when gender succeeded; otherwise the gender failure
     * stays in the response.
     */
    private static ObservableSource onBirthdayResponse(UserProfileInfo model, UserProfileInfoResp resp, MessageDataResponse<Integer> birthdayResp) {
        if (birthdayResp.getSuccess()) {
            Integer birthday = birthdayResp.getData();
            model.setBirthday(birthday);
        } else {
            if (resp.getSuccess()) {
                resp.copyFrom(birthdayResp);
            }
        }
        // As in the body fetch, the model is attached whatever the outcome, holding only the
        // fields that were read successfully.
        resp.setData(model);
        return Observable.just(resp).cache();
    }

}
