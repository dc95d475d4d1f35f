/*
 * Runs one operating-activity slot in a video room, driven by server notifications and pushes.
 * updateActInfo picks the kind of activity: an image activity goes to RoomImageActCtrl, and an H5
 * activity loads a sized URL into an offline web view that a WebManager builds. pushComplete then
 * updates, refetches or closes that activity based on the actType recorded earlier, so a
 * notification must come first or every push only triggers a refetch. The page reaches back
 * through two JS bridges named "ui" and "link" to close or resize itself, open pages, dialogs and
 * quizzes, and start or stop cross-room link mic through the extension center. A delayed UI task
 * clears the activity at its end time, and onDestroyOperActView cancels that task.
 */
package com.tencent.now.app.videoroom.logic;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.actpull.pbroomactpull;
import com.tencent.actpush.pbroomactpush;
import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.extension.ExtensionBaseImpl;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.CommonActionBar;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.data.OfficialPendentInfo;
import com.tencent.now.app.room.bizplugin.giftexplicitplugin.anchorhourrank.HourRankWebDialog;
import com.tencent.now.app.videoroom.actquizdialog.ActQuizDialog;
import com.tencent.now.app.web.AutoAddWebView;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.app.web.javascriptinterface.NewJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.IWebParentProxy;
import com.tencent.now.app.web.webframework.JSCallDispatcher;
import com.tencent.now.app.web.webframework.WebAdapterWrapper;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.now.app.web.webframework.WebParentProxy;
import com.tencent.smtt.sdk.WebSettings;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HandlerKeyable so every delayed UI task below can be posted and removed using this
 * instance as its key.
 */
public class OperatingActivityUIController implements ThreadCenter.HandlerKeyable {

  private static final String TAG = "OperatingActivityController";
  /**
   * Push op_type values that pushComplete switches on for H5 activities.
   */
  private static final int UPDATE_TYPE = 0;
  private static final int RETRY_TYPE = 1;
  private static final int CLOSE_TYPE = 2;
  /**
   * Holds the activity currently shown; an actId of 0 means no activity, and updateActInfo
   * compares the old and new id to decide whether to reload the page.
   */
  private OperateingActivityData mCurrentData;
  private LinearLayout mOperBaseContent;
  private WebAdapterWrapper mWebAdapter;
  private WebManager mWebManager;
  private RoomContext mRoomContext;
  private OperatingActivityController mOperatingActivityController;
  private int mViewId;
  /**
   * 1 for an image activity and 2 for an H5 page, as set by updateActInfo; any other value
   * (including the initial 0) makes pushComplete simply refetch.
   */
  private int actType;
  /**
   * Throttle timestamp shared by activitywebviewopenurl, openActivityUrl and openRoomWebDialog, so
   * together they open at most one page per 300 ms.
   */
  private long mLastOpenWebTime;
  /**
   * Separate throttle timestamp for quiz dialogs, so opening a web page does not block a quiz.
   */
  private long mLastQuizTime;
  private java.lang.String mOfficialCallbackName;
  private OfficialPendentInfo mOfficialPendentInfo;
  /*
  官方活动运营位
   */
  private final String OfficialRoomEventName = "PublicroomMicChange";
  private boolean mOfficialHasRequestState = false;
  private RoomImageActCtrl roomImageActCtrl;
  private Activity mActivity;
  private OfflineWebView mOfflineWebView;
  /**
   * Hosts extra popup web views requested by openPopupWebView; initialised with the activity in
   * onCreateOperActView and released in onDestroyOperActView.
   */
  private AutoAddWebView mAutoAddWebView = new AutoAddWebView();
  /**
   * Pixel size computed by updateLayout; it is also written into the page URL by buildUrl and
   * keeps its previous value when meta is empty or invalid.
   */
  private int mWidth = 0;
  private int mHeight = 0;
  /**
   * Last {"_clientMergeData":[...]} payload from updateActInfo, replayed to the page whenever it
   * calls addEventListener.
   */
  private String mJsonData = "";
  /**
   * JS function name saved by openAcrossLincMic and called directly when a link-mic status
   * callback arrives.
   */
  private String mAcrossH5message;

