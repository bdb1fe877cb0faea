package com.velvavik.bybeyond;

public final class R {
  private R() {}

  public static final class color {
    public static int bc_main = 2131034145;

    public static int bct2 = 2131034146;

    public static int bg1 = 2131034147;

    public static int bg2 = 2131034148;

    public static int bg3 = 2131034149;

    public static int black = 2131034150;

    public static int byb_5a6066 = 2131034163;

    public static int gr4 = 2131034266;

    public static int gr6 = 2131034267;

    public static int gr_f4f4f4 = 2131034268;

    public static int gray_600_body_3 = 2131034269;

    public static int info_500 = 2131034272;

    public static int purple_200 = 2131034936;

    public static int purple_500 = 2131034937;

    public static int sc1 = 2131034940;

    public static int sc2 = 2131034941;

    public static int sc3 = 2131034942;

    public static int teal_200 = 2131034953;

    public static int teal_700 = 2131034954;

    public static int warning_500 = 2131034959;

    public static int white = 2131034960;

    private color() {}
  }

  public static final class drawable {
    public static int alert_gray = 2131165570;

    public static int alert_mini = 2131165571;

    public static int alert_red = 2131165572;

    public static int appcard_time = 2131165573;

    public static int benefit = 2131165577;

    public static int benefit_inactive = 2131165578;

    public static int beta = 2131165579;

    public static int border_line_frame = 2131165580;

    public static int border_rounded_8dp = 2131165581;

    public static int border_rounded_8dp_byb = 2131165582;

    public static int border_rounded_8dp_info_500 = 2131165583;

    public static int border_rounded_8dp_isdongseo = 2131165584;

    public static int border_rounded_8dp_stroke_gray_600_body3 = 2131165585;

    public static int border_rounded_8dp_sujain = 2131165586;

    public static int border_rounded_8dp_ubora = 2131165587;

    public static int border_rounded_8dp_warning_500 = 2131165588;

    public static int bottom_tab_benefit_icon_selector = 2131165589;

    public static int bottom_tab_home_icon_selector = 2131165590;

    public static int bottom_tab_story_icon_selector = 2131165591;

    public static int bybpass_title = 2131165601;

    public static int check_red_small = 2131165607;

    public static int home = 2131165660;

    public static int home_inactive = 2131165661;

    public static int horizontal_oval_container = 2131165662;

    public static int ic_passxb_lock = 2131165688;

    public static int ic_passxb_unlock = 2131165689;

    public static int icchip = 2131165692;

    public static int icon_app_byb = 2131165693;

    public static int icon_app_byb_alpha = 2131165694;

    public static int icon_app_byb_debug = 2131165695;

    public static int icon_app_isdongseo = 2131165696;

    public static int icon_app_isdongseo_alpha = 2131165697;

    public static int icon_app_isdongseo_debug = 2131165698;

    public static int icon_app_sujain = 2131165699;

    public static int icon_app_sujain_alpha = 2131165700;

    public static int icon_app_sujain_debug = 2131165701;

    public static int icon_app_ubora = 2131165702;

    public static int icon_app_ubora_alpha = 2131165703;

    public static int icon_app_ubora_debug = 2131165704;

    public static int icon_push_byb = 2131165706;

    public static int icon_push_isdongseo = 2131165707;

    public static int icon_push_sujain = 2131165708;

    public static int icon_push_ubora = 2131165709;

    public static int img_preview_widget = 2131165722;

    public static int img_splash_description = 2131165727;

    public static int kakao_icon = 2131165729;

    public static int kakao_symbol = 2131165730;

    public static int loading_gif_800 = 2131165731;

    public static int logo_byb_kr = 2131165732;

    public static int main_btn_byb = 2131165744;

    public static int main_btn_isdongseo = 2131165745;

    public static int main_btn_sujain = 2131165746;

    public static int main_btn_ubora = 2131165747;

    public static int main_img_map = 2131165748;

    public static int my_passxb = 2131165796;

    public static int my_setting = 2131165797;

    public static int passxb_description_link = 2131165829;

    public static int passxb_lock = 2131165830;

    public static int passxb_lock_inactive = 2131165831;

    public static int passxb_lock_inactive_old = 2131165832;

    public static int passxb_lock_open_8s = 2131165833;

    public static int passxb_lock_open_8s_old = 2131165834;

    public static int passxb_state_1 = 2131165835;

    public static int passxb_state_2 = 2131165836;

    public static int passxb_state_3 = 2131165837;

    public static int passxb_state_4 = 2131165838;

