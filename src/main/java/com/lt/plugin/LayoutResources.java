/*
 * Holds the plg_splash_activity layout resource id as a package-private constant.
 */
package com.lt.plugin;

final class LayoutResources {
    static final int plg_splash_activity = R.layout.plg_splash_activity;

    private LayoutResources() {
    }
}
