/*
 * Contract for the share implementation that ShareDelegate drives. Setter methods configure
 * content for one context (live room, K room, short video, picture, web or clawm), and a shareTo*
 * call then sends it to one platform and returns a boolean. Activity results are forwarded through
 * onActivityResult.
 */
package com.tencent.now.app.share;

import android.app.Activity;
import android.content.Intent;

import com.tencent.hy.module.room.AnchorInfo;
import com.tencent.now.app.share.widget.ShareDismissListener;

import java.util.Map;

public abstract interface ShareObject
{
  /**
   * ShareDelegate calls this once from its constructor, possibly with a null activity.
   */
  public abstract void init(Activity activity);

  public abstract void setSource(int source);

  public abstract void setClawmData(long roomId, String headLogoUrl);

  public abstract void setPicData(String title, String coverUrl, String targetUrl, String desc);

  public abstract void setKRoomData(long roomId, String roomName, String anchorName, String coverUrl);

  public abstract void setLiveData(long roomId, String roomName, String anchorName, String coverUrl, String secretKey);

  public abstract void setOverData(long roomId, String roomName, String anchorName, String coverUrl, String targetUrl);

  public abstract void setShortVideoData(String feedId, String anchorName, String roomName, String coverUrl);

  public abstract void setShortVideoData(Map<String, Object> map);

  public abstract void setShortVideoPublishData(String title, String coverUrl, String targetUrl, String desc);

  /**
   * ShareDelegate calls this right before a shareTo* call when web data is used, and from
   * setBackgroundData.
   */
  public abstract void setWebdData(long roomId, String title, String desc, String coverUrl, String targetUrl);

  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  public abstract boolean shareToPYQ();

  public abstract boolean shareToQQ();

  /**
   * The only share result that ShareDelegate returns to its caller.
   */
  public abstract boolean shareToQZone(ShareDismissListener listener);

  public abstract boolean shareToSina();

  public abstract boolean shareToWX();

  public abstract void setShareUrl(String shareUrl);

  public abstract void setCommonData(int source, boolean isNewQzone, String headerTitle, String pageUrl, int pageSource);

  public abstract void setAnchorUinAndRecordUin(long anchorUin, long recordUin);

  public abstract void setWebCallback(String callback);

  public abstract void setRoomId(long roomId);

  public abstract void setAnchorInfo(AnchorInfo anchorInfo);

  /**
   * ShareDelegate passes the room's list index when the room was entered with referer 1, otherwise
   * -10000.
   */
  public abstract void setLivePosition(int position);

  /**
   * ShareDelegate passes 1 for short video feeds of type 4.
   */
  public abstract void setSubSource(int subSource);

  public abstract void setSourceName(String sourceName);

  public abstract void updateTargetUrl(String targetUrl);

  public abstract boolean isWeiboInstalled();
}
