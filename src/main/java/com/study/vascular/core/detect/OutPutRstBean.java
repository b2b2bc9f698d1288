package com.study.vascular.core.detect;

/**
 * The algorithm's output: the result and its error code (0 when a result was made).
 */
public class OutPutRstBean {

    private StiffnessAlgResBean algRstData;

    private int errorCode;

    public StiffnessAlgResBean getAlgRstData() {
        return algRstData;
    }

    public void setAlgRstData(StiffnessAlgResBean algRstData) {
        this.algRstData = algRstData;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
