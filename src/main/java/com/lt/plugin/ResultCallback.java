/*
 * A two-value callback; PluginActivity.requestPermissions reports (allowAll, neverAsk) through it.
 */
package com.lt.plugin;

public interface ResultCallback<A, B> {
    void onResult(A a, B b);
}
