package com.bravetor.android.commoncomponents;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int dynamic_link_lib_name = 2131886245;
        public static final int app_name = 2131886151;

        public static final int Actual_Size = 2131886080;
        public static final int Entire_Screen = 2131886081;
        public static final int Fill_Screen = 2131886082;

        public static final int unidentified_caller = 2131886597;
    }

    public static final class raw {
        private raw() {
        }

        public static final int keystore_live = 2131820545;
        public static final int keystore_properties = 2131820546;
        public static final int keystore_test = 2131820547;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int icon_cursor = 2131231039;
    }
}
