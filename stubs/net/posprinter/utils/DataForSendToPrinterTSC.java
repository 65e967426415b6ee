// Stand-in for the Xprinter SDK (not served): a few TSC commands for label printers, as text lines.
package net.posprinter.utils;

import java.util.Locale;

public class DataForSendToPrinterTSC {
    private static byte[] line(String command) {
        return StringUtils.strTobytes(command + "\r\n");
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    public static byte[] sizeBymm(double width, double height) {
        return line("SIZE " + number(width) + " mm," + number(height) + " mm");
    }

    public static byte[] gapBymm(double gap, double offset) {
        return line("GAP " + number(gap) + " mm," + number(offset) + " mm");
    }

    public static byte[] cls() {
        return line("CLS");
    }

    public static byte[] text(int x, int y, String font, int rotation, int xMultiple, int yMultiple, String content) {
        return line(String.format(Locale.ROOT, "TEXT %d,%d,\"%s\",%d,%d,%d,\"%s\"", x, y, font, rotation, xMultiple, yMultiple, content));
    }

    public static byte[] print(int sets) {
        return line("PRINT " + sets);
    }
}
