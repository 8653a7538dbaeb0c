package com.velsato.app;

public final class R {
  private R() {}

  public static final class color {
    public static int ic_launcher_background = 0x7f0603bb;
    public static int launch_background = 0x7f0603bc;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_foreground = 0x7f08014d;
    public static int launch_background = 0x7f080158;
    public static int launch_image = 0x7f080159;
    public static int splash_glow = 0x7f0801ab;
    public static int splash_glow2 = 0x7f0801ac;
    public static int splash_gradient = 0x7f0801ad;
    public static int splash_icon = 0x7f0801ae;
    public static int splash_icon_empty = 0x7f0801af;

    private drawable() {}
  }

  public static final class id {
    public static int glow1 = 0x7f0901b7;
    public static int glow2 = 0x7f0901b8;
    public static int glow3 = 0x7f0901b9;
    public static int splash_logo_base = 0x7f0902b8;
    public static int splash_logo_sheen = 0x7f0902b9;
    public static int splash_root = 0x7f0902ba;

    private id() {}
  }

  public static final class layout {
    public static int activity_splash = 0x7f0c001c;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0000;
    public static int ic_launcher_foreground = 0x7f0e0001;
    public static int ic_launcher_round = 0x7f0e0002;
    public static int launch_image = 0x7f0e0003;

    private mipmap() {}
  }

  public static final class style {
    public static int LaunchTheme = 0x7f12012d;
    public static int NormalTheme = 0x7f120148;
    public static int SplashTheme = 0x7f1201e9;
    public static int TranslucentTheme = 0x7f1203c2;

    private style() {}
  }
}
