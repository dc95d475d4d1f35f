/*
 * Callback receiving a result code and the medal id an operation acted on.
 */
package com.tencent.now.noble.datacenter.listener;

public interface IOperateMedalListener
{
  void onOperateCompleted(int result, int medalId);
}
