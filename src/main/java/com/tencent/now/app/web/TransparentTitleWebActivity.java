/*
 * Hosts a web page under an action bar that starts with its title text and divider hidden, and
 * lets the page switch the bar between a shown and a transparent look through the bridge method
 * easeShowNavBar. Intent extras set it up: cover_url supplies an image shown while the page loads,
 * roomid tags share reports, backgroundColor tints the web view, and right_close or
 * hide_title_left choose which close button appears. A page can pay by token: the token goes to a
 * pay activity started with request code 100, and onActivityResult returns that result to the
 * stored JavaScript callback. Share results feed a mission report, and a share-click subscription
 * answers the red-packet callback.
 */
package com.tencent.now.app.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.litelive.module.ApkDownload.ApkDownloadMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.CommonActionBar;
import com.tencent.now.app.web.javascriptinterface.AppJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.NewJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.ComponentManager;
import com.tencent.now.app.web.webframework.JSCallDispatcher;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.util.Map;

import org.json.JSONObject;

public class TransparentTitleWebActivity extends BaseWebActivity
{
  private static final int ANIMATION_DURATION = 300;
  private ImageView mBackView;
  private String mCoverUrl;
  private View mDivider;
  /**
   * Callback name from the latest installNow call. It is replied to right away, not stored for
   * later.
   */
  private String mInstallCallback = "";
  /**
   * JavaScript callback name saved by payByToken and answered in onActivityResult. Each call
   * overwrites it, so only the latest payment request receives a result.
   */
  private String mPayCallback;
  /**
   * When non-empty, the share-click handler registered in onCreate dispatches to this callback
   * with the value of mUlMissionId.
   */
  private String mRedPacketCallback;
  /**
   * Mission id sent with the red-packet callback; a share report is sent only when it is
   * non-empty.
   */
  private String mUlMissionId;
  /**
   * Holds the share-click subscription. onDestroy clears it and sets it to null, so it must not be
   * used after destroy.
   */
  private Eventor mEventor = new Eventor();

  /**
   * Starts as "0" but is replaced by the bundle value in onCreate, which is null when the key is
   * absent; the share report falls back to "0" in that case.
   */
  private String roomid = "0";
  private View mTitleBackground;
  private View mTitleTextView;

  /**
   * Cover image options: cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel
   * instead of 4 for ARGB_8888), with the default room background shown for an empty URL, while
   * loading and on failure, then faded in over 200 ms.
   */
  private final DisplayImageOptions mBkgImgOptions = new DisplayImageOptions.Builder()
          .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
          .showImageForEmptyUri(R.drawable.room_default_bkg)
          .showImageOnLoading(R.drawable.room_default_bkg)
          .showImageOnFail(R.drawable.room_default_bkg)
          .displayer(new FadeInBitmapDisplayer(200)).build();

  protected int getLayout()
  {
    return R.layout.activity_transparent_title_webview;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();

    // Extras are read only when both the intent and its bundle exist; otherwise mCoverUrl stays
    // null, so no cover is shown, and roomid keeps "0".
    if (intent != null)
    {
      Bundle bundle = intent.getExtras();
      if (bundle != null)
      {
        mCoverUrl = bundle.getString("cover_url");

        roomid = bundle.getString("roomid");
      }
    }

    // The handler ignores the event's fields and answers only when a red-packet callback is set,
    // with errCode 1 and ul_mission_id in the result.
    mEventor.addOnEvent(new OnEvent<WebActivityShareClickEvent>()
    {
      public void onRecv(WebActivityShareClickEvent event)
      {
        if (!StringUtil.isEmpty(mRedPacketCallback))
        {
          LogUtil.i(TAG, "mRedPacketCallback");


          new JSCallDispatcher(mWebManager).callback(mRedPacketCallback)
                  .errCode(1).useOldFunc(false).addResultKV("ul_mission_id", mUlMissionId)
                  .dispatcher();
        }
      }
    });
  }

  @Override
  public void onWebViewInit()
  {
    // A value of 0, which is also the default when the extra is missing, leaves the web view
    // background unchanged, so 0 itself cannot be applied through this extra.
    int bkgColor = getIntent().getIntExtra("backgroundColor", 0);

    if (bkgColor != 0)
    {
      mWebView.setBackgroundColor(bkgColor);
    }


    if (mWebManager != null)
    {
      // During loading the cover image is shown; nothing is registered when mWebManager is null.
      mWebManager.setLoadingListener(new ComponentManager.OnLoadingListener()
      {
        public void doSomeThingInLoading()
        {
          showCoverWhenLoading();
        }
      });
    }
  }

