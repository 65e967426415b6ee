// Stand-in for the Xprinter SDK (not served): the kinds of printer port.
package net.posprinter.utils;

public class PosPrinterDev {
    public enum PortType {
        USB, Bluetooth, Ethernet, Unknown
    }
}
