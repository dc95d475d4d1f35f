package com.nostra13.universalfileloader.core.assist;

/** Order in which queued load tasks start. */
public enum QueueProcessingType {
    FIFO, LIFO
}
