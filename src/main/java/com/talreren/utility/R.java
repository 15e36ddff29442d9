package com.talreren.utility;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}
