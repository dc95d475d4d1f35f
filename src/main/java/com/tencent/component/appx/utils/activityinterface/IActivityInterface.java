/*
 * Contract for an activity that receives a typed object injected after launch.
 */
package com.tencent.component.appx.utils.activityinterface;

public interface IActivityInterface<T> {
    void setActivityInterface(T activityInterface);

    T getActivityInterface();
}
