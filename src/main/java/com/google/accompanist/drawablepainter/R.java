package com.google.accompanist.drawablepainter;

public final class R {

    private R() {
    }

    public static final class color {

        public static int vector_tint_color;
        public static int vector_tint_theme_color;

        private color() {
        }

        static {
            R.color.vector_tint_color = 2131034957;
            R.color.vector_tint_theme_color = 2131034958;
        }
    }

    public static final class id {

        public static int accessibility_custom_action_0;
        public static int accessibility_custom_action_1;
        public static int accessibility_custom_action_10;
        public static int accessibility_custom_action_11;
        public static int accessibility_custom_action_12;
        public static int accessibility_custom_action_13;
        public static int accessibility_custom_action_14;
        public static int accessibility_custom_action_15;
        public static int accessibility_custom_action_16;
        public static int accessibility_custom_action_17;
        public static int accessibility_custom_action_18;
        public static int accessibility_custom_action_19;
        public static int accessibility_custom_action_2;
        public static int accessibility_custom_action_20;
        public static int accessibility_custom_action_21;
        public static int accessibility_custom_action_22;
        public static int accessibility_custom_action_23;
        public static int accessibility_custom_action_24;
        public static int accessibility_custom_action_25;
        public static int accessibility_custom_action_26;
        public static int accessibility_custom_action_27;
        public static int accessibility_custom_action_28;
        public static int accessibility_custom_action_29;
        public static int accessibility_custom_action_3;
        public static int accessibility_custom_action_30;
        public static int accessibility_custom_action_31;
        public static int accessibility_custom_action_4;
        public static int accessibility_custom_action_5;
        public static int accessibility_custom_action_6;
        public static int accessibility_custom_action_7;
        public static int accessibility_custom_action_8;
        public static int accessibility_custom_action_9;
        public static int androidx_compose_ui_view_composition_context;
        public static int compose_view_saveable_id_tag;
        public static int hide_in_inspector_tag;
        public static int inspection_slot_table_set;
        public static int wrapped_composition_tag;

        private id() {
        }

        static {
            R.id.accessibility_custom_action_0 = 2131296272;
            R.id.accessibility_custom_action_1 = 2131296273;
            R.id.accessibility_custom_action_10 = 2131296274;
            R.id.accessibility_custom_action_11 = 2131296275;
            R.id.accessibility_custom_action_12 = 2131296276;
            R.id.accessibility_custom_action_13 = 2131296277;
            R.id.accessibility_custom_action_14 = 2131296278;
            R.id.accessibility_custom_action_15 = 2131296279;
            R.id.accessibility_custom_action_16 = 2131296280;
            R.id.accessibility_custom_action_17 = 2131296281;
            R.id.accessibility_custom_action_18 = 2131296282;
            R.id.accessibility_custom_action_19 = 2131296283;
            R.id.accessibility_custom_action_2 = 2131296284;
            R.id.accessibility_custom_action_20 = 2131296285;
            R.id.accessibility_custom_action_21 = 2131296286;
            R.id.accessibility_custom_action_22 = 2131296287;
            R.id.accessibility_custom_action_23 = 2131296288;
            R.id.accessibility_custom_action_24 = 2131296289;
            R.id.accessibility_custom_action_25 = 2131296290;
            R.id.accessibility_custom_action_26 = 2131296291;
            R.id.accessibility_custom_action_27 = 2131296292;
            R.id.accessibility_custom_action_28 = 2131296293;
            R.id.accessibility_custom_action_29 = 2131296294;
            R.id.accessibility_custom_action_3 = 2131296295;
            R.id.accessibility_custom_action_30 = 2131296296;
            R.id.accessibility_custom_action_31 = 2131296297;
            R.id.accessibility_custom_action_4 = 2131296298;
            R.id.accessibility_custom_action_5 = 2131296299;
            R.id.accessibility_custom_action_6 = 2131296300;
            R.id.accessibility_custom_action_7 = 2131296301;
            R.id.accessibility_custom_action_8 = 2131296302;
            R.id.accessibility_custom_action_9 = 2131296303;
            R.id.androidx_compose_ui_view_composition_context = 2131296336;
            R.id.compose_view_saveable_id_tag = 2131296488;
            R.id.hide_in_inspector_tag = 2131296602;
            R.id.inspection_slot_table_set = 2131296620;
            R.id.wrapped_composition_tag = 2131296945;
        }
    }

    public static final class string {

        public static int close_drawer;
        public static int close_sheet;
        public static int default_error_message;
        public static int default_popup_window_title;
        public static int dropdown_menu;
        public static int in_progress;
        public static int indeterminate;
        public static int navigation_menu;
        public static int not_selected;
        public static int off;
        public static int on;
        public static int selected;
        public static int tab;
        public static int template_percent;

        private string() {
        }

        static {
            R.string.close_drawer = 2131951729;
            R.string.close_sheet = 2131951730;
            R.string.default_error_message = 2131951788;
            R.string.default_popup_window_title = 2131951789;
            R.string.dropdown_menu = 2131951863;
            R.string.in_progress = 2131951929;
            R.string.indeterminate = 2131951931;
            R.string.navigation_menu = 2131952061;
            R.string.not_selected = 2131952063;
            R.string.off = 2131952065;
            R.string.on = 2131952066;
            R.string.selected = 2131952121;
            R.string.tab = 2131952156;
            R.string.template_percent = 2131952160;
        }
    }

    public static final class style {

        public static int DialogWindowTheme;

        private style() {
        }

        static {
            R.style.DialogWindowTheme = 2132017452;
        }
    }
}
