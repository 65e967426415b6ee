/*
 * Plugin contract with two methods: one scans through a PluginActivity and reports to a success or
 * a fail callback, and the other reads a Bitmap and returns a String.
 */
package com.lt.plugin;

import android.content.Context;
import android.graphics.Bitmap;

import com.lt.plugin.scan.ScanRequest;

public interface IScan extends Plugin {

    void scanWithCallback(final PluginActivity activity, final ScanRequest request, final BooleanCallback<String> callback, final ResultCallback<PluginActivity, BooleanCallback<String>> failCallback);

    String scanBitmap(final Context context, final Bitmap bitmap);
}
