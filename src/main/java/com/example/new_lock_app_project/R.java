package com.example.new_lock_app_project;

public final class R {

  private R() {}

  public static final class color {

    public static int black = 0x7f020002;

    public static int purple_200 = 0x7f020007;

    public static int purple_500 = 0x7f020008;

    public static int purple_700 = 0x7f020009;

    public static int teal_200 = 0x7f02000a;

    public static int teal_700 = 0x7f02000b;

    public static int white = 0x7f02000e;

    private color() {}
  }

  public static final class drawable {

    public static int ic_launcher_background = 0x7f040008;

    public static int ic_launcher_foreground = 0x7f040009;

    public static int ing_execute = 0x7f04000a;

    public static int lock_icon = 0x7f04000b;

    public static int logo = 0x7f04000c;

    public static int over_execute = 0x7f04001a;

    public static int pd_hide = 0x7f04001b;

    public static int pd_show = 0x7f04001c;

    public static int plan_icon = 0x7f04001d;

    public static int set_icon = 0x7f04001e;

    public static int wait_execute = 0x7f04001f;

    public static int zfb_qrcode = 0x7f040020;

    private drawable() {}
  }

  public static final class mipmap {

    public static int ic_launcher = 0x7f080000;

    public static int ic_launcher_round = 0x7f080001;

    private mipmap() {}
  }

  public static final class string {

    public static int accessibility_service_description = 0x7f090000;

    public static int app_name = 0x7f090002;

    private string() {}
  }

  public static final class style {

    public static int Theme_New_lock_app_project = 0x7f0a0008;

    private style() {}
  }

  public static final class xml {

    public static int accessibility_service_config = 0x7f0c0000;

    public static int backup_rules = 0x7f0c0001;

    public static int data_extraction_rules = 0x7f0c0002;

    private xml() {}
  }
}
