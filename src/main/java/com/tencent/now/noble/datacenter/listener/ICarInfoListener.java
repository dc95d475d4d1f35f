package com.tencent.now.noble.datacenter.listener;

import com.tencent.now.noble.datacenter.data.CarInfo;

/**
 *  get detail information of car fetched completed
 */
public interface ICarInfoListener
{
  /**
   * Called when the detail fetch for carId ends; result carries the outcome.
   */
  public void onFetchCompleted(int result, long carId, CarInfo carInfo);
}
