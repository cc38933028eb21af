package com.fy.fishing.egame;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
