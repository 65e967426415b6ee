package com.lt.plugin;

import android.content.Context;

/**
 * A plugin the host hands files and links to that it cannot open itself.
 */
public interface PluginHandler extends Plugin {
    boolean isSupportedFile(Context context, String filename);

    boolean openUrl(Context context, String url, String fileName, String mime, boolean showShareButton);
}
