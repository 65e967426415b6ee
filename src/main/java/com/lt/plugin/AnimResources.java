/*
 * Holds the plg_fade_in animation resource id as a package-private constant.
 */
package com.lt.plugin;

final class AnimResources {
    static final int plg_fade_in = R.anim.plg_fade_in;

    private AnimResources() {
    }
}
