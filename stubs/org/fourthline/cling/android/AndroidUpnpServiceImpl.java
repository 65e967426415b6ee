// Stand-in for the Cling UPnP stack (not served), under the names its callers use: the bound UPnP
// service. These machines have no network renderer to find, so its control point finds one
// in-process media renderer, which keeps what it is told. Answers come on the main looper.
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import k.b.a.g.q.n;
import k.b.a.i.a;
import k.b.a.i.d_2;
import k.b.a.j.a.a.AVTransportCallback;

import java.util.ArrayList;
import java.util.List;

public class AndroidUpnpServiceImpl extends Service {
    private final UpnpBinder binder = new UpnpBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    static class UpnpBinder extends Binder implements c_2, d_2, ControlPoint {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<a> listeners = new ArrayList<>();
        private final k.b.a.g.q.c_2 renderer = new k.b.a.g.q.c_2("In-process media renderer", new n());
        private boolean rendererKnown;

        @Override
        public d_2 ʾ() {
            return this;
        }

        @Override
        public ControlPoint ʽ() {
            return this;
        }

        @Override
        public synchronized void ʻ(a listener) {
            listeners.remove(listener);
        }

        @Override
        public synchronized void ʼ(a listener) {
            listeners.add(listener);
        }

        @Override
        public void ʻ(int mxSeconds) {
            main.post(() -> {
                List<a> current;
                synchronized (this) {
                    if (rendererKnown) {
                        return;
                    }
                    rendererKnown = true;
                    current = new ArrayList<>(listeners);
                }
                for (a listener : current) {
                    listener.ʻ(this, renderer);
                }
            });
        }

        @Override
        public void ʻ(AVTransportCallback action) {
            // The action runs on the main looper here, while Cling's control point runs actions on
            // a background executor.
            main.post(action::run);
        }
    }
}
