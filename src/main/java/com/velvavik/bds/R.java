package com.velvavik.bds;

public final class R {

    private R() {
    }

    public static final class attr {

        public static int exampleColor;
        public static int exampleDimension;
        public static int exampleDrawable;
        public static int exampleString;

        private attr() {
        }

        static {
            R.attr.exampleColor = 2130903493;
            R.attr.exampleDimension = 2130903494;
            R.attr.exampleDrawable = 2130903495;
            R.attr.exampleString = 2130903496;
        }
    }

    public static final class color {

        public static int bc_main;
        public static int bct2;
        public static int bg1;
        public static int bg2;
        public static int bg3;
        public static int black;
        public static int byb_5a6066;
        public static int gr4;
        public static int gr6;
        public static int gr_f4f4f4;
        public static int navi_text_color_selector;
        public static int purple_200;
        public static int purple_500;
        public static int sc1;
        public static int sc2;
        public static int sc3;
        public static int teal_200;
        public static int teal_700;
        public static int white;

        private color() {
        }

        static {
            R.color.bc_main = 2131034145;
            R.color.bct2 = 2131034146;
            R.color.bg1 = 2131034147;
            R.color.bg2 = 2131034148;
            R.color.bg3 = 2131034149;
            R.color.black = 2131034150;
            R.color.byb_5a6066 = 2131034163;
            R.color.gr4 = 2131034266;
            R.color.gr6 = 2131034267;
            R.color.gr_f4f4f4 = 2131034268;
            R.color.navi_text_color_selector = 2131034924;
            R.color.purple_200 = 2131034936;
            R.color.purple_500 = 2131034937;
            R.color.sc1 = 2131034940;
            R.color.sc2 = 2131034941;
            R.color.sc3 = 2131034942;
            R.color.teal_200 = 2131034953;
            R.color.teal_700 = 2131034954;
            R.color.white = 2131034960;
        }
    }

    public static final class dimen {

        public static int activity_horizontal_margin;
        public static int activity_vertical_margin;

        private dimen() {
        }

        static {
            R.dimen.activity_horizontal_margin = 2131099729;
            R.dimen.activity_vertical_margin = 2131099730;
        }
    }

    public static final class drawable {

        public static int arrow_back;
        public static int byb_pass;
        public static int cancel;
        public static int cancel2;
        public static int check_byb;
        public static int check_disabled;
        public static int check_isdongseo;
        public static int check_sujain;
        public static int check_ubora;
        public static int close;
        public static int ic_alarm;
        public static int ic_arrow_right;
        public static int ic_dashboard_black_24dp;
        public static int ic_home_black_24dp;
        public static int ic_launcher_background;
        public static int ic_launcher_foreground;
        public static int ic_notifications_black_24dp;
        public static int ic_search;
        public static int img_access_history;
        public static int img_app_card;
        public static int img_bookmarked;
        public static int img_byb;
        public static int img_byb_pass;
        public static int img_call_elavator;
        public static int img_favorited;
        public static int img_home_energy;
        public static int img_maintenance;
        public static int img_my_service;
        public static int img_my_written;
        public static int img_participated;
        public static int img_recharge_car;
        public static int img_reg_guest_car;
        public static int img_settings;
        public static int img_smarthome;
        public static int img_total_paid;
        public static int navi_apart_active;
        public static int navi_apart_inactive;
        public static int navi_apart_selector;
        public static int navi_communityservice_active;
        public static int navi_communityservice_inactive;
        public static int navi_communityservice_selector;
        public static int navi_my_active;
        public static int navi_my_inactive;
        public static int navi_my_selector;
        public static int navi_smarthome_active;
        public static int navi_smarthome_inactive;
        public static int navi_smarthome_selector;
        public static int navi_talk_active;
        public static int navi_talk_inactive;
        public static int navi_talk_selector;
        public static int navi_text_color_selector;
        public static int navigate_next;
        public static int profile;
        public static int radio_check_byb;
        public static int radio_check_disabled;
        public static int radio_check_isdongseo;
        public static int radio_check_sujain;
        public static int radio_check_ubora;
        public static int radio_uncheck;
        public static int radio_uncheck_disabled;
        public static int shape_view_my_usage_status;
        public static int splash;
        public static int splash_logo_empty;
        public static int uncheck;
        public static int uncheck_disabled;
        public static int visibility;
        public static int visibility_off;

