package com.bradero.auto;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
}
