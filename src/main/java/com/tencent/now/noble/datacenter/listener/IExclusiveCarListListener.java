/*
 * Callback that receives a result code, the owner's uin and that owner's exclusive car list.
 */
package com.tencent.now.noble.datacenter.listener;

import com.tencent.now.noble.datacenter.data.CarInfo;

import java.util.List;

public interface IExclusiveCarListListener
{
    void onFetchCompleted(int result, long ownerUin, List<CarInfo> exclusivecCarList);
}
