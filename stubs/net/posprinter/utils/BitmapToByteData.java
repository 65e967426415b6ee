// Stand-in for the Xprinter SDK (not served): a bitmap as an ESC/POS raster image (GS v 0), one
// bit a dot, dark dots printed.
package net.posprinter.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

public class BitmapToByteData {
    public enum BmpType {
        Dithering, Threshold, Grey
    }

    public enum AlignType {
        Left, Center, Right
    }

    private static final int[][] BAYER = {{0, 8, 2, 10}, {12, 4, 14, 6}, {3, 11, 1, 9}, {15, 7, 13, 5}};

    /** The raster command for bitmap, scaled to width dots and placed in a line of paperDots dots. */
    static byte[] rasterBmp(int mode, Bitmap bitmap, BmpType type, AlignType align, int width, int paperDots) {
        int w = Math.max(1, Math.min(width, paperDots));
        int h = Math.max(1, bitmap.getHeight() * w / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int offset = align == AlignType.Center ? (paperDots - w) / 2 : align == AlignType.Right ? paperDots - w : 0;
        int rowBytes = (paperDots + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1D);
        out.write(0x76);
        out.write(0x30);
        out.write(mode);
        out.write(rowBytes & 0xff);
        out.write(rowBytes >> 8);
        out.write(h & 0xff);
        out.write(h >> 8);
        for (int y = 0; y < h; y++) {
            byte[] row = new byte[rowBytes];
            for (int x = 0; x < w; x++) {
                int pixel = scaled.getPixel(x, y);
                int grey = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
                int limit = type == BmpType.Dithering ? BAYER[y % 4][x % 4] * 16 + 8 : 128;
                if (Color.alpha(pixel) > 127 && grey < limit) {
                    row[(x + offset) / 8] |= (byte) (0x80 >> ((x + offset) % 8));
                }
            }
            out.write(row, 0, row.length);
        }
        return out.toByteArray();
    }
}
