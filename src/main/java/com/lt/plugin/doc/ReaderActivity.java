/*
 * Shows a document in a TbsReaderView, opening local files directly and downloading remote ones to
 * the app cache first. onCreate reads the DocInfo JSON put under "_k_json" by Doc.startReader, or
 * falls back to the intent data URI; file and fs URIs go straight to openLocalFile, any other
 * scheme goes through startDownload, whose listener calls openLocalFile when the download
 * completes. openLocalFile sets filePath and readerView, which shareDocument and onDestroy rely on
 * later.
 */
package com.lt.plugin.doc;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.doc.model.DocInfo;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

public class ReaderActivity extends AppCompatActivity {

    private Toolbar toolbar = null;
    private String filePath = null;
    private TbsReaderView readerView = null;
    /**
     * Parsed in onCreate; startDownload fills in a missing fileName, and onCreateOptionsMenu reads
     * showShareButton.
     */
    private DocInfo docInfo;
    /**
     * Non-null only while a download is queued or running; taskEnd clears it, and onDestroy clears
     * it after cancelling.
     */
    private DownloadTask downloadTask;

    /**
     * The cache file name comes from docInfo.fileName or is guessed from the URL, is cut to its
     * last path segment by baseName, and becomes "x.pdf" when nothing is left: "../a/b.pdf" gives
     * "b.pdf", while ".." gives "" and so "x.pdf". Cookies the TBS CookieManager holds for the URL
     * are sent with the request.
     */
    private void startDownload() {
        if (TextUtils.isEmpty(docInfo.fileName)) {
            docInfo.fileName = URLUtil.guessFileName(docInfo.url, "", "");
        }
        if (!TextUtils.isEmpty(docInfo.fileName)) {
            docInfo.fileName = baseName(docInfo.fileName);
        }
        if (TextUtils.isEmpty(docInfo.fileName)) {
            docInfo.fileName = "x.pdf";
        }
        setTitle(TextUtils.isEmpty(docInfo.title) ? docInfo.fileName : docInfo.title);
        String cookies = null;
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            cookies = cookieManager.getCookie(docInfo.url);
        }
        final TextView message = findViewById(DocIds.message);
        // Parent directories are created first so the downloader can write the cache file.
        final File cacheFile = PluginUtils.getCacheFile(this, docInfo.fileName);
        File parent = cacheFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        final DownloadTask.Builder builder = new DownloadTask.Builder(docInfo.url, cacheFile);
        // The response's file name is ignored so the data lands in cacheFile, which taskEnd passes
        // to openLocalFile; a file already completed there is fetched again rather than reused.
        builder.setFilenameFromResponse(false);
        builder.setPassIfAlreadyCompleted(false);
        // One connection with no pre-allocation; progress callbacks arrive at most every 800 ms.
        builder.setConnectionCount(1);
        builder.setPreAllocateLength(false);
        builder.setMinIntervalMillisCallbackProcess(800);
        builder.setWifiRequired(false);
        // The listener updates message and calls openLocalFile, both touching views, so its
        // callbacks must run on the UI thread.
        builder.setAutoCallbackToUIThread(true);
        builder.setPriority(0);
        builder.setReadBufferSize(4096);
        builder.setFlushBufferSize(16384);
        builder.setSyncBufferSize(65536);
        builder.setSyncBufferIntervalMillis(2000);
        if (!TextUtils.isEmpty(cookies)) {
            builder.addHeader("Cookie", cookies);
        }
        downloadTask = builder.build();
        downloadTask.enqueue(new DownloadListener4WithSpeed() {
            // Stays 0 until infoReady supplies the total length.
            private long totalLength;

            @Override
            public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint,
                    Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                // Records the total length, which the progress text shows next to the current
                // offset.
                totalLength = info.getTotalLength();
            }

            @Override
            public void taskStart(DownloadTask task) {

            }

            @Override
            public void progress(final DownloadTask task, final long currentOffset, SpeedCalculator taskSpeed) {
                // Both sizes are whole KB by integer division: 1,536,000 of 3,072,000 bytes reads
                // as 1500 and 3000.
                message.setText(getString(DocStrings.plugin_doc_downloading2,
                        currentOffset / 1024, totalLength / 1024));
            }

            @Override
            public void progressBlock(DownloadTask task, int blockIndex, long increaseBytes, SpeedCalculator blockSpeed) {

            }

            @Override
            public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
                // Cleared first because the task has ended either way, leaving onDestroy nothing
                // to cancel.
                ReaderActivity.this.downloadTask = null;
                if (cause == EndCause.COMPLETED) {
                    openLocalFile(cacheFile);
                } else {
                    // Uses the exception message when there is an exception, otherwise the end
                    // cause's text.
                    String errMessage = realCause != null ? realCause.getMessage() : "" + cause;
                    message.setText(getString(DocStrings.plugin_doc_downloadfail, errMessage));
                }
            }

