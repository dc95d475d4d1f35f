package com.tencent.component.utils.notification;

/** Receives events of type T published through NotificationCenter. */
public interface Subscriber<T> {
    void onEvent(T event);
}
