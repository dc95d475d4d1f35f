/*
 * Callback receiving only the result code of a noble operation.
 */
package com.tencent.now.noble.datacenter.listener;

/**
 * noble operation completed
 */
public interface IOperateNobleListener
{
  void onOperateCompleted(int result);
}
