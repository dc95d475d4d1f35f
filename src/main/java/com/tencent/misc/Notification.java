package com.tencent.misc;

/**
 * The item an event observable emits when the event carries no value.
 */
enum Notification {
    INSTANCE
}
