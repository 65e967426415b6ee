/*
 * A plain data holder for the seven string fields of a payment request.
 */
package com.lt.plugin.wx;

public class PayRequest {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
