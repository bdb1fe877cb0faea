package com.velvavik.core.bybpass;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int icon_push_byb = 2131165706;

    public static int icon_push_isdongseo = 2131165707;

    public static int icon_push_sujain = 2131165708;

    public static int icon_push_ubora = 2131165709;

    private drawable() {
    }
  }

  public static final class string {
    public static int bybpass_unintended_stop_push_content = 2131951712;

    public static int bybpass_unintended_stop_push_restart = 2131951713;

    public static int bybpass_unintended_stop_push_title = 2131951714;

    public static int empty_scan_filer_error_message = 2131951866;

    public static int pause = 2131952076;

    public static int start = 2131952140;

    private string() {
    }
  }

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

    private color() {
    }
  }
}
