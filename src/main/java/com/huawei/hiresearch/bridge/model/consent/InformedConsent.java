/*
 * One consent document version. The same type appears in the server's latest list and in the
 * signed-consent request body; osSN is the only field the app sets.
 */
package com.huawei.hiresearch.bridge.model.consent;

/**
 * 知情同意：type为协议类型，version为协议版本，url为协议内容地址，osSN为签署设备的序列号，
 * signed表示当前用户是否已签署该版本
 */
public class InformedConsent {
    private String type;
    private int version;
    private String url;
    private String osSN;
    private boolean signed;

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public void setOsSN(String osSN) {
        this.osSN = osSN;
    }

    public boolean isSigned() {
        return signed;
    }

    @Override
    public String toString() {
        // Leaves out url and osSN.
        return "InformedConsent{type='" + type + "', version=" + version + ", signed=" + signed + '}';
    }
}
