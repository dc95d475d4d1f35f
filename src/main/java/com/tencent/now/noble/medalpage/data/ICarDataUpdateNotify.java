/*
 * Receives car lists from DataHandler, or null after a failed fetch.
 */
package com.tencent.now.noble.medalpage.data;

public interface ICarDataUpdateNotify {
    void onUpdate(CarData carData);
}
