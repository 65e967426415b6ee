package com.lt.plugin;

import android.app.Activity;

/**
 * A payment plugin: the callback gets null when paid, else the reason.
 */
public interface PayPlugin extends Plugin {
    void pay(Activity activity, String orderInfo, BooleanCallback<String> callback);

    boolean payInterceptor(Activity activity, String url, BooleanCallback<String> callback);
}
