// Stand-in for the host app's web view (the host is not available): a plain WebView that
// IPluginWebView plugins are attached to.
package com.k;

import android.content.Context;
import android.webkit.WebView;

public class e_2 extends WebView {
    public e_2(Context context) {
        super(context);
    }
}