  public void addJavascriptInterface()
  {
    super.addJavascriptInterface();
    // Registers the inner interface below after the superclass's own registration, which makes
    // easeShowNavBar, payByToken and the other bridge methods available to the page.
    new TransparentUIJavascriptInterface(mWebManager).addToWrapper();
    // Whenever this listener fires, the action bar's right button is hidden, if the bar exists.
    mAppJavascriptInterface.setPageFinishListener(new AppJavascriptInterface.PageFinishListener()
    {
      public void finish()
      {
        if (mTitle != null)
        {
          mTitle.hideRightButton();
        }
      }
    });
  }

  protected CommonActionBar initActionBar()
  {
    View actionBarView = findViewById(R.id.action_bar);
    // These views are cached for showTitle and hideTitle, which use them without null checks, so
    // the action bar must be built before the page can call easeShowNavBar.
    mTitleBackground = actionBarView;
    mTitleTextView = actionBarView.findViewById(R.id.title);
    mBackView = (ImageView)actionBarView.findViewById(R.id.leftImage);

    mTitleBackground.setBackgroundColor(16250871);
    mTitleTextView.setVisibility(View.GONE);

    mDivider = actionBarView.findViewById(R.id.divider_line);
    mDivider.setVisibility(View.GONE);

    CommonActionBar actionBar = new CommonActionBar(this, actionBarView);
    // right_close takes priority: the left button is hidden and a right close icon finishes the
    // activity. Otherwise hide_title_left hides the left button, and if that is also false the
    // left button finishes.
    if (getIntent().getBooleanExtra("right_close", false))
    {
      actionBar.hideLeftButton();
      actionBar.setRightImage(R.drawable.loading_cancel);
      actionBar.setRightListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          finish();
        }
      });
    }
    else
    {
      if (getIntent().getBooleanExtra("hide_title_left", false))
      {
        actionBar.hideLeftButton();
      }
      else
      {
        actionBar.setLeftListener(new View.OnClickListener()
        {
          public void onClick(View v)
          {
            finish();
          }
        });
      }
    }
    return actionBar;
  }

  protected void showCoverWhenLoading()
  {
    // With a null or empty cover URL nothing is shown, and the cover view keeps the visibility set
    // in its layout.
    if (!TextUtils.isEmpty(mCoverUrl))
    {
      ImageView coverImage = (ImageView)findViewById(R.id.background_cover);
      coverImage.setVisibility(View.VISIBLE);
      ImageViewAware iva = new ImageViewAware(coverImage);
      ImageLoader.getInstance().displayImage(mCoverUrl, iva, mBkgImgOptions,
              null);
    }
  }

  public void showTitle()
  {
    // Reverses hideTitle: solid background color, visible title, dark back icon and divider.
    mTitleBackground.setBackgroundColor(-526345);
    mTitleTextView.setVisibility(View.VISIBLE);
    mBackView.setImageResource(R.drawable.back);
    mDivider.setVisibility(View.VISIBLE);
    // Only with right_close does the right icon change, so that it matches the bar's current
    // style.
    if (getIntent().getBooleanExtra("right_close", false)) {
      mTitle.setRightImage(R.drawable.pm_close);
    }
  }

  public void hideTitle()
  {
    // The page shows through the transparent bar. The light icon variants
    // are used.
    mTitleBackground.setBackgroundColor(Color.TRANSPARENT);
    mTitleTextView.setVisibility(View.GONE);
    mBackView.setImageResource(R.drawable.back_light);
    mDivider.setVisibility(View.GONE);
    if (getIntent().getBooleanExtra("right_close", false)) {
      mTitle.setRightImage(R.drawable.loading_cancel);
    }
  }

  public void finishThis()
  {
    // The inherited finish runs first, because overridePendingTransition only applies when it is
    // called right after finish; the enter/exit pair then replaces the default transition.
    super.finish();
    overridePendingTransition(R.anim.enter, R.anim.exit);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Dropping the subscription stops share-click events from dispatching into a destroyed page.
    mEventor.removeAll();
    mEventor = null;
  }

  protected void onShareResultCome(String eventID, Bundle data)
  {
    String activityName = null;
    int shareSource = -1;
    int res = -1;
    // Only "ShareEvent" events whose activity name contains this class's name are handled, so
    // shares started by other activities are ignored.
    if ("ShareEvent".equals(eventID))
    {
      activityName = data.getString("acitivity_name");
      if ((StringUtil.isEmpty(activityName)) || (!activityName.contains("TransparentTitleWebActivity"))) {
        return;
      }
      shareSource = data.getInt("share_source", -1);
      res = data.getInt("share_success", -1);
      // obj3 is 1 when share_success is 0 and 2 otherwise, including the missing-key default of
      // -1. res2 shifts share_source by one, for example -1 becomes 0 and 0 becomes 1.
      if (!StringUtil.isEmpty(this.mUlMissionId)) {
        new ReportTask().setModule("level_task").setAction("hongbao_share")
            .addKeyValue("obj2", this.mUlMissionId)
            .addKeyValue("obj3", res == 0 ? 1 : 2)
            .addKeyValue("res1", 1)
            .addKeyValue("res2", shareSource + 1)
            .addKeyValue("anchor", AppRuntime.getAccount().getUid())
            .addKeyValue("roomid",  roomid != null ? roomid : "0")
            .send();
      }
    }
  }

  public void networkChange(boolean available) { }

  protected void onActivityResult(int requestCode, int resultCode, Intent data){
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 100 matches the launch in payByToken. Missing keys read as 0 and 0.0f, and the
    // reply always carries errCode 0.
    if (requestCode == 100 && data != null) {
      Bundle bundle = data.getExtras();
      if (bundle != null) {
        int payResult = bundle.getInt("pay_result");
        float payAmount = bundle.getFloat("pay_amount");
        LogUtil.d(TAG, "onActivityResult: payResult=" + payResult + " payAmount=" + payAmount);
        new JSCallDispatcher(mWebManager).callback(mPayCallback).errCode(0)
                .useOldFunc(false).addResultKV("result", payResult)
                .addResultKV("amount", payAmount).dispatcher();
      }
    }
  }


  public void initWebAccount(Bundle bundle) {}

  /**
   * A non-static inner class, so its bridge methods call this activity's methods and fields
   * directly.
   */
  class TransparentUIJavascriptInterface extends UIJavascriptInterface {
    TransparentUIJavascriptInterface(WebManager webManager) {
      super(webManager);
    }

    @NewJavascriptInterface
    public void easeShowNavBar(Map<String, String> jsParams) {
      String show = jsParams.get("show");

      // Only the exact string "0" hides the bar; any other value, including a missing key, shows
      // it.
      if ("0".equals(show)) {
        hideTitle();
      } else {
        showTitle();
      }
    }

    @NewJavascriptInterface
    public void closeCurrentWebViewEaseOut(Map<String, String> jsParams) {
      finishThis();
    }

    @NewJavascriptInterface
    public void installNow(Map<String, String> jsParams) {
      LogUtil.i("UIJavascriptInterface", "installNow");

      // The reply goes out synchronously with isInstalled. If building or sending it throws, the
      // exception is caught and the page gets no callback.
      mInstallCallback = jsParams.get("callback");

      try {
        JSONObject res = new JSONObject();
        ApkDownloadMgr.getkInst();
        res.put("isInstalled", ApkDownloadMgr.isInstalled());
        mWebView.callJs(mInstallCallback, res, 0);
      } catch (Exception e) {}
    }

    @NewJavascriptInterface
    public void showRedPacket(Map<String, String> jsParams) {}

    @NewJavascriptInterface
    public void payByToken(Map<String, String> jsParams) {
      LogUtil.i("UIJavascriptInterface", "payByToken");

      final String payToken = jsParams.get("token");
      mPayCallback = jsParams.get("callback");

      // Without a callback there is no way to reply, so the call is dropped; mPayCallback has
      // already been overwritten with the empty value.
      if (TextUtils.isEmpty(mPayCallback)) {
        LogUtil.w("UIJavascriptInterface", "payByToken callback fail : callback is null");
        return;
      }

      // A missing token is answered at once with errCode 1 and "wrong token", and the pay activity
      // is not opened.
      if (TextUtils.isEmpty(payToken)) {
        JSCallDispatcher mJsCallDispatcher = new JSCallDispatcher(mWebManager).callback(mPayCallback)
                .errCode(1).useOldFunc(false);
        mJsCallDispatcher.addResultKV("result", "wrong token").dispatcher();
      } else {
        // The launch is posted as a UI task; request code 100 routes the outcome to
        // onActivityResult.
        ThreadCenter.postDefaultUITask(new Runnable() {
          @Override
          public void run() {
            Intent intent = new Intent("com.tencent.now.paybytoken");
            intent.putExtra("payToken", payToken);
            // 告诉订单页面来自H5
            intent.putExtra("from", "h5");
            startActivityForResult(intent, 100);
          }
        });
      }
    }
  }
}
