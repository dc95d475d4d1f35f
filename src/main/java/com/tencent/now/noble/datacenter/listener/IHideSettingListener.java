package com.tencent.now.noble.datacenter.listener;

import com.tencent.now.noble.datacenter.data.NobleHideStatus;

/**
 * listener of fetch hide setting info
 */
public interface IHideSettingListener
{
  /**
   * Receives the fetched hide status together with the request's result code.
   */
  public void onFetchCompleted(int result, NobleHideStatus hideStatus);
}
