/*
 * Callback used by ODEventCenter; it invokes the observer raw, so T is not checked when the event
 * is delivered.
 */
package com.tencent.now.od.logic.common.eventcenter;

public interface ODEventObserver<T> extends IODObservable.Observer {

    void onEvent(String eventID, T argv);
}
