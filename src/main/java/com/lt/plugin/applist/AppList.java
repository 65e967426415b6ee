/*
 * Answers the appList call with a JSON array of installed packages, built by hand in a
 * StringBuilder. Each package becomes an object with its label, version name, version code,
 * package name and system flag, serialized by PluginUtils.toJson. System packages are skipped
 * unless include_system is set. Any exception while listing sends code 1 with its message instead
 * of a partial array.
 */
package com.lt.plugin.applist;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.lt.plugin.Plugin;
import com.lt.plugin.PluginActivity;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginResult;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.applist.model.AppListConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppList implements Plugin {

    public void appList(JSONObject data, PluginActivity activity, PluginCallback callback) {
        AppListConfig config = PluginUtils.fromJson(data.toString(), AppListConfig.class);
        if (config == null) {
            PluginResult.send(1, "invalid arguments", callback);
            return;
        }
        // Preallocates 0x18000 (98304) characters to limit regrowth while appending.
        StringBuilder result = new StringBuilder(0x18000);
        result.append("[");
        try {
            // One map is reused for every package; all five keys are overwritten each pass before
            // serializing, so no value carries over.
            Map<String, Object> map = new HashMap<>(4);
            List<PackageInfo> apps = activity.getPackageManager().getInstalledPackages(0);
            boolean exist = false;
            for (PackageInfo app : apps) {
                // A package counts as a system app when FLAG_SYSTEM is set in its application
                // flags.
                boolean systemApp = (app.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
                if (systemApp && !config.include_system) {
                    continue;
                }
                map.put("name", activity.getPackageManager().getApplicationLabel(app.applicationInfo));
                map.put("ver_name", app.versionName);
                // API 28 and up reports the long version code; older versions use the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    map.put("ver_code", app.getLongVersionCode());
                } else {
                    map.put("ver_code", app.versionCode);
                }
                map.put("package", app.packageName);
                map.put("system", systemApp);

                // exist turns true after the first entry, so commas go only between entries; no
                // matching packages gives "[]".
                if (exist) {
                    result.append(",");
                } else {
                    exist = true;
                }
                result.append(PluginUtils.toJson(map));
            }
        } catch (Exception e) {
            e.printStackTrace();
            PluginResult.send(1, e.getMessage(), callback);
            return;
        }
        result.append("]");
        PluginResult.send(result.toString(), callback);
    }

}
