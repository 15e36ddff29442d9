package com.talreren.dip;

public final class R {
}
