/*
 * Embeds the HMS ScanKit scanner in a FrameLayout so the plugin host can show it as a platform
 * view. The two-argument constructor builds a RemoteView for the given bounding box, adds it at
 * full size and sets scanning to true. The lifecycle overrides then forward to that view, and
 * pauseScan and resumeScan keep the scanning flag in step with continuous scanning. A
 * ScanListener, if set, gets onClosed when the view is destroyed.
 */
package com.lt.plugin.scan;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.lt.plugin.PluginActivity;
import com.lt.plugin.PlatformView;
import com.lt.plugin.ScanListener;

class ScanKitView extends FrameLayout implements PlatformView {
    private RemoteView remoteView;
    private ScanListener resultListener;
    /**
     * Only createRemoteView, pauseScan and resumeScan change this, so it reflects the last call
     * made here rather than querying the scanner.
     */
    private boolean scanning;

    public ScanKitView(Context context) {
        super(context);
    }

    /**
     * Every method that uses remoteView needs this constructor, because the Context-only one
     * leaves remoteView null.
     */
    public ScanKitView(PluginActivity pluginActivity, Rect bounding) {
        this(pluginActivity);
        createRemoteView(bounding);
    }

    private void createRemoteView(Rect bounding) {
        // The cast needs the view's context to be an Activity; any other context makes the build
        // throw ClassCastException.
        remoteView = new RemoteView.Builder()
                .setContext((Activity) getContext())
                .setBoundingBox(bounding)                   //框线内区域，不设置全屏扫描
                .setContinuouslyScan(true)                  //连续扫码
                .setFormat(0)
                .enableReturnBitmap()
                .build();
        //将获得的RemoteView返回结果添加到FrameLayout
        remoteView.onCreate(null);
        LayoutParams params =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(remoteView, params);
        // Continuous scanning was enabled on the builder, so the flag starts as true.
        scanning = true;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void onDestroy() {
        // The RemoteView is destroyed first, so the listener's onClosed runs only after
        // RemoteView.onDestroy has returned.
        remoteView.onDestroy();
        if (resultListener != null) {
            resultListener.onClosed();
        }
    }

    @Override
    public void onPause() {
        remoteView.onPause();
    }

    @Override
    public void onResume() {
        remoteView.onResume();
    }

    @Override
    public void onStart() {
        remoteView.onStart();
    }

    @Override
    public void onStop() {
        remoteView.onStop();
    }

    void pauseScan() {
        remoteView.pauseContinuouslyScan();
        scanning = false;
    }

    void resumeScan() {
        remoteView.resumeContinuouslyScan();
        scanning = true;
    }

    void setResultCallback(OnResultCallback callback) {
        remoteView.setOnResultCallback(callback);
    }

    void toggleLight() {
        remoteView.switchLight();
    }

    public void setResultListener(ScanListener resultListener) {
        this.resultListener = resultListener;
    }

    boolean isLightOn() {
        return remoteView.getLightStatus();
    }
}
