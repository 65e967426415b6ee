/*
 * Re-exports three string resource ids from the plugin's R class as constants on a class that
 * cannot be instantiated.
 */
package com.lt.plugin.wx;

import com.lt.plugin.R;

final class WxStrings {
    static final int p_wx_send_failed = R.string.p_wx_send_failed;
    static final int p_wx_no_config = R.string.p_wx_no_config;
    static final int p_wx_not_install = R.string.p_wx_not_install;

    private WxStrings() {
    }
}
