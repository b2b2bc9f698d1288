package com.example.createecgfilter.bean;

/**
 * The ECG filter's output for one packet, with its error code.
 */
public class OutPutRstBean {
    private EcgFilterResBuffer ecgAlgRst;
    private int errorCode;

    public EcgFilterResBuffer getEcgAlgRst() {
        return ecgAlgRst;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
