// Stand-in for the host app's analytics settings (the host is not available): the ids of the
// Umeng app key and channel strings, whose values are placeholders.
package com.n;

import com.lt.plugin.R;

public final class UmengConfig {
    public static final int p_u_appkey = R.string.p_u_appkey;
    public static final int p_u_channel = R.string.p_u_channel;

    private UmengConfig() {
    }
}
