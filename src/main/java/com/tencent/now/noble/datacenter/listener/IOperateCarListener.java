/*
 * Callback receiving a result code and the car an operation acted on.
 */
package com.tencent.now.noble.datacenter.listener;

import com.tencent.now.noble.datacenter.data.CarInfo;

public interface IOperateCarListener
{
  void onOperateCompleted(int result, CarInfo carinfo);
}
