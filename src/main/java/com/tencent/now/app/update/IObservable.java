package com.tencent.now.app.update;

import java.util.ArrayList;
import java.util.List;

/**
 * Something observers can register with. ObManager keeps the observer list for an implementer.
 */
public interface IObservable<T> {
    boolean addObserver(T observer);

    boolean removeObserver(T observer);

    /** The base of the observer interfaces an IObservable takes. */
    interface Observer {
    }

    class ObManager<T> {
        private final List<T> mObservers = new ArrayList<>();

        public synchronized boolean addObserver(T observer) {
            if (observer == null || mObservers.contains(observer)) {
                return false;
            }
            return mObservers.add(observer);
        }

        public synchronized boolean removeObserver(T observer) {
            return mObservers.remove(observer);
        }

        public synchronized void clearObservers() {
            mObservers.clear();
        }

        /** A copy, so an observer may unregister while the list is walked. */
        public synchronized List<T> getObservers() {
            return new ArrayList<>(mObservers);
        }
    }
}
