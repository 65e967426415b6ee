/*
 * Package-private constants for three drawable ids: ic_fp_40px and the fingerprint success and
 * error icons.
 */
package com.lt.plugin.deviceownerauth;

import com.lt.plugin.R;

final class DrawableResIds {
    static final int ic_fp_40px = R.drawable.ic_fp_40px;
    static final int ic_fingerprint_success = R.drawable.ic_fingerprint_success;
    static final int ic_fingerprint_error = R.drawable.ic_fingerprint_error;

    private DrawableResIds() {
    }
}
