/*
 * Holds the plg_splash2 layout resource id as a package-private constant.
 */
package com.lt.plugin.splash2;

import com.lt.plugin.R;

final class SplashLayouts {
    static final int plg_splash2 = R.layout.plg_splash2;

    private SplashLayouts() {
    }
}
