package com.lt.plugin;

import android.app.Application;
import android.content.Context;

/**
 * The analytics plugin, started by the host with the application.
 */
public interface IUApp extends Plugin {
    void preInitAnalytics(Application application);

    void setupAnalytics(Context context);
}
