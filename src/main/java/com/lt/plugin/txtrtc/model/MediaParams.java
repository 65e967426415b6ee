/*
 * Extends UserIdentityParams with a single mediaType string.
 */
package com.lt.plugin.txtrtc.model;

import com.lt.plugin.tencent.model.UserIdentityParams;

public class MediaParams extends UserIdentityParams {
    public String mediaType;
}
