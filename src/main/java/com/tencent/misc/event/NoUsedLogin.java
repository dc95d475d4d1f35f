package com.tencent.misc.event;

/** Published when a login happened that the current screen did not start. */
public class NoUsedLogin {
}
