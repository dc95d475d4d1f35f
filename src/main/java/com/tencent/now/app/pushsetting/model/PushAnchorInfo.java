/*
 * Mutable public-field record for one anchor, holding identity, display fields, a subscription
 * flag and VIP info.
 */
package com.tencent.now.app.pushsetting.model;

import com.tencent.hy.kernel.account.VipInfo;

public class PushAnchorInfo
{
  public long friendId;
  public String headUrl;
  public String nickName;
  public int sex;
  public boolean subscribe;
  public VipInfo vipInfo;
}
