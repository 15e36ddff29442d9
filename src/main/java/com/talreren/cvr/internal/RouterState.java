package com.talreren.cvr.internal;

/**
 * The state of one router that its intermediate-result manager keeps and hands to the receiver
 * controller it creates.
 */
public final class RouterState {
}
