/*
 * Shows queued room push notifications as a banner that slides in from the right, scrolls its
 * text, waits, then fades out before the next one. Messages on push command 102 are parsed and
 * added to a FIFO queue. doAnimation takes the head, builds coloured text, may load a picture as
 * the stretched banner background, and calls showAnimation. isAnimationRunning stays set from
 * doAnimation until disappearAnimation ends, which calls doAnimation again to drain the queue.
 * Clicks open the current jump URL and report a click, and each shown notification reports a view.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.falco.framework.Falco;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.jungle.videohub.proto.nano.Element;
import com.tencent.jungle.videohub.proto.nano.SystemNotification;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.component.Component;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.now_room.R;
import com.tencent.now.od.ui.widget.TextViewScroll;

import java.util.LinkedList;
import java.util.Queue;

public class ODOperatingActivitiesNotificationLogic extends BaseRoomLogic implements
    ThreadCenter.HandlerKeyable {
  private static final String TAG = "ODOperatingActivitiesNotificationLogic";
  private View rootView;
  private TextViewScroll notificationText;

  /**
   * Blocks a second notification from starting until the current one has faded out; also cleared
   * when doAnimation finds the queue empty.
   */
  private boolean isAnimationRunning = false;
  /**
   * Pending notifications in arrival order, filled by the push receiver and taken one at a time by
   * doAnimation.
   */
  private Queue<SystemNotification> systemNotifications = new LinkedList<>();
  /**
   * Click target, overwritten each time a notification is shown.
   */
  private String jumpUrl = ""; //不需要释放的地址信息
  /**
   * Id of the notification on screen, sent as int1 in both the click and view reports.
   */
  private int notifyid;
  /**
   * Used for both the slide-in and the fade-out.
   */
  private static final int IN_OUT_ANI_DURATION_MS = 500;
  /**
   * Wait after the slide-in ends before the text starts scrolling.
   */
  private static final int IN_TO_SCROLL_DURATION_MS = 1000;

  @Override
  public void init(Context c, RoomContext roomContext) {
    super.init(c, roomContext);

    // The banner starts hidden; showAnimation makes it visible and disappearAnimation hides it
    // again.
    rootView = getViewById(R.id.notification_container);
    rootView.setVisibility(View.GONE);
    notificationText = (TextViewScroll) getViewById(R.id.notification_text);

    // Paired with the removal in unInit.
    Component.getChannel(true).addPushReceiver(notificationReceiver);

    // Scrolling stays off until the slide-in has ended plus IN_TO_SCROLL_DURATION_MS.
    notificationText.setScrollStatus(false);
    notificationText.setSpeed(2);

    // 添加点击处理
    rootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Guests get a login prompt; no jump and no report happen.
        if (AppRuntime.getLoginMgr().isGuestStatus()) {
          NowPluginProxy.notifyNoLogin(6);
          return;
        }
        AppRuntime.getTNowHandler().handle(jumpUrl, null);

        // gameId stays 0 when there is no room or no current game.
        int gameId = 0;
        if (ODRoom.getIODRoom() != null &&
            ODRoom.getIODRoom().getGame() != null) {
          gameId = ODRoom.getIODRoom().getGame().getGameId();
        }
        Param param = new Param();
        param.namedParam.anchorId(StageHelper.getHostId());
        param.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
        param.namedParam.roomSource(ODRoom.getIODRoom().getSource());
        param.intParam.int1(notifyid);
        param.intParam.int2(gameId);
        Falco.getService(IBeaconService.class).report("room", "notify", "click", param);
      }
    });
  }

  /**
   * 活动通知消息
   */
  private Channel.PushReceiver notificationReceiver =
      new Channel.PushReceiver(102,
          new Channel.OnPush() {
            @Override
            public void onPush(int cmd, byte[] data, Bundle bundle) {
              // A parse failure is only logged, so the message is dropped and the queue is left as
              // it was.
              try {
                SystemNotification systemNotification = SystemNotification.parseFrom(data);
                //offer表示放入队尾
                systemNotifications.offer(systemNotification);
                // Plays at once if idle; otherwise the item waits until the current banner fades
                // out.
                doAnimation();
              } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
              }
            }
          });

  private void doAnimation() {
    if (isAnimationRunning) {//正在播放动画不允许插队
      return;
    }
    isAnimationRunning = true;

    // An empty queue clears the flag so the next push can start playback.
    SystemNotification systemNotification = systemNotifications.poll(); //弹出队首
    if (systemNotification == null) {
      isAnimationRunning = false;
      return;
    }
    //停留时长
    final int stayDurationSec = systemNotification.showSec;

    final SpannableStringBuilder builder = new SpannableStringBuilder();

    boolean hasPic = false;
    for (Element element : systemNotification.elments) {
      if (element.type == 0) {//ELEMENT_TYPE_TEXT = 0 文字
        //文本
        int color = element.elText.color;
        String text = element.elText.text;
        // 设置前景色
        SpannableString spannableString = new SpannableString(text);
        // ORing with 0xff000000 forces full opacity, so an RGB value of 0x3366FF is drawn as
        // 0xFF3366FF.
        spannableString.setSpan(
            new ForegroundColorSpan(0xff000000 | color), 0, text.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
      } else if (element.type == 1) {//ELEMENT_TYPE_PIC = 1 图片
        // With a picture, the slide-in starts from the image callback instead of below.
        hasPic = true;
        //图片
        ImageLoader.getInstance().loadImage(element.elPic.url, new ImageLoadingListener() {
          @Override
          public void onLoadingStarted(String s, View view) {
          }

          @Override
          public void onLoadingFailed(String s, View view, FailReason failReason) {
            // Failure and cancellation both go through the completion path with a null bitmap, so
            // the default background is used and the banner still shows.
            onLoadingComplete(s, view, null);
          }

          @Override
          public void onLoadingComplete(String url, View view, Bitmap bitmap) {
            if (bitmap == null) {
              // 网络有问题，返回默认背景
              bitmap = BitmapFactory.decodeResource(
                  AppRuntime.getContext().getResources(),
                  R.drawable.biz_od_ui_default_notify_bg);
            }

            // Uses the measured banner size once laid out, otherwise 26dp high by 146dp wide.
            int defaultHeight = DeviceManager.dip2px(AppRuntime.getContext(), 26);
            int justifyHeight = (rootView.getHeight() > 0) ? rootView.getHeight() :
                defaultHeight;
            int defaultWidth = DeviceManager.dip2px(AppRuntime.getContext(), 146);
            int justifyWidth = (rootView.getWidth() > 0) ? rootView.getWidth() :
                defaultWidth;

            //修改宽高为规定高度，宽度等比例线性缩放
            float widthPixel = bitmap.getWidth() * 1.0f;
            // Scales to banner height and keeps the aspect ratio: a 300x60 image with a 78px
            // banner becomes 390x78.
            bitmap = Bitmap.createScaledBitmap(bitmap,
                (int) (widthPixel * justifyHeight / bitmap.getHeight()),
                justifyHeight, true);
            // Keeps 80px on each side and stretches the middle to the banner width.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(
                cutScaleBitmap(bitmap, 80, justifyWidth, justifyHeight));
            rootView.setBackground(bitmapDrawable);
            showAnimation(stayDurationSec * 1000);
          }

          @Override
          public void onLoadingCancelled(String s, View view) {
            onLoadingComplete(s, view, null);
          }
        });
      }
    }

    // Set right away, before any image callback, so a click during display uses this
    // notification's URL and id.
    jumpUrl = systemNotification.jumpurl; //跳转地址
    notifyid = systemNotification.id;
    notificationText.setText(builder);
    // Text-only notifications begin the slide-in at once.
    if (!hasPic) {
      showAnimation(stayDurationSec * 1000);
    }
    int gameId = 0;
    if (ODRoom.getIODRoom() != null &&
        ODRoom.getIODRoom().getGame() != null) {
      gameId = ODRoom.getIODRoom().getGame().getGameId();
    }
    Param param = new Param();
    param.namedParam.anchorId(StageHelper.getHostId());
    param.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
    param.namedParam.roomSource(ODRoom.getIODRoom().getSource());
    param.intParam.int1(notifyid);
    param.intParam.int2(gameId);
    // Sent once for each notification taken from the queue, whether or not its picture has loaded
    // yet.
    Falco.getService(IBeaconService.class).report("room", "notify", "view", param);
  }

  /**
   * 取缓冲的bimtap中间部分，拉伸后绘制到指定宽度的bitmap
   *
   * @param src 源bitmap
   * @param edgeWidth 边框宽度 px
   * @param destWidth 放大后的缩放图宽px
   * @param destHeight 放大后的缩放图高px
   * @return 拉伸后指定大小的bitmap
   */
  private Bitmap cutScaleBitmap(Bitmap src, int edgeWidth, int destWidth, int destHeight) {
    // Three-slice stretch: the left and right strips of edgeWidth px are only scaled vertically,
    // and the middle fills what is left. With edgeWidth 80 and destWidth 400, the strips go to
    // 0–80, 80–320 and 320–400.
    Bitmap destBitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(destBitmap);

    //取左边框并绘制到目标图
    Rect leftSrc = new Rect(0, 0, edgeWidth, src.getHeight());
    Rect leftDest = new Rect(0, 0, edgeWidth, destBitmap.getHeight());
    canvas.drawBitmap(src, leftSrc, leftDest, null);

    //取中间框并绘制到目标图
    Rect midSrc = new Rect(edgeWidth, 0, src.getWidth() - edgeWidth, src.getHeight());
    RectF midDest = new RectF(edgeWidth, 0, destBitmap.getWidth() - edgeWidth,
        destBitmap.getHeight());
    canvas.drawBitmap(src, midSrc, midDest, null);

    //取右边框并绘制到目标图
    Rect rightSrc = new Rect(src.getWidth() - edgeWidth, 0, src.getWidth(), src.getHeight());
    Rect rightDest = new Rect(destBitmap.getWidth() - edgeWidth, 0, destBitmap.getWidth(),
        destBitmap.getHeight());
    canvas.drawBitmap(src, rightSrc, rightDest, null);

    return destBitmap;
  }

  /**
   * 进入动画
   */
  private void showAnimation(int stayDurationMS) {
    // 用属性动画移动进入
    final ValueAnimator anim = ValueAnimator.ofFloat(rootView.getWidth(),
        -DeviceManager.dip2px(rootView.getContext(), 11));
    // translationX runs from the banner width down to -11dp, so the banner slides in from the
    // right and settles a little left of its layout position.
    anim.setDuration(IN_OUT_ANI_DURATION_MS);
    anim.setInterpolator(new DecelerateInterpolator());
    anim.addUpdateListener(
        new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            Float value = (Float) animation.getAnimatedValue();
            rootView.setTranslationX(value);
          }
        }
    );
    anim.start();

    // Scroll position is reset to the start before the banner becomes visible.
    notificationText.scrollTo(0, 0);
    rootView.setVisibility(View.VISIBLE);
    anim.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Posted under this logic's key so that ThreadCenter.clear in unInit can cancel it.
        ThreadCenter.postDelayedUITask(ODOperatingActivitiesNotificationLogic.this, new Runnable() {
          @Override
          public void run() {
            if (notificationText != null) {
              notificationText.setScrollStatus(true);
            }
          }
        }, IN_TO_SCROLL_DURATION_MS);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
    notificationText.setScrollListener(new TextViewScroll.ScrollListener() {
      // Time of the first scroll callback; each showAnimation creates a new listener, so this
      // restarts for every notification.
      private long scrollStartTime = 0;

      @Override
      public void onScroll(int l, int t) {
        if (scrollStartTime == 0) {
          scrollStartTime = SystemClock.uptimeMillis();
        }
        if (notificationText == null) {
          return;
        }
        // The end is reached once the offset passes the overflow width plus 40px; with 600px of
        // text in a 400px view, that is l >= 240.
        if (l >= notificationText.getTextWidth() - notificationText.getWidth() + 40) {
          // 滚动完毕了，停一下再退下
          notificationText.setScrollStatus(false);
          notificationText.reset();
          // Remaining stay is the requested time minus time already spent scrolling, never below
          // zero: 3000ms of scrolling in a 5000ms stay waits 2000ms more, and a longer scroll
          // leaves at once.
          long ellapseMS = SystemClock.uptimeMillis() - scrollStartTime;
          long delayMS = 0;
          if (stayDurationMS > ellapseMS) {
            delayMS = stayDurationMS - ellapseMS;
          }
          // 等一下后退出
          ThreadCenter.postDelayedUITask(ODOperatingActivitiesNotificationLogic.this,
              new Runnable() {
                @Override
                public void run() {
                  disappearAnimation();
                }
              }, delayMS);
        }
      }
    });
  }

  /**
   * 退出动画
   */
  private void disappearAnimation() {
    // Fades the banner's alpha from 1 to 0.
    final ValueAnimator anim = ValueAnimator.ofFloat(1, 0);
    anim.setDuration(IN_OUT_ANI_DURATION_MS);
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        Float alpha = (Float) animation.getAnimatedValue();
        if (rootView != null) {
          rootView.setAlpha(alpha);
        }
      }
    });
    anim.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (rootView != null) {
          rootView.setVisibility(View.GONE);
          // Alpha is reset so the next slide-in is drawn fully opaque.
          rootView.setAlpha(1);
        }
        // Clearing the flag before calling doAnimation lets the next queued item play; with an
        // empty queue the chain stops there.
        isAnimationRunning = false;
        doAnimation();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    anim.start();
  }

  @Override
  public void unInit() {
    super.unInit();

    Component.getChannel(true).removePushReceiver(notificationReceiver);
    // Drops delayed tasks posted under this key, namely the scroll start and the fade-out.
    ThreadCenter.clear(this);
    systemNotifications.clear();
  }
}
