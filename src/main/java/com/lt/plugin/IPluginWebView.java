/*
 * Plugin contract with one method that receives an e_2 instance.
 */
package com.lt.plugin;

import com.k.e_2;

public interface IPluginWebView extends Plugin {
    void attach(e_2 webview);
}
