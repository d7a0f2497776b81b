package com.calterix.android.locator;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_launcher = 2131231416;

        private drawable() {}
    }

    public static final class layout {
        public static final int main = 2131493140;

        private layout() {}
    }

    public static final class raw {
        public static final int locator_config = 2131820555;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 2131886196;
        public static final int hello = 2131887131;

        private string() {}
    }
}
