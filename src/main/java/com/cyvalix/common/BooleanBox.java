package com.cyvalix.common;

/** A boolean a pipeline element fills in for its caller. */
public class BooleanBox {
    public boolean boolValue;
}
