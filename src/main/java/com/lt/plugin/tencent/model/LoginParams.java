/*
 * Login input: the inherited userId plus the app id and signature.
 */
package com.lt.plugin.tencent.model;

public class LoginParams extends UserIdentityParams {
    public int sdkAppId;
    public String userSig;
}
