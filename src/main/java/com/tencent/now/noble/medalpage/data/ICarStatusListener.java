/*
 * One-off callback for a car operation; null means it failed.
 */
package com.tencent.now.noble.medalpage.data;

public interface ICarStatusListener {
    void onUpdate(CarStatusData carStatusData);
}
