/*
 * Serializable record of a fan group's anchor uin, name, level and medal id.
 */
package com.tencent.now.app.videoroom.entity;

import java.io.Serializable;

public class FansGroupInfoItem
  implements Serializable
{
  public long anchor_uin;
  public String group_name;
  public int level;
  public int medal_id;
}
