/*
 * Builds live-room share content and sends it to QQ, Qzone, WeChat chat or WeChat timeline. It
 * calls the SDKs directly, or, when CustomFlagHelper.sIsCustomShare is set, hands a Bundle to the
 * host through the plugin IPC proxy. Callers call init with an activity first, then one of the
 * set*Data methods to fill the inner Builder. The Builder's build methods choose the URL, title
 * and description from the shared mSource value and the secret-live key. Each shareTo* method
 * checks the network, records a channel code in the static shareFrom that target URLs embed, gets
 * a cover bitmap asynchronously, then sends and reports.
 */
package com.tencent.now.app.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common_interface.CustomFlagHelper;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.hy.module.room.AnchorInfo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.logic.LongWordBreaker;
import com.tencent.now.app.common.logic.TopicUtil;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.share.widget.ShareDismissListener;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.login.LoginUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.room.R;
import com.tencent.share.ShareQzone;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NowPluginLiveShareObject extends BaseShareObject implements ShareObject
{
  /**
   * Holds the same address that setLiveData writes as the cover URL whenever a secret-live key is
   * present.
   */
  static final String SECRET_LIVE_SHARE_URL = "http://p.qlogo.cn/hy_personal_room/0/feeds_secret/";
  private static final String TAG = "NowPluginLiveShareObject";
  /**
   * Static channel code written by each shareTo* method: 10 WeChat chat, 11 timeline, 12 QQ, 13
   * Qzone, 14 Sina. It is set before anything is built, because buildTargetUrl embeds it as the
   * from parameter. Being static, it is shared by every instance.
   */
  static int shareFrom = -1;
  /**
   * Passed to the direct Qzone dialog when the receiver handles a qzone broadcast, so that closing
   * the dialog can notify it.
   */
  ShareDismissListener mListener;
  /**
   * A non-empty key switches the Builder to the private-live URL, title and description, and turns
   * on the private_share reports.
   */
  String mSecretLiveKey;
  /**
   * Set only by setRoomId and read only by answerShareSuccess for its quiz report. It is kept
   * apart from mBuilder.mRoomId, which goes into URLs and requests.
   */
  private long roomId;
  /**
   * Receives share data sent back for the "customzied.share.default" action. It overwrites the
   * Builder from the intent extras for all four share types. Only "qzone" goes further: it loads
   * the cover, then opens the in-app Qzone dialog.
   */
  BroadcastReceiver mReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      if (intent == null)
        return;
      String shareType = intent.getStringExtra("sharetype");
      LogUtil.i("PluginLiveShareObject", "收到来自业务方的分享广播，sharetype = " + shareType);
      // The owning activity is needed for the qzone dialog, so a collected weak reference ends
      // handling with a failure toast.
      final Activity activity = BaseShareObject.mActivityRef.get();
      if (activity == null) {
        UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_share_fail), false);
        return;
      }
      if (shareType.equals("qq")) {
        NowPluginLiveShareObject.this.reBuildShareData(intent.getExtras());
      }
      else if (shareType.equals("qzone")) {
        NowPluginLiveShareObject.this.reBuildShareData(intent.getExtras());
        NowPluginLiveShareObject.this.setCoverBitmap(new BaseShareObject.DataCompleteListener() {
          public void onDataCompleted() {
            NowPluginLiveShareObject.this.shareQzoneDirect(activity, NowPluginLiveShareObject.this.mListener);
          }
        });
      }
      else if (shareType.equals("wx")) {
        NowPluginLiveShareObject.this.reBuildShareData(intent.getExtras());
      }
      else if (shareType.equals("pyq"))
        NowPluginLiveShareObject.this.reBuildShareData(intent.getExtras());
    }
  };
  /**
   * Keeps the most recent Qzone server request started by sendShareQzoneReq.
   */
  CsTask mShareWnsTask = null;
  Builder mBuilder = new Builder();
  /**
   * Empty by default; shareToQQ adds it to the bundle as "sourcename" only when it is non-empty.
   */
  private String sourceName = "";
  /**
   * Result callback shared by the QQ and Qzone SDK shares. Completion does nothing; an error shows
   * its message and sends a realtime failure report; cancelling only shows a toast.
   */
  private IUiListener qqShareListener = new IUiListener()
  {
    public void onComplete(Object response)
    {
    }

    public void onError(UiError error)
    {
      UIUtil.showToast("分享失败，" + error.errorMessage, false);
      new RTReportTask().cmd(61445).moduleId(2231181).addKeyValue("desc", "share qq or qzone failed").report();
    }

    public void onCancel()
    {
      UIUtil.showToast("已取消分享", false);
    }
  };

  /**
   * Must run before any share. The activity is held through a WeakReference so this object does
   * not keep it alive. The QQ and WeChat SDK clients are created with the configured app ids, and
   * the WeChat app is registered before any request is sent.
   */
  public void init(Activity activity)
  {
    mActivityRef = new WeakReference(activity);
    String qqAppId = AppConfig.getQQShareAppId();
    String wxAppId = AppConfig.getWeixinShareAppId();
    mTencent = Tencent.createInstance(qqAppId, AppRuntime.getContext());
    wxapi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), wxAppId, false);
    wxapi.registerApp(wxAppId);
    if (activity != null)
    {
      IntentFilter filter = new IntentFilter();
      filter.addAction("customzied.share.default");
      // From API 33 (TIRAMISU) a receiver flag is required, so the receiver is registered as not
      // exported there. Older versions use the two-argument call.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        activity.registerReceiver(this.mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
      else
        activity.registerReceiver(this.mReceiver, filter);
    }
  }

  /**
   * Stores page-level data shared by every share type. mSource is kept in BaseShareObject and
   * steers all the Builder choices.
   */
  public void setCommonData(int source, boolean newQzone, String headerTitle, String pageUrl, int pageSource)
  {
    mSource = source;
    this.bNewQzone = newQzone;
    this.mHeaderTitle = headerTitle;
    this.mPageUrl = pageUrl;
    mPageSource = pageSource;
  }

  /**
   * An empty roomName keeps the Builder's previous room name rather than clearing it. A non-empty
   * secretLiveKey replaces coverUrl with the fixed secret cover address, so the caller's cover is
   * ignored for private rooms.
   */
  public void setLiveData(long roomId, String roomName, String anchorName, String coverUrl, String secretLiveKey)
  {
    this.mBuilder.mRoomId = roomId;
    if (!TextUtils.isEmpty(roomName))
      this.mBuilder.mRoomName = roomName;
    this.mBuilder.mAnchorName = anchorName;
    this.mSecretLiveKey = secretLiveKey;
    if (!TextUtils.isEmpty(secretLiveKey))
      this.mBuilder.mCoverUrl = "http://p.qlogo.cn/hy_personal_room/0/feeds_secret/";
    else
      this.mBuilder.mCoverUrl = coverUrl;
  }

  /**
   * Fills the data used by the short-video branch (mSource 6). There, feedId becomes the feeds_id
   * parameter of the target URL.
   */
  public void setShortVideoData(String feedId, String anchorName, String roomName, String coverUrl)
  {
    this.mBuilder.mFeedId = feedId;
    this.mBuilder.mAnchorName = anchorName;
    if (!TextUtils.isEmpty(roomName))
      this.mBuilder.mRoomName = roomName;
    this.mBuilder.mCoverUrl = coverUrl;
  }

  /**
   * Title, description and share URL are copied as given; the Builder uses them only for the
   * mSource values whose branches read mTitle, mDesc or mShareUrl.
   */
  public void setWebdData(long roomId, String title, String desc, String coverUrl, String shareUrl)
  {
    this.mBuilder.mRoomId = roomId;
    this.mBuilder.mTitle = title;
    this.mBuilder.mDesc = desc;
    this.mBuilder.mCoverUrl = coverUrl;
    this.mBuilder.mShareUrl = shareUrl;
  }

  /**
   * As in setLiveData, an empty roomName leaves the earlier room name in place.
   */
  public void setOverData(long roomId, String roomName, String anchorName, String coverUrl, String shareUrl)
  {
    this.mBuilder.mAnchorName = anchorName;
    if (!TextUtils.isEmpty(roomName))
      this.mBuilder.mRoomName = roomName;
    this.mBuilder.mRoomId = roomId;
    this.mBuilder.mCoverUrl = coverUrl;
    this.mBuilder.mShareUrl = shareUrl;
  }

  /**
   * Sets only title, cover, URL and description; the room id and names keep whatever values they
   * had.
   */
  public void setPicData(String title, String coverUrl, String shareUrl, String desc)
  {
    this.mBuilder.mTitle = title;
    this.mBuilder.mCoverUrl = coverUrl;
    this.mBuilder.mShareUrl = shareUrl;
    this.mBuilder.mDesc = desc;
  }

  /**
   * Only the room id and cover change; mSource 17 makes the Builder use its fixed clawm title and
   * description resources.
   */
  public void setClawmData(long roomId, String coverUrl)
  {
    this.mBuilder.mRoomId = roomId;
    this.mBuilder.mCoverUrl = coverUrl;
  }

  /**
   * Posts to the WeChat timeline. Returns false only when the network is down, or when WeChat is
   * missing on the non-custom path; otherwise it returns true before the asynchronous share has
   * run.
   */
  public boolean shareToPYQ()
  {
    if (!ChannelManager.getInstance().isNetworkConnected())
    {
      UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_alert_roomid), false, 0);
      return false;
    }
    shareFrom = 11;
    if (!CustomFlagHelper.sIsCustomShare)
    {
      if (!isWxInstalled())
      {
        UIUtil.showToast(AppRuntime.getContext().getString(R.string.live_share_no_wx), false, 0);
        return false;
      }
      // When a cover URL exists, the bitmap is loaded first unless it is already cached in the
      // Builder. Without a URL, the bundled default cover is saved and used instead. Either way,
      // sharePYQ runs from the callback.
      if (!TextUtils.isEmpty(this.mBuilder.mCoverUrl))
      {
        if (this.mBuilder.mCoverBitmap == null)
          setCoverBitmap(new BaseShareObject.DataCompleteListener() {
            public void onDataCompleted() {
              NowPluginLiveShareObject.this.sharePYQ();
            }
          });
        else
          sharePYQ();
      }
      else setDefaultUrl(new BaseShareObject.DataCompleteListener() {
          public void onDataCompleted() {
            NowPluginLiveShareObject.this.sharePYQ();
          }
        });
      // The success reports are sent right away, not after the WeChat request, because the share
      // itself finishes later in a callback. obj1 value 1 marks the timeline.
      new ReportTask().setModule("QQ_now_room").setAction("share_success").addKeyValue("obj1", 1).addKeyValue("obj2", this.mHeaderTitle).addKeyValue("obj3", this.mPageUrl).addKeyValue("source", getReportSource()).send();
      quizShareReport(4);
      // Private-live shares from mSource 1, 2 or 3 get an extra report. Source 1 uses module
      // private_share; sources 2 and 3 use private_roomshare.
      if ((!TextUtils.isEmpty(this.mSecretLiveKey)) && ((mSource == 1) || (mSource == 3) || (mSource == 2)))
      {
        String module = "private_share";
        if (mSource != 1)
          module = "private_roomshare";

        new ReportTask().setModule(module).setAction("share").addKeyValue("obj1", 1).send();
      }
    }
    else
    {
      // In custom-share mode the app does not call WeChat itself. It forwards a Bundle typed "pyq"
      // to the host on channel 1, and no reports are sent here.
      NowBizPluginProxyManager.getInstance().getIPCProxy().sendBizInfoToHost(1, getShareBundle("pyq"));
    }
    return true;
  }

  /**
   * Same flow as shareToPYQ, but for a WeChat chat: shareFrom is 10, the reports use obj1 value 0,
   * and shareWX sends the request.
   */
  public boolean shareToWX()
  {
    if (!ChannelManager.getInstance().isNetworkConnected())
    {
      UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_alert_roomid), false, 0);
      return false;
    }
    shareFrom = 10;
    if (!CustomFlagHelper.sIsCustomShare)
    {
      if (!isWxInstalled())
      {
        UIUtil.showToast(AppRuntime.getContext().getString(R.string.live_share_no_wx), false, 0);
        return false;
      }
      if (!TextUtils.isEmpty(this.mBuilder.mCoverUrl))
      {
        if (this.mBuilder.mCoverBitmap == null)
          setCoverBitmap(new BaseShareObject.DataCompleteListener() {
            public void onDataCompleted() {
              NowPluginLiveShareObject.this.shareWX();
            }
          });
        else
          shareWX();
      }
      else setDefaultUrl(new BaseShareObject.DataCompleteListener() {
          public void onDataCompleted() {
            NowPluginLiveShareObject.this.shareWX();
          }
        });
      new ReportTask().setModule("QQ_now_room").setAction("share_success").addKeyValue("obj1", 0).addKeyValue("obj2", this.mHeaderTitle).addKeyValue("obj3", this.mPageUrl).addKeyValue("source", getReportSource()).send();
      quizShareReport(3);
      if ((!TextUtils.isEmpty(this.mSecretLiveKey)) && ((mSource == 1) || (mSource == 3) || (mSource == 2)))
      {
        String module = "private_share";
        if (mSource != 1)
          module = "private_roomshare";

        new ReportTask().setModule(module).setAction("share").addKeyValue("obj1", 0).send();
      }
    }
    else
    {
      NowBizPluginProxyManager.getInstance().getIPCProxy().sendBizInfoToHost(1, getShareBundle("wx"));
    }
    return true;
  }

  public boolean shareToQQ()
  {
    if (!ChannelManager.getInstance().isNetworkConnected())
    {
      UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_alert_roomid), false, 0);
      return false;
    }
    shareFrom = 12;
    // The bundle is built up front, after shareFrom is set so its target URL carries 12. The
    // non-custom path does not use this bundle.
    Bundle shareBundle = getShareBundle("qq");
    Context context = AppRuntime.getContext();
    // Landscape orientation is passed to the host as "isLandscape" so it can lay out its share UI
    // to match.
    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
      shareBundle.putBoolean("isLandscape", true);
    if (!TextUtils.isEmpty(this.sourceName))
      shareBundle.putString("sourcename", this.sourceName);
    if (!CustomFlagHelper.sIsCustomShare)
      shareToQQInner();
    else {
      String shareType = shareBundle.getString("sharetype");
      // The bundle was built with type "qq", so this test depends only on the app id. App id 2
      // goes to host channel 2, and every other app id goes to channel 1.
      if ((shareBundle.getInt("appid") == 2) && (shareType.equals("qq")))
        NowBizPluginProxyManager.getInstance().getIPCProxy().sendBizInfoToHost(2, shareBundle);
      else
        NowBizPluginProxyManager.getInstance().getIPCProxy().sendBizInfoToHost(1, shareBundle);
    }

    return true;
  }

  /**
   * Unlike the WeChat methods, the Qzone success reports are sent on both the direct and the
   * custom-share paths. They fire before the asynchronous share finishes.
   */
  public boolean shareToQZone(final ShareDismissListener listener)
  {
    if (!ChannelManager.getInstance().isNetworkConnected())
    {
      UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_alert_roomid), false, 0);
      return false;
    }
    shareFrom = 13;
    // The activity is needed to show the confirmation dialog or call the SDK, so a missing or
    // collected reference ends the share with a failure toast.
    if (mActivityRef == null)
    {
      UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_share_fail), false);
      return false;
    }
    final Activity activity = mActivityRef.get();
    if (activity == null)
    {
      UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_share_fail), false);
      return false;
    }
    // The cover is always loaded here, even if it is already cached. Inside the QQ plugin the
    // in-app dialog posts through the server; otherwise the Qzone SDK is used.
    if (!CustomFlagHelper.sIsCustomShare)
      setCoverBitmap(new BaseShareObject.DataCompleteListener() {
        public void onDataCompleted() {
          if (AppConfig.isQQPlugin())
            NowPluginLiveShareObject.this.shareQzoneDirect(activity, listener);
          else
            NowPluginLiveShareObject.this.shareQzoneBySdk(activity);
        }
      });
    else NowBizPluginProxyManager.getInstance().getIPCProxy().sendBizInfoToHost(1, getShareBundle("qzone"));
    new ReportTask().setModule("QQ_now_room").setAction("share_success").addKeyValue("obj1", 3).addKeyValue("obj2", this.mHeaderTitle).addKeyValue("obj3", this.mPageUrl).addKeyValue("source", getReportSource()).send();
    quizShareReport(2);
    if ((!TextUtils.isEmpty(this.mSecretLiveKey)) && ((mSource == 1) || (mSource == 3) || (mSource == 2)))
    {
      String module = "private_share";
      if (mSource != 1)
        module = "private_roomshare";

      new ReportTask().setModule(module).setAction("share").addKeyValue("obj1", 3).send();
    }
    return true;
  }

  /**
   * Only checks connectivity and records 14 in shareFrom. It returns true when the network is
   * connected and sends nothing itself.
   */
  public boolean shareToSina()
  {
    if (!ChannelManager.getInstance().isNetworkConnected())
    {
      UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_alert_roomid), false, 0);
      return false;
    }
    shareFrom = 14;
    return true;
  }

  /**
   * Sends a QQ share through the SDK with req_type 1. The title, summary, target URL and image URL
   * come from the Builder, so shareFrom and the cover URL must already be set.
   */
  private void shareQQ()
  {
    if (mActivityRef == null)
    {
      UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_share_fail), false);
      return;
    }

    Activity activity = mActivityRef.get();
    if (activity == null)
    {
      UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_share_fail), false);
      return;
    }

    Bundle bundle = new Bundle();
    bundle.putInt("req_type", 1);
    bundle.putString("title", this.mBuilder.buildTitle());
    bundle.putString("summary", this.mBuilder.buildDesc(false));
    bundle.putString("targetUrl", this.mBuilder.buildTargetUrl());
    bundle.putString("imageUrl", this.mBuilder.buildImageUrl());
    bundle.putLong("roomid", this.mBuilder.mRoomId);
    bundle.putString("anchorname", "【NOW直播】");
    mTencent.shareToQQ(activity, bundle, this.qqShareListener);
  }

  /**
   * Gives the plugin's entry id as the "source" value in every share_success report.
   */
  private String getReportSource()
  {
    return NowPluginProxy.getFromId();
  }

  /**
   * Loads mCoverUrl through ImageLoader. If loading fails, the bundled default_cover is decoded
   * instead; when decoding runs out of memory the bitmap stays null. In every outcome except
   * cancellation, the bitmap is stored in the Builder and the listener is called, so the share
   * goes on with or without an image.
   */
  private void setCoverBitmap(final BaseShareObject.DataCompleteListener listener)
  {
    ImageLoader.getInstance().loadImage(this.mBuilder.mCoverUrl, new ImageLoadingListener()
    {
      public void onLoadingStarted(String imageUri, View view)
      {
      }

      public void onLoadingCancelled(String imageUri, View view)
      {
      }

      public void onLoadingFailed(String imageUri, View view, FailReason failReason)
      {
        LogUtil.e("NowPluginLiveShareObject", "source= " + BaseShareObject.mSource + " s= " + imageUri + " failReason" + failReason.toString());
        Bitmap bitmap = null;
        try
        {
          bitmap = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.default_cover);
        }
        catch (OutOfMemoryError error)
        {
          error.printStackTrace();
          LogUtil.e("NowPluginLiveShareObject", "outOfMemory--");
        }
        NowPluginLiveShareObject.this.mBuilder.mCoverBitmap = bitmap;
        if (listener != null)
          listener.onDataCompleted();
      }

      public void onLoadingComplete(String imageUri, View view, Bitmap coverBitmap)
      {
        NowPluginLiveShareObject.this.mBuilder.mCoverBitmap = coverBitmap;
        if (listener != null)
          listener.onDataCompleted();
        LogUtil.i("NowPluginLiveShareObject", "onLoadingComplete bitmap= " + (coverBitmap != null));
      }
    });
  }

  /**
   * Builds a WeChat webpage message for the timeline, which is scene 1 in the SDK.
   */
  private void sharePYQ()
  {
    WXWebpageObject webpageObject = new WXWebpageObject();
    webpageObject.webpageUrl = this.mBuilder.buildTargetUrl();
    WXMediaMessage message = new WXMediaMessage(webpageObject);
    // Source 5 and the quiz sources 25–30 use the title for both fields. All other sources use the
    // built description for both, because the timeline mainly shows the title.
    if ((mSource == 5) || (mSource == 27) || (mSource == 26) || (mSource == 28) || (mSource == 25) || (mSource == 29) || (mSource == 30))
    {
      message.title = this.mBuilder.buildTitle();
      message.description = this.mBuilder.buildTitle();
    }
    else
    {
      message.title = this.mBuilder.buildDesc(false);
      message.description = this.mBuilder.buildDesc(false);
    }
    Bitmap bitmap = this.mBuilder.buildImageBitmap();
    if (bitmap != null)
    {
      // The thumbnail is produced from the cover with a size argument of 300. ShareUtils then
      // chooses the bytes to send from the thumbnail and the original.
      Bitmap thumb = ShareUtils.getThumbImage(bitmap, 300);
      message.thumbData = ShareUtils.getSuitableByteArray(thumb, bitmap);
    }
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransaction("hyshare_pyq");
    req.message = message;
    req.scene = 1;
    this.wxapi.sendReq(req);
  }

  /**
   * Decodes the default cover and saves it through MediaHelper on the logic thread, keeping that
   * work off the UI thread. The Builder update and the listener call are then posted back to the
   * UI thread. An OutOfMemoryError is only logged.
   */
  private void setDefaultUrl(final BaseShareObject.DataCompleteListener listener)
  {
    ThreadCenter.postLogicTask(new Runnable()
    {
      public void run()
      {
        try
        {
          final Bitmap bitmap = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.default_cover);
          final String url = MediaHelper.saveDefaultCover(bitmap);
          ThreadCenter.postDefaultUITask(new Runnable()
          {
            public void run()
            {
              NowPluginLiveShareObject.this.mBuilder.mCoverUrl = url;
              NowPluginLiveShareObject.this.mBuilder.mCoverBitmap = bitmap;
              if (listener != null)
                listener.onDataCompleted();
              LogUtil.i("NowPluginLiveShareObject", "setDefaultUrl url= " + url);
            }
          });
        }
        catch (OutOfMemoryError error)
        {
          error.printStackTrace();
          LogUtil.e("NowPluginLiveShareObject", "outOfMemory--");
        }
      }
    });
  }

  /**
   * Like sharePYQ, but it always uses the title as title and the description as description. It
   * sends to scene 0, a WeChat chat.
   */
  private void shareWX()
  {
    WXWebpageObject webpageObject = new WXWebpageObject();
    webpageObject.webpageUrl = this.mBuilder.buildTargetUrl();
    WXMediaMessage message = new WXMediaMessage(webpageObject);
    message.title = this.mBuilder.buildTitle();
    message.description = this.mBuilder.buildDesc(false);
    Bitmap bitmap = this.mBuilder.buildImageBitmap();
    if (bitmap != null)
    {
      Bitmap thumb = ShareUtils.getThumbImage(bitmap, 300);
      message.thumbData = ShareUtils.getSuitableByteArray(thumb, bitmap);
    }
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransaction("hyshare_wx");
    req.message = message;
    req.scene = 0;
    this.wxapi.sendReq(req);
  }

  /**
   * Shares to Qzone through the QQ SDK with req_type 1 and cflag 1. The cover URL goes in a
   * one-element list under "imageUrl", because the Qzone call takes a list of images.
   */
  private void shareQzoneBySdk(Activity activity)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("req_type", 1);
    bundle.putString("title", this.mBuilder.buildTitle());
    bundle.putString("summary", this.mBuilder.buildDesc(false));
    bundle.putString("targetUrl", this.mBuilder.buildTargetUrl());
    bundle.putInt("cflag", 1);
    ArrayList<String> imageUrls = new ArrayList<String>();
    imageUrls.add(this.mBuilder.buildImageUrl());
    bundle.putStringArrayList("imageUrl", imageUrls);
    mTencent.shareToQzone(activity, bundle, this.qqShareListener);
  }

  /**
   * Shows a confirmation dialog with the cover and text. Cancel only calls the dismiss listener.
   * Send first calls sendShareQzoneReq for mBuilder.mRoomId and then dismisses.
   */
  private void shareQzoneDirect(Activity activity, final ShareDismissListener listener)
  {
    boolean showTitle = false;
    // Only the quiz sources 25–30 show the title; source 5 shows the description here, unlike in
    // sharePYQ.
    if ((mSource == 27) || (mSource == 26) || (mSource == 28) || (mSource == 25) || (mSource == 29) || (mSource == 30))
      showTitle = true;

    View view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.share_custom_dialog, null);
    ImageView imageView = (ImageView)view.findViewById(R.id.share_image);
    TextView descView = (TextView)view.findViewById(R.id.share_desc);
    // A null bitmap, for example after the fallback decode ran out of memory, falls back to the
    // drawable resource so the dialog still shows an image.
    if (this.mBuilder.mCoverBitmap != null)
      imageView.setImageBitmap(this.mBuilder.mCoverBitmap);
    else
      imageView.setImageResource(R.drawable.default_cover);

    // The text goes through LongWordBreaker before display; the same title-or-description choice
    // is passed on to the server request.
    descView.setText(LongWordBreaker.breakLongWord(showTitle ? this.mBuilder.buildTitle() : this.mBuilder.buildDesc(false)));
    final boolean isShowTitle = showTitle;
    DialogUtil.createCustomizedDialog(AppRuntime.getContext(), view, AppRuntime.getContext().getString(R.string.buttonCancel), AppRuntime.getContext().getString(R.string.custom_share_qzone_btn_send), new CustomizedDialog.OnDialogBtnClickListener() {
      public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
        if (listener != null)
          listener.onDismiss(true);
      }
    }
    , new CustomizedDialog.OnDialogBtnClickListener() {
      public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
        NowPluginLiveShareObject.this.sendShareQzoneReq(NowPluginLiveShareObject.this.mBuilder.mRoomId, isShowTitle);
        if (listener != null)
          listener.onDismiss(true);
      }
    }
    ).show(activity.getFragmentManager(), "show_alert");
  }

  /**
   * Sends a server request (cmd 16420, subcmd 1) that posts to Qzone on the user's behalf. When z
   * is true the description field carries the title. It retries twice on error.
   */
  public void sendShareQzoneReq(final long roomId, boolean z)
  {
    int source;
    // Sources 1–5 pass through unchanged; anything else becomes 0. For example, mSource 3 sends 3,
    // while mSource 17 or 25 sends 0.
    switch (mSource) {
    case 1:
      source = 1;
      break;
    case 2:
      source = 2;
      break;
    case 3:
      source = 3;
      break;
    case 4:
      source = 4;
      break;
    case 5:
      source = 5;
      break;
    default:
      source = 0;
      break;
    }

    ShareQzone.ShareQzoneReq req = new ShareQzone.ShareQzoneReq();
    req.uiShareUin.set((int)AppRuntime.getAccount().getUid());
    // The account's A2 ticket is sent as a hex string built by LoginUtil.bytesToHexString.
    req.strA2key.set(LoginUtil.bytesToHexString(AppRuntime.getAccount().getA2()));
    req.uiRoomid.set((int)roomId);
    req.strUserAgent.set(Build.MODEL.replace(" ", "-"));
    req.eSource.set(source);
    req.title.set(this.mBuilder.buildTitle());
    req.description.set(z ? this.mBuilder.buildTitle() : this.mBuilder.buildDesc(false));
    req.picUrl.set(this.mBuilder.buildImageUrl());
    req.jumpUrl.set(this.mBuilder.buildTargetUrl());
    this.mShareWnsTask = new CsTask().cmd(16420).subcmd(1).onRecv(new OnCsRecv() {
      public void onRecv(byte[] data) {
        ShareQzone.ShareQzoneRsp rsp = new ShareQzone.ShareQzoneRsp();
        try {
          rsp.mergeFrom(data);
          // Only ret_code 0 counts as success and triggers the quiz report with share type 3. A
          // reply without ret_code shows no toast at all.
          if (rsp.ret_code.has())
            if (rsp.ret_code.get() == 0) {
              UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_share_suc), false);
              NowPluginLiveShareObject.this.answerShareSuccess(3);
            } else {
              UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_share_fail), false);
              new RTReportTask().cmd(16420).subCmd(1).moduleId(2231203).addKeyValue("room_id", roomId).addKeyValue("desc", "share to qzone failed").report();
            }
        }
        catch (InvalidProtocolBufferMicroException e)
        {
          e.printStackTrace();
        }
      }
    }).onError(new OnCsError() {
      public void onError(int code, String msg) {
        UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_share_fail), false);
        new RTReportTask().cmd(16420).subCmd(1).moduleId(2231203).addKeyValue("room_id", roomId).addKeyValue("desc", "share to qzone failed").report();
      }
    }).onTimeout(new OnCsTimeout() {
      public void onTimeout() {
        UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_share_fail), false);
        new RTReportTask().cmd(16420).subCmd(1).moduleId(2231203).addKeyValue("room_id", roomId).addKeyValue("desc", "share to qzone failed").report();
      }
    }).retryOnError(2).send(req);
  }

  /**
   * Copies the host's returned share fields into the Builder. Each value overwrites the old one,
   * including with null when the extra is absent.
   */
  private void reBuildShareData(Bundle bundle)
  {
    String title = bundle.getString("title");
    String imageUrl = bundle.getString("imageurl");
    String targetUrl = bundle.getString("tartgeturl");
    String desc = bundle.getString("summary");
    this.mBuilder.mDesc = desc;
    this.mBuilder.mTitle = title;
    this.mBuilder.mCoverUrl = imageUrl;
    this.mBuilder.mShareUrl = targetUrl;
  }

  /**
   * If QQ is not installed it returns without a toast or report. Otherwise it shares with the
   * given cover, or saves the default cover first when the URL is empty. The reports are sent
   * without waiting for the share.
   */
  private void shareToQQInner()
  {
    if (!isQQInstalled())
    {
      return;
    }

    if (!TextUtils.isEmpty(this.mBuilder.mCoverUrl))
      shareQQ();
    else setDefaultUrl(new BaseShareObject.DataCompleteListener() {
        public void onDataCompleted() {
          NowPluginLiveShareObject.this.shareQQ();
        }
      });
    boolean runningPlugin = BasicUtils.isRunningPlugin();
    // When running as a plugin, the plugin's own module with action share_success is used.
    // Otherwise the module is "share" and the action "success". obj1 value 2 marks QQ.
    new ReportTask().setModule(runningPlugin ? BasicUtils.getPluginModule() : "share").setAction(runningPlugin ? "share_success" : "success").addKeyValue("obj1", 2).addKeyValue("obj2", this.mHeaderTitle).addKeyValue("obj3", this.mPageUrl).addKeyValue("source", getReportSource()).send();
    quizShareReport(1);
  }

  /**
   * Builds the Bundle handed to the host. Image and target URLs are written under both the
   * lowercase and camel-case keys so either spelling can be read. It also carries the share type,
   * room data and this app's id.
   */
  private Bundle getShareBundle(String shareType)
  {
    String title = this.mBuilder.buildTitle();
    String desc = this.mBuilder.buildDesc(false);
    String imageUrl = this.mBuilder.buildImageUrl();
    String targetUrl = this.mBuilder.buildTargetUrl();
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putString("imageurl", imageUrl);
    bundle.putString("imageUrl", imageUrl);
    bundle.putString("targeturl", targetUrl);
    bundle.putString("targetUrl", targetUrl);
    bundle.putString("summary", desc);
    bundle.putString("sharetype", shareType);
    bundle.putLong("roomid", this.mBuilder.mRoomId);
    bundle.putString("anchorname", this.mBuilder.mAnchorName);
    bundle.putString("roomname", this.mBuilder.mRoomName);
    bundle.putInt("appid", AppConfig.getAppId());
    return bundle;
  }

  /**
   * Maps quiz sources to their index, for example mSource 28 gives "4". Any other source leaves
   * the index empty and sends no report.
   */
  private void answerShareSuccess(int shareType)
  {
    String quizIndex = "";
    if (mSource == 25)
      quizIndex = "1";
    else if (mSource == 26)
      quizIndex = "2";
    else if (mSource == 27)
      quizIndex = "3";
    else if (mSource == 28)
      quizIndex = "4";
    else if (mSource == 29)
      quizIndex = "5";
    else if (mSource == 30)
      quizIndex = "6";
    if (!quizIndex.isEmpty())
      new ReportTask().setModule("quiz_project").setAction("share_success").addKeyValue("obj1", shareType).addKeyValue("obj2", quizIndex).addKeyValue("roomid", this.roomId).send();
  }

  public void setSource(int source)
  {
    mSource = source;
  }

  public void setRoomId(long roomId)
  {
    this.roomId = roomId;
  }

  public void setSourceName(String sourceName)
  {
    this.sourceName = sourceName;
  }

  /**
   * Sends the quiz report only for mSource 25. The callers pass 1 for QQ, 2 for Qzone, 3 for
   * WeChat chat and 4 for the timeline.
   */
  private void quizShareReport(int shareType)
  {
    if (mSource == 25)
      new ReportTask().setModule("quiz_project").setAction("sharefuli_ok").addKeyValue("obj1", shareType).send();
  }

  /**
   * Changes only mShareUrl, which buildTargetUrl returns just for mSource 4, 5 and 25–30.
   */
  public void updateTargetUrl(String shareUrl)
  {
    this.mBuilder.mShareUrl = shareUrl;
  }

  /**
   * These interface methods have empty bodies in this class, so calling them changes nothing here.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
  }

  public void setAnchorInfo(AnchorInfo info)
  {
  }

  public void setAnchorUinAndRecordUin(long anchorUin, long recordUin)
  {
  }

  public void setKRoomData(long roomId, String roomName, String anchorName, String coverUrl)
  {
  }

  public void setLivePosition(int position)
  {
  }

  public void setShareUrl(String shareUrl)
  {
  }

  public void setShortVideoData(Map<String, Object> data)
  {
  }

  public void setShortVideoPublishData(String feedId, String anchorName, String roomName, String coverUrl)
  {
  }

  public void setSubSource(int subSource)
  {
  }

  public void setWebCallback(String callback)
  {
  }

  /**
   * Holds the share data and turns it into the texts and URLs used by every channel. The strings
   * start empty, so emptiness checks and concatenation work before any setter runs, unless a
   * setter passes null.
   */
  public class Builder
  {
    Bitmap mCoverBitmap;
    String mCoverUrl = "";
    String mFeedId = "";
    long mRoomId = 0L;
    String mRoomName = "";
    String mAnchorName = "";
    String mShareUrl = "";
    String mTitle = "";
    String mDesc = "";

    public Builder()
    {
    }

    /**
     * Checks run in order: sources 4, 5 and 25–30 use mShareUrl; 6 uses the short-video page with
     * mFeedId. A secret key gives the private-live page; 17 and 40 give room pages with room types
     * 4001 and 9001. All else gets the default room page with room type 0 and LauncherUtil.from.
     */
    public String buildTargetUrl()
    {
      String url;
      if ((mSource == 4) || (mSource == 5))
        url = this.mShareUrl;
      else if (mSource == 6)
        url = "https://now.qq.com/h5/view_record.html?_wv=1&_bid=2424&from=" + NowPluginLiveShareObject.shareFrom + "&feeds_id=" + this.mFeedId + "&__client_type=" + AppConfig.getClientType();
      else if ((mSource == 27) || (mSource == 26) || (mSource == 28) || (mSource == 25) || (mSource == 29) || (mSource == 30))
        url = this.mShareUrl;
      else if (!TextUtils.isEmpty(NowPluginLiveShareObject.this.mSecretLiveKey))
      {
        // The private page's from value records the role: mSource 2 gives private_anchor, 3 gives
        // private_visitor, and any other source keeps private_prepare.
        url = "private_prepare";
        if (BaseShareObject.mSource == 2)
          url = "private_anchor";
        else if (BaseShareObject.mSource == 3)
          url = "private_visitor";
        url = "https://now.qq.com/h5/private_live.html?_bid=2424&_wv=1&from=" + url + "&roomid_uninter=" + this.mRoomId + "&key=" + NowPluginLiveShareObject.this.mSecretLiveKey + "&__client_type=" + AppConfig.getClientType();
      }
      else if (BaseShareObject.mSource == 17)
        url = "https://now.qq.com/h5/dragtoy/share.html?_bid=2336&_wv=16778245&from=" + NowPluginLiveShareObject.shareFrom + "&bid=2&roomid=" + this.mRoomId + "&roomtype=4001" + "&__client_type=" + AppConfig.getClientType();
      else if (BaseShareObject.mSource == 40)
        url = "https://now.qq.com/h5/index.html?_bid=2336&_wv=16778245&from=" + NowPluginLiveShareObject.shareFrom + "&bid=2&roomid=" + this.mRoomId + "&__client_type=" + AppConfig.getClientType() + "&roomtype=9001";
      else
        url = "https://now.qq.com/h5/index.html?_bid=2336&_wv=16778245&from=" + NowPluginLiveShareObject.shareFrom + "&bid=2&roomid=" + this.mRoomId + "&__client_type=" + AppConfig.getClientType() + "&roomtype=" + 0 + "&fromid=" + LauncherUtil.from;
      return url;
    }

    /**
     * Source 5 and the quiz sources 25–30 use the caller's mTitle, and 17 uses its fixed resource.
     * Otherwise the title comes from a resource: the secret title when a key is set, else the
     * WeiShi or live-share title depending on the plugin.
     */
    public String buildTitle()
    {
      String title;
      if (BaseShareObject.mSource == 5)
        title = this.mTitle;
      else if (BaseShareObject.mSource == 17)
        title = AppRuntime.getContext().getResources().getString(R.string.clawm_room_share_title);
      else if ((mSource == 27) || (mSource == 26) || (mSource == 28) || (mSource == 25) || (mSource == 29) || (mSource == 30))
        title = this.mTitle;
      else if (TextUtils.isEmpty(NowPluginLiveShareObject.this.mSecretLiveKey))
      {
        if (AppConfig.isWeiShiPlugin())
          title = AppRuntime.getContext().getResources().getString(R.string.custom_share_weishi_title);
        else
          title = AppRuntime.getContext().getResources().getString(R.string.live_share_title);
      }
      else
      {
        title = AppRuntime.getContext().getResources().getString(R.string.secret_share_desc_title);
      }

      return title;
    }

    public String buildImageUrl()
    {
      return this.mCoverUrl;
    }

    public Bitmap buildImageBitmap()
    {
      return this.mCoverBitmap;
    }

    /**
     * Inside the WeiShi plugin the anchor name plus a fixed suffix is always returned. Otherwise
     * the text is built per source, unless custom share is on with an empty mDesc outside the QQ
     * browser plugin; then mDesc is returned as is.
     */
    public String buildDesc(boolean forWeibo)
    {
      if (AppConfig.isWeiShiPlugin())
      {
        return this.mAnchorName + AppRuntime.getContext().getResources().getString(R.string.custom_share_weishi_content);
      }

      String desc;
      if ((!TextUtils.isEmpty(this.mDesc)) || (AppConfig.isQQBrowserPlugin()) || (!CustomFlagHelper.sIsCustomShare))
      {
        // The per-source texts need the activity reference; if it is missing or collected, an
        // empty description is returned.
        if (NowPluginLiveShareObject.mActivityRef == null)
        {
          LogUtil.d("share", "mActivityRef == null");
          return "";
        }

        Activity activity = NowPluginLiveShareObject.mActivityRef.get();
        if (activity == null)
        {
          LogUtil.d("share", "activity == null");
          return "";
        }
        if (BaseShareObject.mSource == 4)
          if (TextUtils.isEmpty(this.mRoomName))
            desc = AppRuntime.getContext().getString(R.string.record_share_start, new Object[] { this.mAnchorName }) + AppRuntime.getContext().getString(R.string.record_share_end);
          else desc = AppRuntime.getContext().getString(R.string.record_share_start, new Object[] { this.mAnchorName }) + "【" + this.mRoomName + "】" + AppRuntime.getContext().getString(R.string.record_share_end);
        else if (BaseShareObject.mSource == 5)
          desc = this.mDesc;
        else if (BaseShareObject.mSource == 6)
          if (forWeibo)
            if (TextUtils.isEmpty(this.mRoomName))
              desc = "#NOW#" + AppRuntime.getContext().getString(R.string.share_short_video_tips, new Object[] { this.mAnchorName }) + AppRuntime.getContext().getString(R.string.record_share_end_weibo);
            else
              desc = "#NOW#" + AppRuntime.getContext().getString(R.string.share_short_video_tips, new Object[] { this.mAnchorName }) + ":" + this.mRoomName + AppRuntime.getContext().getString(R.string.record_share_end_weibo);
          else if (TextUtils.isEmpty(this.mRoomName))
            desc = AppRuntime.getContext().getString(R.string.share_short_video_tips, new Object[] { this.mAnchorName });
          else
            desc = AppRuntime.getContext().getString(R.string.share_short_video_tips, new Object[] { this.mAnchorName }) + ":" + this.mRoomName;
        else if (BaseShareObject.mSource == 17)
          if (forWeibo)
            desc = AppRuntime.getContext().getResources().getString(R.string.clawm_room_share_desc) + AppRuntime.getContext().getResources().getString(R.string.clawm_room_share_desc_weibo);
          else
            desc = AppRuntime.getContext().getResources().getString(R.string.clawm_room_share_desc);
        else if ((mSource == 27) || (mSource == 26) || (mSource == 28) || (mSource == 25) || (mSource == 29) || (mSource == 30))
          desc = this.mDesc;
        else if (TextUtils.isEmpty(NowPluginLiveShareObject.this.mSecretLiveKey))
        {
          // For example, room name "R" and anchor "A" give "【R】A" followed by the share_desc_end
          // text. An empty room name drops the bracketed part.
          if (TextUtils.isEmpty(this.mRoomName))
            desc = this.mAnchorName + AppRuntime.getContext().getString(R.string.share_desc_end);
          else {
            desc = "【" + this.mRoomName + "】" + this.mAnchorName + AppRuntime.getContext().getString(R.string.share_desc_end);
          }
        }
        else if (TextUtils.isEmpty(this.mRoomName))
          desc = AppRuntime.getContext().getString(R.string.secret_share_desc, new Object[] { this.mAnchorName });
        else
          desc = "【" + this.mRoomName + "】" + AppRuntime.getContext().getString(R.string.secret_share_desc, new Object[] { this.mAnchorName });
      }
      else
      {
        desc = this.mDesc;
      }
      return desc;
    }

    /**
     * Returns "" for empty text, and also when TopicUtil finds no topic list. Each parsed piece
     * that TopicUtil.isTopic rejects is wrapped in '#'. For the last piece, the check is called
     * with true as its second argument.
     */
    private String getShareWords(String text)
    {
      String words;
      if (TextUtils.isEmpty(text))
        words = "";
      else {
        List topics = TopicUtil.parseTopic(text, null);
        StringBuilder builder = new StringBuilder();
        if (topics != null) {
          int size = topics.size();
          for (int i = 0; i < size; i++) {
            String topic = (String)topics.get(i);
            if (!TopicUtil.isTopic(topic, i == size - 1)) {
              builder.append("#");
              builder.append(topic);
              builder.append("#");
            }
            else
            {
              builder.append(topic);
            }
          }
        }
        words = builder.toString();
      }

      return words;
    }
  }
}
