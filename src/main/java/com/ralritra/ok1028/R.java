package com.ralritra.ok1028;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f0b0003;

    public static final int game_view_content_description = 0x7f0b000a;
  }
}
