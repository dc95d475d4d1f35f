package com.tencent.component.utils.notification;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Publish/subscribe by event class (and by topic name). Events reach subscribers on the main
 * thread; each dispatch goes over a copy of the subscriber list, so a subscriber may unsubscribe
 * (or subscribe) inside its onEvent.
 */
public class NotificationCenter {

    private static final NotificationCenter defaultCenter = new NotificationCenter();

    private final Map<Class<?>, List<Subscriber<?>>> subscribers = new HashMap<>();
    private final Map<String, List<TopicSubscriber<?>>> topicSubscribers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NotificationCenter defaultCenter() {
        return defaultCenter;
    }

    public synchronized <T> void subscriber(Class<T> eventClass, Subscriber<T> subscriber) {
        List<Subscriber<?>> list = subscribers.get(eventClass);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(eventClass, list);
        }
        if (subscriber != null && !list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public synchronized <T> void unsubscribe(Class<T> eventClass, Subscriber<T> subscriber) {
        List<Subscriber<?>> list = subscribers.get(eventClass);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    public synchronized <T> void subscriber(String topic, TopicSubscriber<T> subscriber) {
        List<TopicSubscriber<?>> list = topicSubscribers.get(topic);
        if (list == null) {
            list = new ArrayList<>();
            topicSubscribers.put(topic, list);
        }
        if (subscriber != null && !list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public synchronized <T> void unsubscribe(String topic, TopicSubscriber<T> subscriber) {
        List<TopicSubscriber<?>> list = topicSubscribers.get(topic);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    public void publish(final Object event) {
        if (event == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                dispatch(event);
            }
        });
    }

    public void publish(final String topic, final Object value) {
        onMain(new Runnable() {
            @Override
            public void run() {
                List<TopicSubscriber<?>> copy;
                synchronized (NotificationCenter.this) {
                    List<TopicSubscriber<?>> list = topicSubscribers.get(topic);
                    copy = list == null ? null : new ArrayList<>(list);
                }
                if (copy != null) {
                    for (TopicSubscriber s : copy) {
                        s.onEvent(topic, value);
                    }
                }
            }
        });
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void dispatch(Object event) {
        List<Subscriber<?>> copy = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Class<?>, List<Subscriber<?>>> e : subscribers.entrySet()) {
                if (e.getKey().isInstance(event)) {
                    copy.addAll(e.getValue());
                }
            }
        }
        for (Subscriber s : copy) {
            s.onEvent(event);
        }
    }
}
