package com.amazon.software.pinochle.clientlibrary;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
