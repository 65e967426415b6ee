// Stand-in for the Xprinter SDK's printer service (not served; the printer is a device). A network
// port is a real TCP connection to the address and port given, and writes send the bytes over it,
// in order, on one worker thread; Bluetooth and USB have no device here and fail; discovery finds
// nothing. Callbacks come on the main looper.
package net.posprinter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;
import net.posprinter.utils.PosPrinterDev;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PosprinterService extends Service {
    private final PrinterBinder binder = new PrinterBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.worker.shutdownNow();
        binder.close();
        super.onDestroy();
    }

    private interface Task {
        void run() throws IOException;
    }

    static class PrinterBinder extends Binder implements IMyBinder {
        final ExecutorService worker = Executors.newSingleThreadExecutor();
        private final Handler main = new Handler(Looper.getMainLooper());
        private Socket socket;

        /** Runs task on the worker; the callback hears whether it threw. */
        private void submit(final Task task, final TaskCallback callback) {
            worker.execute(() -> {
                boolean ok;
                try {
                    task.run();
                    ok = true;
                } catch (IOException e) {
                    ok = false;
                }
                final boolean succeeded = ok;
                main.post(() -> {
                    if (succeeded) {
                        callback.OnSucceed();
                    } else {
                        callback.OnFailed();
                    }
                });
            });
        }

        private void fail(TaskCallback callback) {
            main.post(callback::OnFailed);
        }

        synchronized void close() {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already closed
                }
                socket = null;
            }
        }

        private synchronized Socket connectedSocket() throws IOException {
            if (socket == null || socket.isClosed()) {
                throw new IOException("not connected");
            }
            return socket;
        }

        private void send(List<byte[]> blocks) throws IOException {
            Socket current = connectedSocket();
            for (byte[] block : blocks) {
                current.getOutputStream().write(block);
            }
            current.getOutputStream().flush();
        }

        @Override
        public void ConnectNetPort(final String address, final int port, TaskCallback callback) {
            submit(() -> {
                close();
                Socket connection = new Socket();
                connection.connect(new InetSocketAddress(address, port), 5000);
                synchronized (this) {
                    socket = connection;
                }
            }, callback);
        }

        @Override
        public void ConnectBtPort(String address, TaskCallback callback) {
            // Posts OnFailed without trying to connect, where the SDK connects to the Bluetooth
            // printer at address.
            fail(callback);
        }

        @Override
        public void ConnectUsbPort(Context context, String address, TaskCallback callback) {
            // Fails at once here, where the SDK opens the USB printer named by address.
            fail(callback);
        }

        @Override
        public void DisconnectCurrentPort(TaskCallback callback) {
            submit(this::close, callback);
        }

        @Override
        public void DisconnetNetPort(TaskCallback callback) {
            submit(this::close, callback);
        }

        @Override
        public void CheckLinkedState(TaskCallback callback) {
            submit(this::connectedSocket, callback);
        }

        @Override
        public void Write(final byte[] data, TaskCallback callback) {
            List<byte[]> blocks = new ArrayList<>();
            blocks.add(data);
            submit(() -> send(blocks), callback);
        }

        @Override
        public void WriteSendData(TaskCallback callback, final ProcessData data) {
            submit(() -> send(data.processDataBeforeSend()), callback);
        }

        @Override
        public void writeDataByUSB(TaskCallback callback, ProcessData data) {
            // Fails at once and never asks data for its blocks, where the SDK writes them to the
            // USB printer.
            fail(callback);
        }

        @Override
        public List<String> getBtAvailableDevice() {
            return new ArrayList<>();
        }

        @Override
        public List<String> OnDiscovery(PosPrinterDev.PortType portType, Context context) {
            return new ArrayList<>();
        }
    }
}
