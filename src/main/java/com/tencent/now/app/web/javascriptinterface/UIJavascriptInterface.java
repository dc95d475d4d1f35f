/*
 * Exposes user-interface operations to web page scripts. Each method marked NewJavascriptInterface
 * takes a string map of page parameters and drives the title bar, loading and error views,
 * pull-to-refresh, dialogs, toasts, image preloading, or navigation to rooms, web pages and share
 * panels. Results go back to the page through JSCallDispatcher, which takes the callback name the
 * page sent, an errCode and sometimes an index. The constructor caches the title bar and, only for
 * web type 0, the pull-refresh parent and the offline web view, so methods using those fields
 * depend on that setup. Methods that use mActivity rely on running before onJsDestroy clears it.
 */
package com.tencent.now.app.web.javascriptinterface;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.InfoWebViewDialog;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.common.widget.pulltorefresh.PullToRefreshBase;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.widget.LiveShareDialogFragment;
import com.tencent.now.app.videoroom.EnterFansGroupHintDialog;
import com.tencent.now.app.videoroom.WhatIsFansGroupDialog;
import com.tencent.now.app.web.SingleTransparentTitleWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.JSCallDispatcher;
import com.tencent.now.app.web.webframework.PullRefreshWebView;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.now.app.web.webframework.WebParentProxy;
import com.tencent.now.app.web.webframework.WebUtil;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.room.R;
import com.tencent.room.RoomCenter.web.WebViewCoreApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIJavascriptInterface extends IBaseJavascriptInterface {
  public static final String TAG = "UIJavascriptInterface";

  /**
   * Pull-to-refresh container of the page; it stays null unless the adapter's web type is 0, which
   * is why setPullDown checks it before use.
   */
  protected PullRefreshWebView mRefreshWebView;

  /**
   * Web view whose title and current URL are read by refreshTitle and openSharePage; it is set
   * under the same web-type-0 condition as mRefreshWebView.
   */
  protected OfflineWebView mWebView;

  public UIJavascriptInterface(WebManager manager) {
    super(manager);
    Log.i(TAG, "into construct");
    // mTitle is inherited, and several methods below return early when the manager supplied none.
    mTitle = manager.getTitle();
    // Both casts assume web type 0 means the adapter supplies a PullRefreshWebView parent and an
    // OfflineWebView; any other type leaves both fields null.
    if (mWebAdapter != null && mWebAdapter.getWebType() == 0) {
      mRefreshWebView = (PullRefreshWebView) mWebAdapter.getRefreshWebParent();
      mWebView = (OfflineWebView) mWebAdapter.getWebView();
    }
  }

  @NewJavascriptInterface
  public void setBackButton(Map<String, String> ctx) {
    // Hands the callback name from the page to the adapter as the back-key function.
    mWebAdapter.setBackKeyFunc(ctx.get("callback"));
  }

  @NewJavascriptInterface
  public void showLoadFailView(Map<String, String> ctx) {
    LogUtil.e(TAG, "showLoadFailView");
    mWebManager.showErrorView();
  }

  @NewJavascriptInterface
  public void refreshTitle(Map<String, String> ctx) {
    // Copies the web view's current document title into the title bar.
    this.mTitle.setTitle(this.mWebView.getTitle());
  }

  @NewJavascriptInterface
  public void showLoading(Map<String, String> ctx) {
    mWebManager.showLoading();
  }

  @NewJavascriptInterface
  public void hideLoading(Map<String, String> ctx) {
    mWebManager.hideLoading();
  }

  /**
   * 停止webview加载状态.
   */
  @NewJavascriptInterface
  public void stoploading(Map<String, String> ctx) {
    // Same effect as stopLoading below, which also tolerates a null manager.
    mWebManager.hideLoading();
  }
  @NewJavascriptInterface
  public void stopLoading(Map<String, String> ctx) {
    if (mWebManager != null) {
      mWebManager.hideLoading();
    }
  }

  /**
   * 打开4g网络检查对话框
   */
  @NewJavascriptInterface
  public void show4GHint(Map<String, String> ctx) {
    // Starts WebUtil's 4G check with the not-on-wifi hint text from resources.
    WebUtil.start4gTipsCheck(mActivity.getString(R.string.watch_record_not_wifi_hint));
  }

  @NewJavascriptInterface
  public void openNative(Map<String, String> ctx) {
    String type = ctx.get("view");
    LogUtil.i(TAG, "openNative: " + type);
    // Only the "titleEdit" view is handled; any other value is logged and ignored. The page
    // callback is stored under the key "titleEdit", and request_code 895 is added to the same map
    // before it goes to showUIPage.
    if ("titleEdit".equals(type)) {
      mWebManager.putCallback("titleEdit", ctx.get("callback"));
      ctx.put("request_code", String.valueOf(895));
      WebViewCoreApi.showUIPage(516, mActivity, ctx);
    }
  }

  @NewJavascriptInterface
  public void setLeftTitleButton(Map<String, String> ctx) {
    final String func;
    final String hidden = ctx.get("hidden");
    // The button shows only for the exact string "0"; a missing hidden value or any other string
    // hides it, e.g. hidden="1" gives isShow false.
    final boolean isShow = "0".equals(hidden);
    func = ctx.get("callback");

    if (mTitle == null) {
      return;
    }

    mTitle.setLeftImageVisible(isShow);

    // With no callback the listener is not replaced, so any listener set by an earlier call stays
    // in place.
    if (!TextUtils.isEmpty(func)) {
      mTitle.setLeftListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A tap calls the page callback with errCode 0 in the old-function style.
          new JSCallDispatcher(mWebManager).callback(func).errCode(0).useOldFunc(true).dispatcher();
        }
      });
    }
  }

  @NewJavascriptInterface
  public void setRightTitleButton(Map<String, String> ctx) {
    final String func;
    final String hidden;
    final boolean isShow;
    final boolean isDisable;

    if (mTitle == null) {
      return;
    }

    hidden = ctx.get("hidden");
    // Same rule as the left button: anything but "0" hides the right button and returns, skipping
    // text, image, enabled state and listener.
    isShow = "0".equals(hidden);

    if (!isShow) {
      mTitle.hideRightButton();
      return;
    }

    final String disabled = ctx.get("disabled");
    // Only the exact string "1" disables the button; a missing value leaves it enabled.
    isDisable = "1".equals(disabled);
    func = ctx.get("callback");

    String buttonTxt = null;
    if (ctx.containsKey("text")) {
      buttonTxt = ctx.get("text");
    }
    // Text wins over image; when both are given only the text is shown.
    if (!TextUtils.isEmpty(buttonTxt)) { // 优先文字, 如果有
      ColorStateList colors = null;
      String colorStr = ctx.get("color");

      if (!TextUtils.isEmpty(colorStr)) {
        try {
          // The color is parsed as hex. For "ff0000" the value is 0xFF0000, so pressed and
          // disabled states get 0x80FF0000 (half alpha) and the default state 0xFFFF0000 (opaque).
          // An eight-digit value of 80000000 or more does not fit an int, throws, and falls back
          // to the default colors.
          int color = Integer.parseInt(colorStr, 16);
          // ColorStateList takes the first matching state set, so the empty set must come last to
          // act as the default.
          colors = new ColorStateList(new int[][] {
              new int[] {
                  android.R.attr.state_pressed
              }, new int[] {
                  -android.R.attr.state_enabled
              }, new int[] {}
          }, new int[] {
              color | 0x80000000, color | 0x80000000, 0xff000000 | color
          });
        } catch (NumberFormatException e) {
          LogUtil.i(TAG, "setRightTitleButton color format error");
        }
      }
      // Reached when no color was given or it failed to parse.
      if (colors == null) {
        colors = mActivity.getResources().getColorStateList(R.color.button_text);
      }
      mTitle.setRightText(buttonTxt, colors);
    } else {
      String imageurl = null;
      if (ctx.containsKey("image")) {
        imageurl = ctx.get("image");
      }
      // The URL itself is not loaded; any non-empty image value sets the bundled web_share
      // drawable. With neither text nor image, the button keeps its earlier content.
      if (!TextUtils.isEmpty(imageurl)) {
        mTitle.setRightImage(R.drawable.web_share);
      }
    }
    // The enabled state is applied in both the text and the image branch.
    mTitle.enableRightButton(!isDisable);
    if (!TextUtils.isEmpty(func)) {
      mTitle.setRightListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          new JSCallDispatcher(mWebManager).callback(func).errCode(0).useOldFunc(true).dispatcher();
        }
      });
    }
  }

  @NewJavascriptInterface
  public void preloadImage(Map<String, String> ctx) {
    final String cb = ctx.get("callback");
    String imageArray = ctx.get("imageArray");
    try {
      // imageArray must be a JSON array of URL strings. Each URL is requested into the disk cache
      // with no listener. Since ImageLoader loads asynchronously, errCode 0 means the requests
      // were issued, not finished.
      JSONArray jsonArray = new JSONArray(imageArray);
      for (int i = 0; i < jsonArray.length(); i++) {
        final String imageurl = jsonArray.getString(i);
        ImageLoader.getInstance()
            .loadImage(imageurl, new DisplayImageOptions.Builder().cacheOnDisk(true).build(),
                null);
      }
      if (!TextUtils.isEmpty(cb)) {
        new JSCallDispatcher(mWebManager).callback(cb).errCode(0).useOldFunc(false).dispatcher();
      }
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
      if (!TextUtils.isEmpty(cb)) {
        new JSCallDispatcher(mWebManager).callback(cb).errCode(1).useOldFunc(false).dispatcher();
      }
    }
  }

  @NewJavascriptInterface
  public void showDialog(Map<String, String> ctx) {
    // Stops a dialog from being shown on an activity that is already finishing.
    if (mActivity.isFinishing()) {
      return;
    }
    final String cb = ctx.get("callback");
    String title = ctx.get("title");
    String text = ctx.get("text");
    String buttons = ctx.get("buttons");

    try {
      // buttons is a JSON array of labels. An empty array shows nothing; with two or more, only
      // the first two are used and both must be non-empty or no dialog appears. Each button
      // reports its index, 0 or 1, through the callback.
      JSONArray btns = new JSONArray(buttons);
      if (btns.length() > 0) {
        if (btns.length() > 1) {
          String btn1 = (String) btns.get(0);
          String btn2 = (String) btns.get(1);
          if (!TextUtils.isEmpty(btn1) && !TextUtils.isEmpty(btn2)) {
            DialogUtil.createDialog(mActivity, title, text, btn1, btn2, new CustomizedDialog.OnDialogBtnClickListener() {
              @Override
              public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                new JSCallDispatcher(mWebManager).callback(cb).errCode(0).useOldFunc(true)
                    .addResultKV("index", 0).dispatcher();
              }
            }, new CustomizedDialog.OnDialogBtnClickListener() {
              @Override
              public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                new JSCallDispatcher(mWebManager).callback(cb).errCode(0).useOldFunc(true)
                    .addResultKV("index", 1).dispatcher();
              }
            }).show(mActivity.getFragmentManager(), "WebDialog");
          }
        } else { // 只有一个按钮
          // The single button reports index 0.
          String btn1 = (String) btns.get(0);
          DialogUtil.createOneBtnDialog(mActivity, title, text, btn1, new CustomizedDialog.OnDialogBtnClickListener() {

            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
              new JSCallDispatcher(mWebManager).callback(cb).errCode(0).useOldFunc(true)
                  .addResultKV("index", 0).dispatcher();
            }
          }).show(mActivity.getFragmentManager(), "WebDialog");
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @NewJavascriptInterface
  public void closeCurrentWebView(Map<String, String> ctx) {
    // Closing goes through the parent proxy; without one the call does nothing.
    final WebParentProxy proxy = this.mWebManager.getParentProxy();
    if (proxy != null) {
      proxy.closeCurrentWebPage();
    }
  }

  @NewJavascriptInterface
  public void openUrl(Map<String, String> ctx) {
    final String url = ctx.get("url");
    final String target = ctx.get("target");

    try {
      // target is parsed as an integer, and only 1 opens the in-app WebActivity. A missing or
      // non-numeric target throws and is logged as an illegal target.
      switch (Integer.valueOf(target)) {
        case 1: // 打开内部
          if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mActivity, WebActivity.class);
            // 加上验证key
            intent.putExtra("needskey", true);
            intent.putExtra("url", url);
            // Hardware acceleration is turned off only when running as a plugin on KitKat (API 19)
            // or older.
            if (BasicUtils.isRunningPlugin() && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)) {
              intent.putExtra("is_hardware_acceleration", false);
            }
            StartWebViewHelper.startInnerWebView(mActivity, intent);
          }
          break;
        default:
          break;
      }
    } catch (Exception e) {
      LogUtil.e(TAG, "illegal target");
    }
  }

  @NewJavascriptInterface
  public void backToWebView(Map<String, String> ctx) {
    final String index = ctx.get("index");
    try {
      // index is a position in the activity manager's list, and each activity after it is
      // finished, leaving that one on top. Example: index 1 with four activities finishes entries
      // 2 and 3. A non-numeric index throws and is logged.
      int idx = Integer.valueOf(index);
      List<Activity> activitys = AppRuntime.getActivityMgr().getActivityList();
      int size = activitys.size();
      // The pre-increment skips the activity at idx itself.
      while (++idx < size) {
        Activity act = activitys.get(idx);
        if (act != null) {
          act.finish(); // finish web
        }
      }
    } catch (Exception e) {
      LogUtil.e(TAG, e.toString());
    }
  }

  /**
   * 进入房间 .
   *
   * @param ctx context
   */
  @NewJavascriptInterface
  public void openRoom(Map<String, String> ctx) {
    // roomid is required. source becomes the referer (default 0), and room_source defaults to
    // "unknown".
    final String id = ctx.get("roomid");
    final String from_id = ctx.get("source");
    final String ext = ctx.get("ext");
    String roomSource = ctx.get("room_source");
    if (TextUtils.isEmpty(roomSource)) {
      roomSource = "unknown";
    }
    final String url = ctx.get("topic");
    
    if (TextUtils.isEmpty(id)) {
      LogUtil.e(TAG, "id = " + id);

      return;
    }
    try {
      int referer = 0;
      if (!TextUtils.isEmpty(from_id)) {
        referer = Integer.valueOf(from_id);

      }
      // A non-numeric roomid or source throws and is logged. A room id of 0 is ignored without any
      // message.
      long roomid = Long.valueOf(id);

      if (roomid != 0) {
        // The anchor page is opened by building a thuiyin URI and passing it to the TNow handler,
        // with ext carried as "listname" in the bundle.
        Uri uri = Uri.parse("thuiyin://openpage/anchor?roomid=" + roomid +
            "&subRoomId = 0&url=&type=" + referer + "&index=0&room_source=" + roomSource);
        LogUtil.i(TAG, "ext is " + ext + ", referer is " + referer);
        Bundle data = new Bundle();
        data.putString("listname", ext);
        AppRuntime.getTNowHandler().handle(uri, data);
      }
    } catch (Exception e) {
      LogUtil.e(TAG, "illegal target");
      e.printStackTrace();
    }
  }

  /**
   * 打开室内页.
   *
   * @param ctx context
   */
  @NewJavascriptInterface
  public void openAppPage(Map<String, String> ctx) {
    String callback = ctx.get("callback");
    if (!ctx.containsKey("url")) {
      new JSCallDispatcher(mWebManager).callback(callback).errCode(1).useOldFunc(false).dispatcher();
      return;
    }
    String url = ctx.get("url");
    if (url.startsWith("thuiyin://")) {
      Uri uri = Uri.parse(url);
      AppRuntime.getTNowHandler().handle(uri, null);
      new JSCallDispatcher(mWebManager).callback(callback).errCode(0).useOldFunc(false).dispatcher();
    } else {
      new JSCallDispatcher(mWebManager).callback(callback).errCode(1).useOldFunc(false).dispatcher();
    }
  }

  @NewJavascriptInterface
  public void startLive(Map<String, String> ctx) {
    WebViewCoreApi.showUIPage(512, mActivity, ctx);
  }

  @NewJavascriptInterface
  public void setPullDown(Map<String, String> ctx) {
    if (mRefreshWebView == null) {
      LogUtil.i(TAG, "setPullDown: pull refresh view is null");
      return;
    }
    if (ctx.containsKey("enable")) {
      // Three modes are checked in order: the "enable" key, then "success", then
      // showLoading="true", and the first match wins. For example, a map with both enable and
      // success only applies enable. enable must be exactly "true" to install a listener that
      // calls the callback on each pull and to allow pulling from the top; any other value
      // disables pulling.
      boolean enableRefresh = "true".equals(ctx.get("enable"));
      LogUtil.i(TAG, "setPullDown: enable = " + enableRefresh);
      if (enableRefresh) {
        final String callback = ctx.get("callback");
        mRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<OfflineWebView>() {
          @Override
          public void onRefresh(PullToRefreshBase<OfflineWebView> refreshView) {
            LogUtil.i(TAG, "setPullDown: OnRefreshListener: callback = " + callback);
            new JSCallDispatcher(mWebManager).callback(callback).errCode(0).useOldFunc(true)
                .dispatcher();
          }
        });
        mRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      } else {
        mRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
      }
    } else if (ctx.containsKey("success")) {
      String success = ctx.get("success");
      String msg = ctx.get("text");
      LogUtil.i(TAG, "setPullDown: refresh success");
      // The presence of the success key alone ends the refresh animation.
      mRefreshWebView.stopRefresh();
    } else if (ctx.containsKey("showLoading") && "true".equals(ctx.get("showLoading"))) {
      String refreshCb = ctx.get("callback");
      LogUtil.i(TAG, "setPullDown: show loading, refreshCb = " + refreshCb);
      mRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      // Starts the refresh from code and calls the callback at once with errCode 0, without
      // waiting for a user pull.
      mRefreshWebView.startRefresh();
      new JSCallDispatcher(mWebManager).callback(refreshCb).errCode(0).useOldFunc(true).dispatcher();
    }

  }

  @NewJavascriptInterface
  public void showTips(Map<String, String> ctx) {
    final String iconMode = ctx.get("iconMode");
    int type;
    // iconMode maps to the toast type: "2" gives 1, "3" gives 0, and anything else, including a
    // missing value, gives 2.
    if ("2".equals(iconMode)) {
      type = 1;
    } else if ("3".equals(iconMode)) {
      type = 0;
    } else {
      type = 2;
    }
    final String text = ctx.get("text");
    // Without a network connection the toast is dropped rather than shown.
    if (NetworkUtil.isNetworkAvailable()) {
      UIUtil.showToast(text, false, type);
    }
  }

  @NewJavascriptInterface
  public void openProfileCard(Map<String, String> ctx) {
    WebViewCoreApi.showUIPage(513, mActivity, ctx);
  }

  @NewJavascriptInterface
  public void openProfilePage(Map<String, String> ctx) {
    WebViewCoreApi.showUIPage(514, mActivity, ctx);
  }

  @NewJavascriptInterface
  public void openContributionList(Map<String, String> ctx) {
    try {
      // uid must parse as a long. The rank_list_url resource is formatted with it and "&type=1" is
      // appended, then the page opens in a transparent-title web activity with the left title
      // button hidden and loading shown.
      long uid = Long.parseLong(ctx.get("uid"));
      Intent intent = new Intent(mActivity, SingleTransparentTitleWebActivity.class);
      intent.putExtra("url", String.format(mActivity.getResources().getString(R.string.rank_list_url), uid) + "&type=1");
      intent.putExtra("hide_title_left", true);
      intent.putExtra("show_loading", true);
      StartWebViewHelper.startInnerWebView(mActivity, intent);
    } catch (NumberFormatException e) {
      LogUtil.e(TAG, "openContributionList NumberFormatException, " + ctx);
      e.printStackTrace();
    }
  }

  /**
   * 点击关注或取消关注
   */
  @NewJavascriptInterface
  public void onSubscribe(Map<String, String> ctx) {
    try {
      // subscribe defaults to true. Boolean.parseBoolean is true only for "true" in any case, so
      // any other present value unsubscribes.
      long uid = Long.parseLong(ctx.get("uid"));
      boolean subscribe = true;
      if (ctx.containsKey("subscribe")) {
        subscribe = Boolean.parseBoolean(ctx.get("subscribe"));
      }

      // The anchor service is looked up by the name "anchor_service" from ProtocolContext.
      AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getSystemObject(
          "anchor_service");
      if (subscribe) {
        anchorService.subscribeAnchor(uid, 105, 0, 0);
      } else {
        anchorService.unsubscribeAnchor(uid, 105, 0, 0);
      }
    } catch (NumberFormatException e) {
      LogUtil.e(TAG, "onSubscribe NumberFormatException, " + ctx);
    }
  }

  /**
   * 打开分享框
   * 参数
   * @anchorUin: 主播uin
   * @roomId: 房间参数
   * @source: 分享来源
   * @pageSource: 页面来源
   */
  @NewJavascriptInterface
  public void openSharePage(Map<String, String> ctx) {
    final ShareDelegate shareDelegate;
    final LiveShareDialogFragment shareFragment;

    try {
      String data = ctx.get("data");
      // Absent numeric fields default to 0 for ids, 5 for source and 0 for pageSource. Any parse
      // failure aborts the whole method through the catch below.
      long anchorUin = 0, rid = 0;
      if (ctx.containsKey("anchorUin")) {
        anchorUin = Long.parseLong(ctx.get("anchorUin"));
      }
      if (ctx.containsKey("roomId")) {
        rid = Long.parseLong(ctx.get("roomId"));
      }
      int source = 5;
      if (ctx.containsKey("source")) {
        source = Integer.parseInt(ctx.get("source"));
      }
      boolean bNewQZone = true;
      if (ctx.containsKey("bNewQZone")) {
        bNewQZone = Boolean.parseBoolean(ctx.get("bNewQZone"));
      }
      int pageSource = 0;
      if (ctx.containsKey("pageSource")) {
        pageSource = Integer.parseInt(ctx.get("pageSource"));
      }
      String pageTitle = "";
      if (mTitle != null) {
        pageTitle = mTitle.getTitleText();
      }
      String callback = "";
      if (ctx.containsKey("callback")) {
        callback = ctx.get("callback");
      }
      // The page URL and title bar text go into the bundle only for non-short-video shares.
      String pageUrl = mWebView.getUrl();
      // The share dialog attaches to the current top activity, not mActivity, and nothing is shown
      // if there is none.
      Activity activity = AppRuntime.getActivityMgr().getTopActivity();
      if (activity == null) {
        return;
      }

      shareFragment = new LiveShareDialogFragment();
      shareFragment.setBackgroundNormal();
      // 6: 短视频分享
      if (6 == source) {
        shareDelegate = new ShareDelegate(activity, null);
        shareDelegate.setWebCallback(callback);
        shareDelegate.setShortVideoData(source, bNewQZone, "", "", "", "");
        shareFragment.setShareDialogHelper(shareDelegate);
        shareFragment.show(activity.getFragmentManager(), "short_video_share");
      } else {
        Bundle bundle = new Bundle();
        bundle.putString("page_title", pageTitle);
        bundle.putString("page_url", pageUrl);
        bundle.putInt("page_source", pageSource);
        shareDelegate = new ShareDelegate(activity, bundle);
        shareDelegate.setWebCallback(callback);
        // When the top activity's simple class name contains "RecordWebActivity", source becomes
        // 13 whatever the page passed.
        if (AppRuntime.getActivityMgr().getTopActivity() != null && AppRuntime.getActivityMgr().getTopActivity().getClass()
                    .getSimpleName().contains("RecordWebActivity")) {
          source = 13;
        }
        shareDelegate.setWebdData(source, bNewQZone, rid, anchorUin, data);
        shareFragment.setShareDialogHelper(shareDelegate);
        shareFragment.show(activity.getFragmentManager(), "web_share_fragment");
      }
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
  }

  @NewJavascriptInterface
  public void showMedalDialog(Map<String, String> ctx) {
   WebViewCoreApi.showUIPage(515, mActivity, ctx);
  }


  @NewJavascriptInterface
  public void setTitle(Map<String, String> ctx) {
    if (mTitle == null) {
      return;
    }

    // A missing subTitle is passed on as null.
    final String title = ctx.get("title");
    String sub = ctx.get("subTitle");
    mTitle.setTitle(title);
    mTitle.setSubTitle(sub);
  }

  /**
   * 打开dialog 0 打开入群提示框 1 打开粉丝团帮助框
   */
  @NewJavascriptInterface
  public void openDialog(Map<String, String> ctx) {
    String type = ctx.get("type");
    // As a plugin, the fans-group dialogs are shown directly. Otherwise types "0" and "1" both go
    // to showUIPage with 517 and the unchanged map, which still carries the type. Any other type
    // does nothing.
    if (BasicUtils.isRunningPlugin()) {
      if ("0".equals(type)) {
        EnterFansGroupHintDialog dialog = EnterFansGroupHintDialog.newInstance();
        dialog.show(mActivity.getFragmentManager(), "");
      } else if ("1".equals(type)) {
        WhatIsFansGroupDialog dialog = WhatIsFansGroupDialog.newInstance();
        dialog.show(mActivity.getFragmentManager(), "");
      }
    } else {
      if ("0".equals(type)) {
        WebViewCoreApi.showUIPage(517, mActivity, ctx);
      } else if ("1".equals(type)) {
        WebViewCoreApi.showUIPage(517, mActivity, ctx);
      }
    }
  }

  @NewJavascriptInterface
  public void showSelection(Map<String, String> ctx) {
    if (ctx == null) {
      return;
    }
    String options = ctx.get("options");
    final String callback = ctx.get("callback");
    List<String> info = new ArrayList<>();
    try {
      // options is itself a JSON object whose "options" field holds the array, e.g.
      // {"options":["A","B"]}. A parse failure leaves the list empty, so no dialog is shown.
      JSONObject obj = new JSONObject(options);
      JSONArray arr = new JSONArray(obj.optString("options"));
      for (int i = 0; i < arr.length(); i++) {
        info.add(arr.optString(i));
      }
    } catch (Exception e) {
      LogUtil.e(TAG, "showSelection error:" + e.getMessage());
    }

    // The sliding dialog appears only with at least one option and a callback, and the chosen
    // row's index is sent back.
    if (!info.isEmpty() && !TextUtils.isEmpty(callback)) {
      SlidingDialogHelper helper = new SlidingDialogHelper();
      helper.createAndShowDialog(mActivity.getFragmentManager(), info.toArray(new String[info.size()]), new SlidingDialog.ItemClick() {
        @Override
        public void onItemClick(int which) {
          new JSCallDispatcher(mWebManager).callback(callback)
              .addResultKV("index", which).errCode(0).useOldFunc(true).dispatcher();
        }
      });
    } else {
      LogUtil.e(TAG, "showSelection : info is empty!!");
    }
  }

  @NewJavascriptInterface
  public void showPopupWebview(Map<String, String> ctx) {
    if (ctx == null) {
      return;
    }
    String url = ctx.get("url");
    String width = ctx.get("width");
    String height = ctx.get("height");

    try {
      // width and height must be integer strings; missing or non-numeric values throw and are only
      // logged.
      InfoWebViewDialog
          diaolg = InfoWebViewDialog
          .newInstance(url, Integer.parseInt(width), Integer.parseInt(height));
      diaolg.show(mActivity.getFragmentManager(), "show_info_webview");
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
    }
  }

  @NewJavascriptInterface
  public void openActivityUrl(Map<String, String> ctx) {
    if (ctx == null) {
      return;
    }
    String url = ctx.get("url");
    // Uses the application context. Unlike openUrl, there is no target check, no empty-URL check
    // and no hardware-acceleration flag.
    Intent intent = new Intent(AppRuntime.getContext(), WebActivity.class);
    intent.putExtra("needskey", true);
    intent.putExtra("url", url);
    StartWebViewHelper.startInnerWebView(AppRuntime.getContext(), intent);
  }

  @Override
  public String getName() {
    // Name reported to the web framework for this interface.
    return "ui";
  }

  @Override
  public void onJsCreate() {

  }

  @Override
  public void onJsDestroy() {
    // Drops the activity reference when the script side is destroyed.
    mActivity = null;
  }
}
