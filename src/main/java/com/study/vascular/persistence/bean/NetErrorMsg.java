/*
 * Holds one network-request failure as the ErrorMsg interface expects. The constructor sets two
 * flags for network or token failures, a numeric code and a message, and nothing changes them
 * afterwards.
 */
package com.study.vascular.persistence.bean;

import com.study.common.http.ErrorMsg;

public class NetErrorMsg implements ErrorMsg {

    private boolean networkError;

    private boolean tokenError;

    private int code;

    private String msg;

    /**
     * Both flags can be true at once, since the constructor does not check them against each
     * other.
     */
    public NetErrorMsg(boolean networkError, boolean tokenError, int code, String msg){
        this.networkError = networkError;
        this.tokenError = tokenError;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public boolean isNetworkError() {
        return networkError;
    }

    @Override
    public boolean isTokenError() {
        return tokenError;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
