/*
 * Callback receiving a result code, a uin, and that user's privilege and activity car lists.
 */
package com.tencent.now.noble.datacenter.listener;

import com.tencent.now.noble.datacenter.data.CarInfo;

import java.util.List;

public interface IOwnedCarListListener
{
  void onFetchCompleted(int result, long uin, List<CarInfo> priviledgeCarList, List<CarInfo> activityCarList);
}