    public static int passxb_state_5 = 2131165839;

    public static int radius = 2131165848;

    public static int radius_off = 2131165849;

    public static int radius_on = 2131165850;

    public static int radius_selected_pause = 2131165851;

    public static int radius_selected_start = 2131165852;

    public static int search = 2131165853;

    public static int setting = 2131165880;

    public static int splash_bottom_isdongseo = 2131165856;

    public static int splash_bottom_sujain = 2131165857;

    public static int splash_bottom_ubora = 2131165858;

    public static int splash_logo = 2131165859;

    public static int splash_logo_byb = 2131165860;

    public static int splash_logo_isdongseo = 2131165862;

    public static int splash_logo_sujain = 2131165863;

    public static int splash_logo_ubora = 2131165864;

    public static int story = 2131165865;

    public static int story_inactive = 2131165866;

    public static int switch_off_reverse_small = 2131165867;

    public static int switch_off_small = 2131165868;

    public static int switch_on_reverse_small = 2131165869;

    public static int switch_on_small = 2131165870;

    public static int top_back = 2131165874;

    public static int wave = 2131165879;

    private drawable() {}
  }

  public static final class font {
    public static int noto = 2131230723;

    public static int noto_sans_kr_black = 2131230724;

    public static int noto_sans_kr_bold = 2131230725;

    public static int noto_sans_kr_light = 2131230726;

    public static int noto_sans_kr_medium = 2131230727;

    public static int noto_sans_kr_regular = 2131230728;

    public static int noto_sans_kr_thin = 2131230729;

    private font() {}
  }

  public static final class id {
    public static int btn_login = 2131296366;

    public static int btn_manual = 2131296367;

    public static int btn_pause = 2131296368;

    public static int btn_start = 2131296369;

    public static int container = 2131296493;

    public static int iv_arrow_back = 2131296628;

    public static int layout_auth_service = 2131296633;

    public static int layout_auth_service_controller = 2131296634;

    public static int layout_bottom_empty = 2131296635;

    public static int layout_manual_btn_bg = 2131296636;

    public static int layout_manual_controller = 2131296637;

    public static int layout_top_empty = 2131296638;

    public static int layout_widget_content = 2131296639;

    public static int layout_widget_main = 2131296640;

    public static int relative_top_nav = 2131296784;

    public static int tv_title = 2131296919;

    public static int web_view_main = 2131296936;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 2131492893;

    public static int widget_auth_bybpass = 2131494152;

    public static int widget_not_auth_bybpass = 2131494153;

    public static int widget_not_subscription_bybpass = 2131494154;

    private layout() {}
  }

  public static final class string {
    public static int ACCOUNT_TYPE = 2131951616;

    public static int ACTION_TEL = 2131951617;

    public static int APP_ICON_PATH = 2131951618;

    public static int APP_LINK_HOST = 2131951619;

    public static int APP_NAME = 2131951620;

    public static int APP_PUSH_ICON_PATH = 2131951621;

    public static int APP_SCHEME = 2131951622;

    public static int APP_THEME = 2131951623;

    public static int APP_THEME_STARTING = 2131951624;

    public static int BYB_PASS_SCHEME = 2131951625;

    public static int COMMUNITY_DEEPLINK_SCHEME = 2131951626;

    public static int FIREBASE_APP_LINK_HOST = 2131951627;

    public static int PERMISSION_BLUETOOTH = 2131951628;

    public static int PERMISSION_NECESSARY = 2131951629;

    public static int PERMISSION_POST_NOTIFICATION = 2131951630;

    public static int account_connection = 2131951658;

    public static int account_info = 2131951659;

    public static int action_as_guest = 2131951660;

    public static int action_find_id = 2131951661;

    public static int action_find_pw = 2131951662;

    public static int action_sign_in = 2131951663;

    public static int action_sign_in_short = 2131951664;

    public static int action_sign_up = 2131951665;

    public static int always_allow = 2131951667;

    public static int app_card = 2131951669;

    public static int app_card_disable_guide_beginning = 2131951670;

    public static int app_card_disable_guide_end = 2131951671;

    public static int app_card_disable_guide_middle = 2131951672;

    public static int app_card_normal_guide_beginning = 2131951673;

    public static int app_card_normal_guide_end = 2131951674;

    public static int app_card_normal_guide_middle = 2131951675;

    public static int app_card_pause_guide_beginning = 2131951676;

    public static int app_card_pause_guide_end = 2131951677;

    public static int app_card_pause_guide_middle = 2131951678;

