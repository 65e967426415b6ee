/*
 * Holds the reader menu resource id as a package-private constant.
 */
package com.lt.plugin.doc;

import com.lt.plugin.R;

final class DocMenus {
    static final int reader = R.menu.reader;

    private DocMenus() {
    }
}
