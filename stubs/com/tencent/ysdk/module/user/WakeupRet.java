// Plain stand-in for the sign-in SDK's WakeupRet class (the sign-in service is not rebuilt).
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
