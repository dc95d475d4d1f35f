package com.tencent.component.utils.notification;

/** Receives values published on a named topic through NotificationCenter. */
public interface TopicSubscriber<T> {
    void onEvent(String topic, T value);
}
