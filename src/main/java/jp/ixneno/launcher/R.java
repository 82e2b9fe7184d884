package jp.ixneno.launcher;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int deviding_bar=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class id {
        public static final int debug_layout=0x7f060000;
        public static final int initial_setup_button=0x7f060002;
        public static final int play_button=0x7f060004;
        public static final int please_wait_layout=0x7f060006;
        public static final int run_button=0x7f060003;
        public static final int selectMode1=0x7f060007;
        public static final int selectMode2=0x7f060008;
        public static final int setting_button=0x7f060001;
        public static final int update_button=0x7f060005;
    }
    public static final class layout {
        public static final int launcher=0x7f030000;
        public static final int mode_select=0x7f030001;
    }
    public static final class string {
        public static final int application_name=0x7f040000;
        public static final int initial_setup=0x7f040002;
        public static final int mode_first=0x7f040007;
        public static final int mode_second=0x7f040008;
        public static final int mode_select_title=0x7f040009;
        public static final int play=0x7f040004;
        public static final int please_wait=0x7f040006;
        public static final int run=0x7f040003;
        public static final int setting=0x7f040001;
        public static final int update=0x7f040005;
    }
    public static final class style {
        public static final int btn_common=0x7f050000;
        public static final int btn_common_middle=0x7f050001;
        public static final int devidingbar=0x7f050002;
        public static final int devidingbar_horizontal=0x7f050003;
    }
}
