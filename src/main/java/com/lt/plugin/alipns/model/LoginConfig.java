/*
 * Carries the options for the one-tap login page parsed from a getLoginToken call. These are the
 * timeout in seconds, page and button texts, and up to three privacy links with their surrounding
 * texts. It also holds flags for logo and checkbox visibility.
 */
package com.lt.plugin.alipns.model;

import com.lt.plugin.IPluginModel;

public class LoginConfig implements IPluginModel {
    public int timeout;
    public String loginButtonText;
    public String privacyPrefixText;
    public String privacyVendorPrefix;
    public String privacyVendorSuffix;
    public String privacy1Text;
    public String privacy1Url;
    public String privacy2Text;
    public String privacy2Url;
    public String privacy3Text;
    public String privacy3Url;
    public String privacySuffixText;
    public String titleText;
    public boolean showLogo;
    public String sloganText;
    public boolean privacyHideCheckbox;
    public boolean dialog;
}
