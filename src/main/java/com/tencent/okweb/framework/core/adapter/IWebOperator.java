/*
 * Reports an adapter's type and start time and receives visibility changes.
 */
package com.tencent.okweb.framework.core.adapter;

public interface IWebOperator {

    int getWebType();

    long getStartTime();

    void notifyVisibleChange(int visibility);
}
