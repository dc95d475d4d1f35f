/*
 * Shows a dialog that offers a new user a gift package and lets them claim it. A tap on the bag
 * runs receivePkg, or waits for a successful LoginEvent first if the user is a guest. When the
 * server accepts the claim, a video plays in mAnimLayout. When the video ends, the package
 * contents are fetched, with one delayed retry if they are not yet granted. The contents are then
 * revealed through showPkgInfo, which zoom-animates one or two gift images and then fills in
 * names, expiry text and, for some gift types, a use button. Each step sends a "new_gift" report
 * with its own obj1 value.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldanex.view.runner.AnimationBuilder;
import com.peldanex.view.runner.AnimationRunner;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.common_interface.AppParam;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.iliveNewUserPkgSvr.NewUserGiftPkg;
import com.tencent.intervideo.nowplugin.NowPlugin;
import com.tencent.mediasdk.common.AVCDecoderHelper;
import com.tencent.mediasdk.videoplayer.interfaces.IVideoPLayListener;
import com.tencent.mediasdk.videoplayer.view.PlayView;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.newusergiftpkgplugin.NewUserGiftPkgMgr;
import com.tencent.now.app.room.bizplugin.newusergiftpkgplugin.NewUserGiftPkgProtocol;
import com.tencent.now.app.videoroom.ShowGiftDialogEvent;
import com.tencent.now.app.videoroom.ShowNewUserPkgRedDotEvent;
import com.tencent.now.framework.login.LoginEvent;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lives for as long as the dialog is shown. mPkgId must be set through setPkgId before the bag is
 * tapped, because both server calls send it.
 */
public class NewUserGiftPkgFragment extends Dialog
{
  public static final String TAG = "NewUserGiftPkg";
  /**
   * Context given to the constructor. The lazily created PlayView is built from it, while the
   * layout is inflated from the app context instead.
   */
  private Context mContext;
  /**
   * Holds the closed-package artwork. It is hidden on the video's first frame so the animation
   * replaces it.
   */
  private FrameLayout mPkgLayout;
  private LinearLayout mPkgInfoLayout;
  /**
   * Container for the unpacking video. It is shown when the PlayView is added and hidden once the
   * video ends.
   */
  private FrameLayout mAnimLayout;
  /**
   * Created on the first playPkgAnimation call and reused after that, so replays don't add a
   * second view.
   */
  private PlayView mPlayView;
  private String mPkgId;
  private View mRootView;
  /**
   * Becomes true once any granted item has type 2. The close button then marks the gift button
   * with a red dot.
   */
  private boolean mHasGrantGift;
  /**
   * Holds at most one pending LoginEvent listener for the guest flow. It is cleared before each
   * new registration, after the event fires, and when the dialog is detached.
   */
  private Eventor mReceivePkgLoginEventor = new Eventor();

  public NewUserGiftPkgFragment(Context context) {
    super(context, R.style.HALF_TRANSPARENT_DIALOG_STYLE);
    this.mContext = context;
  }

  public void setPkgId(String pkgId)
  {
    this.mPkgId = pkgId;
  }

