// Plain stand-in for the sign-in SDK's ePlatform class (the sign-in service is not rebuilt).
package com.tencent.ysdk.framework.common;

import java.util.Locale;

public enum ePlatform {
    None(0, "None"),
    QQ(1, "QQ"),
    WX(2, "WeChat"),
    Guest(3, "Guest");

    private final int value;
    private final String label;

    ePlatform(int value, String label) {
        this.value = value;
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
        return name().toLowerCase(Locale.ROOT);
    }

    public String platformStr() {
        return label;
    }
}
