/*
 * Shows a splash screen as a local HTML page in a web view, choosing one of four configured pages
 * by the screen's aspect ratio. populate reads the config, picks a page, and loads a fixed asset
 * index page with the chosen path after '#'. It can also style and show a skip button. The skip
 * button and the page's JavaScript close call both end in dismissNow, which also blanks the web
 * view.
 */
package com.lt.plugin.splash2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lt.plugin.IPluginModel;
import com.lt.plugin.PluginResult;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.SplashFragment;
import com.lt.plugin.splash2.config.SplashConfig;

public class SplashPlugin extends SplashFragment {
    private WebView webView;

    // Picks the splash page that best fits the screen's aspect ratio
    private String chooseSplashPath(SplashConfig config) {
        if (config == null)
            return null;
        // Falls back to a 9:16 portrait ratio when the fragment has no activity.
        float ratio = 9f / 16;
        Activity activity = getActivity();
        if (activity != null) {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getRealSize(point);
            // Uses the real display size, including system bars; e.g. 1080x2340 gives about 0.46,
            // so the narrowest branch picks phone_v.
            ratio = point.x / (float) point.y;
        }
        String page = null;
        if (ratio < 0.65/*9:13.8 */) {//最窄、长
            page = config.phone_v;
            if (TextUtils.isEmpty(page))
                page = config.pad_v;
        } else if (ratio < 0.8/* 9 : 11.25 */) {//竖向
            page = config.pad_v;
            if (TextUtils.isEmpty(page))
                page = config.phone_v;
        } else if (ratio < 1.55/* 9 : 5.8 */) {//横向
            page = config.pad_h;
            if (TextUtils.isEmpty(page))
                page = config.phone_h;
        } else {
            page = config.phone_h;
            if (TextUtils.isEmpty(page))
                page = config.pad_h;
        }
        // If both preferred pages are empty, takes the first non-empty one in the fixed order
        // phone_v, phone_h, pad_v, pad_h, so page stays empty only when all four are empty.
        if (TextUtils.isEmpty(page)) {
            if (!TextUtils.isEmpty(config.phone_v))
                page = config.phone_v;
            else if (!TextUtils.isEmpty(config.phone_h))
                page = config.phone_h;
            else if (!TextUtils.isEmpty(config.pad_v))
                page = config.pad_v;
            else if (!TextUtils.isEmpty(config.pad_h))
                page = config.pad_h;
        }
        return page;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void populate(ViewGroup parent, String message, int duration) {
        SplashConfig config = PluginResult.get("m171", SplashConfig.class);
        String page = chooseSplashPath(config);
        // A missing config or no usable page closes the splash at once instead of showing an empty
        // web view.
        if (TextUtils.isEmpty(page)) {
            dismissNow();
            return;
        }
        String path = PluginUtils.resolvePath(getContext(), page);
        View rootView = getLayoutInflater().inflate(SplashLayouts.plg_splash2, parent);
        webView = rootView.findViewById(SplashIds.web);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.setAlpha(1f);
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);
        // Exposed to page scripts as window.bridge, whose close method lets the page end the
        // splash.
        webView.addJavascriptInterface(new JsBridge(), "bridge");
        webView.loadUrl("file:///android_asset/-xapp-splash2/index.html#" + path);
        // When skip is true, skip_bg and skip_color must be non-null colour strings, and skip_bg
        // must start with '#', because its first character is dropped below.
        if (config.skip) {
            TextView skipView = rootView.findViewById(SplashIds.skip);
            GradientDrawable drawable = (GradientDrawable) skipView.getBackground();
            String hex = Integer.toHexString(config.skip_opacity);
            // Builds #AARRGGBB with the opacity as alpha and skip_bg's RGB; e.g. opacity 128 and
            // #000000 give #80000000, while opacity 10 is padded to 0a, giving #0a000000.
            drawable.setColor(Color.parseColor("#" + (config.skip_opacity < 16 ? "0" : "") + hex + config.skip_bg.substring(1)));
            skipView.setTextColor(Color.parseColor(config.skip_color));
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissNow();
                }
            });
            skipView.setVisibility(View.VISIBLE);
        }
        dismiss(true);
    }

    @Override
    synchronized public void dismissNow() {
        // After the base dismissal, the page is replaced with an empty document so its scripts and
        // media stop.
        super.dismissNow();
        if (webView != null)
            webView.loadData("<html></html>", "text/html", "utf-8");
    }

    class JsBridge implements IPluginModel {
        /**
         * Page scripts call this on a WebView background thread, so the dismissal is posted to the
         * UI thread when an activity exists; without one it runs on the calling thread.
         */
        @JavascriptInterface
        public void close() {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissNow();
                    }
                });
            } else {
                dismissNow();
            }
        }
    }
}
