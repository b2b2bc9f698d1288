/*
 * Result carrying one user profile. copyFrom lets it take over another response's status.
 */
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;

/**
 * 用户信息查询结果
 */
public class UserProfileInfoResp extends MessageDataResponse<UserProfileInfo> {

    /**
     * 复制另一个结果的成功标志、结果码和说明
     */
    public void copyFrom(MessageResponse response) {
        // Only the status fields are copied, so any profile already set as data stays in place.
        setSuccess(response.getSuccess());
        setCode(response.getCode());
        setMessage(response.getMessage());
    }
}
