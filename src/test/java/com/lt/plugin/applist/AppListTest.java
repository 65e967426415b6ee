/*
 * Installs one user package and one system package through the shadow package manager, then calls
 * appList with and without include_system. It checks each JSON entry's package, ver_name and
 * system fields. It also checks that the manifest requests QUERY_ALL_PACKAGES. The install and
 * find helpers keep the setup and lookup short.
 */
package com.lt.plugin.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lt.plugin.TestHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    /**
     * Installs a package with version name 1.2; system decides whether FLAG_SYSTEM is set.
     */
    private static void install(TestHost host, String name, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // Installs through the activity's package manager, the same app package manager the plugin
        // queries.
        shadowOf(host.activity.getPackageManager()).installPackage(info);
    }

    /**
     * A linear search by the package field; it returns null when the package is absent from the
     * list.
     */
    private static JSONObject find(JSONArray list, String name) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("package").equals(name)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void listsSystemPackagesOnlyWhenAsked() throws Exception {
        TestHost host = new TestHost();
        install(host, "org.user.app", false);
        install(host, "org.system.app", true);
        AppList plugin = new AppList();

        // Without include_system only user packages are listed.
        host.call(plugin, "appList", new JSONObject());
        JSONArray user = new JSONArray(host.last("appList").data);
        JSONObject app = find(user, "org.user.app");
        assertEquals("1.2", app.getString("ver_name"));
        assertEquals(false, app.getBoolean("system"));
        // A null result means the system package was left out.
        assertEquals(null, find(user, "org.system.app"));

        // With include_system true the system package appears, with system set to true.
        host.call(plugin, "appList", new JSONObject().put("include_system", true));
        JSONArray all = new JSONArray(host.last("appList").data);
        assertTrue(find(all, "org.system.app").getBoolean("system"));
        // from Android 11 only an app that declares this sees the other installed apps
        String[] declared = host.activity.getPackageManager().getPackageInfo(host.activity.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        // The requested permissions are read back from the app's own package info.
        assertTrue(java.util.Arrays.asList(declared).contains(android.Manifest.permission.QUERY_ALL_PACKAGES));
    }
}
