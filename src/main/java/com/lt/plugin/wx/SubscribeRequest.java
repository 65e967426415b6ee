/*
 * Holds a template id string and an integer scene as two public fields.
 */
package com.lt.plugin.wx;

public class SubscribeRequest {
    public String templateId;
    public int scene;
}
