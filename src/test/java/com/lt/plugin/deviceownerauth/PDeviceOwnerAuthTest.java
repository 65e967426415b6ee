/*
 * Robolectric tests that drive the fingerprint-based owner authentication plugin through TestHost
 * calls and check the replies it records. One helper configures Robolectric's fingerprint manager
 * shadow on the host activity before a call. Another helper reads the status text of the dialog
 * fragment tagged "Fingerprint". Together they let a test fire failed and successful scans and
 * then watch both the dialog and the reply list.
 */
package com.lt.plugin.deviceownerauth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.lt.plugin.R;
import com.lt.plugin.TestHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PDeviceOwnerAuthTest {
    private final PDeviceOwnerAuth plugin = new PDeviceOwnerAuth();

    /**
     * Sets hardware presence and the enrolled fingerprint count on the activity's shadow, and
     * returns it so the test can later fire authentication results. Calling it again on the same
     * host overrides the earlier setting, which the availability test relies on.
     */
    private static ShadowFingerprintManager sensor(TestHost host, boolean hardware, int fingers) {
        ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(host.activity.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(hardware);
        sensor.setDefaultFingerprints(fingers);
        return sensor;
    }

    private static String status(TestHost host) {
        // Only works while an authentication dialog is showing; otherwise no fragment has this
        // tag, and the cast result is null.
        FingerprintDialog dialog = (FingerprintDialog) host.activity.getFragmentManager().findFragmentByTag("Fingerprint");
        return ((TextView) dialog.getView().findViewById(R.id.fingerprint_status)).getText().toString();
    }

    @Test
    public void isAvailableOnlyWithAnEnrolledFingerprint() throws Exception {
        TestHost host = new TestHost();
        sensor(host, true, 0);
        host.call(plugin, "deviceOwnerAuthAvailable", new JSONObject());
        assertEquals("false", host.last("deviceOwnerAuthAvailable").data);
        // With no enrolled finger, the authentication request itself answers false immediately.
        host.call(plugin, "deviceOwnerAuth", new JSONObject());
        assertEquals("false", host.last("deviceOwnerAuth").data);
        sensor(host, true, 1);
        host.call(plugin, "deviceOwnerAuthAvailable", new JSONObject());
        assertEquals("true", host.last("deviceOwnerAuthAvailable").data);
    }

    @Test
    public void answersTrueOnAMatchAfterAMismatch() throws Exception {
        TestHost host = new TestHost();
        ShadowFingerprintManager sensor = sensor(host, true, 1);
        host.call(plugin, "deviceOwnerAuth", new JSONObject().put("reason", "Pay 1 yuan"));
        sensor.authenticationFails();
        assertEquals(host.activity.getString(R.string.fingerprint_mismatch), status(host));
        // The mismatch text is temporary: after two seconds of main-looper time the status returns
        // to the hint, and still no reply has been sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(host.activity.getString(R.string.fingerprint_hint), status(host));
        assertEquals(null, host.last("deviceOwnerAuth"));
        sensor.authenticationSucceeds();
        assertEquals("true", host.last("deviceOwnerAuth").data);
    }

    @Test
    public void answersFalseOnCancelAndAfterTooManyMismatches() throws Exception {
        TestHost host = new TestHost();
        ShadowFingerprintManager sensor = sensor(host, true, 1);
        host.call(plugin, "deviceOwnerAuth", new JSONObject());
        FingerprintDialog dialog = (FingerprintDialog) host.activity.getFragmentManager().findFragmentByTag("Fingerprint");
        dialog.getView().findViewById(R.id.cancel_button).performClick();
        assertEquals("false", host.last("deviceOwnerAuth").data);
        // Lets the host finish pending work from the cancel before a second request uses the same
        // fragment tag.
        host.idle();

        host.call(plugin, "deviceOwnerAuth", new JSONObject());
        // After five mismatches the second request has been answered exactly once, with false, so
        // there are two deviceOwnerAuth replies in total.
        for (int i = 0; i < 5; i++) {
            sensor.authenticationFails();
        }
        assertEquals(2, host.replies.stream().filter(r -> r.action.equals("deviceOwnerAuth")).count());
        assertEquals("false", host.last("deviceOwnerAuth").data);
    }
}
