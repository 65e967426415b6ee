/*
 * Package-private constants for the web and skip view ids.
 */
package com.lt.plugin.splash2;

import com.lt.plugin.R;

final class SplashIds {
    static final int web = R.id.web;
    static final int skip = R.id.skip;

    private SplashIds() {
    }
}
