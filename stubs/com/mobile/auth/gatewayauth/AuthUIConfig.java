// Stand-in for the Aliyun number authentication SDK (not served; a carrier sign-in service): the
// login page's settings, kept by name.
package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
    public static final int DEFAULT_NAV_COLOR = 0xff026ed2;

    /**
     * The setters only record values in this map, and no shown code reads it. The real SDK's
     * builder styles the login page it draws.
     */
    private final Map<String, Object> settings;

    private AuthUIConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();

        private Builder set(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setStatusBarColor(int color) { return set("StatusBarColor", color); }
        public Builder setLightColor(boolean light) { return set("LightColor", light); }
        public Builder setNavText(String text) { return set("NavText", text); }
        public Builder setLogoHidden(boolean hidden) { return set("LogoHidden", hidden); }
        public Builder setLogoImgPath(String path) { return set("LogoImgPath", path); }
        public Builder setSwitchAccHidden(boolean hidden) { return set("SwitchAccHidden", hidden); }
        public Builder setSloganHidden(boolean hidden) { return set("SloganHidden", hidden); }
        public Builder setSloganText(String text) { return set("SloganText", text); }
        public Builder setLogBtnText(String text) { return set("LogBtnText", text); }
        public Builder setProtocolGravity(int gravity) { return set("ProtocolGravity", gravity); }
        public Builder setCheckboxHidden(boolean hidden) { return set("CheckboxHidden", hidden); }
        public Builder setPrivacyBefore(String text) { return set("PrivacyBefore", text); }
        public Builder setVendorPrivacyPrefix(String text) { return set("VendorPrivacyPrefix", text); }
        public Builder setVendorPrivacySuffix(String text) { return set("VendorPrivacySuffix", text); }
        public Builder setAppPrivacyOne(String text, String url) { return set("AppPrivacyOne", new String[]{text, url}); }
        public Builder setAppPrivacyTwo(String text, String url) { return set("AppPrivacyTwo", new String[]{text, url}); }
        public Builder setAppPrivacyThree(String text, String url) { return set("AppPrivacyThree", new String[]{text, url}); }
        public Builder setPrivacyEnd(String text) { return set("PrivacyEnd", text); }
        public Builder setScreenOrientation(int orientation) { return set("ScreenOrientation", orientation); }

        public AuthUIConfig create() {
            // create copies the map, so later setter calls on the Builder do not change a config
            // that was already created.
            return new AuthUIConfig(new HashMap<>(settings));
        }
    }
}
