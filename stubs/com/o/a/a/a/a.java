// Stand-in for a fingerprint library (not served), under the names its callers use, over the
// device's android.hardware.fingerprint.FingerprintManager.
package com.o.a.a.a;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.o.a.a.a.b.a.a_2;

@SuppressWarnings("deprecation")
public class a {
    private final FingerprintManager manager;
    private CancellationSignal signal;

    public a(Context context) {
        manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /** Whether there is a sensor with an enrolled fingerprint. */
    public boolean ʼ() {
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /** Starts listening; after maxTries fingers that do not match the check fails. */
    public void ʻ(final int maxTries, final a_2 listener) {
        ʻ();
        final CancellationSignal current = new CancellationSignal();
        signal = current;
        manager.authenticate(null, current, 0, new FingerprintManager.AuthenticationCallback() {
            private int tries;

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                listener.ʻ();
            }

            @Override
            public void onAuthenticationFailed() {
                tries++;
                if (tries < maxTries) {
                    listener.ʻ(maxTries - tries);
                } else {
                    current.cancel();
                    listener.ʼ(false);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (!current.isCanceled()) {
                    listener.ʼ(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT);
                }
            }
        }, null);
    }

    /** Stops listening. */
    public void ʻ() {
        if (signal != null) {
            signal.cancel();
            signal = null;
        }
    }
}
