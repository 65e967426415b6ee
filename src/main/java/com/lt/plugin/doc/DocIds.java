/*
 * Package-private constants for the doc package's view ids: the toolbar, the loading and message
 * views, the reader container, the failure views and the share button.
 */
package com.lt.plugin.doc;

import com.lt.plugin.R;

final class DocIds {
    static final int toolbar = R.id.toolbar;
    static final int loading = R.id.loading;
    static final int message = R.id.message;
    static final int reader_contaner = R.id.reader_contaner;
    static final int reader_failed = R.id.reader_failed;
    static final int message_failed = R.id.message_failed;
    static final int btn_share = R.id.btn_share;

    private DocIds() {
    }
}
