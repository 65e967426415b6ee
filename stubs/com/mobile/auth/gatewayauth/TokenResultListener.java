// Stand-in for the Aliyun number authentication SDK (not served; a carrier sign-in service): the
// listener its answers reach, each a JSON text with a "code".
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
