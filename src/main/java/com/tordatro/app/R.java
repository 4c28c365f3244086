package com.tordatro.app;

public final class R {
    private R() {}
    
    public static final class color {
        private color() {}
        public static int base = 0x7f050021;
        public static int blue = 0x7f050022;
        public static int bottom_nav_color = 0x7f050023;
        public static int colorError = 0x7f050036;
        public static int colorOnBackground = 0x7f050037;
        public static int colorOnError = 0x7f050038;
        public static int colorOnPrimary = 0x7f050039;
        public static int colorOnSecondary = 0x7f05003a;
        public static int colorOnSurface = 0x7f05003b;
        public static int colorPrimary = 0x7f05003c;
        public static int colorPrimaryVariant = 0x7f05003d;
        public static int colorSecondary = 0x7f05003e;
        public static int colorSecondaryVariant = 0x7f05003f;
        public static int colorSurface = 0x7f050040;
        public static int crust = 0x7f05004c;
        public static int green = 0x7f05007b;
        public static int lavender = 0x7f05007e;
        public static int mantle = 0x7f05022f;
        public static int mauve = 0x7f0502d4;
        public static int overlay0 = 0x7f05030e;
        public static int overlay0_50 = 0x7f05030f;
        public static int peach = 0x7f050310;
        public static int red = 0x7f050319;
        public static int subtext0 = 0x7f050320;
        public static int surface0 = 0x7f050321;
        public static int surface0_80 = 0x7f050322;
        public static int surface1 = 0x7f050323;
        public static int surface2 = 0x7f050324;
        public static int teal = 0x7f05032b;
        public static int text = 0x7f05032c;
        public static int yellow = 0x7f05032f;
    }
    
    public static final class dimen {
        private dimen() {}
        public static int card_margin = 0x7f060054;
        public static int card_padding = 0x7f060055;
        public static int graph_height = 0x7f060097;
        public static int screen_padding = 0x7f060319;
    }
    
    public static final class drawable {
        private drawable() {}
        public static int ic_add = 0x7f07009d;
        public static int ic_history = 0x7f0700a7;
        public static int ic_launcher_background = 0x7f0700a9;
        public static int ic_launcher_foreground = 0x7f0700aa;
        public static int ic_monitors = 0x7f0700ae;
        public static int ic_status_down = 0x7f0700b4;
        public static int ic_status_unknown = 0x7f0700b5;
        public static int ic_status_up = 0x7f0700b6;
    }
    
    public static final class id {
        private id() {}
        public static int adView = 0x7f080046;
        public static int bottom_nav = 0x7f080061;
        public static int btn_check_now = 0x7f08006b;
        public static int btn_delete = 0x7f08006c;
        public static int btn_edit = 0x7f08006d;
        public static int btn_save = 0x7f08006e;
        public static int edit_expected_status = 0x7f0800b9;
        public static int edit_name = 0x7f0800ba;
        public static int edit_url = 0x7f0800bd;
        public static int fragment_container = 0x7f0800d5;
        public static int graph_response_time = 0x7f0800dd;
        public static int img_status = 0x7f0800f0;
        public static int layout_expected_status = 0x7f0800fe;
        public static int layout_interval = 0x7f0800ff;
        public static int layout_method = 0x7f080100;
        public static int layout_name = 0x7f080101;
        public static int layout_url = 0x7f080102;
        public static int nav_add = 0x7f080148;
        public static int nav_history = 0x7f080149;
        public static int nav_monitors = 0x7f08014a;
        public static int recycler_checks = 0x7f080186;
        public static int recycler_history = 0x7f080187;
        public static int recycler_monitors = 0x7f080188;
        public static int spinner_interval = 0x7f0801b9;
        public static int spinner_method = 0x7f0801ba;
        public static int text_avg_response = 0x7f0801e5;
        public static int text_empty = 0x7f0801e6;
        public static int text_last_check = 0x7f0801ea;
        public static int text_monitor_name = 0x7f0801eb;
        public static int text_name = 0x7f0801ec;
        public static int text_no_checks = 0x7f0801ed;
        public static int text_response_time = 0x7f0801ee;
        public static int text_status_code = 0x7f0801ef;
        public static int text_time = 0x7f0801f0;
        public static int text_title = 0x7f0801f1;
        public static int text_uptime = 0x7f0801f2;
        public static int text_url = 0x7f0801f3;
        public static int toolbar = 0x7f0801ff;
    }
    
    public static final class layout {
        private layout() {}
        public static int activity_main = 0x7f0b001c;
        public static int fragment_add_monitor = 0x7f0b0030;
        public static int fragment_detail = 0x7f0b0031;
        public static int fragment_history = 0x7f0b0032;
        public static int fragment_monitors = 0x7f0b0033;
        public static int item_check_result = 0x7f0b0036;
        public static int item_history = 0x7f0b0037;
        public static int item_monitor = 0x7f0b0038;
    }
    
    public static final class menu {
        private menu() {}
        public static int bottom_nav_menu = 0x7f0d0000;
    }
    
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0e0000;
    }
    
    public static final class string {
        private string() {}
        public static int add_monitor = 0x7f10001b;
        public static int all_history = 0x7f10001c;
        public static int app_name = 0x7f10001e;
        public static int cancel = 0x7f10002d;
        public static int check_now = 0x7f100031;
        public static int checking = 0x7f100032;
        public static int delete = 0x7f100047;
        public static int down = 0x7f100048;
        public static int edit_monitor = 0x7f100049;
        public static int enabled = 0x7f10004a;
        public static int interval_15min = 0x7f100055;
        public static int interval_1hr = 0x7f100056;
        public static int interval_1min = 0x7f100057;
        public static int interval_30min = 0x7f100058;
        public static int interval_5min = 0x7f100059;
        public static int last_50_checks = 0x7f10005b;
        public static int last_checked = 0x7f10005c;
        public static int monitor_down_body = 0x7f100083;
        public static int monitor_down_error = 0x7f100084;
        public static int monitor_down_title = 0x7f100085;
        public static int monitor_expected_status = 0x7f100086;
        public static int monitor_interval = 0x7f100087;
        public static int monitor_method = 0x7f100088;
        public static int monitor_name = 0x7f100089;
        public static int monitor_up_body = 0x7f10008a;
        public static int monitor_up_title = 0x7f10008b;
        public static int monitor_url = 0x7f10008c;
        public static int ms_format = 0x7f10008d;
        public static int nav_add = 0x7f1000cf;
        public static int nav_history = 0x7f1000d0;
        public static int nav_monitors = 0x7f1000d1;
        public static int no_history = 0x7f1000d2;
        public static int no_monitors = 0x7f1000d3;
        public static int notification_channel_desc = 0x7f1000d4;
        public static int notification_channel_name = 0x7f1000d5;
        public static int response_time = 0x7f1000e5;
        public static int response_time_24h = 0x7f1000e6;
        public static int save = 0x7f1000ee;
        public static int unknown = 0x7f1000f6;
        public static int up = 0x7f1000f7;
        public static int uptime = 0x7f1000f8;
        public static int uptime_format = 0x7f1000f9;
    }
    
    public static final class style {
        private style() {}
        public static int Theme_TordaTro = 0x7f110272;
        public static int Widget_TordaTro_BottomNav = 0x7f11045d;
        public static int Widget_TordaTro_Button = 0x7f11045e;
        public static int Widget_TordaTro_Button_Text = 0x7f11045f;
        public static int Widget_TordaTro_Card = 0x7f110460;
        public static int Widget_TordaTro_TextInput = 0x7f110461;
        public static int Widget_TordaTro_Toolbar = 0x7f110462;
    }
}
