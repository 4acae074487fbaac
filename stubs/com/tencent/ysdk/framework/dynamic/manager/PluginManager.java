// Plain stand-in for the sign-in SDK's PluginManager class (the sign-in service is not rebuilt).
package com.tencent.ysdk.framework.dynamic.manager;

import com.tencent.ysdk.shell.framework.d;

public class PluginManager {
    private static final PluginManager instance = new PluginManager();

    public static PluginManager getInstance() {
        return instance;
    }

    public String getLoadedPluginVersion() {
        return d.m().s();
    }
}
