/*
 * Answers plugin calls that ask whether a document can be shown and that show it in
 * ReaderActivity. canOpen and open parse their JSON arguments into DocInfo and reply false when
 * parsing yields null, while openUrl builds the DocInfo from its parameters. Both opening paths
 * end in startReader, and canOpen checks the DocInfo url with isSupportedFile, which tries the
 * fixed extension list before asking TbsReaderView.
 */
package com.lt.plugin.doc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lt.plugin.PluginActivity;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginHandler;
import com.lt.plugin.PluginResult;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.doc.model.DocInfo;
import com.tencent.smtt.sdk.TbsReaderView;

import org.json.JSONObject;

public class Doc implements PluginHandler {

    //查询是否支持打开
    public void canOpen(JSONObject args, PluginActivity activity, PluginCallback callback) {
        // Arguments that do not parse cannot name a supported file.
        DocInfo doc = PluginUtils.fromJson(args.toString(), DocInfo.class);
        if (doc == null) {
            PluginResult.send(false, callback);
            return;
        }
        PluginResult.send(isSupportedFile(activity, doc.url), callback);
    }

    //打开
    public void open(JSONObject args, PluginActivity activity, PluginCallback callback) {
        DocInfo doc = PluginUtils.fromJson(args.toString(), DocInfo.class);
        if (doc == null) {
            PluginResult.send(false, callback);
            return;
        }
        PluginResult.send(startReader(activity, doc), callback);
    }

    /**
     * The extension is the text after the last dot, lowercased, so "Report.PDF" checks ",pdf,";
     * without a dot the whole name is used unchanged, and an empty or null name is never
     * supported.
     */
    @Override
    public boolean isSupportedFile(Context context, String filename) {
        if(!TextUtils.isEmpty(filename)) {
            int i = filename.lastIndexOf(".");
            if(i >= 0 && i < filename.length()){
                filename = filename.substring(i + 1).toLowerCase();
            }
            // The list is comma-delimited with a leading and trailing comma, so the extension is
            // looked up between commas and only whole entries match. One that contains commas can
            // still match, for example "pdf,txt".
            if (SUPPORTED_EXTENSIONS.contains("," + filename + ",")) {
                return true;
            }
            if (TbsReaderView.isSupportExt(context, filename)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean openUrl(Context context, String url, String fileName, String mime, boolean showShareButton) {
        DocInfo doc = new DocInfo();
        doc.url = url;
        doc.showShareButton = showShareButton;
        doc.fileName = fileName;
        doc._mime = mime;
        return startReader(context, doc);
    }

    /**
     * Returns false without launching when the url is empty; otherwise the DocInfo goes to
     * ReaderActivity as JSON under "_k_json", and true only means the activity was started.
     */
    private boolean startReader(Context context, DocInfo doc) {
        if (TextUtils.isEmpty(doc.url)) {
            return false;
        }
        Intent intent = new Intent(context, ReaderActivity.class);
        intent.putExtra("_k_json", PluginUtils.toJson(doc));
        context.startActivity(intent);
        return true;
    }

    public static final String SUPPORTED_EXTENSIONS = ",pdf,txt,doc,docx,ppt,pptx,xls,xlsx,rtf,cvs,";
}