  /**
   * Push data buffered for up to one second and flushed as a single batch by
   * mDelayUpdateDataRunnable; mIsWaiting is true while a flush is pending.
   */
  private List<String> mWaitUpdateDataList = new ArrayList<>();
  private boolean mIsWaiting = false;
  public OperatingActivityUIController(OperatingActivityController operatingActivityController,
      RoomContext roomContext,
      Activity activity,
      View operBaseContent,
      View imageActContent, int viewId) {
    // mActivity must be assigned before onCreateOperActView, because AutoAddWebView.init and the
    // web parent proxy both read it.
    this.mCurrentData = new OperateingActivityData();
    this.mActivity = activity;
    onCreateOperActView(operBaseContent);
    this.mRoomContext = roomContext;
    this.mOperatingActivityController = operatingActivityController;
    this.mViewId = viewId;
    // Only view id 0 gets an image controller; for other ids roomImageActCtrl stays null, so every
    // image-activity call below is skipped.
    if (mViewId == 0) {
      roomImageActCtrl = new RoomImageActCtrl();
      roomImageActCtrl.init(activity, imageActContent, operBaseContent);
    }
  }

  public void uninit() {
    if (roomImageActCtrl != null) {
      roomImageActCtrl.unInit();
    }
  }

  /**
   * Requires the passed view to be a LinearLayout. If the web adapter cannot be created, it
   * returns early and leaves mWebAdapter null, which the lifecycle methods check for.
   */
  private void onCreateOperActView(View layoutContent) {
    // 本身的布局
    mOperBaseContent = (LinearLayout) layoutContent;
    mOperBaseContent.setVisibility(View.GONE);

    mAutoAddWebView.init(mActivity);

    initWebManager();
    mWebManager.createWebAdapter(null);
    mWebAdapter = mWebManager.getWebAdapter();
    if (mWebAdapter == null) {
      LogUtil.e(TAG, "Web Wrapper init failed");
      return;
    }

    mWebManager.onCreate(null, mOperBaseContent);

    // hideActView only acts once initH5 has stored a web view; until then it returns at its null
    // check.
    hideActView();

  }

