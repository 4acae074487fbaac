// Plain stand-in for the sign-in SDK's UserRelationRet class (the sign-in service is not rebuilt).
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
