/*
 * Package-private constants for the hint, success and warning color resource ids.
 */
package com.lt.plugin.deviceownerauth;

import com.lt.plugin.R;

final class ColorResIds {
    static final int hint_color = R.color.hint_color;
    static final int success_color = R.color.success_color;
    static final int warning_color = R.color.warning_color;

    private ColorResIds() {
    }
}
