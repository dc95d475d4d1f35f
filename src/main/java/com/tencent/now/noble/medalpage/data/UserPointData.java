/*
 * Wraps point info so it can be passed through the user point update callback.
 */
package com.tencent.now.noble.medalpage.data;

import com.tencent.now.noble.datacenter.data.PointInfo;

/**
 * 用户点券信息
 */
public class UserPointData {
  public PointInfo pointInfo;
}
