/*
 * A base activity for plugins that requests runtime permissions, passes lifecycle events to
 * registered listeners and forwards activity results to one listener. requestPermissions asks only
 * for missing permissions and files the callback under a request code. onRequestPermissionsResult
 * takes the callback back out and reports (allowAll, neverAsk). requestPermission adds a settings
 * dialog on top. onCreate also publishes the application context that PluginResult reads its
 * settings through.
 */
package com.lt.plugin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's activity as the plugins see it: permissions, lifecycle listeners, the content view
 * and activity results.
 */
public class PluginActivity extends AppCompatActivity {

    public interface PermissionCallback {
        void onPermissionResult(boolean isPermissionAllow);
    }

    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Base of the permission request codes; a low byte is added to it per request, so codes run
     * from 0x7a00 to 0x7aff.
     */
    private static final int PERMISSION_REQUEST = 0x7a00;

    /**
     * Listeners for onStart through onDestroy, each held once and notified in the order added.
     */
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    /**
     * Pending permission callbacks by request code; an entry lives from its request until the
     * matching result removes it.
     */
    private final Map<Integer, ResultCallback<Boolean, Boolean>> permissionCallbacks = new HashMap<>();
    private int permissionRequests;
    private ActivityResultListener activityResultListener;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Set before super.onCreate so that code running during creation can already read settings
        // through PluginResult.get.
        PluginResult.appContext = getApplicationContext();
        super.onCreate(savedInstanceState);
    }

    /**
     * Asks for every permission not yet granted; the callback gets (allowAll, neverAsk), neverAsk
     * being true when a denied permission may no longer be asked for.
     */
    public void requestPermissions(ResultCallback<Boolean, Boolean> callback, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing to ask, success is reported at once, with no system dialog and no stored
        // callback; an empty permissions array also ends here.
        if (missing.isEmpty()) {
            callback.onResult(true, false);
            return;
        }
        // request codes must fit in 16 bits: they cycle through 256 values
        int requestCode = PERMISSION_REQUEST + (permissionRequests++ & 0xff);
        // Example: counter 0 gives 0x7a00 and counter 257 gives 0x7a01, since only the low 8 bits
        // of the counter are kept.
        permissionCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Like requestPermissions; when the user has denied for good, a dialog shows rationaleRes and
     * offers the app's settings.
     */
    public void requestPermission(final PermissionCallback callback, final int rationaleRes, String... permissions) {
        requestPermissions(new ResultCallback<Boolean, Boolean>() {
            @Override
            public void onResult(Boolean allowAll, Boolean neverAsk) {
                // The settings dialog appears only when something was denied and can no longer be
                // asked for; a plain denial just reports false.
                if (!allowAll && neverAsk) {
                    new AlertDialog.Builder(PluginActivity.this)
                            .setMessage(rationaleRes)
                            .setPositiveButton(StringResources.plugin_go_setting, (dialog, which) -> startActivity(
                                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null))))
                            .setNegativeButton(StringResources.plugin_cancel, null)
                            .show();
                }
                // Runs right after show(), not after the dialog closes, so the caller gets the
                // result while the dialog is still up.
                callback.onPermissionResult(allowAll);
            }
        }, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Removing the entry makes each callback fire once; codes that requestPermissions did not
        // issue find nothing and are ignored.
        ResultCallback<Boolean, Boolean> callback = permissionCallbacks.remove(requestCode);
        if (callback == null) {
            return;
        }
        // An empty result, as when the request is interrupted, counts as not allowed; for example,
        // 2 asked and 2 granted gives true.
        boolean allowAll = grantResults.length > 0 && grantResults.length == permissions.length;
        boolean neverAsk = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allowAll = false;
                // neverAsk turns true if any denied permission has no rationale left to show,
                // which is how the system marks a permanent denial.
                neverAsk |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        callback.onResult(allowAll, neverAsk);
    }

    public void addLifecycleListener(LifecycleListener listener) {
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    /**
     * The view that holds the page.
     */
    public ViewGroup getContentView() {
        return findViewById(android.R.id.content);
    }

    public void setActivityResultListener(ActivityResultListener listener) {
        activityResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Iterates over a copy so a listener may add or remove listeners while it is being
        // notified.
        for (LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        // Listeners hear pause, stop and destroy before super runs, but start and resume after it,
        // so both ways they see a ready activity.
        for (LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onStop(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onDestroy(this);
        }
        super.onDestroy();
    }
}
