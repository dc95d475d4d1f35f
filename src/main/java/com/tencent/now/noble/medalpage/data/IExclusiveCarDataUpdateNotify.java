/*
 * Receives exclusive car data, with null on failure; ExclusiveCarActivity shows its error page
 * then.
 */
package com.tencent.now.noble.medalpage.data;

public interface IExclusiveCarDataUpdateNotify {
    void onUpdate(ExclusiveCarData exclusiveCarData);
}
