// Stand-in for HMS ScanKit's camera preview view (not served; the camera is a device these
// machines lack): a plain view that keeps the scan and light state it is told.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout {
    private boolean light;

    private RemoteView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.DKGRAY);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    // There is no camera, so no frame is scanned and the callback is never called.
    public void pauseContinuouslyScan() {
    }

    public void resumeContinuouslyScan() {
    }

    public void setOnResultCallback(OnResultCallback callback) {
    }

    public void switchLight() {
        light = !light;
    }

    public boolean getLightStatus() {
        return light;
    }

    public static class Builder {
        private Activity activity;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * These builder settings are ignored here; real ScanKit applies them to the scan view.
         */
        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setContinuouslyScan(boolean continuously) {
            return this;
        }

        public Builder setFormat(int format, int... more) {
            return this;
        }

        public Builder enableReturnBitmap() {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity);
        }
    }
}
