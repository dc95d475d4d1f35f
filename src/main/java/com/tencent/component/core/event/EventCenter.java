/*
 * Keeps receivers per event class in one static map guarded by the class lock. post only delivers
 * on the main thread. deliver first copies the matching receivers under the lock, then calls them
 * outside it, so a receiver may register or unregister while handling an event. init must run
 * before any off-main-thread post, and post calls it itself.
 */
package com.tencent.component.core.event;

import android.os.Handler;
import android.os.Looper;

import com.tencent.component.core.event.impl.OnEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process event bus: {@link #post} hands an event to every OnEvent registered (through an
 * Eventor) for the event's class or a supertype of it, on the main thread.
 */
public class EventCenter {

    /**
     * Keyed by the class a receiver registered for. Delivery matches with isInstance, so a
     * receiver for a supertype gets subclass events too.
     */
    private static final Map<Class<?>, List<OnEvent<?>>> receivers = new HashMap<>();
    /**
     * Created lazily by init, once.
     */
    private static Handler mainHandler;

    /**
     * Calling it more than once keeps the first handler.
     */
    public static synchronized void init() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    static synchronized void register(Class<?> eventClass, OnEvent<?> onEvent) {
        List<OnEvent<?>> list = receivers.get(eventClass);
        if (list == null) {
            list = new ArrayList<>();
            receivers.put(eventClass, list);
        }
        // Registering the same receiver twice for one class keeps a single entry.
        if (!list.contains(onEvent)) {
            list.add(onEvent);
        }
    }

    static synchronized void unregister(Class<?> eventClass, OnEvent<?> onEvent) {
        List<OnEvent<?>> list = receivers.get(eventClass);
        if (list != null) {
            list.remove(onEvent);
        }
    }

    static synchronized boolean isRegistered(Class<?> eventClass, OnEvent<?> onEvent) {
        List<OnEvent<?>> list = receivers.get(eventClass);
        return list != null && list.contains(onEvent);
    }

    /**
     * A null event is dropped. On the main thread delivery happens before post returns; from other
     * threads it is queued, so delivery happens later.
     */
    public static void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            init();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Object event) {
        // Collects the receivers while holding the lock, so the lock is not held during onRecv.
        // The order follows HashMap iteration across classes. A receiver registered for two
        // matching classes is called once for each of them.
        List<OnEvent<?>> targets = new ArrayList<>();
        List<Class<?>> types = new ArrayList<>();
        synchronized (EventCenter.class) {
            for (Map.Entry<Class<?>, List<OnEvent<?>>> entry : receivers.entrySet()) {
                if (entry.getKey().isInstance(event)) {
                    for (OnEvent<?> onEvent : entry.getValue()) {
                        targets.add(onEvent);
                        types.add(entry.getKey());
                    }
                }
            }
        }
        for (int i = 0; i < targets.size(); i++) {
            // A receiver removed by an earlier one in this round is skipped.
            if (isRegistered(types.get(i), targets.get(i))) {
                ((OnEvent) targets.get(i)).onRecv(event);
            }
        }
    }
}
