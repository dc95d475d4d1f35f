/*
 * Connects a web page shown in an OfflineWebView to the hosting activity's lifecycle and to the
 * page's JavaScript callbacks. setWebViewHelper must run before onActivityCreate, which takes the
 * view from the helper, adds the bridge interfaces when the web kernel is ready, and subscribes to
 * anchor-subscription events. onActivityDestroy unsubscribes and destroys the helper's view. The
 * page registers callback names, kept by the superclass in mCallbackMap and mBackBtnCallBack. The
 * back key, network changes, visibility changes, subscription results and pull-to-refresh are
 * turned into calls to those named JavaScript functions, mostly through notifyJs or callJs.
 */
package com.tencent.now.app.web.webframework;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.room.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewAdapter extends WebAdapterWrapper {

  private static final String TAG = "WebViewAdapter";

  protected OfflineWebView mWebView;

  protected FrameLayout mContainer;

  private WebViewHelper mWebViewHelper;

  WebViewAdapter() {

  }

  /**
   * Stores the helper and records the current time in mStartTime, so the start time is taken when
   * the helper is attached, not when the activity is created.
   */
  void setWebViewHelper(WebViewHelper helper) {
    mWebViewHelper = helper;
    mStartTime = System.currentTimeMillis();
  }

  @Override public void onActivityCreate(Activity activity) {
    super.onActivityCreate(activity);
    // Without a helper there is no view to drive, so creation fails at once rather than later in
    // every lifecycle method.
    if (mWebViewHelper == null) {
      throw new IllegalStateException("WebViewHelper is cannot null");
    }
    mWebView = mWebViewHelper.getWebView();
    // When the kernel reports it is not initialized, no bridge interfaces are added and
    // initWebView is not called here, so the page gets no native objects from this path.
    if (OfflineWebView.isX5Init()) {
      Log.i(TAG, "offline web has init");
      mWebViewHelper.addJavascriptInterface(mInterfaces);
      mWebViewHelper.initWebView();
    }
    // Paired with the unsubscribe in onActivityDestroy; the subscriber refers to this adapter's
    // view and callbacks.
    NotificationCenter.defaultCenter().subscriber(AnchorSubscribeEvent.class, mAnchorSubscribe);
  }

  @Override public void onActivityPause() {
    super.onActivityPause();
    if (null != mWebView) {
      mWebView.onPause();
    }
  }

  @Override public void onActivityResume() {
    super.onActivityResume();
    if (null != mWebView) {
      mWebView.onResume();
    }
  }

  @Override public void onActivityStart() {
    super.onActivityStart();
  }

  @Override public void onActivityStop() {
    super.onActivityStop();
  }

  @Override public void onActivityDestroy() {
    super.onActivityDestroy();
    NotificationCenter.defaultCenter().unsubscribe(AnchorSubscribeEvent.class, mAnchorSubscribe);
    mWebViewHelper.onDestroy();
  }

  @Override public void onActivityFinish() {
    super.onActivityFinish();
  }

  /**
   * The back key is consumed (true) only when the page registered a non-empty back callback and a
   * view exists; the callback then gets a null param and result 0. Otherwise false lets the caller
   * handle back normally.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (TextUtils.isEmpty(mBackBtnCallBack)) {
        return false;
      }
      // jsbridge回调JS
      if (mWebView != null) {
        mWebView.callJs(mBackBtnCallBack, null, 0);
        return true;
      }
    }
    return false;
  }

  /**
   * Delegates to the helper, which steps back in the page history and returns true, or returns
   * false when there is no history to go back to.
   */
  @Override public boolean onBackPressed() {
    return mWebViewHelper.canProcessBackPress();
  }

  @Override public boolean canProcessNetChange() {
    // True only when the page registered a non-empty "networkchange" callback.
    return !TextUtils.isEmpty(mCallbackMap.get("networkchange"));
  }

  /**
   * Does nothing when callback or the view is null. With apiVersion true, the data entries are
   * packed into one JSONObject and sent with result through callJs. With apiVersion false, a
   * JsCallBackTask receives the callback name, each entry and result as errCode, then is called.
   */
  @Override protected void notifyJs(String callback, String message, HashMap<String, Object> data,
      int result, boolean apiVersion, boolean printLog) {
    LogUtil.i(TAG, "notifyJs: callback is " + callback);
    if (apiVersion) {
      if (callback != null && mWebView != null) {
        JSONObject param = new JSONObject();
        if (data != null && data.size() > 0) {
          for (Map.Entry<String, Object> entry : data.entrySet()) {
            try {
              // putOpt skips an entry whose key or value is null; an entry that JSONObject rejects
              // is logged and left out while the rest are still sent.
              param.putOpt(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
              LogUtil.printStackTrace(e);
            }
          }
        }
        mWebView.callJs(callback, param, result);
      }
    } else {
      if (callback != null && mWebView != null) {
        JsCallBackTask task = new JsCallBackTask(mWebView);
        task.callback(callback);
        if (data != null && data.size() > 0) {
          for (Map.Entry<String, Object> entry : data.entrySet()) {
            task.keyValue(entry.getKey(), entry.getValue());
          }
        }
        task.errCode(result);
        task.call();
      }
    }
  }

  /**
   * Only acts when a helper exists and the network is connected; a null url reloads the current
   * page, any other url is loaded through offlineLoadUrl.
   */
  @Override void refreshPage(String url) {
    if (mWebViewHelper != null && ChannelManager.getInstance().isNetworkConnected()) {
      if (url != null) {
        mWebView.offlineLoadUrl(url);
      } else {
        mWebView.reload();
      }
    }
  }

  /**
   * Same network and helper gate as refreshPage, but a null url does nothing instead of reloading.
   */
  @Override void go(String url) {
    if (mWebViewHelper != null && ChannelManager.getInstance().isNetworkConnected()) {
      if (url != null) {
        mWebView.offlineLoadUrl(url);
      }
    }
  }

  @Override public View getWebView() {
    if (mWebViewHelper == null) {
      return null;
    }
    return mWebViewHelper.getWebView();
  }

  @Override public View getRefreshWebParent() {
    return mWebViewHelper.getPullRefreshWebView();
  }

  /**
   * Sends {"state": state} with result 0 to the page's "visibilitychange" callback; without that
   * callback nothing is sent.
   */
  @Override public void notifyVisibleChange(int state) {
    if (mCallbackMap == null) {
      return;
    }
    String cb = mCallbackMap.get("visibilitychange");
    if (!TextUtils.isEmpty(cb)) {
      JSONObject json = new JSONObject();
      try {
        json.put("state", state);
        if (mWebView != null) {
          mWebView.callJs(cb, json, 0);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Reacts only to events with result 0. Example: callback "cb", uin 123, subscribe true loads
   * javascript:cb('onSubscribeStateChange',{"data":{"uid":123,"bSubscribe":true}}) straight
   * through loadUrl instead of callJs.
   */
  private Subscriber<AnchorSubscribeEvent> mAnchorSubscribe =
      new Subscriber<AnchorSubscribeEvent>() {
        @Override
        public void onEvent(AnchorSubscribeEvent event) {
          if (event.result == 0) {
            String callback = mCallbackMap.get("onSubscribeChange");
            if (!TextUtils.isEmpty(callback)) {
              if (mWebView != null) {
                try {
                  JSONObject json = new JSONObject();
                  JSONObject data = new JSONObject();
                  data.put("uid", event.uin);
                  data.put("bSubscribe", event.subscribe);
                  json.put("data", data);
                  mWebView.loadUrl(
                      "javascript:" + callback + "('onSubscribeStateChange'," + json.toString()
                          + ")");
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
            }
          }
        }
      };

  @Override public void startRefreshPull(String callback) {
    // Goes through the apiVersion path with no data, so the callback receives an empty JSONObject
    // and result 0.
    notifyJs(callback, null, null, 0, true, false);
  }

  @Override public int getWebType() {
    return 0;
  }

  /**
   * The offline toast is only a notice; the refresh indicator is stopped either way, and nothing
   * is stopped when the helper built no pull-refresh wrapper.
   */
  @Override public void stopRefreshPull() {
    if (!ChannelManager.getInstance().isNetworkConnected()) {
      UIUtil.showToast(mActivity.getString(R.string.start_live_alert_roomid), false, 0);
    }
    PullRefreshWebView refreshWebView = mWebViewHelper.getPullRefreshWebView();
    if (refreshWebView != null) {
      refreshWebView.stopRefresh();
    }
  }
}