  /**
   * Drops any pending login listener so a login after the dialog has gone cannot start a claim on
   * it.
   */
  @Override
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    this.mReceivePkgLoginEventor.removeAll();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Window changes come before setContentView because a window feature must be requested before
    // content is set. The dialog cannot be cancelled with back or an outside tap, so it closes
    // only through dismiss calls.
    Window window = getWindow();
    if (window != null) {
      setCancelable(false);
      WindowManager.LayoutParams params = window.getAttributes();
      params.dimAmount = 0.0F;
      window.setAttributes(params);
      window.setBackgroundDrawable(new ColorDrawable(-1308622848));
      window.requestFeature(1);
    }
    LayoutInflater inflater = LayoutInflater.from(AppRuntime.getContext());
    View rootView = inflater.inflate(R.layout.fragment_new_user_gift_pkg, null);
    this.mPkgLayout = ((FrameLayout)rootView.findViewById(R.id.layout_gift_package));
    this.mAnimLayout = ((FrameLayout)rootView.findViewById(R.id.new_user_gift_anim_layout));
    this.mPkgInfoLayout = ((LinearLayout)rootView.findViewById(R.id.layout_gift_pkg_info));
    // Closing sends the report with obj1 3. If a type-2 gift was granted, it also sets the manager
    // flag for the gift-button red dot and posts an event so listeners refresh.
    rootView.findViewById(R.id.icon_close_gift_pkg).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view) {
        NewUserGiftPkgFragment.this.dismiss();
        new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("new_gift").obj1(3).addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin()).addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId()).addKeyValue("source", NowPluginProxy.getFromId()).addKeyValue("referer_id", NowPluginProxy.getFromId()).addKeyValue("userid", AppParam.sGUID).send();
        if (NewUserGiftPkgFragment.this.mHasGrantGift)
        {
          NewUserGiftPkgMgr.getInstance().setShowRedDotOnGiftBtn(true);
          EventCenter.post(new ShowNewUserPkgRedDotEvent());
        }
      }
    });
    // Tapping the bag reports obj1 2. A guest is sent to the host's login flow and the claim is
    // deferred until a login succeeds; a logged-in user claims at once.
    rootView.findViewById(R.id.iv_new_user_gift_pkg_bag).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("new_gift").obj1(2).addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin()).addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId()).addKeyValue("source", NowPluginProxy.getFromId()).addKeyValue("referer_id", NowPluginProxy.getFromId()).addKeyValue("userid", AppParam.sGUID).send();
        if (AppRuntime.getLoginMgr().isGuestStatus()) {
          NowPlugin.NotifyHost.notifyNoLogin(6);
          // Clearing before adding keeps repeated taps from stacking several listeners and
          // claiming more than once on a single login.
          NewUserGiftPkgFragment.this.mReceivePkgLoginEventor.removeAll();
          // receive the package once the guest has logged in
          NewUserGiftPkgFragment.this.mReceivePkgLoginEventor.addOnEvent(new OnEvent<LoginEvent>()
          {
            @Override
            public void onRecv(LoginEvent event) {
              // Removing itself first makes the listener one-shot, whether or not the login
              // succeeded.
              NewUserGiftPkgFragment.this.mReceivePkgLoginEventor.removeAll();
              if (event.succeed)
                NewUserGiftPkgFragment.this.receivePkg();
              else
                LogUtil.i("NewUserGiftPkg", "login fail");
            }
          });
        }
        else {
          NewUserGiftPkgFragment.this.receivePkg();
        }
      }
    });
    this.mRootView = rootView;
    setContentView(rootView);
    // Reports obj1 1 each time the dialog is created, before any user action.
    new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("new_gift").obj1(1).addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin()).addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId()).addKeyValue("source", NowPluginProxy.getFromId()).addKeyValue("referer_id", NowPluginProxy.getFromId()).addKeyValue("userid", AppParam.sGUID).send();
  }

  /**
   * Claims the package for mPkgId and the current GUID. Without a network it only shows a toast
   * and returns, so the bag can be tapped again.
   */
  private void receivePkg() {
    LogUtil.i("NewUserGiftPkg", "receivePkg");
    if (!NetworkUtil.isNetworkAvailable()) {
      UIUtil.showToast("网络异常，请稍后重试", false, 0);
      return;
    }
    NewUserGiftPkgProtocol.receivePkg(this.mPkgId, AppParam.sGUID, new NewUserGiftPkgProtocol.ReceivePkgCallback()
    {
      @Override
      public void onSuccess(int status, String msg, List<NewUserGiftPkg.GoodsInfo> list) {
        LogUtil.i("NewUserGiftPkg", "receivePkg, status=" + status + ",msg=" + msg);
        // Status 0 starts the unpacking, status 2004 closes the dialog after a toast, and any
        // other status leaves the dialog open with a retry toast. Images are preloaded before the
        // video so they are likely cached by the time showPkgInfo displays them.
        if (status == 0) {
          NewUserGiftPkgFragment.this.preLoadGoodImage(list);
          NewUserGiftPkgFragment.this.playPkgAnimation();
          new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("new_gift").obj1(4).addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin()).addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId()).addKeyValue("source", NowPluginProxy.getFromId()).addKeyValue("referer_id", NowPluginProxy.getFromId()).addKeyValue("userid", AppParam.sGUID).send();
        } else if (status == 2004) {
          UIUtil.showToast("你已经领取过该礼包", false);
          NewUserGiftPkgFragment.this.dismiss();
        } else {
          UIUtil.showToast("礼包发放拥堵，请稍后重试", false);
        }
      }

      @Override
      public void onError(String error) {
        UIUtil.showToast("礼包发放拥堵，请稍后重试", false);
        LogUtil.e("NewUserGiftPkg", error);
      }
    });
  }

  /**
   * Warms the image loader's cache for each item with a non-empty img_url. A null list is skipped,
   * and the results are not used here.
   */
  private void preLoadGoodImage(List<NewUserGiftPkg.GoodsInfo> goodsList)
  {
    if (goodsList != null)
      for (NewUserGiftPkg.GoodsInfo goodsInfo : goodsList) {
        if (!TextUtils.isEmpty(goodsInfo.img_url.get()))
          ImageLoader.getInstance().loadImage(goodsInfo.img_url.get(), new SimpleImageLoadingListener());
      }
  }

  /**
   * Plays the unpacking video from the app's files directory. The listener set on first creation
   * drives the rest of the flow from the video's end.
   */
  private void playPkgAnimation() {
    if (this.mPlayView == null) {
      this.mPlayView = new PlayView(this.mContext);
      this.mPlayView.setFullScreen(false);
      this.mPlayView.initDecodeType(AVCDecoderHelper.isSupportAVCCodec());
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      this.mAnimLayout.addView(this.mPlayView, params);
      this.mAnimLayout.setVisibility(View.VISIBLE);
      this.mPlayView.setPlayListener(new IVideoPLayListener()
      {
        @Override
        public void onFirstFrame() {
          // Hides the closed package only once real video frames are drawing, so there is no blank
          // gap between the two.
          NewUserGiftPkgFragment.this.mPkgLayout.setVisibility(View.GONE);
        }

        @Override
        public void onPlayAtTime(long time) {
        }

        @Override
        public void onEnd() {
          // Asks the server what was granted. mAnimLayout is hidden right after this request is
          // sent, without waiting for the reply.
          NewUserGiftPkgProtocol.getPkgInfo(NewUserGiftPkgFragment.this.mPkgId, AppParam.sGUID, new NewUserGiftPkgProtocol.GetPkgInfoCallback()
          {
            @Override
            public void onSuccess(int status, int grantStatus, List<NewUserGiftPkg.GoodsInfo> list) {
              LogUtil.i("NewUserGiftPkg", "receivePkg, status=" + status + ",grantStatus=" + grantStatus + ",list.size=" + list.size());
              // Only status 1 is handled. With grant status 1 the items are shown. Any other grant
              // status triggers one retry after 500 ms. A status other than 1 does nothing,
              // leaving the dialog without package info.
              if (status == 1)
                if (grantStatus == 1) {
                  for (NewUserGiftPkg.GoodsInfo goodsInfo : list) {
                    // A single type-2 item is enough to set the flag, and nothing here sets it
                    // back to false.
                    if (goodsInfo.type.get() == 2) {
                      NewUserGiftPkgFragment.this.mHasGrantGift = true;
                    }
                  }
                  NewUserGiftPkgFragment.this.showRedDotInPkgPanel(list);
                  NewUserGiftPkgFragment.this.showPkgInfo(list);
                } else {
                  // not granted yet, ask once more after a short delay
                  LogUtil.i("NewUserGiftPkg", "retry getPkgInfo");
                  ThreadCenter.postDefaultUITask(new Runnable()
                  {
                    @Override
                    public void run() {
                      NewUserGiftPkgProtocol.getPkgInfo(NewUserGiftPkgFragment.this.mPkgId, AppParam.sGUID, new NewUserGiftPkgProtocol.GetPkgInfoCallback()
                      {
                        @Override
                        public void onSuccess(int retryStatus, int retryGrantStatus, List<NewUserGiftPkg.GoodsInfo> retryList)
                        {
                          LogUtil.i("NewUserGiftPkg", "receivePkg, status=" + retryStatus + ",grantStatus=" + retryGrantStatus + ",list.size=" + retryList.size());
                          // The retry is the last attempt. If it still reports no grant, nothing
                          // is shown and no further request is made.
                          if ((retryStatus == 1) && (retryGrantStatus == 1)) {
                            for (NewUserGiftPkg.GoodsInfo goodsInfo : retryList) {
                              if (goodsInfo.type.get() == 2) {
                                NewUserGiftPkgFragment.this.mHasGrantGift = true;
                              }
                            }
                            NewUserGiftPkgFragment.this.showRedDotInPkgPanel(retryList);
                            NewUserGiftPkgFragment.this.showPkgInfo(retryList);
                          }
                        }

                        @Override
                        public void onError(String error) {
                          UIUtil.showToast("礼包发放拥堵，请稍后重试", false);
                          LogUtil.e("NewUserGiftPkg", error);
                        }
                      });
                    }
                  }
                  , 500L);
                }
            }

            @Override
            public void onError(String error) {
              UIUtil.showToast("礼包发放拥堵，请稍后重试", false);
              LogUtil.e("NewUserGiftPkg", error);
            }
          });
          NewUserGiftPkgFragment.this.mAnimLayout.setVisibility(View.GONE);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onError(int errorCode) {
        }

        @Override
        public void onVideoSize(int width, int height) {
          LogUtil.i("NewUserGiftPkg", "width=" + width + ", height=" + height);
        }
      });
    }
    this.mPlayView.playFile(AppRuntime.getContext().getFilesDir() + "/new_user_gift_pkg_anim.mp4");
  }

  /**
   * Fills the info panel for exactly one or two items. For any other count only the empty info
   * layout becomes visible. Expiry is treated as seconds and turned into whole days by integer
   * division, for example 172800 / 60 / 60 / 24 = 2 and 100000 gives 1.
   */
  private void showPkgInfo(List<NewUserGiftPkg.GoodsInfo> goodsList) {
    this.mPkgInfoLayout.setVisibility(View.VISIBLE);
    if (goodsList.size() == 1) {
      final NewUserGiftPkg.GoodsInfo goodsInfo = goodsList.get(0);
      final long l = goodsInfo.expire_time.get() / 60L / 60L / 24L;
      final ImageView imageView = (ImageView)this.mRootView.findViewById(R.id.gift_img_1);
      this.mRootView.findViewById(R.id.layout_gift_1).setVisibility(View.VISIBLE);
      // The reveal runs on failure as well as success, so a broken image URL still shows the name
      // and expiry text.
      ImageLoader.getInstance().displayImage(goodsInfo.img_url.get(), imageView, new SimpleImageLoadingListener()
      {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
          super.onLoadingComplete(imageUri, view, bitmap);
          NewUserGiftPkgFragment.this.handleSingleGiftImage(imageView, goodsInfo, l);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
          super.onLoadingFailed(imageUri, view, failReason);
          NewUserGiftPkgFragment.this.handleSingleGiftImage(imageView, goodsInfo, l);
        }
      });
    } else if (goodsList.size() == 2) {
      final NewUserGiftPkg.GoodsInfo goodsInfo1 = goodsList.get(0);
      final NewUserGiftPkg.GoodsInfo goodsInfo2 = goodsList.get(1);
      // With two items the shorter expiry is shown. For example, 259200 s and 86400 s give min
      // 86400, which is 1 day.
      final long l = Math.min(goodsInfo1.expire_time.get(), goodsInfo2.expire_time.get()) / 60L / 60L / 24L;
      final ImageView imageView1 = (ImageView)this.mRootView.findViewById(R.id.gift_img_1);
      final ImageView imageView2 = (ImageView)this.mRootView.findViewById(R.id.gift_img_2);
      this.mRootView.findViewById(R.id.layout_gift_1).setVisibility(View.VISIBLE);
      this.mRootView.findViewById(R.id.layout_gift_2).setVisibility(View.VISIBLE);
      // counts finished loads; the animation starts once both images are done
      final AtomicInteger loadedCount = new AtomicInteger(0);
      ImageLoader imageLoader = ImageLoader.getInstance();
      imageLoader.displayImage(goodsInfo1.img_url.get(), imageView1, new SimpleImageLoadingListener()
      {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
        {
          super.onLoadingComplete(imageUri, view, bitmap);
          loadedCount.incrementAndGet();
          if (loadedCount.get() == 2) {
            NewUserGiftPkgFragment.this.handleLoadDoubleGiftImage(imageView1, imageView2, goodsInfo1, goodsInfo2, l);
          }
          LogUtil.i("NewUserGiftPkg", "load gift1 success");
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason)
        {
          super.onLoadingFailed(imageUri, view, failReason);
          loadedCount.incrementAndGet();
          if (loadedCount.get() == 2) {
            NewUserGiftPkgFragment.this.handleLoadDoubleGiftImage(imageView1, imageView2, goodsInfo1, goodsInfo2, l);
          }
          LogUtil.i("NewUserGiftPkg", "load gift1 failed");
        }
      });
      imageLoader.displayImage(goodsInfo2.img_url.get(), imageView2, new SimpleImageLoadingListener()
      {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
        {
          super.onLoadingComplete(imageUri, view, bitmap);
          loadedCount.incrementAndGet();
          if (loadedCount.get() == 2) {
            NewUserGiftPkgFragment.this.handleLoadDoubleGiftImage(imageView1, imageView2, goodsInfo1, goodsInfo2, l);
          }
          LogUtil.i("NewUserGiftPkg", "load gift2 success");
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason)
        {
          super.onLoadingFailed(imageUri, view, failReason);
          loadedCount.incrementAndGet();
          if (loadedCount.get() == 2) {
            NewUserGiftPkgFragment.this.handleLoadDoubleGiftImage(imageView1, imageView2, goodsInfo1, goodsInfo2, l);
          }
          LogUtil.i("NewUserGiftPkg", "load gift2 failed");
        }
      });
    }
  }

  /**
   * Zooms a single gift image in over 300 ms and fills in the text when the animation ends. Type 1
   * gets a 123x76 dp box with its pivot at (61, 38) dp, about the box's centre, and the "issued to
   * account" wording. Other types keep their size, zoom about (50, 50) dp, show the name with its
   * count and show a use button.
   */
  private void handleSingleGiftImage(final ImageView imageView, final NewUserGiftPkg.GoodsInfo goodsInfo, final long expireDays)
  {
    imageView.setVisibility(View.VISIBLE);
    if (goodsInfo.type.get() == 1) {
      // The parent's size is changed here, not the image's, so the image's layout depends on how
      // the parent's layout arranges it.
      ViewGroup.LayoutParams params = ((ViewGroup)imageView.getParent()).getLayoutParams();
      params.width = DeviceManager.dip2px(123.0F);
      params.height = DeviceManager.dip2px(76.0F);
      ((ViewGroup)imageView.getParent()).requestLayout();
      AnimationRunner.create(new CustomZoomIn(DeviceManager.dip2px(61.0F), DeviceManager.dip2px(38.0F))).onEnd(new AnimationRunner.AnimatorAction()
      {
        @Override
        public void call(Animator animator) {
          NewUserGiftPkgFragment.this.mRootView.findViewById(R.id.iv_ew_user_gift_congratulate_ti).setVisibility(View.VISIBLE);
          TextView nameText = (TextView)NewUserGiftPkgFragment.this.mRootView.findViewById(R.id.gift_tv_1);
          nameText.setVisibility(View.VISIBLE);
          TextView expireText = (TextView)NewUserGiftPkgFragment.this.mRootView.findViewById(R.id.expire_desc);
          expireText.setVisibility(View.VISIBLE);
          nameText.setText(goodsInfo.show_name.get());
          expireText.setText("已自动发放到账户，有效期为" + expireDays + "天");
        }
      }).setDuration(300L).playOn(imageView);
    } else {
      AnimationRunner.create(new CustomZoomIn(DeviceManager.dip2px(50.0F), DeviceManager.dip2px(50.0F))).onEnd(new AnimationRunner.AnimatorAction()
      {
        @Override
        public void call(Animator animator) {
          NewUserGiftPkgFragment.this.mRootView.findViewById(R.id.iv_ew_user_gift_congratulate_ti).setVisibility(View.VISIBLE);
          TextView nameText = (TextView)NewUserGiftPkgFragment.this.mRootView.findViewById(R.id.gift_tv_1);
          nameText.setVisibility(View.VISIBLE);
          TextView expireText = (TextView)NewUserGiftPkgFragment.this.mRootView.findViewById(R.id.expire_desc);
          expireText.setVisibility(View.VISIBLE);
          // Shows the name followed by X and the count, for example a name with num 5 reads as
          // that name then "X5".
          nameText.setText(goodsInfo.show_name.get() + "X" + goodsInfo.num.get());
          expireText.setText("礼物有效期为" + expireDays + "天");
          View useButton = NewUserGiftPkgFragment.this.mRootView.findViewById(R.id.btn_new_user_gift_use);
          useButton.setVisibility(View.VISIBLE);
          useButton.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View view) {
              // The use button closes this dialog first, then posts an event asking for the gift
              // dialog with selectGiftType 3.
              NewUserGiftPkgFragment.this.dismiss();
              ShowGiftDialogEvent event = new ShowGiftDialogEvent();
              event.selectGiftType = 3;
              EventCenter.post(event);
            }
          });
        }
      }).setDuration(300L).playOn(imageView);
    }
  }

  /**
   * Reveals two gifts at once. Both use the account wording only when both are type 1; if either
   * is another type, both get counts and the use button. Text is set before the animations, but
   * the views only become visible when the second image's animation ends.
   */
  private void handleLoadDoubleGiftImage(final ImageView imageView1, final ImageView imageView2, final NewUserGiftPkg.GoodsInfo goodsInfo1, final NewUserGiftPkg.GoodsInfo goodsInfo2, final long expireDays)
  {
    imageView1.setVisibility(View.VISIBLE);
    imageView2.setVisibility(View.VISIBLE);
    if ((goodsInfo1.type.get() == 1) && (goodsInfo2.type.get() == 1)) {
      ViewGroup.LayoutParams params1 = imageView1.getLayoutParams();
      params1.width = DeviceManager.dip2px(123.0F);
      params1.height = DeviceManager.dip2px(76.0F);
      imageView1.requestLayout();
      ViewGroup.LayoutParams params2 = imageView2.getLayoutParams();
      params2.width = DeviceManager.dip2px(123.0F);
      params2.height = DeviceManager.dip2px(76.0F);
      imageView2.requestLayout();
      final TextView nameText1 = (TextView)this.mRootView.findViewById(R.id.gift_tv_1);
      final TextView nameText2 = (TextView)this.mRootView.findViewById(R.id.gift_tv_2);
      nameText1.setText(goodsInfo1.show_name.get());
      nameText2.setText(goodsInfo2.show_name.get());
      // The first image zooms about a pivot at 140 dp, to the right of its own box. The second
      // uses -20 dp, to its left, so the two appear to grow out from the space between them. Only
      // the second animation's end handler shows the text, and both run for the same 300 ms.
      AnimationRunner.create(new CustomZoomIn(DeviceManager.dip2px(140.0F), DeviceManager.dip2px(38.0F))).setDuration(300L).playOn(imageView1);
      AnimationRunner.create(new CustomZoomIn(DeviceManager.dip2px(-20.0F), DeviceManager.dip2px(38.0F))).onEnd(new AnimationRunner.AnimatorAction()
      {
        @Override
        public void call(Animator animator) {
          NewUserGiftPkgFragment.this.mRootView.findViewById(R.id.iv_ew_user_gift_congratulate_ti).setVisibility(View.VISIBLE);
          nameText1.setVisibility(View.VISIBLE);
          nameText2.setVisibility(View.VISIBLE);
          TextView expireText = (TextView)NewUserGiftPkgFragment.this.mRootView.findViewById(R.id.expire_desc);
          expireText.setVisibility(View.VISIBLE);
          expireText.setText("已自动发放到账户，有效期为" + expireDays + "天");
        }
      }).setDuration(300L).playOn(imageView2);
    } else {
      final TextView nameText1 = (TextView)this.mRootView.findViewById(R.id.gift_tv_1);
      final TextView nameText2 = (TextView)this.mRootView.findViewById(R.id.gift_tv_2);
      nameText1.setText(goodsInfo1.show_name.get() + "X" + goodsInfo1.num.get());
      nameText2.setText(goodsInfo2.show_name.get() + "X" + goodsInfo2.num.get());
      // This is the same pairing as the type-1 branch, but with pivots at 120 dp and -20 dp and a
      // vertical pivot of 50 dp to suit the unresized images.
      AnimationRunner.create(new CustomZoomIn(DeviceManager.dip2px(120.0F), DeviceManager.dip2px(50.0F))).setDuration(300L).playOn(imageView1);
      AnimationRunner.create(new CustomZoomIn(DeviceManager.dip2px(-20.0F), DeviceManager.dip2px(50.0F))).onEnd(new AnimationRunner.AnimatorAction()
      {
        @Override
        public void call(Animator animator) {
          NewUserGiftPkgFragment.this.mRootView.findViewById(R.id.iv_ew_user_gift_congratulate_ti).setVisibility(View.VISIBLE);
          nameText1.setVisibility(View.VISIBLE);
          nameText2.setVisibility(View.VISIBLE);
          TextView expireText = (TextView)NewUserGiftPkgFragment.this.mRootView.findViewById(R.id.expire_desc);
          expireText.setVisibility(View.VISIBLE);
          expireText.setText("礼物有效期为" + expireDays + "天");
          View useButton = NewUserGiftPkgFragment.this.mRootView.findViewById(R.id.btn_new_user_gift_use);
          useButton.setVisibility(View.VISIBLE);
          useButton.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View view) {
              NewUserGiftPkgFragment.this.dismiss();
              ShowGiftDialogEvent event = new ShowGiftDialogEvent();
              event.selectGiftType = 3;
              EventCenter.post(event);
            }
          });
        }
      }).setDuration(300L).playOn(imageView2);
    }
  }

  /**
   * Flags panel red dots for items whose display_data is JSON with a non-zero giftId. optLong
   * returns 0 when the key is missing or not numeric, so such items are skipped. Malformed JSON is
   * logged and the loop moves on to the next item.
   */
  private void showRedDotInPkgPanel(List<NewUserGiftPkg.GoodsInfo> goodsList) {
    if (goodsList == null) {
      return;
    }
    for (NewUserGiftPkg.GoodsInfo goodsInfo : goodsList) {
      String str = goodsInfo.display_data.get();
      if (!TextUtils.isEmpty(str))
        try {
          long l = new JSONObject(str).optLong("giftId");
          if (l != 0L) {
            NewUserGiftPkgMgr.getInstance().setShowRedDotInPanel(l, true);
          }
        }
        catch (JSONException e)
        {
          LogUtil.i("NewUserGiftPkg", "showRedDotInPkgPanel, e=" + e.toString());
        }
    }
  }

  /**
   * Scales a view on both axes from 0 to 1 together about a fixed pivot given in pixels, relative
   * to the view's own top-left. Pivots outside the view's bounds are allowed and make it appear to
   * grow from that outside point.
   */
  private class CustomZoomIn extends AnimationBuilder
  {
    float pivotX;
    float pivotY;

    private CustomZoomIn(float pivotX, float pivotY)
    {
      this.pivotX = pivotX;
      this.pivotY = pivotY;
    }

    /**
     * The pivot is set before the animators are built, so the scale happens around it from the
     * first frame rather than from the default centre.
     */
    @Override
    protected void prepare(View target) {
      target.setPivotX(this.pivotX);
      target.setPivotY(this.pivotY);
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", new float[] { 0.0F, 1.0F });
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", new float[] { 0.0F, 1.0F });
      getAnimatorAgent().playTogether(scaleX, scaleY);
    }
  }
}
