/*
 * Holds the fingerprint_dialog_container layout resource id as a package-private constant.
 */
package com.lt.plugin.deviceownerauth;

import com.lt.plugin.R;

final class LayoutResIds {
    static final int fingerprint_dialog_container = R.layout.fingerprint_dialog_container;

    private LayoutResIds() {
    }
}
