package com.talreren.dlr;

public final class R {
}
