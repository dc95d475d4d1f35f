/*
 * Immutable score entry for one user, built from a protocol UserScoreItem through its Builder.
 * Builder.onFromProtocol copies the protocol fields, mapping an empty avatar to null,
 * beforeNextLevelScore to nextLevelGap and datingLevelNew to datingRankMixedInfo, and build()
 * freezes them. Two entries are equal when their uid matches, whatever their other fields.
 */
package com.tencent.now.od.logic.app.score;

import android.text.TextUtils;

import com.tencent.jungle.videohub.proto.nano.UserScoreItem;
import com.tencent.now.od.logic.common.IODLocalObject;

public class ODUserScoreItem
{
  public final long uid;
  public final String name;
  public final String fullAvatar;
  public final int gender;
  public final int wealth;
  public final int glamour;
  /**
   * @see com.tencent.jungle.videohub.proto.nano.UserScoreItem#datingLevelNew
   */
  public final int datingRankMixedInfo;
  public final int nextLevelGap;

  public int getDatingRankMixedInfo()
  {
    return datingRankMixedInfo;
  }

  protected ODUserScoreItem(long uid, String name, String fullAvatar, int gender,
                            int wealth, int glamour, int datingRankMixedInfo, int nextLevelGap)
  {
    this.uid = uid;
    this.name = name;
    this.fullAvatar = fullAvatar;
    this.gender = gender;
    this.wealth = wealth;
    this.glamour = glamour;
    this.datingRankMixedInfo = datingRankMixedInfo;
    this.nextLevelGap = nextLevelGap;
  }

  /**
   * Equality uses uid only, so entries for the same user with different scores count as equal, and
   * the class must match exactly.
   */
  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (o == null || getClass() != o.getClass())
    {
      return false;
    }

    ODUserScoreItem that = (ODUserScoreItem) o;

    return uid == that.uid;

  }

  @Override
  public int hashCode()
  {
    // Folds the 64-bit uid into an int by XOR-ing its high and low halves, keeping hashCode
    // consistent with uid-only equals.
    return (int) (uid ^ (uid >>> 32));
  }

  @Override
  public String toString()
  {
    return "ODUserScoreItem{"
      + "uid=" + uid
      + ", N='" + name + '\''
      + ", A=" + fullAvatar + '\''
      + ", W=" + wealth
      + ", G=" + glamour
      + ", D=" + datingRankMixedInfo
      + ", Gap=" + nextLevelGap
      + '}';
  }

  /**
   * Mutable holder that fills from a protocol item or copies an existing entry; build() snapshots
   * the current field values.
   */
  public static class Builder extends IODLocalObject<Builder, UserScoreItem, Void>
  {
    public long uid;
    public String name;
    public String fullAvatar;
    public int gender;
    public int wealth;
    public int glamour;
    public int nextLevelGap;
    public int datingRankMixedInfo;

    public Builder()
    {
    }

    public Builder(ODUserScoreItem from)
    {
      uid = from.uid;
      name = from.name;
      fullAvatar = from.fullAvatar;
      gender = from.gender;
      wealth = from.wealth;
      glamour = from.glamour;
      datingRankMixedInfo = from.datingRankMixedInfo;
      nextLevelGap = from.nextLevelGap;
    }


    @Override
    protected void onFromProtocol(UserScoreItem from, Void arg) throws IODLocalObject.IllegalArgsException
    {
      uid = from.uid;
      name = from.name;
      // An empty or null protocol avatar becomes null, so callers test fullAvatar for null only.
      fullAvatar = TextUtils.isEmpty(from.avatar) ? null : from.avatar;
      gender = from.gender;
      wealth = from.wealth;
      glamour = from.glamour;
      nextLevelGap = from.beforeNextLevelScore;
      datingRankMixedInfo = from.datingLevelNew;
    }

    @Override
    protected UserScoreItem onToProtocol() throws IODLocalObject.IllegalArgsException
    {
      // Conversion back to a protocol item is not supported; this always throws.
      throw new IODLocalObject.IllegalArgsException("just stub");
    }

    @Override
    protected Builder getThis()
    {
      return this;
    }

    public ODUserScoreItem build()
    {
      return new ODUserScoreItem(uid, name, fullAvatar, gender, wealth, glamour, datingRankMixedInfo, nextLevelGap);
    }
  }
}
