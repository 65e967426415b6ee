/*
 * A plain data holder for a customer-service request: a corpId and a url.
 */
package com.lt.plugin.wx;

public class OpenCustomerServiceRequest {
    public String corpId;
    public String url;
}
