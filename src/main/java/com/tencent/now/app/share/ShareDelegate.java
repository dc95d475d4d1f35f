/*
 * Bridges a screen and a ShareObject implementation. Setters stage per-context data (live room,
 * short video, picture, web JSON) in this object's fields, and setShareObjectWith* pushes the
 * staged data into the share object. The shareTo* methods then trigger the platform share. Web
 * JSON is split into one record per platform, each falling back to a "default" record. Activity
 * results from the host screen are forwarded so the platform SDKs can finish their flows.
 */
package com.tencent.now.app.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.AnchorInfo;
import com.tencent.hy.module.room.Room;
import com.tencent.hy.module.roomlist.RoomInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.share.widget.ShareDismissListener;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.web.BaseWebActivity;
import com.tencent.now.framework.baseactivity.ActivityResultListener;
import com.tencent.now.framework.baseactivity.AppActivity;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDelegate
{
  private int mSource = 0;
  private boolean mIsNewQzone = true;
  private boolean mIsDismiss = true;
  private RoomContext mRoomContext;
  /**
   * Per-platform web share records, null until setWebdData parses a matching key; a shareTo* call
   * with web data falls back to mDefaultData when its own record is null.
   */
  private RecordShareData mDefaultData;
  private RecordShareData mQqData;
  private RecordShareData mQzoneData;
  private RecordShareData mPyqData;
  private RecordShareData mWxData;
  private RecordShareData mWeiboData;
  private String mHeaderTitle = null;
  private String mPageUrl = null;
  private int mPageSource = 0;
  /**
   * Staging area filled by the set* methods and read later by the setShareObjectWith* methods, so
   * a set* call must come first.
   */
  private ShareData mShareData = new ShareData();
  /**
   * Each delegate creates and owns its own share object.
   */
  protected ShareObject mShareObject = new NowPluginLiveShareObject();

  public ShareDelegate(Activity activity, Bundle bundle)
  {
    // Only AppActivity and BaseWebActivity hosts get the result listener; with any other activity,
    // results never reach the share object unless onActivityResult is called directly.
    if ((activity != null) && ((activity instanceof AppActivity)))
      ((AppActivity)activity).setActivityResultListener(new ActivityResultListener()
      {
        public void onActivityRes(int requestCode, int resultCode, Intent data)
        {
          ShareDelegate.this.onActivityResult(requestCode, resultCode, data);
        }
      });
    else if ((activity != null) && ((activity instanceof BaseWebActivity)))
      ((BaseWebActivity)activity).setActivityResultListener(new ActivityResultListener()
      {
        public void onActivityRes(int requestCode, int resultCode, Intent data)
        {
          ShareDelegate.this.onActivityResult(requestCode, resultCode, data);
        }
      });
    // Runs even when activity is null or of another type.
    this.mShareObject.init(activity);
    if ((bundle != null) && (bundle.containsKey("share_url")))
    {
      String shareUrl = bundle.getString("share_url");
      this.mShareObject.setShareUrl(shareUrl);
    }
    // Missing keys give a null title and URL and a page source of 0.
    if (bundle != null)
    {
      this.mHeaderTitle = bundle.getString("page_title");
      this.mPageUrl = bundle.getString("page_url");
      this.mPageSource = bundle.getInt("page_source", 0);
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (this.mShareObject != null)
      this.mShareObject.onActivityResult(requestCode, resultCode, data);
  }

  public boolean isSecret()
  {
    // True whenever any room context is set, even for a non-secret room, or when a secret key was
    // staged.
    return (this.mRoomContext != null) || (!TextUtils.isEmpty(this.mShareData.secretLiveKey));
  }

  public boolean isSecretTextVisible()
  {
    // The room context is read only when no key is staged, so setRoomContext must have been called
    // in that case.
    return (!TextUtils.isEmpty(this.mShareData.secretLiveKey)) || (this.mRoomContext.isSecrectLive());
  }

  public void setDismiss(boolean isDismiss)
  {
    this.mIsDismiss = isDismiss;
  }

  public boolean getDismiss()
  {
    return this.mIsDismiss;
  }

  public void setShareObjectWithCommonData()
  {
    this.mShareObject.setCommonData(this.mSource, this.mIsNewQzone, this.mHeaderTitle, this.mPageUrl, this.mPageSource);
  }

  public void setShareObjectWithLiveData()
  {
    this.mShareObject.setSource(this.mSource);
    // The secret key comes from the room context when one is set, otherwise from the staged data.
    this.mShareObject.setLiveData(this.mShareData.roomId, this.mShareData.roomName, this.mShareData.anchorName, this.mShareData.coverUrl, getSecretKey());
  }

  public void setShareObjectWithShortVideoData()
  {
    this.mShareObject.setSource(this.mSource);
    this.mShareObject.setShortVideoData(this.mShareData.feedId, this.mShareData.anchorName, this.mShareData.roomName, this.mShareData.coverUrl);
  }

  public void setShareObjectWithShortVideoData(Map<String, Object> map)
  {
    this.mShareObject.setSource(this.mSource);
    this.mShareObject.setShortVideoData(map);
  }

  public void setShareObjectWithPicData()
  {
    this.mShareObject.setSource(this.mSource);
    this.mShareObject.setPicData(this.mShareData.title, this.mShareData.coverUrl, this.mShareData.targetUrl, this.mShareData.desc);
  }

  public void setShareObjectWithPShortVideoPublishData()
  {
    this.mShareObject.setSource(this.mSource);
    this.mShareObject.setShortVideoPublishData(this.mShareData.title, this.mShareData.coverUrl, this.mShareData.targetUrl, this.mShareData.desc);
  }

  public void setClawmPublishData()
  {
    // Requires a room context whose anchor info is present.
    this.mShareObject.setClawmData(this.mRoomContext.getMainRoomId(), this.mRoomContext.getAnchorInfo().headLogoUrl);
  }

  public int getSource()
  {
    return this.mSource;
  }

  /**
   * Stores the room context used by the secret checks, the room share methods and getSecretKey.
   */
  public void setRoomContext(int source, boolean isNewQzone, RoomContext roomContext)
  {
    this.mSource = source;
    this.mIsNewQzone = isNewQzone;
    this.mRoomContext = roomContext;
    this.mShareObject.setSource(this.mSource);
  }

  public void setShortVideoData(int source, boolean isNewQzone, String feedId, String anchorName, String roomName, String coverUrl)
  {
    this.mSource = source;
    this.mIsNewQzone = isNewQzone;
    this.mShareData.feedId = feedId;
    this.mShareData.anchorName = anchorName;
    this.mShareData.roomName = roomName;
    this.mShareData.coverUrl = coverUrl;
    this.mShareObject.setSource(this.mSource);
  }

  public void setShortVideoPublishData(int source, boolean isNewQzone, String title, String targetUrl, String roomName, String coverUrl)
  {
    this.mSource = source;
    this.mIsNewQzone = isNewQzone;
    this.mShareData.roomName = roomName;
    this.mShareData.coverUrl = coverUrl;
    this.mShareData.targetUrl = targetUrl;
    this.mShareData.title = title;
    // The room name doubles as the description.
    this.mShareData.desc = roomName;
    this.mShareObject.setSource(this.mSource);
    // Uses the logged-in account's uid as both the anchor and the record uin, and skips the call
    // when no user is logged in.
    if (UserManager.getInstance().getUser() != null)
      this.mShareObject.setAnchorUinAndRecordUin(AppRuntime.getAccount().getUid(), AppRuntime.getAccount().getUid());
  }

  public void setShortVideoData(Map map)
  {
    // Requires "source", "bNewQZone" and "feed_type" to be present with the right boxed types; a
    // missing entry fails on unboxing and a wrong type fails on the cast.
    this.mSource = ((Integer)map.get("source")).intValue();
    this.mIsNewQzone = ((Boolean)map.get("bNewQZone")).booleanValue();
    this.mShareData.feedId = ((String)map.get("id"));
    this.mShareData.coverUrl = ((String)map.get("cover_url"));
    this.mShareData.roomName = ((String)map.get("roomName"));
    this.mShareData.anchorName = ((String)map.get("anchor_nick_name"));
    this.mShareObject.setSource(this.mSource);
    // Feed type 4 sets sub source 1; for any other type no sub source call is made.
    if (((Integer)map.get("feed_type")).intValue() == 4)
      this.mShareObject.setSubSource(1);
    // Both entries must be non-null Longs, because they are unboxed into long parameters.
    this.mShareObject.setAnchorUinAndRecordUin((Long)map.get("anchor_uin"), (Long)map.get("record_uin"));
  }

  public void setPicData(int source, boolean isNewQzone, String title, String targetUrl, String roomName, String coverUrl)
  {
    this.mSource = source;
    this.mIsNewQzone = isNewQzone;
    this.mShareData.roomName = roomName;
    this.mShareData.coverUrl = coverUrl;
    this.mShareData.targetUrl = targetUrl;
    this.mShareData.title = title;
    this.mShareData.desc = roomName;
    this.mShareObject.setSource(this.mSource);
    if (UserManager.getInstance().getUser() != null)
      this.mShareObject.setAnchorUinAndRecordUin(AppRuntime.getAccount().getUid(), AppRuntime.getAccount().getUid());
  }

  public void setStartData(int source, boolean isNewQzone, long roomId, String coverUrl, String roomName, String anchorName, String secretLiveKey)
  {
    this.mSource = source;
    this.mIsNewQzone = isNewQzone;
    this.mShareData.roomId = roomId;
    this.mShareData.coverUrl = coverUrl;
    this.mShareData.roomName = roomName;
    this.mShareData.anchorName = anchorName;
    this.mShareData.secretLiveKey = secretLiveKey;
    this.mShareObject.setSource(this.mSource);
  }

  /**
   * Sends the web data straight to the share object without staging it here.
   */
  public void setBackgroundData(int source, boolean isNewQzone, long roomId, String title, String desc, String coverUrl, String targetUrl)
  {
    this.mSource = source;
    this.mIsNewQzone = isNewQzone;
    this.mShareObject.setWebdData(roomId, title, desc, coverUrl, targetUrl);
    this.mShareObject.setSource(this.mSource);
    this.mShareObject.setSource(this.mSource);
  }

  public void setWebdData(int source, boolean isNewQzone, long roomId, long reserved, String json)
  {
    // Null or empty JSON returns before source or the Qzone flag change.
    if (TextUtils.isEmpty(json))
      return;
    try
    {
      this.mSource = source;
      this.mIsNewQzone = isNewQzone;
      JSONObject jsonObject = new JSONObject(json);
      Iterator iterator = jsonObject.keys();
      // For input such as {"default":{...},"qq":{...}}, only mDefaultData and mQqData are
      // replaced; records for absent keys keep their earlier values, and unknown keys are ignored.
      while (iterator.hasNext())
      {
        String key = (String)iterator.next();
        if ("default".equals(key))
          this.mDefaultData = buildShareObj(roomId, jsonObject.getString("default"));
        else if ("weibo".equals(key))
          this.mWeiboData = buildShareObj(roomId, jsonObject.getString("weibo"));
        else if ("qq".equals(key))
          this.mQqData = buildShareObj(roomId, jsonObject.getString("qq"));
        else if ("qzone".equals(key))
          this.mQzoneData = buildShareObj(roomId, jsonObject.getString("qzone"));
        else if ("weixin".equals(key))
          this.mWxData = buildShareObj(roomId, jsonObject.getString("weixin"));
        else if ("pyq".equals(key))
          this.mPyqData = buildShareObj(roomId, jsonObject.getString("pyq"));
      }
      this.mShareObject.setSource(this.mSource);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  public void setAnchorUinAndRecordUin(long anchorUin, long recordUin)
  {
    this.mShareObject.setAnchorUinAndRecordUin(anchorUin, recordUin);
  }

  public void setWebCallback(String callback)
  {
    this.mShareObject.setWebCallback(callback);
  }

  public void shareToPYQ(boolean useWebData)
  {
    if (useWebData)
    {
      // The fallback overwrites the platform record with the default one, so a later setWebdData
      // that supplies only "pyq" replaces it again; setWebdData must have supplied either record
      // first.
      if (this.mPyqData == null)
        this.mPyqData = this.mDefaultData;
      this.mShareObject.setWebdData(this.mPyqData.roomId, this.mPyqData.title, this.mPyqData.desc, this.mPyqData.coverUrl, this.mPyqData.targetUrl);
    }
    this.mShareObject.shareToPYQ();
  }

  public void shareToWeChat(boolean useWebData)
  {
    if (useWebData)
    {
      if (this.mWxData == null)
        this.mWxData = this.mDefaultData;
      this.mShareObject.setWebdData(this.mWxData.roomId, this.mWxData.title, this.mWxData.desc, this.mWxData.coverUrl, this.mWxData.targetUrl);
    }
    this.mShareObject.shareToWX();
  }

  public void shareToQQ(boolean useWebData)
  {
    if (useWebData)
    {
      if (this.mQqData == null)
        this.mQqData = this.mDefaultData;
      this.mShareObject.setWebdData(this.mQqData.roomId, this.mQqData.title, this.mQqData.desc, this.mQqData.coverUrl, this.mQqData.targetUrl);
    }
    this.mShareObject.shareToQQ();
  }

  public boolean shareToQZone(ShareDismissListener listener, boolean useWebData)
  {
    if (useWebData)
    {
      if (this.mQzoneData == null)
        this.mQzoneData = this.mDefaultData;
      this.mShareObject.setWebdData(this.mQzoneData.roomId, this.mQzoneData.title, this.mQzoneData.desc, this.mQzoneData.coverUrl, this.mQzoneData.targetUrl);
    }
    // The only share whose result is returned, letting the caller act on the dismiss listener's
    // outcome.
    return this.mShareObject.shareToQZone(listener);
  }

  public void shareToWeiBo(boolean useWebData)
  {
    if (useWebData)
    {
      if (this.mWeiboData == null)
        this.mWeiboData = this.mDefaultData;
      this.mShareObject.setWebdData(this.mWeiboData.roomId, this.mWeiboData.title, this.mWeiboData.desc, this.mWeiboData.coverUrl, this.mWeiboData.targetUrl);
    }
    this.mShareObject.shareToSina();
  }

  public boolean isWeiboInstalled()
  {
    return this.mShareObject.isWeiboInstalled();
  }

  public boolean canShareInLiveRoom()
  {
    // Returns true only when a room context with both a room and anchor info exists, after pushing
    // the live data into the share object.
    if (this.mRoomContext != null)
    {
      Room room = this.mRoomContext.getRoom();
      AnchorInfo anchorInfo = this.mRoomContext.getAnchorInfo();
      if ((room != null) && (anchorInfo != null))
      {
        RoomInfo mainRoomInfo = room.mMainRoomInfo;
        // Asks for a 640-size room logo URL and falls back to the anchor's 156-size head logo when
        // none is built.
        String coverUrl = UrlConfig.getRoomLogoURL(mainRoomInfo.roomId, 640, mainRoomInfo.roomLogo);
        if (coverUrl == null)
          coverUrl = anchorInfo.getHeadLogoUrl(156);
        this.mShareObject.setLiveData(mainRoomInfo.roomId, mainRoomInfo.name, anchorInfo.name, coverUrl, getSecretKey());
        this.mShareObject.setAnchorInfo(this.mRoomContext.getAnchorInfo());
        RoomInitArgs roomInitArgs = this.mRoomContext.mRoomInitArgs;
        // A referer of 1 passes the room's list index; any other referer passes -10000; null init
        // args leave the position unset.
        if (roomInitArgs != null)
          if (1 == this.mRoomContext.mRoomInitArgs.referer)
            this.mShareObject.setLivePosition(roomInitArgs.index);
          else
            this.mShareObject.setLivePosition(-10000);
        return true;
      }
    }
    return false;
  }

  private String getSecretKey()
  {
    return this.mRoomContext == null ? this.mShareData.secretLiveKey : this.mRoomContext.mSecretLiveKey;
  }

  /**
   * Missing fields become empty strings, and "imageUrl" maps to coverUrl. For example,
   * {"title":"A","url":"u"} gives title "A", empty desc and cover, target "u", and the given
   * roomId.
   */
  private RecordShareData buildShareObj(long roomId, String json)
    throws JSONException
  {
    JSONObject jsonObject = new JSONObject(json);
    String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
    String desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";
    String imageUrl = jsonObject.has("imageUrl") ? jsonObject.getString("imageUrl") : "";
    String url = jsonObject.has("url") ? jsonObject.getString("url") : "";
    return new RecordShareData(roomId, title, desc, imageUrl, url);
  }

  public void clear()
  {
  }

  public void setRoomId(long roomId)
  {
    this.mShareObject.setRoomId(roomId);
  }

  public boolean canShareInKRoom()
  {
    if (this.mRoomContext != null)
    {
      Room room = this.mRoomContext.getRoom();
      AnchorInfo anchorInfo = this.mRoomContext.getAnchorInfo();
      if ((room != null) && (anchorInfo != null))
      {
        RoomInfo mainRoomInfo = room.mMainRoomInfo;
        // K rooms use the room context's own cover URL, falling back to the 156-size anchor head
        // logo; no secret key or list position is sent.
        String coverUrl = this.mRoomContext.mKCoverUrl;
        if (coverUrl == null)
          coverUrl = anchorInfo.getHeadLogoUrl(156);
        LogUtil.d("ShareDelegate", "canShareInKRoom--coverUrl=" + coverUrl);
        this.mShareObject.setKRoomData(mainRoomInfo.roomId, mainRoomInfo.name, anchorInfo.name, coverUrl);
        this.mShareObject.setAnchorInfo(this.mRoomContext.getAnchorInfo());
        return true;
      }
    }
    return false;
  }

  public void setSourceName(String sourceName)
  {
    this.mShareObject.setSourceName(sourceName);
  }

  public void updateTargetUrl(String targetUrl)
  {
    if (this.mShareObject != null)
      this.mShareObject.updateTargetUrl(targetUrl);
  }

  /**
   * One platform's web share content, built from a JSON entry by buildShareObj.
   */
  private class RecordShareData
  {
    String title = "";
    String desc = "";
    String coverUrl = "";
    String targetUrl = "";
    long roomId = 0L;

    public RecordShareData(long roomId, String title, String desc, String coverUrl, String targetUrl)
    {
      this.roomId = roomId;
      this.title = title;
      this.desc = desc;
      this.coverUrl = coverUrl;
      this.targetUrl = targetUrl;
    }
  }

  /**
   * Staged share fields start as empty strings with roomId 0, so unset fields reach the share
   * object as empty rather than null.
   */
  private class ShareData
  {
    long roomId = 0L;
    String coverUrl = "";
    String roomName = "";
    String anchorName = "";
    String feedId = "";
    String secretLiveKey = "";
    String targetUrl = "";
    String title = "";
    String desc = "";

    private ShareData()
    {
    }
  }
}