        private drawable() {
        }

        static {
            R.drawable.arrow_back = 2131165574;
            R.drawable.byb_pass = 2131165600;
            R.drawable.cancel = 2131165602;
            R.drawable.cancel2 = 2131165603;
            R.drawable.check_byb = 2131165604;
            R.drawable.check_disabled = 2131165605;
            R.drawable.check_isdongseo = 2131165606;
            R.drawable.check_sujain = 2131165608;
            R.drawable.check_ubora = 2131165609;
            R.drawable.close = 2131165610;
            R.drawable.ic_alarm = 2131165664;
            R.drawable.ic_arrow_right = 2131165666;
            R.drawable.ic_dashboard_black_24dp = 2131165675;
            R.drawable.ic_home_black_24dp = 2131165676;
            R.drawable.ic_launcher_background = 2131165678;
            R.drawable.ic_launcher_foreground = 2131165679;
            R.drawable.ic_notifications_black_24dp = 2131165687;
            R.drawable.ic_search = 2131165690;
            R.drawable.img_access_history = 2131165710;
            R.drawable.img_app_card = 2131165711;
            R.drawable.img_bookmarked = 2131165712;
            R.drawable.img_byb = 2131165713;
            R.drawable.img_byb_pass = 2131165714;
            R.drawable.img_call_elavator = 2131165715;
            R.drawable.img_favorited = 2131165716;
            R.drawable.img_home_energy = 2131165717;
            R.drawable.img_maintenance = 2131165718;
            R.drawable.img_my_service = 2131165719;
            R.drawable.img_my_written = 2131165720;
            R.drawable.img_participated = 2131165721;
            R.drawable.img_recharge_car = 2131165723;
            R.drawable.img_reg_guest_car = 2131165724;
            R.drawable.img_settings = 2131165725;
            R.drawable.img_smarthome = 2131165726;
            R.drawable.img_total_paid = 2131165728;
            R.drawable.navi_apart_active = 2131165798;
            R.drawable.navi_apart_inactive = 2131165799;
            R.drawable.navi_apart_selector = 2131165800;
            R.drawable.navi_communityservice_active = 2131165801;
            R.drawable.navi_communityservice_inactive = 2131165802;
            R.drawable.navi_communityservice_selector = 2131165803;
            R.drawable.navi_my_active = 2131165804;
            R.drawable.navi_my_inactive = 2131165805;
            R.drawable.navi_my_selector = 2131165806;
            R.drawable.navi_smarthome_active = 2131165807;
            R.drawable.navi_smarthome_inactive = 2131165808;
            R.drawable.navi_smarthome_selector = 2131165809;
            R.drawable.navi_talk_active = 2131165810;
            R.drawable.navi_talk_inactive = 2131165811;
            R.drawable.navi_talk_selector = 2131165812;
            R.drawable.navi_text_color_selector = 2131165813;
            R.drawable.navigate_next = 2131165814;
            R.drawable.profile = 2131165840;
            R.drawable.radio_check_byb = 2131165841;
            R.drawable.radio_check_disabled = 2131165842;
            R.drawable.radio_check_isdongseo = 2131165843;
            R.drawable.radio_check_sujain = 2131165844;
            R.drawable.radio_check_ubora = 2131165845;
            R.drawable.radio_uncheck = 2131165846;
            R.drawable.radio_uncheck_disabled = 2131165847;
            R.drawable.shape_view_my_usage_status = 2131165854;
            R.drawable.splash = 2131165855;
            R.drawable.splash_logo_empty = 2131165861;
            R.drawable.uncheck = 2131165875;
            R.drawable.uncheck_disabled = 2131165876;
            R.drawable.visibility = 2131165877;
            R.drawable.visibility_off = 2131165878;
        }
    }

