package com.bravetor.rtc;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int dynamic_link_lib_name = 2131886245;
        public static final int app_name = 2131886151;
    }
}
