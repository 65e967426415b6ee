/*
 * Scans barcodes through the HMS Scan Kit in three ways: a full-screen scan activity started with
 * request code 801, an embedded ScanKitView placed behind the page's content, and one-shot
 * decoding of a Bitmap. scanWithCallback passes a feature check, asks for camera permission, then
 * either launches the activity or hands off to handleCommand. handleCommand builds the embedded
 * view on its first call and later routes commands to it. While that view exists, Scan registers
 * itself as a lifecycle listener and forwards each event to it. The view's onClosed listener
 * clears the field and unregisters. The shared paused flag stops ScanResultCallback's auto-restart
 * from overriding an explicit pause.
 */
package com.lt.plugin.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lt.plugin.BooleanCallback;
import com.lt.plugin.IScan;
import com.lt.plugin.LifecycleListener;
import com.lt.plugin.PluginActivity;
import com.lt.plugin.PluginResult;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.ResultCallback;
import com.lt.plugin.ScanListener;

public class Scan implements IScan, LifecycleListener {
    /**
     * Null whenever no embedded view exists. Every lifecycle forwarder and command path checks it
     * before use.
     */
    private ScanKitView scanKitView = null;
    /**
     * Set only by the pause and resume commands and reset when a view is created. Read by
     * restartRunnable so a delayed restart cannot undo an explicit pause.
     */
    private boolean paused;

    @Override
    public void onDestroy(PluginActivity activity) {
        if (scanKitView != null) {
            scanKitView.onDestroy();
        }
    }

    @Override
    public void onResume(PluginActivity activity) {
        if (scanKitView != null) {
            scanKitView.onResume();
        }
    }

    @Override
    public void onPause(PluginActivity activity) {
        if (scanKitView != null) {
            scanKitView.onPause();
        }
    }

    @Override
    public void onStart(PluginActivity activity) {
        if (scanKitView != null) {
            scanKitView.onStart();
        }
    }

    @Override
    public void onStop(PluginActivity activity) {
        if (scanKitView != null) {
            scanKitView.onStop();
        }
    }

    @Override
    public void scanWithCallback(final PluginActivity activity, final ScanRequest args, final BooleanCallback<String> callback, final ResultCallback<PluginActivity, BooleanCallback<String>> resultCallback) {
        // When the check fails the host gets an error and callback is never called, not even with
        // an empty string.
        if (!PluginResult.isEnabled(8)) {
            PluginUtils.sendError(activity, "", "scan");
            return;
        }
        activity.requestPermission(new PluginActivity.PermissionCallback() {
            @Override
            public void onPermissionResult(boolean isPermissionAllow) {
                if (isPermissionAllow) {
                    // Picks the embedded path when args carries a non-empty command or a positive
                    // height. For example, a null args, or height 0 with an empty command,
                    // launches the full-screen activity instead.
                    if (args != null && (!TextUtils.isEmpty(args.command) || args.height > 0)) {
                        handleCommand(activity, args, callback);
                    } else {
                        launchScanActivity(activity, callback, resultCallback);
                    }
                } else {
                    // On denial the caller still receives a result, the empty string, after the
                    // toast.
                    PluginUtils.showToast(activity, ScanResourceIds.scan_qr_error);
                    if (callback != null) {
                        callback.onResult("");
                    }
                }
            }
        }, ScanResourceIds.rationale_ask_again, Manifest.permission.CAMERA);
    }

