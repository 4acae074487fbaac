// Plain stand-in for the sign-in SDK's AntiAddictRet class (the sign-in service is not rebuilt).
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int ret;
    public String ruleFamily = "";
    public int type;
    public String title = "";
    public String content = "";
    public String url = "";
}
