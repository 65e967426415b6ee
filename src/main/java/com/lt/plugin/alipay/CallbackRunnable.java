/*
 * Wraps a BooleanCallback and a fixed string result in a Runnable, so the callback can be posted
 * to a Handler and run later with that result.
 */
package com.lt.plugin.alipay;

import com.lt.plugin.BooleanCallback;

class CallbackRunnable implements Runnable {
    final BooleanCallback<String> callback;
    final String result;

    CallbackRunnable(BooleanCallback<String> callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        this.callback.onResult(this.result);
    }
}
