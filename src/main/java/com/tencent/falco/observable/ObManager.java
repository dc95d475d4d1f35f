package com.tencent.falco.observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Observers held by weak references: one that nobody else holds drops out by itself.
 */
public class ObManager<T> {
    private final List<WeakReference<T>> observers = new ArrayList<>();

    public synchronized void addObserverHoldByWeakReference(T observer) {
        for (WeakReference<T> ref : observers) {
            if (ref.get() == observer) {
                return;
            }
        }
        observers.add(new WeakReference<>(observer));
    }

    public synchronized void removeObserverHoldByWeakReference(T observer) {
        for (int i = observers.size() - 1; i >= 0; i--) {
            T o = observers.get(i).get();
            if (o == null || o == observer) {
                observers.remove(i);
            }
        }
    }

    /** The observers still alive, in the order they were added. */
    public synchronized List<T> getObservers() {
        List<T> out = new ArrayList<>();
        for (WeakReference<T> ref : observers) {
            T o = ref.get();
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }
}
