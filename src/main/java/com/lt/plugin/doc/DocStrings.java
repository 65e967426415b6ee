/*
 * Package-private constants for four string ids: plugin_doc_downloading2, plugin_doc_downloadfail,
 * plugin_doc_shareto and plugin_doc_failed.
 */
package com.lt.plugin.doc;

import com.lt.plugin.R;

final class DocStrings {
    static final int plugin_doc_downloading2 = R.string.plugin_doc_downloading2;
    static final int plugin_doc_downloadfail = R.string.plugin_doc_downloadfail;
    static final int plugin_doc_shareto = R.string.plugin_doc_shareto;
    static final int plugin_doc_failed = R.string.plugin_doc_failed;

    private DocStrings() {
    }
}