    public static int app_card_report_lost_guide_beginning = 2131951679;

    public static int app_card_report_lost_guide_end = 2131951680;

    public static int app_card_report_lost_guide_middle = 2131951681;

    public static int app_card_state_disable = 2131951682;

    public static int app_card_state_pause = 2131951683;

    public static int app_card_state_report_lost = 2131951684;

    public static int authenticated = 2131951686;

    public static int authentication_code = 2131951687;

    public static int authentication_code_cannot_be_requested_again_for_30_seconds = 2131951688;

    public static int authentication_number = 2131951689;

    public static int authentication_request = 2131951690;

    public static int birthdate = 2131951691;

    public static int button_disconnect_card = 2131951702;

    public static int button_move_to_main = 2131951703;

    public static int button_move_to_wifi = 2131951704;

    public static int button_refresh = 2131951705;

    public static int button_register_card = 2131951706;

    public static int button_unreport = 2131951707;

    public static int byb_service_name = 2131951708;

    public static int bybpass_subscribe_banner_img_content_description = 2131951709;

    public static int bybpass_subscribe_date = 2131951710;

    public static int bybpass_title = 2131951711;

    public static int cancel = 2131951722;

    public static int card_title = 2131951723;

    public static int clear_button_description = 2131951727;

    public static int confirm = 2131951750;

    public static int content_description_additional_button = 2131951751;

    public static int convenience_setting_button = 2131952034;

    public static int convenience_settings = 2131951752;

    public static int customer_service_center_with_number = 2131951755;

    public static int default_web_client_id = 2131951790;

    public static int denied = 2131951791;

    public static int description_alert_gray = 2131951792;

    public static int description_alert_mini = 2131951793;

    public static int description_alert_red = 2131951794;

    public static int description_appcard_time = 2131951795;

    public static int description_byb_splash_logo = 2131951798;

    public static int description_check_red_small = 2131951801;

    public static int description_hanyang_splash_bottom = 2131951802;

    public static int description_hanyang_splash_logo = 2131951803;

    public static int description_icchip = 2131951804;

    public static int description_intro_main_button = 2131951805;

    public static int description_intro_main_map_image = 2131951806;

    public static int description_isdongseo_splash_bottom = 2131951807;

    public static int description_isdongseo_splash_logo = 2131951808;

    public static int description_kakao_symbol = 2131951809;

    public static int description_logo_byb = 2131951810;

    public static int description_my_setting = 2131951812;

    public static int description_navigate_next = 2131951813;

    public static int description_passxb_description_link = 2131951814;

    public static int description_passxb_manual_lock_open = 2131951815;

    public static int description_passxb_state_1 = 2131951816;

    public static int description_setting = 2131952207;

    public static int description_switch_button = 2131951818;

    public static int description_top_back = 2131951819;

    public static int description_ubora_splash_bottom = 2131951821;

    public static int description_ubora_splash_logo = 2131951822;

    public static int description_wave = 2131951826;

    public static int dialog_body_account_info_screen_back_button = 2131951831;

    public static int dialog_body_app_card_registration = 2131951832;

    public static int dialog_body_guardian_authentication_fail = 2131951833;

    public static int dialog_body_guardian_authentication_request = 2131951834;

    public static int dialog_body_guardian_authentication_success = 2131951835;

    public static int dialog_body_personal_info_screen_back_button = 2131951836;

    public static int dialog_body_re_request_authentication_number = 2131951837;

    public static int dialog_button_authenticate = 2131951838;

    public static int dialog_button_cancel = 2131951839;

    public static int dialog_button_card_registration = 2131951840;

    public static int dialog_button_close = 2131951841;

    public static int dialog_button_exit = 2131951842;

    public static int dialog_button_move_to_settings = 2131951843;

    public static int dialog_button_request = 2131951844;

    public static int dialog_button_setting = 2131951845;

    public static int dialog_description_byb_pass = 2131951846;

    public static int dialog_description_byb_pass_bt_settings_guide = 2131951847;

    public static int dialog_description_byb_pass_notification_settings_guide = 2131951848;

    public static int dialog_description_byb_pass_precondition_settings_guide = 2131951849;

    public static int dialog_description_location_for_byb_pass = 2131951850;

    public static int dialog_description_need_permission_for_bybpass = 2131951851;

    public static int dialog_description_need_permission_for_gps = 2131951852;

    public static int dialog_description_need_permission_for_other = 2131951853;

    public static int dialog_description_need_permission_for_photo = 2131951854;

    public static int dialog_description_nfc = 2131951855;

