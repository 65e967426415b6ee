/*
 * Holds the PlgTheme_SplashFragment style resource id as a package-private constant.
 */
package com.lt.plugin;

final class StyleResources {
    static final int PlgTheme_SplashFragment = R.style.PlgTheme_SplashFragment;

    private StyleResources() {
    }
}
