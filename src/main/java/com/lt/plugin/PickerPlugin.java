package com.lt.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The picker the web view's file chooser uses.
 */
public interface PickerPlugin extends Plugin {
    void startPicker(Activity activity, int maxCount, int requestCode);

    /**
     * Reads the returned Intent of a picker started by startPicker with its requestCode.
     */
    Uri[] parseResult(Intent data);
}
