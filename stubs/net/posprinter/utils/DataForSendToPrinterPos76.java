// Stand-in for the Xprinter SDK (not served): a few ESC/POS commands for 76 mm dot-matrix printers.
package net.posprinter.utils;

public class DataForSendToPrinterPos76 {
    /** ESC @ */
    public static byte[] initializePrinter() {
        return new byte[]{0x1B, 0x40};
    }

    /** LF */
    public static byte[] printAndFeedLine() {
        return new byte[]{0x0A};
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public static byte[] selectAlignment(int n) {
        return new byte[]{0x1B, 0x61, (byte) n};
    }
}
