package com.talreren.dnn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}
