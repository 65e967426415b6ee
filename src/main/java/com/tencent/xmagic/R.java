package com.tencent.xmagic;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131820878;
        
        public static final int error_0;
        
        public static final int error_1;
        
        public static final int error_1002;
        
        public static final int error_1003;
        
        public static final int error_1045;
        
        public static final int error_16;
        
        public static final int error_2;

        
        public static final int error_2002;
        
        public static final int error_2003;
        
        public static final int error_2004;
        
        public static final int error_3003;
        
        public static final int error_3004;
        
        public static final int error_3005;
        
        public static final int error_3006;
        
        public static final int error_3007;
        
        public static final int error_3008;
        
        public static final int error_3013;
        
        public static final int error_3014;

        
        public static final int error_3015;
        
        public static final int error_3016;
        
        public static final int error_3017;
        
        public static final int error_3018;
        
        public static final int error_3019;
        
        public static final int error_3022;
        
        public static final int error_4001;

        
        public static final int error_4003;
        
        public static final int error_9999;
        
        public static final int error_n1;
        
        public static final int error_n1001;
        
        public static final int error_n1005;
        
        public static final int error_n1104;
        
        public static final int error_n1301;
        
        public static final int error_n1302;
        
        public static final int error_n1401;
        
        public static final int error_n1402;
        
        public static final int error_n1405;
        
        public static final int error_n1407;
        
        public static final int error_n10;
        
        public static final int error_unknow;
        
        public static final int xamgic_5000;
        
        public static final int xamgic_5001;
        
        public static final int xamgic_5002;
        
        public static final int xamgic_5003;
        
        public static final int xamgic_5004;
        
        public static final int xamgic_9000;
        
        public static final int xamgic_n1;
        
        public static final int xamgic_n100;
        
        public static final int xamgic_n200;
        
        public static final int xamgic_n300;
        
        public static final int xamgic_n400;
        
        public static final int xamgic_n500;
        
        public static final int xamgic_n600;
        
        public static final int xamgic_n700;
        
        public static final int xamgic_n800;

        static {
            error_0 = 2131820920;
            error_1 = 2131820921;
            error_1002 = 2131820922;
            error_1003 = 2131820923;
            error_1045 = 2131820924;
            error_16 = 2131820925;
            error_2 = 2131820926;
            error_2002 = 2131820927;
            error_2003 = 2131820928;
            error_2004 = 2131820929;
            error_3003 = 2131820930;
            error_3004 = 2131820931;
            error_3005 = 2131820932;
            error_3006 = 2131820933;
            error_3007 = 2131820934;
            error_3008 = 2131820935;
            error_3013 = 2131820936;
            error_3014 = 2131820937;
            error_3015 = 2131820938;
            error_3016 = 2131820939;
            error_3017 = 2131820940;
            error_3018 = 2131820941;
            error_3019 = 2131820942;
            error_3022 = 2131820943;
            error_4001 = 2131820944;
            error_4003 = 2131820945;
            error_9999 = 2131820946;
            error_n1 = 2131820948;
            error_n10 = 2131820949;
            error_n1001 = 2131820950;
            error_n1005 = 2131820951;
            error_n1104 = 2131820952;
            error_n1301 = 2131820953;
            error_n1302 = 2131820954;
            error_n1401 = 2131820955;
            error_n1402 = 2131820956;
            error_n1405 = 2131820957;
            error_n1407 = 2131820958;
            error_unknow = 2131820959;
            xamgic_5000 = 2131821742;
            xamgic_5001 = 2131821743;
            xamgic_5002 = 2131821744;
            xamgic_5003 = 2131821745;
            xamgic_5004 = 2131821746;
            xamgic_9000 = 2131821747;
            xamgic_n1 = 2131821748;
            xamgic_n100 = 2131821749;
            xamgic_n200 = 2131821750;
            xamgic_n300 = 2131821751;
            xamgic_n400 = 2131821752;
            xamgic_n500 = 2131821753;
            xamgic_n600 = 2131821754;
            xamgic_n700 = 2131821755;
            xamgic_n800 = 2131821756;
        }

        private string() {}
    }
}
