// Plain stand-in for the sign-in SDK's ePlatform class (the sign-in service is not rebuilt).
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None(0, "desktop_m_none", "None"),
    QQ(1, "desktop_m_qq", "QQ"),
    WX(2, "desktop_m_wx", "WeChat"),
    Guest(3, "desktop_m_guest", "Guest");

    private final int value;
    private final String pf;
    private final String label;

    ePlatform(int value, String pf, String label) {
        this.value = value;
        this.pf = pf;
        this.label = label;
    }

    /** An unknown value gives None. */
    public static ePlatform getEnum(int value) {
        for (ePlatform platform : values()) {
            if (platform.value == value) {
                return platform;
            }
        }
        return None;
    }

    public int val() {
        return value;
    }

    public String pfStr() {
        return pf;
    }

    public String platformStr() {
        return label;
    }
}
