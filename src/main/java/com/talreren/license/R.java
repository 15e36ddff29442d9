package com.talreren.license;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}
