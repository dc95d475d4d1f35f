/*
 * Plain observer list holding strong references, with no locking or deduplication; getObservers
 * returns the internal list itself, so changes made through it affect this object.
 */
package com.tencent.now.od.logic.common.eventcenter;

import java.util.ArrayList;
import java.util.List;

public class ODObservable<T> {

    private List<T> mObservers = new ArrayList<T>();

    public void addObserver(T observer) {
       mObservers.add(observer);
    }

    public void removeObserver(T observer) {
	mObservers.remove(observer);
    }

    public List<T> getObservers() {
        return mObservers;
    }
}
