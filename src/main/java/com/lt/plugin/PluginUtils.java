package com.lt.plugin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers the plugins share: JSON, toasts and error reports.
 */
public final class PluginUtils {
    /**
     * Gson is thread-safe, so one instance is shared by every caller.
     */
    private static final Gson GSON = new Gson();

    private PluginUtils() {
    }

    /**
     * The model in json, or null when the text does not parse.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        // Gson reports bad JSON and type mismatches as RuntimeExceptions, caught here; null text
        // gives null.
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Bytes given as text: Base64.
     */
    public static byte[] toBytes(String text) {
        // DEFAULT accepts line breaks; text that is not Base64 throws IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static JsonBuilder newBuilder(int size) {
        // size is only the map's initial capacity, not a limit.
        return new JsonBuilder(size);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 3 dp at density 1.5 is 4.5, giving 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /**
     * A shown, modal progress dialog with message.
     */
    public static Dialog showProgressDialog(Context context, String message) {
        // Indeterminate and not cancelable by the user, so the caller must dismiss it.
        return ProgressDialog.show(context, null, message, true, false);
    }

    /**
     * Tells the user that a plugin is not purchased; message, when given, says more.
     */
    public static void sendError(Context context, String message, String plugin) {
        // plugin fills the format argument of the string resource.
        String text = context.getString(StringResources.plugin_not_pur, plugin);
        if (!TextUtils.isEmpty(message)) {
            text += ": " + message;
        }
        Log.w("PluginUtils", text);
        showToast(context, text);
    }

    /**
     * The file at a plugin path: relative to the app's files folder (the folder itself included);
     * null for an empty path or one that leads out of it.
     */
    public static File getFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            // Both paths are canonical, so "..", "." and symlinks are resolved before the check.
            File root = context.getFilesDir().getCanonicalFile();
            // An absolute path is joined under root as well: "/a" means files/a.
            File file = new File(root, path).getCanonicalFile();
            // The separator keeps a sibling folder from passing as inside: "../files2/a" gives
            // null, while "." gives the folder itself.
            return file.equals(root) || file.getPath().startsWith(root.getPath() + File.separator) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The plugin path of a file in the app's files folder (what getFile takes), or null.
     */
    public static String getFilePath(Context context, File file) {
        try {
            // With the separator added, the folder itself and its siblings give null; files/a/b
            // gives "a/b".
            String root = context.getFilesDir().getCanonicalPath() + File.separator;
            String path = file.getCanonicalPath();
            return path.startsWith(root) ? path.substring(root.length()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * What a web page loads for a path in the app's settings: a URL as it is, else the app's asset.
     */
    public static String resolvePath(Context context, String path) {
        if (Uri.parse(path).getScheme() != null) {
            return path;
        }
        return "file:///android_asset/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * A file of that name for short-lived data (in the app's cache folder).
     */
    public static File tempFile(Context context, String name) {
        return getCacheFile(context, name);
    }

    /**
     * Downloads url into file in the background; the callback gets, on the main looper, the file or
     * null and the error text.
     */
    public static void download(Context context, String url, File file, ResultCallback<File, String> callback) {
        // Bound to the main looper, so download may be called from any thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Any status outside 200-299, such as 304 or 404, fails without writing file.
                if (connection.getResponseCode() / 100 != 2) {
                    error = "HTTP " + connection.getResponseCode();
                } else {
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                connection.disconnect();
            } catch (IOException | RuntimeException e) {
                // valueOf keeps error non-null even for an exception without a message, so null
                // still means success.
                error = String.valueOf(e.getMessage());
            }
            final String failure = error;
            // On a failure mid-copy the file may hold partial data; the callback then gets null
            // and the error.
            main.post(() -> callback.onResult(failure == null ? file : null, failure));
        }).start();
    }

    /**
     * The file at an "fs://" uri, by getFile's rules.
     */
    public static File getFsFile(Context context, String uri) {
        return uri.startsWith("fs://") ? getFile(context, uri.substring("fs://".length())) : null;
    }

    /**
     * A file of that name in the app's cache folder.
     */
    public static File getCacheFile(Context context, String name) {
        // Only builds the path; nothing is created on disk.
        return new File(context.getCacheDir(), name);
    }

    /**
     * Deletes what a folder holds, and the folder itself when deleteSelf.
     */
    public static void deleteDir(File dir, boolean deleteSelf) {
        // A null dir, a plain file or an unreadable folder has no children, so only the optional
        // self-delete happens.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child, true);
            }
        }
        if (deleteSelf && dir != null) {
            // File.delete fails without an exception when something inside is left.
            dir.delete();
        }
    }

    /**
     * The bytes of all files under dir; 0 for none.
     */
    public static long getDirSize(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        long size = 0;
        if (children != null) {
            for (File child : children) {
                // A folder counts the size of what it holds, not its own entry.
                size += child.isDirectory() ? getDirSize(child) : child.length();
            }
        }
        return size;
    }

    /**
     * Deletes a file, or a folder with all it holds when recursive.
     */
    public static boolean deleteFile(File file, boolean recursive) {
        if (recursive) {
            // Children go first because File.delete removes only an empty folder; for a plain file
            // deleteDir does nothing.
            deleteDir(file, false);
        }
        return file.delete();
    }

    /**
     * A content URI other apps can read the file through (the manifest's FileProvider).
     */
    public static Uri getFileUri(Context context, File file) {
        // The authority must match the provider in the manifest; a file outside its configured
        // paths throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Lets every app that can handle intent read and write uri.
     */
    public static void grantUriPermissions(Context context, Uri uri, Intent intent) {
        // Only activities that can be the default for intent (MATCH_DEFAULT_ONLY) get the grant.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            context.grantUriPermission(info.activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * Builds a JSON object entry by entry.
     */
    public static final class JsonBuilder {
        private final Map<String, Object> map;

        JsonBuilder(int size) {
            // LinkedHashMap keeps put order in the JSON text.
            map = new LinkedHashMap<>(size);
        }

        public JsonBuilder put(String key, Object value) {
            map.put(key, value);
            return this;
        }

        public Map<String, Object> build() {
            // Returns the builder's own map; later puts change it.
            return map;
        }

        @Override
        public String toString() {
            // Gson skips null values by default, so put(key, null) leaves the key out of the text.
            return toJson(map);
        }
    }
}
