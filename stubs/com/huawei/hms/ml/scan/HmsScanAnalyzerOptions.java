// Stand-in for HMS ScanKit (not served): which code types to look for (0: all).
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int[] types;

    private HmsScanAnalyzerOptions(int[] types) {
        this.types = types;
    }

    public static class Creator {
        private int[] types = {0};

        public Creator setHmsScanTypes(int type, int... more) {
            types = new int[more.length + 1];
            types[0] = type;
            System.arraycopy(more, 0, types, 1, more.length);
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(types);
        }
    }
}
