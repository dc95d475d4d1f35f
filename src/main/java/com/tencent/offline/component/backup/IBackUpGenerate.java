/*
 * Declares the check that refreshes a business id's backup package.
 */
package com.tencent.offline.component.backup;

/**
 * 镶嵌包检测并产生离线包
 */
public interface IBackUpGenerate
{
    void checkBackUp(String businessId);
}
