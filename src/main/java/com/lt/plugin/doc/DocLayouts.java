/*
 * Holds the activity_reader layout resource id as a package-private constant.
 */
package com.lt.plugin.doc;

import com.lt.plugin.R;

final class DocLayouts {
    static final int activity_reader = R.layout.activity_reader;

    private DocLayouts() {
    }
}
