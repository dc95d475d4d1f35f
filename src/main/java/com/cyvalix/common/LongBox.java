package com.cyvalix.common;

/** A long passed to a pipeline element and replaced by its answer. */
public class LongBox {
    public long longValue;
}