    public static final class font {

        public static int lineseedkr_bd;
        public static int lineseedkr_rg;
        public static int lineseedkr_th;

        private font() {
        }

        static {
            R.font.lineseedkr_bd = 2131230720;
            R.font.lineseedkr_rg = 2131230721;
            R.font.lineseedkr_th = 2131230722;
        }
    }

    public static final class layout {

        public static int sample_byb_loading_progress_bar;

        private layout() {
        }

        static {
            R.layout.sample_byb_loading_progress_bar = 2131494142;
        }
    }

    public static final class mipmap {

        public static int ic_launcher;
        public static int ic_launcher_round;

        private mipmap() {
        }

        static {
            R.mipmap.ic_launcher = 2131689472;
            R.mipmap.ic_launcher_round = 2131689473;
        }
    }

    public static final class string {

        public static int clear_button_description;
        public static int description_button_prefix_icon;
        public static int description_button_suffix_icon;
        public static int description_check_button;
        public static int description_check_disabled_button;
        public static int description_modal_top_image;
        public static int description_radio_button;
        public static int description_top_navigation_suffix_btn_icon;
        public static int description_uncheck_button;
        public static int description_uncheck_disabled_button;
        public static int description_visibility_button;
        public static int full_agreement;
        public static int options;
        public static int required;
        public static int view_main_text;

        private string() {
        }

        static {
            R.string.clear_button_description = 2131951727;
            R.string.description_button_prefix_icon = 2131951796;
            R.string.description_button_suffix_icon = 2131951797;
            R.string.description_check_button = 2131951799;
            R.string.description_check_disabled_button = 2131951800;
            R.string.description_modal_top_image = 2131951811;
            R.string.description_radio_button = 2131951817;
            R.string.description_top_navigation_suffix_btn_icon = 2131951820;
            R.string.description_uncheck_button = 2131951823;
            R.string.description_uncheck_disabled_button = 2131951824;
            R.string.description_visibility_button = 2131951825;
            R.string.full_agreement = 2131951898;
            R.string.options = 2131952067;
            R.string.required = 2131952109;
            R.string.view_main_text = 2131952201;
        }
    }

    public static final class style {

        public static int BottomNavigationView_Active;
        public static int BottomNavigationView_InActive;
        public static int MyPageOptionTextAppearance;
        public static int Theme_Byb;
        public static int Theme_Hanyang;
        public static int Theme_Isdongseo;
        public static int Theme_Ubora;
        public static int Widget_Theme_Byb2_MyView;

        private style() {
        }

        static {
            R.style.BottomNavigationView_Active = 2132017447;
            R.style.BottomNavigationView_InActive = 2132017448;
            R.style.MyPageOptionTextAppearance = 2132017505;
            R.style.Theme_Byb = 2132017751;
            R.style.Theme_Hanyang = 2132017758;
            R.style.Theme_Isdongseo = 2132017759;
            R.style.Theme_Ubora = 2132017837;
            R.style.Widget_Theme_Byb2_MyView = 2132018332;
        }
    }

    public static final class styleable {

        public static int BybLoadingProgressBar_exampleColor;
        public static int BybLoadingProgressBar_exampleDimension = 1;
        public static int BybLoadingProgressBar_exampleDrawable = 2;
        public static int BybLoadingProgressBar_exampleString = 3;
        public static int[] BybLoadingProgressBar;

        private styleable() {
        }

        static {
            R.styleable.BybLoadingProgressBar = new int[]{2130903493, 2130903494, 2130903495, 2130903496};
        }
    }
}
