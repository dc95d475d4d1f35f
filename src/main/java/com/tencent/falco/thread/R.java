package com.tencent.falco.thread;

public final class R {

    private R() {
    }

    public static final class string {

        public final static int app_name = 2131624001;

        private string() {
        }
    }
}
