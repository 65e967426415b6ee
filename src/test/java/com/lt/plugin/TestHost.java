package com.lt.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the host under Robolectric: starts a PluginActivity, calls actions by name, grants the
 * permissions a plugin asks for and collects the replies.
 */
public class TestHost {
    public final PluginActivity activity;
    public final List<Reply> replies = new ArrayList<>();
    /**
     * The permission request already answered, so idle answers each one only once.
     */
    private ShadowActivity.PermissionsRequest handledRequest;

    public static final class Reply {
        public final String action;
        public final int code;
        public final String data;
        public final boolean keep;

        Reply(String action, int code, String data, boolean keep) {
            this.action = action;
            this.code = code;
            this.data = data;
            this.keep = keep;
        }

        @Override
        public String toString() {
            return action + " -> " + code + " " + data;
        }
    }

    public TestHost() throws Exception {
        // a new app process starts with FileProvider's path cache empty; Robolectric keeps statics
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        startProviders();
        // Providers and services are set up before the activity starts, as on a device.
        activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
    }

    /**
     * Creates the manifest's content providers, as Android does when the app starts, and its
     * services, which Android creates when they are bound.
     */
    @SuppressWarnings("unchecked")
    private static void startProviders() throws Exception {
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
        if (app.providers != null) {
            for (ProviderInfo info : app.providers) {
                // Created with its manifest info, as Android does at app start.
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
            }
        }
        if (app.services != null) {
            for (android.content.pm.ServiceInfo info : app.services) {
                android.app.Service service = Robolectric.buildService((Class<android.app.Service>) Class.forName(info.name)).create().get();
                android.content.ComponentName name = new android.content.ComponentName(context, info.name);
                android.content.Intent intent = new android.content.Intent().setComponent(name);
                // Later bindService calls for this component get this service's binder.
                shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
            }
        }
    }

    public PluginCallback callback(String action) {
        // Records each reply in arrival order, then lets a subclass react.
        return (code, data, keep) -> {
            Reply reply = new Reply(action, code, data, keep);
            replies.add(reply);
            onReply(reply);
        };
    }

    /** Called for each reply as it arrives. */
    protected void onReply(Reply reply) {
    }

    /** Calls action on plugin as the host does, then runs what it posted. */
    public void call(Object plugin, String action, JSONObject args) throws Exception {
        // The action must be a public method taking these three arguments; an exception it throws
        // arrives wrapped in InvocationTargetException.
        plugin.getClass().getMethod(action, JSONObject.class, PluginActivity.class, PluginCallback.class)
                .invoke(plugin, args, activity, callback(action));
        idle();
    }

    /** Runs the main looper, granting any permission request the way a user allows it. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric keeps the last request after it is answered; comparing with handledRequest
        // skips it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != handledRequest) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            answerPermissions(new android.content.Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[request.requestedPermissions.length]));
            // Runs what the permission callback posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Answers the last permission request the way Android does; data is null when the user cancelled it. */
    public void answerPermissions(android.content.Intent data) {
        // Recorded first, so idle does not answer the same request again.
        handledRequest = shadowOf(activity).getLastRequestedPermission();
        try {
            java.lang.reflect.Method dispatch = android.app.Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, android.content.Intent.class);
            dispatch.setAccessible(true);
            // Calls the activity's non-public dispatcher the way the framework does.
            dispatch.invoke(activity, handledRequest.requestCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, its clock keeping pace, until done holds or seconds pass; returns done. */
    public boolean await(BooleanSupplier done, double seconds) throws InterruptedException {
        // Wall-clock deadline: 0.5 seconds gives 500 ms.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            // The real sleep lets background threads progress; idleFor then moves the looper clock
            // by the same 20 ms, so delayed posts fire.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        // One last run, so done is checked after pending work.
        idle();
        return done.getAsBoolean();
    }

    /** Action arguments from key, value pairs. */
    public static JSONObject args(Object... pairs) throws org.json.JSONException {
        JSONObject args = new JSONObject();
        // Pairs must alternate key, value; an odd count throws ArrayIndexOutOfBoundsException, and
        // a non-String key throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            args.put((String) pairs[i], pairs[i + 1]);
        }
        return args;
    }

    /** The data of each reply to action, in order, as JSON. */
    public List<JSONObject> events(String action) throws org.json.JSONException {
        List<JSONObject> events = new ArrayList<>();
        for (Reply reply : replies) {
            if (reply.action.equals(action)) {
                // Each reply's data must be JSON object text, or this throws.
                events.add(new JSONObject(reply.data));
            }
        }
        return events;
    }

    /** The last reply to action, or null. */
    public Reply last(String action) {
        for (int i = replies.size() - 1; i >= 0; i--) {
            if (replies.get(i).action.equals(action)) {
                return replies.get(i);
            }
        }
        return null;
    }
}
