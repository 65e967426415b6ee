// Stand-in for HMS ScanKit's full-screen scan (not served; the camera is a device these machines
// lack): it shows the plain camera stand-in and finishes cancelled when the user goes back.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.os.Bundle;

public class ScanKitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new RemoteView.Builder().setContext(this).build());
        setResult(RESULT_CANCELED);
    }
}
