package com.huawei.hiresearch.bridge.model.response.authentication;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 登录结果
 */
public class UserSessionResp extends HttpMessageDataResponse<UserSessionInfo> {
}
