// Stand-in for the Aliyun number authentication SDK (not served; a carrier sign-in service): an
// answer read from its JSON text.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {
    private final String code;

    private TokenRet(String code) {
        this.code = code;
    }

    /** The answer in json, or null when it does not parse. */
    public static TokenRet fromJson(String json) {
        try {
            return new TokenRet(new JSONObject(json).getString("code"));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public String getCode() {
        return code;
    }
}
