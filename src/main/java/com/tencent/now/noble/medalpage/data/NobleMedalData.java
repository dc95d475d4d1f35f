/*
 * Pairs one's own noble level with detailed noble information for a single update.
 */
package com.tencent.now.noble.medalpage.data;

import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.SelfNoble;

public class NobleMedalData {
  /**
   * 自己的等级信息
   */
  public SelfNoble levelInfo;
  /**
   * 贵族详细信息
   */
  public NobleInfo nobleInfo;
}
