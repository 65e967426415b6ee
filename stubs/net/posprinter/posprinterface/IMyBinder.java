// Stand-in for the Xprinter SDK (not served): the printer service's binder.
package net.posprinter.posprinterface;

import android.content.Context;

import net.posprinter.utils.PosPrinterDev;

import java.util.List;

public interface IMyBinder {
    void ConnectNetPort(String address, int port, TaskCallback callback);

    void ConnectBtPort(String address, TaskCallback callback);

    void ConnectUsbPort(Context context, String address, TaskCallback callback);

    void DisconnectCurrentPort(TaskCallback callback);

    void DisconnetNetPort(TaskCallback callback);

    void CheckLinkedState(TaskCallback callback);

    void Write(byte[] data, TaskCallback callback);

    void WriteSendData(TaskCallback callback, ProcessData data);

    void writeDataByUSB(TaskCallback callback, ProcessData data);

    List<String> getBtAvailableDevice();

    List<String> OnDiscovery(PosPrinterDev.PortType portType, Context context);
}
