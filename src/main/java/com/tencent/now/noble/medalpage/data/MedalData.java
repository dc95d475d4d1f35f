/*
 * Holds one user's medals: a single noble medal, plus activity and fans medal lists that may be
 * null or empty.
 */
package com.tencent.now.noble.medalpage.data;

import com.tencent.now.noble.datacenter.data.MedalInfo;

import java.util.List;

public class MedalData {
  /**
   * 贵族徽章
   */
  public MedalInfo nobleMedalInfo;
  /**
   * 活动徽章
   */
  public List<MedalInfo> activityMedalList;
  /**
   * 粉丝徽章
   */
  public List<MedalInfo> fansMedalList;
}
