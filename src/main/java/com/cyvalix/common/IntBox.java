package com.cyvalix.common;

/** An int a pipeline element fills in for its caller. */
public class IntBox {
    public int intValue;
}
