/*
 * Event bus keyed by event ID string. Each ID maps to a list of (mode, observer) entries, and
 * posting dispatches to each entry according to its mode: directly on the posting thread, queued
 * on the main-thread Handler, or on the cached thread pool. All public methods lock the instance,
 * so MODE_POST_THREAD observers run while the lock is held. An observer that registers for the
 * same event from such a callback changes the list being iterated and makes the post fail with
 * ConcurrentModificationException.
 */
package com.tencent.now.od.logic.common.eventcenter;

import android.util.Log;

import com.tencent.now.od.logic.common.ODThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ODEventCenter{
    public static final int MODE_POST_THREAD = 0; //在发送消息的线程中执行
    public static final int MODE_MAIN_THREAD = 1; //在主线程中执行
    public static final int MODE_ASYNC = 2; //异步执行，相当于是执行从主线程中分叉了
    /**
     * Dispatched through Handler.post exactly like MODE_MAIN_THREAD, so both modes queue the call
     * even when posting from the main thread.
     */
    public static final int MODE_MAIN_THREAD_ASYNC = 3; //在主线程中异步执行，相当于是执行从主线程中分叉了

    public class ObserverInfo{
        ObserverInfo(int mode, ODEventObserver observer){
            this.observer = observer;
            this.mode = mode;
        }
        ODEventObserver observer;
        int mode;
    }
    private final String TAG = ODEventCenter.class.getSimpleName();
    public final Map<String, List<ObserverInfo>> observerMap = new HashMap<String, List<ObserverInfo>>();

    /**
     * Deduplicates only on identical mode and observer, so one observer registered under two modes
     * receives each event twice.
     */
    public synchronized void registerODEvent(String eventID, int postMode, ODEventObserver observer){
        List<ObserverInfo> list = observerMap.get(eventID);
        if (list == null) {
            list = new ArrayList<ObserverInfo>();
            observerMap.put(eventID, list);
        }
        if (observerExist(list, postMode, observer) == false) {
            list.add(new ObserverInfo(postMode, observer));
        }
    }

    /**
     * Removes every entry of the observer for this ID, whatever its mode; the emptied list stays
     * in the map.
     */
    public synchronized void unRegisterODEvent(String eventID, ODEventObserver observer){
        List<ObserverInfo> list = observerMap.get(eventID);
        if (list == null) {
            return;
        }
        Iterator<ObserverInfo> iterator= list.iterator();
        while (iterator.hasNext()) {
            ObserverInfo observerInfo = iterator.next();
            if (observer == observerInfo.observer) {
                iterator.remove();
            }
        }
    }

    /**
     * Queued deliveries capture the observer and argument at post time, so a later unregister does
     * not cancel them.
     */
    public synchronized void postODEvent(String eventID, Object arg){
        List<ObserverInfo> list = observerMap.get(eventID);
        if (list != null) {
            for (ObserverInfo observerInfo : list) {
                postODEventInternal(eventID, observerInfo, arg);
            }
        }
    }

    private void postODEventInternal(final String eventID, ObserverInfo observerInfo, final Object arg) {
        int postMode = observerInfo.mode;
        final ODEventObserver observer = observerInfo.observer;
        if (observer != null) {
            // A mode outside the four constants matches no case, and that entry is silently
            // skipped.
            switch (postMode) {
                case MODE_POST_THREAD:
                    postOnCurrentThread(eventID, observer, arg);
                    break;
                case MODE_MAIN_THREAD:
                    postOnUIThread(eventID, observer, arg);
                    break;
                case MODE_ASYNC:
                    postAsync(eventID, observer, arg);
                    break;
                case MODE_MAIN_THREAD_ASYNC:
                    postOnUIThreadAsync(eventID, observer, arg);
                    break;
            }
        }
    }

    private void postOnUIThread(final String eventID, final ODEventObserver observer, final Object arg) {
        ODThread.executeOnUIThread(new Runnable() {
            @Override
            public void run() {
                observer.onEvent(eventID, arg);
            }
        });
    }

    private void postOnCurrentThread(String eventID, ODEventObserver observer, Object arg) {
        observer.onEvent(eventID, arg);
    }

    /**
     * Runs on a pool thread, so the observer must not assume it is on the main thread.
     */
    private void postAsync(final String eventID, final ODEventObserver observer, final Object arg) {
        ODThread.post(new Runnable() {
            @Override
            public void run() {
                observer.onEvent(eventID, arg);
            }
        });
    }

    private void postOnUIThreadAsync(final String eventID, final ODEventObserver observer, final Object arg) {
        ODThread.executeOnUIThread(new Runnable() {
            @Override
            public void run() {
                observer.onEvent(eventID, arg);
            }
        });
    }

    private void printCurrentStack(String eventID) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements == null) {
            return;
        }
        for (StackTraceElement element : stackTraceElements) {
            Log.d(TAG, eventID + " " + element.toString());
        }

    }

    /**
     * Compares observers by identity, not equals.
     */
    private boolean observerExist(List<ObserverInfo> list, int postMode, ODEventObserver observer) {
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            ObserverInfo observerInfo = list.get(i);
            if (observerInfo != null) {
                if (observerInfo.mode == postMode && observerInfo.observer == observer) {
                    return true;
                }
            }
        }
        return false;
    }

}
