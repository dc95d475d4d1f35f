package com.tencent.now.noble.datacenter.listener;

import com.tencent.now.noble.datacenter.data.PointInfo;

/**
 *  get point information of uin
 */
public interface IPointInfoListener
{
  /**
   * Receives fetched point info together with the request's result code.
   */
  public void onFetchCompleted(int result, PointInfo pointInfo);
}
