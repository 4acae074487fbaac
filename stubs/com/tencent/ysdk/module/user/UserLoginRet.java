// Plain stand-in for the sign-in SDK's UserLoginRet class (the sign-in service is not rebuilt).
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret;
    public int flag;
    public String msg = "";
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    public String pay_token = "";
    public int login_type;

    public int getLoginType() {
        return login_type;
    }
}
