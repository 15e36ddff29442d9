package com.talreren.dnn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.talreren.dnn";
  public static final String BUILD_TYPE = "release";
  public static final String DYNAMSOT_PRODUCT_VERSION = "1.0.20";
  public static final String CMAKE_PROJECT_NAME = "TalrerenNeuralNetworkJni";
}