    @Override
    public String scanBitmap(Context context, Bitmap bitmap) {
        if (!PluginResult.isEnabled(8)) {
            PluginUtils.sendError(context, "", "scan");
            return "";
        }
        // Only the first decoded code's originalValue is returned. A null or empty result array
        // gives the empty string.
        HmsScan[] scanResults = ScanUtil.decodeWithBitmap(context, bitmap, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
        if (scanResults == null || scanResults.length <= 0) {
            return "";
        }
        return scanResults[0].originalValue;
    }

    private void handleCommand(final PluginActivity activity, ScanRequest args, BooleanCallback<String> callback) {
        // Commands act only on an existing view; with none they are dropped and callback is not
        // called. An unknown command string also does nothing. Only status answers, with a JSON
        // object of two booleans.
        if (!TextUtils.isEmpty(args.command)) {
            if (scanKitView == null) {
                return;
            }
            switch (args.command) {
                case "remove":
                    removeScanView(activity);
                    break;
                case "pause":
                    paused = true;
                    scanKitView.pauseScan();
                    break;
                case "resume":
                    paused = false;
                    scanKitView.resumeScan();
                    break;
                case "light":
                    scanKitView.toggleLight();
                    break;
                case "status":
                    if (callback != null) {
                        PluginUtils.JsonBuilder builder = PluginUtils.newBuilder(2);
                        builder.put("scanning", scanKitView.isScanning());
                        builder.put("light", scanKitView.isLightOn());
                        callback.onResult(PluginUtils.toJson(builder.build()));
                    }
                    break;
            }
            return;
        }

        final ViewGroup parent = activity.getContentView();
        if (parent == null) {
            return;
        }
        if (scanKitView == null) {
            // Any position other than the literal bottom, null included, places the frame at the
            // top, since equals is called on the literal.
            boolean atTop = !"bottom".equals(args.position);
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // Worked example: if dpToPx returns 400, height is 399. At the top the frame is
            // Rect(0, 0, width, 399). At the bottom on a 2000-pixel-tall display it is Rect(0,
            // 1601, width, 2000).
            int height = PluginUtils.dpToPx(activity, args.height) - 1;
            int frameBottom = atTop ? height : displayMetrics.heightPixels;
            int frameTop = atTop ? 0 : (frameBottom - height);
            Rect scanFrame = new Rect(0, frameTop, displayMetrics.widthPixels, frameBottom);
            scanKitView = new ScanKitView(activity, scanFrame);
            scanKitView.setId(PluginResult.nextId());
            scanKitView.setResultListener(new ScanListener() {
                @Override
                public void onClosed() {
                    scanKitView = null;
                    activity.removeLifecycleListener(Scan.this);
                }
            });
            paused = false;
            activity.addLifecycleListener(this);
            // Index 0 makes the scan view the first child, so the other children draw over it.
            // setChildMargins then shifts those siblings out of the frame by the same height on
            // the chosen side.
            parent.addView(scanKitView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setChildMargins(parent, atTop ? height : 0, atTop ? 0 : height);
            // The view is created while the activity is already running, so it is driven through
            // start then resume directly, in the same order the forwarders use.
            scanKitView.onStart();
            scanKitView.onResume();
        }
        // Runs on every non-command call, so a second call with a height keeps the existing view
        // but replaces its result callback and delay.
        scanKitView.setResultCallback(new ScanResultCallback(callback, args.delay));
    }

    private void removeScanView(PluginActivity activity) {
        ViewGroup parent = activity.getContentView();
        if (parent != null) {
            // The caller guarantees scanKitView is non-null here. This method does not clear it;
            // the onClosed listener does, during onDestroy, so the view is kept for the removal.
            ScanKitView scanContentView = scanKitView;
            scanContentView.onStop();
            scanKitView.onDestroy();
            parent.removeView(scanContentView);
            // Zero margins return the remaining children to full size once the scan view is gone.
            setChildMargins(parent, 0, 0);
        }
    }

    /**
     * Only children whose layout params are MarginLayoutParams are moved; others keep their
     * layout. setLayoutParams is called so the changed margins take effect.
     */
    private void setChildMargins(ViewGroup group, int topMargin, int bottomMargin) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            if (child instanceof ScanKitView) {
                continue;
            }
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
                margin.topMargin = topMargin;
                margin.bottomMargin = bottomMargin;
                child.setLayoutParams(layoutParams);
            }
        }
    }

    private void launchScanActivity(final PluginActivity activity, final BooleanCallback<String> callback, ResultCallback<PluginActivity, BooleanCallback<String>> resultCallback) {
        // The listener is installed before startScan so the result cannot arrive unhandled. It
        // clears itself on code 801, making it one-shot, and ignores any other request code.
        activity.setActivityResultListener(new PluginActivity.ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                switch (requestCode) {
                    case 801:
                        activity.setActivityResultListener(null);
                        if (callback != null) {
                            String result = null;
                            if (resultCode == Activity.RESULT_OK) {
                                // Reads data without a null check, relying on a RESULT_OK reply
                                // carrying an intent.
                                HmsScan scan = data.getParcelableExtra("SCAN_RESULT");
                                if (scan != null) {
                                    result = scan.originalValue;
                                }
                            }
                            // A cancelled scan or a missing SCAN_RESULT both reach the callback as
                            // the empty string, never null.
                            if (result == null) {
                                result = "";
                            }
                            callback.onResult(result);
                        }
                        break;
                }
            }
        });
        ScanUtil.startScan(activity, 801, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
    }

    /**
     * An inner class so it can read Scan's current scanKitView and paused fields when the delayed
     * restart runs.
     */
    private class ScanResultCallback implements OnResultCallback {
        private final BooleanCallback<String> callback;
        private final int delay;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable restartRunnable = new Runnable() {
            @Override
            public void run() {
                if (scanKitView != null && !paused) {
                    scanKitView.resumeScan();
                }
            }
        };

        ScanResultCallback(BooleanCallback<String> callback, int delay) {
            this.callback = callback;
            // Delays under 200 ms become 1000 ms. For example, 0 gives 1000 while 500 is kept.
            this.delay = delay < 200 ? 1000 : delay;
        }

        @Override
        public void onResult(HmsScan[] result) {
            if (result == null || result.length <= 0) {
                return;
            }
            if (this.callback != null) {
                this.callback.onResult(result[0].originalValue);
            }
            // Scanning pauses after each hit and restarts after the delay. restartRunnable checks
            // at run time and skips the restart if the view was removed or paused in between.
            scanKitView.pauseScan();
            handler.postDelayed(restartRunnable, delay);
        }
    }
}
