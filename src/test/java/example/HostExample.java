package example;

import com.lt.plugin.TestHost;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * The start: does the host's part. Creates the plugin named by -Dplugin, calls each [action, args]
 * of -Dcalls in turn on that one instance, each once the one before has answered, waits up to
 * -Dwait seconds (default 10) for the replies and prints each as "action -> code data".
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Set<String> open = new HashSet<>();
        TestHost host = new TestHost() {
            @Override
            protected void onReply(Reply reply) {
                System.out.println(reply);
                if (!reply.keep) {
                    open.remove(reply.action);
                }
            }
        };
        // The plugin class needs a no-argument constructor that is reachable from here.
        Object plugin = Class.forName(System.getProperty("plugin")).getDeclaredConstructor().newInstance();
        JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
        double wait = Double.parseDouble(System.getProperty("wait", "10"));
        for (int i = 0; i < calls.length(); i++) {
            JSONArray call = calls.getJSONArray(i);
            String action = call.getString(0);
            // Repeated actions share one entry, and the first reply without keep closes it.
            open.add(action);
            int before = host.replies.size();
            // Missing or non-object arguments become an empty object.
            host.call(plugin, action, call.optJSONObject(1) != null ? call.getJSONObject(1) : new org.json.JSONObject());
            // like a page that awaits each call, the next one goes when this one has answered
            host.await(() -> host.replies.size() > before, wait);
        }
        host.await(open::isEmpty, wait);
    }
}
