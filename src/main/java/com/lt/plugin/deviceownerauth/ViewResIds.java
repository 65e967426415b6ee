/*
 * Package-private constants for four view ids: cancel_button and the fingerprint description, icon
 * and status views.
 */
package com.lt.plugin.deviceownerauth;

import com.lt.plugin.R;

final class ViewResIds {
    static final int cancel_button = R.id.cancel_button;
    static final int fingerprint_description = R.id.fingerprint_description;
    static final int fingerprint_icon = R.id.fingerprint_icon;
    static final int fingerprint_status = R.id.fingerprint_status;

    private ViewResIds() {
    }
}
