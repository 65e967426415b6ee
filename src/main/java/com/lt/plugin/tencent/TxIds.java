/*
 * Package-private constants for the title_bar and empty_view view ids.
 */
package com.lt.plugin.tencent;

import com.lt.plugin.R;

final class TxIds {
    static final int title_bar = R.id.title_bar;
    static final int empty_view = R.id.empty_view;

    private TxIds() {
    }
}
