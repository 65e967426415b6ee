/*
 * Package-private constants for the splash_top and splash_bottom drawable ids and their x-suffixed
 * forms.
 */
package com.lt.plugin;

final class DrawableResources {
    static final int splash_top = R.drawable.splash_top;
    static final int splash_topx = R.drawable.splash_topx;
    static final int splash_bottom = R.drawable.splash_bottom;
    static final int splash_bottomx = R.drawable.splash_bottomx;

    private DrawableResources() {
    }
}
