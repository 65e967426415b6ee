/*
 * Serves two plugin calls that build a com.o.a.a.a.a from the activity and depend on its ʼ()
 * result. deviceOwnerAuthAvailable sends that boolean as is. deviceOwnerAuth sends false when it
 * is false, and otherwise shows FingerprintDialog and forwards the dialog's answer to the plugin
 * callback.
 */
package com.lt.plugin.deviceownerauth;

import com.lt.plugin.BooleanCallback;
import com.lt.plugin.PluginActivity;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginResult;
import com.lt.plugin.Plugin3;

import org.json.JSONObject;

public class PDeviceOwnerAuth implements Plugin3 {
    public void deviceOwnerAuth(JSONObject args, PluginActivity act, final PluginCallback callback) {
        com.o.a.a.a.a fingerprint = new com.o.a.a.a.a(act);
        if (!fingerprint.ʼ()) {
            PluginResult.send(false, callback);
            return;
        }
        // optString gives an empty string when reason is absent, so the dialog keeps its default
        // description.
        String reason = args.optString("reason");
        FingerprintDialog.newInstance(fingerprint, new BooleanCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                PluginResult.send(result, callback);
            }
        }, reason).show(act.getFragmentManager(), "Fingerprint");
    }

    public void deviceOwnerAuthAvailable(JSONObject args, PluginActivity act, PluginCallback callback) {
        com.o.a.a.a.a fingerprint = new com.o.a.a.a.a(act);
        PluginResult.send(fingerprint.ʼ(), callback);
    }
}
