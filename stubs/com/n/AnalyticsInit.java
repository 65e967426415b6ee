// Stand-in for the host app's analytics start-up (the host is not available): hands the app key
// and channel to Umeng.
package com.n;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public final class AnalyticsInit {

    private AnalyticsInit() {
    }

    public static void init(Context context) {
        UMConfigure.init(context, context.getString(UmengConfig.p_u_appkey), context.getString(UmengConfig.p_u_channel),
                UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
