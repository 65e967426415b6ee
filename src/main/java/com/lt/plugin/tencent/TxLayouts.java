/*
 * Holds the generic_activity layout resource id as a package-private constant.
 */
package com.lt.plugin.tencent;

import com.lt.plugin.R;

final class TxLayouts {
    static final int generic_activity = R.layout.generic_activity;

    private TxLayouts() {
    }
}
