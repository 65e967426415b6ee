/*
 * Package-private constants for four string ids: plugin_fs_e_path, plugin_fs_share,
 * plugin_fs_title and plugin_fs_done.
 */
package com.lt.plugin.fs;

import com.lt.plugin.R;

final class StringIds {
    static final int plugin_fs_e_path = R.string.plugin_fs_e_path;
    static final int plugin_fs_share = R.string.plugin_fs_share;
    static final int plugin_fs_title = R.string.plugin_fs_title;
    static final int plugin_fs_done = R.string.plugin_fs_done;

    private StringIds() {
    }
}
