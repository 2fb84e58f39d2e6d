package com.lanvilio.fcutter;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int rotate = 2130772012;
        public static int shake = 2130772013;

        private anim() {
        }
    }

    public static final class array {
        public static int dot_on_page_active = 2130903040;
        public static int dot_on_page_not_active = 2130903041;

        private array() {
        }
    }

    public static final class color {
        public static int colorAccent = 2131099695;
        public static int colorPrimary = 2131099696;
        public static int colorPrimaryDark = 2131099697;
        public static int color_blue = 2131099698;
        public static int color_noti = 2131099699;
        public static int color_red = 2131099700;
        public static int color_sky_blue = 2131099701;
        public static int white = 2131100441;
        public static int yellow = 2131100442;

        private color() {
        }
    }

    public static final class drawable {
        public static int btn_rounded = 2131230850;
        public static int crown = 2131230870;
        public static int custom_progress = 2131230871;
        public static int dash_board_images = 2131230872;
        public static int emoj = 2131230878;
        public static int end_game_board = 2131230879;
        public static int ic_launcher = 2131230892;
        public static int ic_launcher_background = 2131230893;
        public static int ic_launcher_foreground = 2131230894;
        public static int ic_notification = 2131230902;
        public static int ic_stat_name = 2131230904;
        public static int line_break = 2131230906;
        public static int rotate_effect = 2131230979;
        public static int seprator_line_gradient = 2131230980;
        public static int splash = 2131230981;
        public static int sprite18 = 2131230982;
        public static int sprite21 = 2131230983;
        public static int sprite22 = 2131230984;
        public static int sprite23 = 2131230985;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_lt = 2131296315;
        public static int btn_alert_dialog_cancel = 2131296348;
        public static int btn_alert_dialog_done = 2131296349;
        public static int btn_help = 2131296350;
        public static int btn_more = 2131296351;
        public static int btn_policy = 2131296352;
        public static int btn_rate = 2131296353;
        public static int btn_share = 2131296354;
        public static int btn_share_cancel = 2131296355;
        public static int btn_share_share = 2131296356;
        public static int btn_start_game = 2131296357;
        public static int fl_share_score = 2131296444;
        public static int imageView = 2131296475;
        public static int img_crown = 2131296476;
        public static int img_rotate = 2131296477;
        public static int iv_game_logo = 2131296486;
        public static int iv_small_icon = 2131296487;
        public static int layoutBars = 2131296492;
        public static int linebar = 2131296500;
        public static int ll_current_score = 2131296503;
        public static int ll_game_down_load = 2131296504;
        public static int ll_highest_score = 2131296505;
        public static int next = 2131296573;
        public static int pb_game_download = 2131296607;
        public static int rl_share_screen = 2131296626;
        public static int score = 2131296633;
        public static int skip = 2131296658;
        public static int tv_cong = 2131296735;
        public static int tv_current_score = 2131296736;
        public static int tv_current_score_digit = 2131296737;
        public static int tv_game_name = 2131296738;
        public static int tv_highest_score = 2131296739;
        public static int tv_highest_score_digit = 2131296740;
        public static int tv_setting_up_game = 2131296741;
        public static int tv_share_hs = 2131296742;
        public static int txv_alert_dialog_description = 2131296743;
        public static int txv_alert_dialog_title = 2131296744;
        public static int view_pager = 2131296751;
        public static int wv_play_game = 2131296765;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_dashboard = 2131492892;
        public static int activity_main = 2131492893;
        public static int activity_main_screen = 2131492894;
        public static int activity_splash = 2131492895;
        public static int dialog_alert = 2131492912;
        public static int intro_screen1 = 2131492916;
        public static int intro_screen2 = 2131492917;
        public static int intro_screen3 = 2131492918;
        public static int intro_screen4 = 2131492919;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_background = 2131623937;
        public static int ic_launcher_foreground = 2131623938;
        public static int ic_launcher_round = 2131623939;

        private mipmap() {
        }
    }

    public static final class string {
        public static int AD_APPLICATION_KEY = 2131820544;
        public static int START_AD_APPLICATION_KEY = 2131820545;
        public static int _0_100 = 2131820546;
        public static int app_name = 2131820575;
        public static int app_open_ad_unit = 2131820576;
        public static int banner_ad_unit_id = 2131820578;
        public static int cancel = 2131820592;
        public static int default_notification_channel_id = 2131820618;
        public static int highest_score = 2131820628;
        public static int how_to_play = 2131820629;
        public static int intresterial_ad_unit = 2131820633;
        public static int more_games = 2131820673;
        public static int next = 2131820737;
        public static int no = 2131820738;
        public static int privacy_policy = 2131820747;
        public static int rate_us = 2131820750;
        public static int share = 2131820756;
        public static int skip = 2131820759;
        public static int start = 2131820760;
        public static int want_to_close = 2131820765;
        public static int we_are_setting_up_the_game_for_you = 2131820766;
        public static int yes = 2131820767;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886091;
        public static int Theme_Fcutter = 2131886635;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int filepaths = 2132017154;

        private xml() {
        }
    }
}