            @Override
            public void connectStart(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {}

            @Override
            public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info, SpeedCalculator blockSpeed) {

            }
        });
    }

    /**
     * Keeps the text after the last '/' or '\\'; with neither, both lookups give -1 and the whole
     * name stays, so "a/b\\c.doc" gives "c.doc". "." and ".." become empty, which startDownload
     * replaces with "x.pdf".
     */
    private static String baseName(String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return ".".equals(base) || "..".equals(base) ? "" : base;
    }

    /**
     * Nothing happens before openLocalFile has set filePath. The MIME type falls back to
     * "text/plain" when extractMimeType finds none, and a failure to start the chooser is only
     * printed.
     */
    private void shareDocument() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        String mimeType = extractMimeType(filePath);
        String type = TextUtils.isEmpty(mimeType) ? "text/plain" : mimeType;
        Uri uri = PluginUtils.getFileUri(this, new File(filePath));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(type);
        try {
            startActivity(Intent.createChooser(intent, getResources().getText(DocStrings.plugin_doc_shareto)));
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * After setting up the toolbar with an up button, the URI comes from docInfo.url or, when that
     * is empty, from the intent data; with no URI the activity finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DocLayouts.activity_reader);
        toolbar = findViewById(DocIds.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        String json = getIntent().getStringExtra("_k_json");
        // A missing "_k_json" extra gives an empty DocInfo, so the intent data URI is used.
        docInfo = TextUtils.isEmpty(json) ? new DocInfo() : PluginUtils.fromJson(json, DocInfo.class);
        Uri uri = docInfo != null && !TextUtils.isEmpty(docInfo.url) ? Uri.parse(docInfo.url) : getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        // file URIs become a File via java.net.URI; a missing file or unparsable URI shows a toast
        // and finishes.
        if ("file".equals(uri.getScheme())) {
            try {
                File file = new File(new URI(uri.toString()));
                if (!file.exists()) {
                    PluginUtils.showToast(this, "file not exist");
                    finish();
                } else {
                    openLocalFile(file);
                }
            } catch (URISyntaxException e) {
                PluginUtils.showToast(this, "invalid uri");
                e.printStackTrace();
                finish();
            }
        } else if ("fs".equals(uri.getScheme())) {
            // fs URIs are resolved by PluginUtils.getFsFile; a null result or missing file ends
            // the activity.
            File file = PluginUtils.getFsFile(this, uri.toString());
            if (file == null) {
                PluginUtils.showToast(this, "invalid fs");
                finish();
            } else if (!file.exists()) {
                PluginUtils.showToast(this, "file not exist");
                finish();
            } else {
                openLocalFile(file);
            }
        } else {
            // Any other scheme is downloaded, and the "_k_filename" and "_k_mimetype" extras, when
            // present, override the JSON values.
            docInfo.url = uri.toString();
            String str = getIntent().getStringExtra("_k_filename");
            if (!TextUtils.isEmpty(str)) {
                docInfo.fileName = str;
            }
            str = getIntent().getStringExtra("_k_mimetype");
            if (!TextUtils.isEmpty(str)) {
                docInfo._mime = str;
            }
            startDownload();
        }
    }

    /**
     * The share menu is added only when showShareButton is set, and the toolbar listener treats a
     * click on any item as share.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (docInfo.showShareButton) {
            getMenuInflater().inflate(DocMenus.reader, menu);
            menu.getItem(0).setVisible(true);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    shareDocument();
                    return true;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Stops the reader view if a file was opened and cancels a download still in progress.
        if (readerView != null) {
            readerView.onStop();
        }
        DownloadTask task = downloadTask;
        if (task != null) {
            task.cancel();
            downloadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the MIME type MediaMetadataRetriever reports, or null when the path is null, the
     * retriever throws or no type is found; the retriever is released in every case, with release
     * errors only printed.
     */
    public static String extractMimeType(String filePath) {
        String mimeType = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (filePath != null) {
                retriever.setDataSource(filePath);
                mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mimeType;
    }

    /**
     * Replaces the loading view with a full-size TbsReaderView and asks it to open the file. The
     * extension given to preOpen is the text after the last dot, or the whole path without one,
     * and is not lowercased: "/cache/report.docx" gives "docx". When preOpen fails, the reader
     * view is removed and the failure panel shows "report.docx" with a share button.
     */
    void openLocalFile(File cacheFile) {
        // Set first so sharing works even when the reader cannot open the file.
        filePath = cacheFile.toString();
        ViewGroup readerContainer = findViewById(DocIds.reader_contaner);
        View loadingContainer = findViewById(DocIds.loading);
        readerContainer.removeView(loadingContainer);

        //openFile
        readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
                Log.d("YM:TbsReaderView", actionType + " o:" + args + " o1:" + result);
            }
        });
        readerContainer.addView(readerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Bundle bundle = new Bundle();

        bundle.putString("filePath", cacheFile.toString());
        //临时文件存储路径
        bundle.putString("tempPath", cacheFile.getParentFile().toString());

        //extract ext
        String ext = filePath;
        int i = filePath.lastIndexOf(".");
        if(i >= 0 && i < filePath.length()){
            ext = filePath.substring(i + 1);
        }

        boolean preSuccess = readerView.preOpen(ext, false);
        Log.d("YM:TbsReaderView", "preOpen:" + preSuccess);
        if (preSuccess) {
            readerView.openFile(bundle);
        } else {
            //移除视图
            readerContainer.removeView(readerView);
        }
        if (!preSuccess) {
            ViewGroup failedPanel = findViewById(DocIds.reader_failed);
            failedPanel.setVisibility(View.VISIBLE);
            //name
            int j = filePath.lastIndexOf("/");
            String failedText = getString(DocStrings.plugin_doc_failed, filePath.substring(j + 1));
            ((TextView) failedPanel.findViewById(DocIds.message_failed)).setText(failedText);
            failedPanel.findViewById(DocIds.btn_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareDocument();
                }
            });
        }
    }

}