    public static int dialog_title_app_card_registration = 2131951856;

    public static int dialog_title_bt_for_byb_pass = 2131951857;

    public static int dialog_title_for_byb_pass = 2131951858;

    public static int dialog_title_guardian_authentication_success = 2131951859;

    public static int dialog_title_location_for_byb_pass = 2131951860;

    public static int dialog_title_need_permission = 2131951861;

    public static int dong = 2131951862;

    public static int duplicated_password = 2131951864;

    public static int email = 2131951865;

    public static int enter_password_again = 2131951867;

    public static int error_code_with_param = 2131951872;

    public static int existing_account_history = 2131951874;

    public static int fail_to_sign_in = 2131951879;

    public static int female = 2131951884;

    public static int find_an_apartment = 2131951889;

    public static int find_id = 2131951890;

    public static int find_id_result_headline = 2131951891;

    public static int find_password = 2131951892;

    public static int find_with_email = 2131951893;

    public static int find_with_phone_number = 2131951894;

    public static int firebase_database_url = 2131951895;

    public static int force_update_dialog_content = 2131951896;

    public static int force_update_dialog_title = 2131951897;

    public static int full_agreement = 2131951898;

    public static int gcm_defaultSenderId = 2131951899;

    public static int gender = 2131951900;

    public static int google_api_key = 2131951903;

    public static int google_app_id = 2131951904;

    public static int google_crash_reporting_api_key = 2131951905;

    public static int google_storage_bucket = 2131951906;

    public static int guide_passxb_permission = 2131951907;

    public static int guide_to_account_connection = 2131951908;

    public static int guide_to_add_apartment = 2131951909;

    public static int guide_to_existing_account = 2131951910;

    public static int guide_to_grant = 2131951911;

    public static int headline_account_connection = 2131951912;

    public static int headline_authentication_number = 2131951913;

    public static int headline_birthdate = 2131951914;

    public static int headline_email = 2131951915;

    public static int headline_gender = 2131951916;

    public static int headline_id = 2131951917;

    public static int headline_name = 2131951918;

    public static int headline_password = 2131951919;

    public static int headline_password_repeat = 2131951920;

    public static int headline_phone_number = 2131951921;

    public static int headline_sign_up_completion = 2131951922;

    public static int headline_terms = 2131951923;

    public static int hello_blank_fragment = 2131951924;

    public static int ho = 2131951926;

    public static int id = 2131951928;

    public static int in_use = 2131951930;

    public static int intent_scheme = 2131951933;

    public static int intro_sub_title_beginning = 2131951934;

    public static int intro_sub_title_end = 2131951935;

    public static int intro_sub_title_middle = 2131951936;

    public static int intro_title_beginning = 2131951937;

    public static int intro_title_end = 2131951938;

    public static int invalid_password = 2131951939;

    public static int invalid_username = 2131951940;

    public static int kakao_signed_up_text = 2131951942;

    public static int kakao_signed_up_text2 = 2131951943;

    public static int kakao_symbol = 2131951944;

    public static int login = 2131951946;

    public static int login_failed = 2131951947;

    public static int male = 2131951967;

    public static int manual_open_door_guide1 = 2131951968;

    public static int manual_open_door_guide2 = 2131951969;

    public static int manual_open_door_guide3 = 2131951970;

    public static int market_uri = 2131951971;

    public static int membership_card = 2131951994;

    public static int name = 2131952058;

    public static int nickname = 2131952062;

    public static int not_used = 2131952064;

    public static int options = 2131952067;

    public static int password = 2131952068;

    public static int password_not_match = 2131952069;

    public static int password_repeat = 2131952070;

    public static int personal_info = 2131952077;

    public static int phone_number = 2131952078;

    public static int place_holder_authentication_number = 2131952079;

    public static int place_holder_birthdate = 2131952080;

    public static int place_holder_email = 2131952081;

    public static int place_holder_id = 2131952082;

    public static int place_holder_name = 2131952083;

    public static int place_holder_password = 2131952084;

    public static int place_holder_password_repeat = 2131952085;

    public static int place_holder_phone_number = 2131952086;

    public static int please_check_id = 2131952090;

    public static int please_enter_a_new_password = 2131952091;

    public static int please_enter_a_new_password_again = 2131952092;

    public static int please_enter_password = 2131952093;

    public static int please_enter_password_again = 2131952094;

    public static int please_enter_the_authentication_code_in_english = 2131952095;

    public static int please_provide_ = 2131952096;

    public static int please_provide_your_email = 2131952097;

