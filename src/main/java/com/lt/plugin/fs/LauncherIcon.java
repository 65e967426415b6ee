/*
 * Holds the ic_launcher drawable resource id as a package-private constant.
 */
package com.lt.plugin.fs;

import com.lt.plugin.R;

final class LauncherIcon {
    static final int ic_launcher = R.drawable.ic_launcher;

    private LauncherIcon() {
    }
}
