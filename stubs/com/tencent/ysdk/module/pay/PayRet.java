// Plain stand-in for the sign-in SDK's PayRet class (the sign-in service is not rebuilt).
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int flag;
    public String msg = "";
}