  private void initWebManager() {
    // Minimal parent for the web page: it exposes the room activity, returns no fragment managers,
    // and ignores requests to close the page.
    IWebParentProxy parentProxy = new IWebParentProxy() {
      @Override
      public Activity getActivity() {
        return mActivity;
      }

      @Override
      public FragmentManager getFragmentManager() {
        return null;
      }

      @Override
      public android.support.v4.app.FragmentManager getV4FragmentManager() {
        return null;
      }

      @Override
      public void closeCurrentPage() {

      }
    };

    WebParentProxy proxy = new WebParentProxy(parentProxy);

    mWebManager = new WebManager(proxy) {
      @Override
      public WebConfig getConfig() {
        return new WebConfig.Builder().build();
      }

      @Override
      public void addJavascriptInterfaces() {
        // The page gets the pendant bridge, the across-room bridge and the shared UI bridge; the
        // pendant bridge also reports the name "ui".
        new PendantJavascriptInterface(mWebManager).addToWrapper();
        new AcrossJavascriptInterface(mWebManager).addToWrapper();
        new UIJavascriptInterface(mWebManager).addToWrapper();
      }

      @Override
      public CommonActionBar getTitle() {
        return null;
      }

      @Override
      public void setRNConstants(HashMap<String, String> constants) {

      }

      @Override
      public void initH5(OfflineWebView webView) {
        mOfflineWebView = webView;
        if (mOfflineWebView == null) {
          return;
        }
        // Transparent background so the room shows behind the page, with a software layer type and
        // the default cache mode.
        mOfflineWebView.setBackgroundColor(Color.TRANSPARENT);
        mOfflineWebView.setX5LayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings settings = mOfflineWebView.getSettings();
        if (settings != null) {
          settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        LogUtil.e("ipcweb", "step1 offline left " + mOfflineWebView.getLeft()
            + ", top "
            + mOfflineWebView.getTop());
      }
    };
  }

  /**
   * Clears both kinds of activity, blanks the page and resets actId, so the next notification with
   * any id counts as new and reloads.
   */
  public void actInfoNull() {
    hideActView();

    if (roomImageActCtrl != null) {
      roomImageActCtrl.end();
    }
    if (mOfflineWebView != null) {
      mOfflineWebView.loadUrl("about:blank");
    }
    mCurrentData.actId = 0;
  }

  /**
   * Copies the notification into mCurrentData, shows it by poster type, then re-arms the end
   * timer. For an H5 activity the page is resized and reloaded only when the act id differs from
   * the previous one; the same id only refreshes visibility.
   */
  public void updateActInfo(pbroomactpull.ActNotification actInfo, long roomId, long anchorId) {
    int oldId = mCurrentData.actId;
    mCurrentData.actId = actInfo.act_id.get();
    mCurrentData.data = actInfo.data.get();
    mCurrentData.startTime = actInfo.stime.get();
    mCurrentData.endTime = actInfo.etime.get();
    // Delay until the activity ends, clamped at zero: with an end of 1000 and a server time of
    // 1200, the delay is 0 and the end task runs at once.
    long waiteTime = mCurrentData.endTime - TimeUtil.getServerCurTime();
    if (waiteTime < 0) {
      waiteTime = 0;
    }
    int posterType = actInfo.poster_type.get();
    if (posterType == 1) { // 1:图片活动
      actType = 1;
      // An image activity hides any H5 overlay before handing the data to the image controller.
      hideActView();
      if (roomImageActCtrl != null) {
        RoomBusinessActInfo businessActInfo = new RoomBusinessActInfo();
        businessActInfo.initData(actInfo);
        roomImageActCtrl.start(businessActInfo);
      }
    } else if (posterType == 2) { //2:H5加载网页
      actType = 2;
      if (oldId != mCurrentData.actId) {
        if (roomImageActCtrl != null) {
          roomImageActCtrl.end();
        }
        // The size must be computed before buildUrl, because buildUrl reads mWidth and mHeight.
        updateLayout(actInfo.meta.get());
        // Wraps the single data string as {"_clientMergeData":[data]}, the same shape the delayed
        // batch flush sends, so the page handles one format.
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
          array.put(actInfo.data.get());
          object.put("_clientMergeData", array);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        String js = object.toString();
        if (!TextUtils.isEmpty(js)) {
          mJsonData = js;
        }

        if (mOfflineWebView != null) {
          String url =
              buildUrl(actInfo.act_url.get(), actInfo.view_id.get(), roomId,
                  anchorId);
          if (url != null) {
            LogUtil.e(TAG, "fetchActInfo:mOfflineWebView.offlineLoadUrl(url):" + url);
            mOfflineWebView.offlineLoadUrl(url);
          }
        }
      }

      // An empty act URL cancels the activity by zeroing actId, which the check below turns into a
      // hidden view.
      if (TextUtils.isEmpty(actInfo.act_url.get())) {
        mCurrentData.actId = 0;
      } else {
        // 展示覆盖按钮
        showActView();
      }
    } else {
      mCurrentData.actId = 0;
    }

    // Catches every path that left no activity: an unknown poster type, an empty URL, or an act_id
    // of 0 from the server.
    if (mCurrentData.actId <= 0) {
      // 隐藏覆盖按钮
      hideActView();
    }
    // Removes the pending end task before posting, so only one end timer exists and each
    // notification moves the deadline.
    ThreadCenter.removeUITask(this, mEndActRunnable);
    ThreadCenter.postDelayedUITask(this, mEndActRunnable, waiteTime);
  }

  /**
   * An absolute dp size wins over a percentage of the screen. For example, width 0 with
   * width_ratio 50 on a 1080-px-wide screen gives 540 px. The visible_* values then replace both
   * sizes, but only when both are non-zero. A parse failure keeps the earlier mWidth and mHeight.
   */
  private void updateLayout(String meta) {
    if (!TextUtils.isEmpty(meta) && mOfflineWebView != null) {
      try {
        JSONObject object = new JSONObject(meta);
        int width = object.optInt("width");
        if (width == 0) {
          int widthRatio = object.optInt("width_ratio");
          width = DeviceManager.getScreenWidth(AppRuntime.getContext()) * widthRatio / 100;
        } else {
          width = DeviceManager.dip2px(AppRuntime.getContext(), width);
        }
        mWidth = width;

        int height = object.optInt("height");
        if (height == 0) {
          int heightRatio = object.optInt("height_ratio");
          height = DeviceManager.getScreenHeight(AppRuntime.getContext()) * heightRatio / 100;
        } else {
          height = DeviceManager.dip2px(AppRuntime.getContext(), height);
        }
        mHeight = height;
      } catch (Exception e) {
        e.printStackTrace();
      }

      try {
        JSONObject object = new JSONObject(meta);
        int width = object.optInt("visible_width");
        if (width == 0) {
          int widthRatio = object.optInt("visible_width_ratio");
          width = DeviceManager.getScreenWidth(AppRuntime.getContext()) * widthRatio / 100;
        } else {
          width = DeviceManager.dip2px(AppRuntime.getContext(), width);
        }

        int height = object.optInt("visible_height");
        if (height == 0) {
          int heightRatio = object.optInt("visible_height_ratio");
          height = DeviceManager.getScreenHeight(AppRuntime.getContext()) * heightRatio / 100;
        } else {
          height = DeviceManager.dip2px(AppRuntime.getContext(), height);
        }

        if (width != 0 && height != 0) {
          mWidth = width;
          mHeight = height;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Applied even if both parses failed, in which case the previous size is reused.
      ViewGroup.LayoutParams params = mOfflineWebView.getLayoutParams();
      params.width = mWidth;
      params.height = mHeight;
      mOfflineWebView.setLayoutParams(params);

      LogUtil.e("ipcweb", "step2 offline left " + mOfflineWebView.getLeft()
          + ", top "
          + mOfflineWebView.getTop());
      LogUtil.e("ipcweb", "step2 baseview left " + mOperBaseContent.getLeft()
          + ", top "
          + mOperBaseContent.getTop());
    }
  }

  /**
   * Releases the web stack and nulls the adapter and manager, so later onResume, onPause and
   * onStop calls do nothing.
   */
  public void onDestroyOperActView() {
    if (mOperBaseContent == null) {
      return;
    }

    mAutoAddWebView.uninit();

    if (mWebAdapter != null) {
      mWebAdapter.onActivityDestroy();
    }
    if (mWebManager != null) {
      mWebManager.destroy();
    }
    mWebAdapter = null;
    mWebManager = null;

    mOperBaseContent.setVisibility(View.GONE);
  /*
  前台页面销毁后，立即结束驱动，避免定时器干扰
   */
    ThreadCenter.removeUITask(this, mEndActRunnable);
  }

  public RoomImageActCtrl getRoomImageActCtrl() {
    return roomImageActCtrl;
  }

  private String buildUrl(String url, int view_id, long roomId, long anchorId) {

    if (TextUtils.isEmpty(url)) {
      return null;
    }

    String tmpUrl = url.trim();
    try {
      URL netUrl = new URL(tmpUrl);
      String query = netUrl.getQuery();

      StringBuilder builder = new StringBuilder(tmpUrl);

      if (TextUtils.isEmpty(query)) {
        if (tmpUrl.lastIndexOf('?') == -1) {
          builder.append("?width=");
        } else {
          builder.append("width=");
        }
      } else {
        builder.append("&width=");
      }
      builder.append(mWidth).append("&height=").append(mHeight);

      // Masking keeps only the low 32 bits as an unsigned value, so a roomId of -1 is sent as
      // 4294967295.
      builder.append("&roomid=").append((roomId & 0xFFFFFFFFL)).append("&anchorid=").append(anchorId)
          .append("&view_id=").append(view_id);

      return builder.toString();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Appends "&fromid=" and the launch source, which comes from the plugin proxy in plugin mode and
   * from LauncherUtil otherwise; the ampersand assumes the URL already has a query string.
   */
  private String getFormatUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }

    String fromId;
    if (AppConfig.isPluginMode()) {
      fromId = NowPluginProxy.getFromId();
    } else {
      fromId = LauncherUtil.from;
    }
    StringBuilder builder = new StringBuilder(url).append("&fromid=").append(fromId);
    return builder.toString();
  }

  public int getActType() {
    return actType;
  }

  /**
   * Handling depends on the actType set by the last notification. Image activities pass the push
   * to the image controller and refetch for operation types 0 and 1. H5 activities ignore the push
   * when isCreate is false. Without a known type, it always refetches.
   */
  public void pushComplete(final pbroomactpush.PushRoomActData pushRoomActData, boolean isCreate) {

    if (actType == 1) {
      RoomBusinessActInfo businessActInfo = new RoomBusinessActInfo();
      businessActInfo.initData(pushRoomActData);
      if (roomImageActCtrl != null) {
        roomImageActCtrl.handleBusinessAct(businessActInfo);
      }

      int opType = businessActInfo.getOperationType();
      if (opType == 0) {
        mOperatingActivityController.fetchActInfo(businessActInfo.getRoomId());
      } else if (opType == 1) {
        mOperatingActivityController.fetchActInfo(businessActInfo.getRoomId());
      }
    } else if (actType == 2) {

      if (!isCreate) {
        LogUtil.e(TAG, "view can not create before 5s!!!");
        return;
      }

      if (pushRoomActData == null) {
        return;
      }
      LogUtil.e(TAG,
          "mPushOperatingActivityListener,data.op_type.get()=" + pushRoomActData.op_type.get() +
              ",mCurrentData.actId=" + mCurrentData.actId +
              ",data.act_id.get()=" + pushRoomActData.act_id.get());
      switch (pushRoomActData.op_type.get()) {
        case UPDATE_TYPE:
          LogUtil.e(TAG, "UPDATE_TYPE");
          // A push for the current activity is buffered rather than sent at once. The first push
          // schedules a flush one second later, and later ones only append. For example, pushes at
          // 0, 300 and 700 ms reach the page as one setActData call with three entries.
          if (mCurrentData.actId == pushRoomActData.act_id.get()) {
            LogUtil.e(TAG, "UPDATE_TYPE if");
            mCurrentData.actId = pushRoomActData.act_id.get();
            mCurrentData.data = pushRoomActData.data.get();

            if (!mIsWaiting) {
              mIsWaiting = true;
              ThreadCenter.postDelayedUITask(this, mDelayUpdateDataRunnable, 1000);
            }

            try {
              mWaitUpdateDataList.add(pushRoomActData.data.get());
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            // A push for a different activity cannot be merged into the current page, so fresh
            // activity info is fetched instead.
            LogUtil.e(TAG, "UPDATE_TYPE else");
            // 更新驱动
            mOperatingActivityController.fetchActInfo(pushRoomActData.roomid.get());
          }
          break;
        case RETRY_TYPE:
          // 更新数据
          mOperatingActivityController.fetchActInfo(pushRoomActData.roomid.get());
          break;
        case CLOSE_TYPE:
          // 隐藏覆盖按钮
          hideActView();
          // H5去掉
          if (mOfflineWebView != null) {
            mOfflineWebView.loadUrl("about:blank");
          }

          mCurrentData.actId = 0;
          break;
        default:
          break;
      }
    } else {
      // 更新驱动
      mOperatingActivityController.fetchActInfo(pushRoomActData.roomid.get());
    }
  }

  /**
   * Shows nothing unless the web view exists and the controller allows it. The container is
   * toggled only in portrait; in landscape only the web view itself changes.
   */
  public void showActView() {
    if (mOfflineWebView == null || !mOperatingActivityController.mIsNeedShowView) {
      return;
    }

    if (DeviceManager.isScreenPortrait(mOperBaseContent.getContext())) {
      mOperBaseContent.setVisibility(View.VISIBLE);
    }
    mOfflineWebView.setVisibility(View.VISIBLE);
  }

  public void hideActView() {
    if (mOfflineWebView == null) {
      return;
    }
    if (DeviceManager.isScreenPortrait(mOperBaseContent.getContext())) {
      mOperBaseContent.setVisibility(View.GONE);
    }
    mOfflineWebView.setVisibility(View.GONE);
  }

  /**
   * Visibility 1 on resume and 0 on stop tell the page whether it is on screen.
   */
  public void onResume() {
    if (mWebAdapter != null) {
      mWebAdapter.notifyVisibleChange(1);
      mWebAdapter.onActivityResume();
    }
  }

  public void onPause() {
    if (mWebAdapter != null) {
      mWebAdapter.onActivityPause();
    }
  }

  public void onStop() {
    if (mWebAdapter != null) {
      mWebAdapter.notifyVisibleChange(0);
      mWebAdapter.onActivityStop();
    }
  }

  /**
   * Evaluates "javascript:execEventCallback('event',params)". The event name is wrapped in single
   * quotes, and params is inserted as-is, so it must already be a JS/JSON literal.
   */
  private void onCallJS(String event, String params) {
    if (mOfflineWebView != null) {
      mOfflineWebView.loadUrl("javascript:execEventCallback('" + event + "'," + params + ")");
    }
  }

  private boolean isShowActView() {
    if (mOfflineWebView == null) {
      return false;
    }
    return (mOfflineWebView.getVisibility() == View.VISIBLE);
  }

  /**
   * Stores the mic state and pushes it to the page at once; the page only receives it if it
   * registered a callback for the "PublicroomMicChange" event.
   */
  public void changeOfficialMicstate(OfficialPendentInfo pendentInfo) {
    LogUtil.i(TAG,
        "changeOfficialMicstate--mViewId:" + mViewId + "-pendentInfo=" + pendentInfo);
    mOfficialHasRequestState = true;
    this.mOfficialPendentInfo = pendentInfo;
    callbackOfficialInfo(pendentInfo);
  }

  private void callbackOfficialInfo(OfficialPendentInfo pendentInfo) {
    // The callback name is looked up again on each call, so a listener registered after earlier
    // state changes still receives the next one.
    mOfficialCallbackName = mWebManager.getCallback(OfficialRoomEventName);
    LogUtil.i(TAG,
        "callbackOfficialInfo--mViewId:" + mViewId + "-mOfficialCallbackName=" + mOfficialCallbackName);
    if (TextUtils.isEmpty(mOfficialCallbackName) || pendentInfo == null) {
      return;
    }
    new JSCallDispatcher(mWebManager)
        .callback(mOfficialCallbackName)
        .addResultKV("roomid", pendentInfo.roomid)
        .addResultKV("anchorid", pendentInfo.anchorId)
        .addResultKV("micstate", pendentInfo.micState)
        .errCode(0)
        .useOldFunc(false)
        .dispatcher();

    LogUtil.i(TAG, "callbackOfficialInfo--loadUrl--mViewId:" + mViewId
        + "--roomid="
        + pendentInfo.roomid
        + ";anchorid="
        + pendentInfo.anchorId
        + ";micstate="
        + pendentInfo.micState);
  }

  /**
   * Mutable holder for the current activity, with 0 defaults so a fresh instance means no
   * activity.
   */
  public static class OperateingActivityData {

    public int actId = 0;
    public String data;
    public long startTime = 0;
    public long endTime = 0;
  }

  /**
   * JS bridge exposed under the name "ui", whose methods run on the room's shared state.
   */
  private class PendantJavascriptInterface extends IBaseJavascriptInterface {

    PendantJavascriptInterface(WebManager webManager) {
      super(webManager);
    }

    /**
     * Hides and blanks the pendant; when the page came from a PK across-room session, it also
     * clears both room-context flags so the link-mic switch is off.
     */
    @NewJavascriptInterface
    public void closeActivityWebView(Map<String, String> params) {
      LogUtil.e(TAG, "closeActivityWebView");
      hideActView();
      mCurrentData.actId = 0;
      if (mOfflineWebView != null) {
        if (mRoomContext.mRoomContextNew.mAcrossFromPK) {
          mRoomContext.mRoomContextNew.mAcrossIsLinkMicSwitchOn = false;
          mRoomContext.mRoomContextNew.mAcrossFromPK = false;
        }
        mOfflineWebView.offlineLoadUrl(null);
        mOfflineWebView.loadUrl("about:blank");
        mCurrentData.actId = 0;
      }
    }

    /**
     * Answers any named listener registration by replaying the last notification payload to that
     * event.
     */
    @NewJavascriptInterface
    public void addEventListener(Map<String, String> params) {
      if (params == null) {
        return;
      }
      String name = params.get("name");
      if (TextUtils.isEmpty(name)) {
        return;
      }
      if (mJsonData == null) {
        return;
      }
      onCallJS(name, mJsonData);
    }

    /**
     * Opens the URL in an in-app WebActivity started from the room activity, with the needskey
     * extra, at most once per 300 ms.
     */
    @NewJavascriptInterface
    public void activitywebviewopenurl(Map<String, String> params) {
      if (params == null) {
        return;
      }
      long now = System.currentTimeMillis();
      if (now - mLastOpenWebTime < 300) {// 只允许每次间隔300ms打开一次webview
        return;
      }
      mLastOpenWebTime = System.currentTimeMillis();
      String url = params.get("url");
      Intent intent = new Intent(mActivity, WebActivity.class);
      intent.putExtra("needskey", true);
      intent.putExtra("url", url);
      StartWebViewHelper.startInnerWebView(mActivity, intent);
    }

    /**
     * Sizes are in dp and converted to px. When both are empty or 0, width_ratio and height_ratio
     * are read as screen percentages, and both must be present or the exception leaves the size at
     * 0×0. For example, ratios 50 and 30 on a 1080×1920 screen give 540×576. The callback is
     * answered with errCode 1.
     */
    @NewJavascriptInterface
    public void setPendantSize(Map<String, String> params) {
      if (params == null) {
        return;
      }
      int width = 0;
      int height = 0;
      try {
        width = TextUtils.isEmpty(params.get("width")) ? 0
            : DeviceManager.dip2px(AppRuntime.getContext(), Integer.valueOf(params.get("width")));
        height = TextUtils.isEmpty(params.get("height")) ? 0
            : DeviceManager.dip2px(AppRuntime.getContext(), Integer.valueOf(params.get("height")));
        if (width == 0 && height == 0) {

          int widthRatio = Integer.valueOf(params.get("width_ratio"));
          int heightRatio = Integer.valueOf(params.get("height_ratio"));

          width = DeviceManager.getScreenWidth(AppRuntime.getContext()) * widthRatio / 100;
          height = DeviceManager.getScreenHeight(AppRuntime.getContext()) * heightRatio / 100;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      ViewGroup.LayoutParams params1 = mOfflineWebView.getLayoutParams();
      params1.width = width;
      params1.height = height;
      mOfflineWebView.setLayoutParams(params1);
      JSCallDispatcher dispatcher = new JSCallDispatcher(mWebManager);
      dispatcher.callback(params.get("callback"))
          .errCode(1)
          .useOldFunc(false)
          .dispatcher();
    }

    /**
     * Same as activitywebviewopenurl, but it records the throttle time from the same clock reading
     * and starts the page from the application context.
     */
    @NewJavascriptInterface
    public void openActivityUrl(Map<String, String> params) {
      if (params == null) {
        return;
      }
      long now = System.currentTimeMillis();
      if (now - mLastOpenWebTime < 300) {// 只允许每次间隔300ms打开一次webview
        return;
      }
      mLastOpenWebTime = now;
      String url = params.get("url");
      Intent intent = new Intent(AppRuntime.getContext(), WebActivity.class);
      intent.putExtra("needskey", true);
      intent.putExtra("url", url);
      StartWebViewHelper.startInnerWebView(AppRuntime.getContext(), intent);
    }

    @Override
    public String getName() {
      return "ui";
    }

    @Override
    public void onJsCreate() {

    }

    @Override
    public void onJsDestroy() {

    }

    /**
     * Guests get a login prompt instead of the dialog, and the throttle timestamp is only updated
     * once the login check passes.
     */
    @NewJavascriptInterface
    public void openRoomWebDialog(Map<String, String> params) {
      if (params == null) {
        return;
      }

      long now = System.currentTimeMillis();
      if (now - mLastOpenWebTime < 300) {// 只允许每次间隔300ms打开一次webview
        return;
      }

      if (AppRuntime.getLoginMgr().isGuestStatus()) {
        NowPluginProxy.notifyNoLogin(2);
        return;
      }
      mLastOpenWebTime = now;

      String url = params.get("url");

      HourRankWebDialog hourRankWebDialog = new HourRankWebDialog();
      Bundle bundle = new Bundle();
      bundle.putString("url", url);

      hourRankWebDialog.setArguments(bundle);
      hourRankWebDialog.show(mActivity.getFragmentManager(), "room_web_dialog");
    }

    /**
     * Passes the URL and the rect string unparsed to AutoAddWebView.
     */
    @NewJavascriptInterface
    public void openPopupWebView(Map<String, String> params) {
      if (params == null) {
        return;
      }
      String url = params.get("url");
      String rect = params.get("rect");

      mAutoAddWebView.addWebView(url, rect);
    }

    /**
     * Shows a quiz dialog built from the page's config string; the chosen answer goes back to the
     * given callback as question_id and selected_ans_id.
     */
    @NewJavascriptInterface
    public void quiz(Map<String, String> params) {
      if (params == null) {
        return;
      }
      long now = System.currentTimeMillis();
      if (now - mLastQuizTime < 300) {// 只允许每次间隔300ms打开一次答题弹窗
        return;
      }
      mLastQuizTime = System.currentTimeMillis();
      String config = params.get("config");
      String callback = params.get("callback");

      ActQuizDialog.newInstance(config, callback,
          new ActQuizDialog.ActQuizDialogListener() {
            @Override
            public void onSelected(String callbackName, String questionId, String ansId) {
              new JSCallDispatcher(mWebManager)
                  .callback(callbackName)
                  .errCode(0)
                  .useOldFunc(false)
                  .addResultKV("question_id", questionId)
                  .addResultKV("selected_ans_id", ansId)
                  .dispatcher();
            }
          })
          .show(mActivity.getFragmentManager(), "act_quiz_dialog");
    }
  }

  /**
   * JS bridge named "link" for cross-room link mic; it registers extensionBase while the page's JS
   * is alive and unregisters it on destroy.
   */
  private class AcrossJavascriptInterface extends IBaseJavascriptInterface {

    AcrossJavascriptInterface(WebManager webManager) {
      super(webManager);
    }

    @Override
    public String getName() {
      return "link";
    }

    @Override
    public void onJsCreate() {
      extensionBase.register("acroosH5callback");
    }

    @Override
    public void onJsDestroy() {
      extensionBase.unRegister();
    }

    /**
     * Requires a network connection. mediatype, bizid and modeltype must be integer strings and
     * limittime a long string. It saves the callback name for status replies and sends cmd 1 to
     * the "openAcross" extension.
     */
    @NewJavascriptInterface
    public void openAcrossLincMic(Map<String, String> params) {
      if (params == null) {
        return;
      }
      if (!NetworkUtil.isNetworkAvailable()) {
        UIUtil.showToast("网络异常，请稍后重试", true, 0);
        return;
      }
      mAcrossH5message = params.get("callback");
      LogUtil.i(TAG, ":"
          + params.get("mediatype")
          + ","
          + params.get("bizid")
          + ","
          + params.get("modeltype")
          + ","
          + params.get("limittime"));
      ExtensionData data = new ExtensionData();
      data.putInt("cmd", 1);
      data.putInt("mediatype", Integer.parseInt(params.get("mediatype").toString()));
      data.putInt("bizid", Integer.parseInt(params.get("bizid")));
      data.putInt("modeltype", Integer.parseInt(params.get("modeltype")));
      data.putLong("limittime", Long.valueOf(params.get("limittime")));

      ExtensionCenter.callExtension("openAcross", data);
    }

    /**
     * Sends cmd 0 to the same "openAcross" extension to end the link mic.
     */
    @NewJavascriptInterface
    public void closeAcrossLinkMic(Map<String, String> params) {
      if (params == null) {
        return;
      }
      ExtensionData data = new ExtensionData();
      data.putInt("cmd", 0);
      ExtensionCenter.callExtension("openAcross", data);
    }
  }

  /**
   * Flushes the buffered pushes as one {"_clientMergeData":[...]} setActData call, skipping null
   * entries. The list is cleared and mIsWaiting reset even after an exception, so the next push
   * starts a new one-second window.
   */
  private Runnable mDelayUpdateDataRunnable = new Runnable() {
    @Override
    public void run() {
      try {

        JSONObject baseConfigData = new JSONObject();

        JSONArray mergeData = new JSONArray();
        for (int i = 0; i < mWaitUpdateDataList.size(); i++) {
          if (mWaitUpdateDataList.get(i) != null) {
            mergeData.put(mWaitUpdateDataList.get(i));
          }
        }
        baseConfigData.put("_clientMergeData", mergeData);

        if (mOfflineWebView != null) {
          String js = baseConfigData.toString();
          LogUtil.d(TAG, "setActData:" + js);
          onCallJS("setActData", js);
        }
      } catch (Exception e) {
        e.printStackTrace();
        LogUtil.e(TAG, e.getMessage());

      }

      mWaitUpdateDataList.clear();

      mIsWaiting = false;
    }
  };

  /**
   * Runs at the activity's end time and clears whichever kind was showing; resetting actId makes
   * the next notification count as new.
   */
  private Runnable mEndActRunnable = new Runnable() {
    @Override
    public void run() {
      if (actType == 1) {
        if (roomImageActCtrl != null) {
          roomImageActCtrl.end();
        }
      } else if (actType == 2) {
        hideActView();
        if (mOfflineWebView != null) {
          mOfflineWebView.loadUrl("about:blank");
        }
      }

      mCurrentData.actId = 0;
    }
  };

  public static final String ACROSS_LINK_MIC_STATE_KEY = "linkMicState";

  /**
   * Command codes read from the "cmd" field by extensionBase.process.
   */
  public static final int CMD_ACROSS_STATUS_CALLBACK = 1;
  public static final int CMD_ACROSS_SUCCESS_CALLBACK = 2;

  /**
   * Receives link-mic results from the extension center while the "link" bridge is registered. A
   * missing cmd defaults to 0xFFFF and is ignored.
   */
  private ExtensionBaseImpl extensionBase = new ExtensionBaseImpl() {
    private static final String ACROSS_CALLBACK_NAME = "acrossRoomStateChange";

    @Override
    public void process(ExtensionData extensionData) {
      int command = extensionData.getInt("cmd", 0xFFFF);
      switch (command) {
        case CMD_ACROSS_STATUS_CALLBACK: {
          // Builds {"result":{"status":"<status>"},"code":0}, with status defaulting to "0", and
          // calls the callback name saved by openAcrossLincMic directly.
          String stat = extensionData.getString("status", "0");
          String jsData = "{\"result\":{\"status\":\"" + stat + "\"},\"code\":0}";

          mOfflineWebView.loadUrl("javascript:" + mAcrossH5message + "(" + jsData + ")");
          break;
        }
        case CMD_ACROSS_SUCCESS_CALLBACK: {
          // A success result goes to the callback the page registered for acrossRoomStateChange,
          // with linkMicState defaulting to -1 when it is absent.
          String callback = mWebManager.getCallback(ACROSS_CALLBACK_NAME);
          new JSCallDispatcher(mWebManager).callback(callback)
              .errCode(0)
              .useOldFunc(false)
              .addResultKV(ACROSS_LINK_MIC_STATE_KEY,
                  extensionData.getInt(ACROSS_LINK_MIC_STATE_KEY, -1))
              .dispatcher();
          break;
        }
        default:
          break;
      }
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }
  };
}
