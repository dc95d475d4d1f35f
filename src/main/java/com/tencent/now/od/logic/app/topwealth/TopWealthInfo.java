/*
 * Serializable entry for one wealth-ranked user, holding uid, name, avatar, contribution, level
 * and the diamonds still needed for the next level.
 */
package com.tencent.now.od.logic.app.topwealth;

import java.io.Serializable;

public class TopWealthInfo implements Serializable {
  public long uid;
  public String name;
  public String avatar;
  public int contribution;
  public int level;
  //距离下一级还需要达到这么多的钻
  public int value2NextLevel;

  /**
   * Field-by-field copy; the two strings are shared, which is fine because Java strings are
   * immutable.
   */
  public TopWealthInfo copy() {
    TopWealthInfo topWealthInfo = new TopWealthInfo();
    topWealthInfo.uid = uid;
    topWealthInfo.name = name;
    topWealthInfo.avatar = avatar;
    topWealthInfo.contribution = contribution;
    topWealthInfo.level = level;
    topWealthInfo.value2NextLevel = value2NextLevel;
    return topWealthInfo;
  }
}