    public static int please_provide_your_phone_number = 2131952098;

    public static int please_retry_after_a_while = 2131952099;

    public static int please_retry_authentication = 2131952100;

    public static int press_back_button_again_to_exit = 2131952101;

    public static int profile_settings = 2131952102;

    public static int project_id = 2131952103;

    public static int prompt_email = 2131952104;

    public static int prompt_password = 2131952105;

    public static int re_request_authentication_number = 2131952108;

    public static int required = 2131952109;

    public static int reset_password = 2131952110;

    public static int retry = 2131952111;

    public static int retry_request = 2131952112;

    public static int save_id = 2131952113;

    public static int screen_common_network_error_title = 2131952114;

    public static int shake_settings = 2131952122;

    public static int shake_settings_description = 2131952123;

    public static int sign_in = 2131952126;

    public static int sign_in_restrict_count = 2131952127;

    public static int sign_in_restricted = 2131952128;

    public static int sign_in_with_this_id = 2131952129;

    public static int sign_up = 2131952130;

    public static int sign_up_completion = 2131952131;

    public static int sign_up_direct_input = 2131952132;

    public static int sign_up_email = 2131952133;

    public static int sign_up_eng = 2131952134;

    public static int sign_up_identity_authentication = 2131952135;

    public static int sign_up_phone_number = 2131952136;

    public static int slash = 2131952137;

    public static int splash_text = 2131952139;

    public static int start_with_kakao = 2131952141;

    public static int supporting_text_duplicate_email = 2131952144;

    public static int supporting_text_duplicate_id = 2131952145;

    public static int supporting_text_duplicate_phone_number = 2131952146;

    public static int supporting_text_id = 2131952147;

    public static int supporting_text_invalid_birthdate = 2131952148;

    public static int supporting_text_invalid_email = 2131952149;

    public static int supporting_text_invalid_phone_number = 2131952150;

    public static int supporting_text_not_match_authentication_number = 2131952151;

    public static int supporting_text_not_match_password_repeat = 2131952152;

    public static int supporting_text_password = 2131952153;

    public static int supporting_text_timeout_authentication_number = 2131952154;

    public static int tab_benefit = 2131952157;

    public static int tab_home = 2131952158;

    public static int tab_story = 2131952159;

    public static int terms_connection_fail = 2131952161;

    public static int the_authentication_code_or_contact_information_is_not_valid = 2131952162;

    public static int the_verification_code_has_expired = 2131952163;

    public static int title_nav_benefit = 2131952176;

    public static int title_nav_home = 2131952177;

    public static int title_nav_story = 2131952178;

    public static int toast_message_account_connected = 2131952179;

    public static int toast_message_authenticated = 2131952180;

    public static int toast_message_cannot_re_request_authentication_number = 2131952181;

    public static int toast_message_connect_network_and_retry = 2131952182;

    public static int toast_message_denied_bt_permissions = 2131952183;

    public static int toast_message_denied_location_permissions = 2131952184;

    public static int toast_message_denied_permission_location_access = 2131952185;

    public static int toast_message_denied_permissions = 2131952186;

    public static int toast_message_failed_move_screen = 2131952187;

    public static int toast_message_failed_to_logout = 2131952188;

    public static int toast_message_failed_to_share = 2131952189;

    public static int toast_message_need_permissions = 2131952190;

    public static int toast_message_not_found_location = 2131952191;

    public static int toast_message_permission_denied = 2131952192;

    public static int toast_message_please_try_again = 2131952193;

    public static int update_now = 2131952196;

    public static int use_cancel = 2131952197;

    public static int vibrate_settings = 2131952199;

    public static int vibrate_settings_description = 2131952200;

    public static int view_main_text = 2131952201;

    public static int warning_guide_description = 2131952203;

    public static int web_market_uri = 2131952204;

    public static int wrong_credential_toast_message = 2131952205;

    private string() {}
  }

  public static final class style {
    public static int Theme_App_Starting_Byb = 2132017725;

    public static int Theme_App_Starting_Hanyang = 2132017726;

    public static int Theme_App_Starting_Isdongseo = 2132017727;

    public static int Theme_App_Starting_Ubora = 2132017728;

    private style() {}
  }

  public static final class xml {
    public static int appwidget_meta_data = 2132148224;

    public static int authenticator = 2132148225;

    public static int backup_rules = 2132148226;

    public static int byb_aid_list = 2132148227;

    public static int data_extraction_rules = 2132148228;

    public static int file_path = 2132148229;

    private xml() {}
  }
}
