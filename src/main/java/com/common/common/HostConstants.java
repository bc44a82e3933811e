package com.common.common;

/** The server groups the SDK talks to; a request names its group through getBizName(). */
public enum HostConstants {
    REMOTECFG, EVENT, CDN, DR, DADS, PAY, AIGC_SAAS;

    public String getBizName() {
        return name().toLowerCase(java.util.Locale.ENGLISH);
    }
}
