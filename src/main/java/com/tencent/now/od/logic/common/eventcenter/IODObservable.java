/*
 * Observable contract whose ObManager holds observers only through weak references, so registering
 * does not keep an observer alive. Additions are deduplicated by identity. Readers receive a
 * freshly built list of the observers still reachable, which they can iterate while others add or
 * remove. Every manager method synchronizes on the manager.
 */
package com.tencent.now.od.logic.common.eventcenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public interface IODObservable<T extends IODObservable.Observer> {

    ObManager<T> getObManager();
    interface Observer {

    }
    class ObManager<T extends Observer> {
	private final String TAG;
	private final List<WeakReference<T>> mObservers;

	{
	    // getClass() makes a subclass report its own name here.
	    TAG = "ObManager:" + getClass().getName();
	    mObservers = new ArrayList<WeakReference<T>>();
	}

	/**
	 * Returns false for null or for an observer already present by identity; entries whose
	 * referent was collected are skipped, not purged.
	 */
	public synchronized boolean addObserverHoldByWeakReference(T observer) {
	    boolean result = true;

	    if (observer != null) {
		boolean exisit = false;
		for (WeakReference<T> refOb : mObservers) {
		    if (refOb == null) {
			continue;
		    }
		    T tmpOb = refOb.get();
		    if (observer == tmpOb) {
			exisit = true;
			break;
		    }
		}

		if (!exisit) {
		    mObservers.add(new WeakReference<T>(observer));
		} else {
		    result = false;
		}
	    } else {
		result = false;
	    }

	    return result;
	}

	public synchronized boolean removeObserverHoldByWeakReference(T observer) {
	    boolean ok = false;

	    if (observer != null) {
		for (WeakReference<T> refOb : mObservers) {
		    if (refOb == null) {
			continue;
		    }

		    T tmpOb = refOb.get();
		    if (observer == tmpOb) {
			// The loop breaks right after removing, because continuing a for-each over a
			// structurally modified ArrayList would throw ConcurrentModificationException. Only
			// the first match is removed.
			mObservers.remove(refOb);
			ok = true;
			break;
		    }
		}
	    }

	    return ok;
	}

	public synchronized void clearObservers() {
	    if (mObservers != null) {
		mObservers.clear();
	    }
	}

	/**
	 * Builds a new strong list, skipping cleared references, so callers keep no hold on the
	 * internal list.
	 */
	public synchronized List<T> getObservers() {
	    List<T> obs = new ArrayList<T>();

	    StringBuilder detail = new StringBuilder();
	    detail.append("Observers:[");

	    for (int i = 0; i < mObservers.size(); ++i) {
		WeakReference<T> ob = mObservers.get(i);
		if (ob == null) {
		    continue;
		}

		T ob1 = ob.get();
		if (ob1 != null) {

		    detail.append(ob1.toString());
		    detail.append(",");

		    obs.add(ob1);
		}
	    }
	    detail.append("]");

	    return obs;
	}

	/**
	 * Like getObservers but keeps only observers that are instances of cls, returned already cast.
	 */
	public synchronized <ThisT> List<ThisT> getObservers(Class<ThisT> cls) {
	    List<ThisT> obs = new ArrayList<ThisT>();

	    StringBuilder detail = new StringBuilder();
	    detail.append("Observers:[");

	    for (int i = 0; i < mObservers.size(); ++i) {
		WeakReference<T> ob = mObservers.get(i);
		if (ob == null) {
		    continue;
		}

		T ref = ob.get();
		if (ref == null) {
		    continue;
		}

		if (!cls.isInstance(ref)) {
		    continue;
		}

		ThisT ob1 = cls.cast(ref);

		detail.append(ref.toString());
		detail.append(",");

		obs.add(ob1);
	    }
	    detail.append("]");

	    return obs;
	}
    }
}
