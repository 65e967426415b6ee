package com.lt.plugin.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebChromeClient;

import com.lt.plugin.PickerPlugin;

/**
 * Image picker that opens a GET_CONTENT chooser and reads the selected URIs from the result.
 */
public class PPicker implements PickerPlugin {


    @Override
    public void startPicker(Activity activity, int maxCount, int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        // CATEGORY_OPENABLE and EXTRA_ALLOW_MULTIPLE exist only from API 19. Below that the
        // chooser returns at most one image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // maxCount only switches multi-select on. Nothing limits how many items come back.
            if (maxCount > 1){
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        intent.setAction(Intent.ACTION_GET_CONTENT);
        Log.d("YM", intent.getAction());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public Uri[] parseResult(Intent data) {
        // A null intent yields null, not an empty array.
        if (data == null) {
            return null;
        }
        Uri[] results;
        // A multi-pick (API 19 and up) arrives in ClipData. From API 21 a single pick falls through
        // to parseResult, which may return null.
        ClipData clipData = data.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            results = new Uri[clipData.getItemCount()];
            for (int i = 0; i < clipData.getItemCount(); i++) {
                results[i] = clipData.getItemAt(i).getUri();
            }
            return results;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            results = WebChromeClient.FileChooserParams.parseResult(
                    Activity.RESULT_OK, data);
        } else {
            // Holds one null element when the intent carries no URI.
            results = new Uri[]{data.getData()};
        }


        return results;
    }
}
