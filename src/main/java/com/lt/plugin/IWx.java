/*
 * Plugin contract that exposes an SDK version string, an installed check, API setup and five share
 * calls. Every call after getSdkVersion takes a Context. All of them except isInstalled also take
 * a ResultCallback of Integer and String for failures. Each share call takes one request object
 * from the wx package, as the types are declared.
 */
package com.lt.plugin;

import android.content.Context;

import com.lt.plugin.wx.MiniProgramRequest;
import com.lt.plugin.wx.OpenCustomerServiceRequest;
import com.lt.plugin.wx.PayRequest;
import com.lt.plugin.wx.ShareRequest;
import com.lt.plugin.wx.SubscribeRequest;

public interface IWx extends Plugin {
    String getSdkVersion();

    boolean isInstalled(final Context context);

    void initApi(final Context context, final ResultCallback<Integer, String> failCallback);

    void shareMiniProgram(final ShareRequest request, final Context context, final ResultCallback<Integer, String> failCallback);

    void shareText(final MiniProgramRequest request, final Context context, final ResultCallback<Integer, String> failCallback);

    void shareImage(final OpenCustomerServiceRequest request, final Context context, final ResultCallback<Integer, String> failCallback);

    void shareWebPage(final PayRequest request, final Context context, final ResultCallback<Integer, String> failCallback);

    void shareVideo(final SubscribeRequest request, final Context context, final ResultCallback<Integer, String> failCallback);
}
