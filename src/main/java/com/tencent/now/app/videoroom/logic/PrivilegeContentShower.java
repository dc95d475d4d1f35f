/*
 * Shows privilege chat messages one at a time in a single TextView, with a slide-in, a two-second
 * hold and a slide-out. addPrivilegeContent routes each event into one of two queues: one for the
 * current account's own messages and one for everyone else's. It then starts a chain of UI tasks:
 * mStartRunnable takes a message via getTask, builds its text and animates it in, and mEndRunnable
 * animates it out and either starts the next message or hides the view. The mWorking flag keeps
 * only one chain running at a time. mShowSeq lets asynchronous medal icon loads discard themselves
 * once a newer message has replaced the text. init must run before messages arrive, and unInit
 * drops the views, both queues and all pending tasks keyed to this object.
 */
package com.tencent.now.app.videoroom.logic;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.peldanex.view.runner.AnimatorCallback;
import com.peldanex.view.runner.AnimationRunner;
import com.nineoldandroids.animation.Animator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.module.liveroom.ui.CenterIconImageSpan;
import com.tencent.hy.module.room.PrivilegeEvent;
import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.logic.LongWordBreaker;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.qt.framework.util.DeviceManager;
import com.tencent.room.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 特权内容显示
 */
public class PrivilegeContentShower implements ThreadCenter.HandlerKeyable {
  private static final String TAG = "Privilege";
  public static final int DEFAULT_COLOR = -5999;

  /**
   * Each medal is given one copy of this placeholder at the front of the text, and an icon span is
   * laid over its first character; with the two-space value, medal i starts at offset 2*i.
   */
  private String block = AppConfig.isNewsPlugin() ? "" : "  ";
  private View mContainView;
  private TextView mContentView;
  private View mTipView;
  /**
   * Rank badges for ranks 1 to 5, indexed by rankTop - 1, so rank 3 uses the third entry.
   */
  private int[] mTopRes = {R.drawable.no_1, R.drawable.no_2, R.drawable.no_3
      , R.drawable.no_4, R.drawable.no_5};
  private DisplayImageOptions mImageOptions = null;
  /**
   * True while a show/hide chain is scheduled or running; mEndRunnable clears it once both queues
   * are empty.
   */
  private boolean mWorking = false;
  /**
   * Incremented for every message shown. setMedalImage captures the value, so a load that finishes
   * after the next message has started sees a different number and skips its update.
   */
  private int mShowSeq = 0;
  private Queue<PrivilegeInfo> mSelfPrivilegeQueue = new LinkedList<PrivilegeInfo>();
  private Queue<PrivilegeInfo> mOtherPrivilegeQueue = new LinkedList<PrivilegeInfo>();
  /**
   * Runs three seconds after the tip is shown, hides the tip and stores the flag, so
   * showPrivilegeTip will not display it again.
   */
  private Runnable mHidePrivilegeTipRunnable = new Runnable() {
    @Override
    public void run() {
      if (!StoreMgr.getBoolean("show_privilege_tip", false)) {
        StoreMgr.saveBoolean("show_privilege_tip", true);
      }

      if (mTipView != null) {
        mTipView.setVisibility(View.GONE);
      }
    }
  };

  /**
   * One queued message, copied from a PrivilegeEvent; startTime is the enqueue time that getTask
   * uses to age out other users' messages.
   */
  private class PrivilegeInfo {
    public long uin;
    public int rankTop;
    public String name;
    public String content;
    public long startTime;
    // 勋章信息
    public MedalInfo medalInfo;
    // 外观信息
    public ilive_special_chat_effects_svr.Effect effect;

    public PrivilegeInfo() {
      empty();
    }

    public void empty() {
      uin = 0;
      rankTop = 0;
      startTime = System.currentTimeMillis();
      name = "";
      content = "";
      medalInfo = null;
    }
  }

  /**
   * A null container leaves every view field untouched, so the start task later finds mContentView
   * null and returns without showing anything.
   */
  public void init(View containView, View tipView){
    if (containView == null){
      return;
    }
    mContainView = containView;
    mTipView = tipView;
    mContentView = (TextView) mContainView.findViewById(R.id.privilege_shower);
  }

  /**
   * ThreadCenter.clear(this) cancels the tip timer and any queued start or end task. The null view
   * fields also make running animation callbacks and image loads return early.
   */
  public void unInit(){
    mContentView = null;
    mTipView = null;
    mSelfPrivilegeQueue.clear();
    mOtherPrivilegeQueue.clear();
    ThreadCenter.clear(this);
  }

  public void showView(boolean show){
    if (mContainView != null){
      mContainView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * The tip appears only while the stored flag is false. Removing the hide task before posting it
   * again restarts the three-second timer on repeated calls.
   */
  public void showPrivilegeTip(boolean show) {
    boolean hasShowed = StoreMgr.getBoolean("show_privilege_tip", false);
    if (!hasShowed && mTipView != null) {
      mTipView.setVisibility(show ? View.VISIBLE : View.GONE);
      if (show) {
        ThreadCenter.removeUITask(this, mHidePrivilegeTipRunnable);
        ThreadCenter.postDelayedUITask(this, mHidePrivilegeTipRunnable, 3 * 1000);
      }
    }
  }


  public void addPrivilegeContent(PrivilegeEvent event) {
    if (event == null){
      return;
    }

    // The two queues together hold at most 1000 messages; new events are dropped, not old ones,
    // once that limit is reached.
    if (mSelfPrivilegeQueue.size() + mOtherPrivilegeQueue.size() >= 1000) {
      return;
    }
    PrivilegeInfo info = new PrivilegeInfo();
    info.uin = event.uin;
    info.rankTop = event.rankTop;
    info.name = new String(event.name);
    info.content = new String(event.content);
    info.startTime = System.currentTimeMillis();
    info.medalInfo = event.medalInfo;
    info.effect = event.effect;

    LogUtil.i(TAG, "in queue：name=" + info.name + " content=" + info.content);
    // Messages whose uin equals the logged-in account's uid go to the self queue, which getTask
    // always serves first.
    if (AppRuntime.getAccount().getUid() == info.uin) {
      mSelfPrivilegeQueue.offer(info);
    } else {
      mOtherPrivilegeQueue.offer(info);
    }
    // Posts a start task only when no chain is active; otherwise the running chain picks the
    // message up when mEndRunnable checks the queues.
    if (!mWorking) {
      mWorking = true;
      ThreadCenter.postUITask(this, mStartRunnable);
    }
  }

  private Runnable mStartRunnable = new Runnable() {
    public void run() {
      if (mContentView == null) {
        return;
      }
      if (mSelfPrivilegeQueue.size() == 0 && mOtherPrivilegeQueue.size() == 0) {
        return;
      }
      mWorking = true;
      // Bumping the sequence before the text is replaced invalidates icon loads still pending for
      // the previous message.
      mShowSeq++;
      PrivilegeInfo info = getTask();
      if (info == null) {
        return;
      }

      LogUtil.i(TAG, "out queue & show：name=" + info.name + " content=" + info.content);
      mContentView.setVisibility(View.VISIBLE);
      // A first medal of type 5 takes the non-top layout even when rankTop is 1 to 5, so no rank
      // badge is drawn for such a message.
      if (info.medalInfo != null && info.medalInfo.medalItemList != null &&
          info.medalInfo.medalItemList.size() > 0 && info.medalInfo.medalItemList.get(
              0).medalType == 5) {
        setNonTopPrivilegeText(info);
      } else {
        if (1 <= info.rankTop && info.rankTop <= 5) {
          // 展示排名
          setTopPrivilegeText(info);
        } else {
          setNonTopPrivilegeText(info);
        }
      }

      // Timeline per message: 400 ms slide in, then 2000 ms hold before mEndRunnable, then 200 ms
      // slide out, about 2.6 s in total.
      AnimationRunner.create(AnimatorCallback.SlideInUp).setDuration(400).onEnd(new AnimationRunner.AnimatorAction() {

        @Override
        public void call(Animator animator) {
          ThreadCenter.postDelayedUITask(PrivilegeContentShower.this, mEndRunnable, 2000);
        }
      }).playOn(mContentView);
    }
  };

  private Runnable mEndRunnable = new Runnable() {
    public void run() {
      if (mContentView == null) {
        return;
      }

      AnimationRunner.create(AnimatorCallback.SlideOutUp).setDuration(200).onEnd(new AnimationRunner.AnimatorAction() {

        @Override
        public void call(Animator animator) {
          if (mContentView == null) {
            return;
          }

          // More messages chain straight into the next start task; otherwise the view is hidden
          // and mWorking is cleared, so the next addPrivilegeContent starts a new chain.
          if (mSelfPrivilegeQueue.size() > 0 || mOtherPrivilegeQueue.size() > 0) {
            ThreadCenter.postUITask(PrivilegeContentShower.this, mStartRunnable);
          } else {
            mContentView.setVisibility(View.GONE);
            mWorking = false;
          }
        }
      }).playOn(mContentView);
    }
  };

  /**
   * Own messages are served first and are never aged out. For other users' messages, each polled
   * entry is checked against its enqueue time, and the loop keeps polling past any that are 30
   * seconds or older. The age is in whole seconds, so an entry that is 29.9 s old counts as 29 and
   * is shown.
   */
  private PrivilegeInfo getTask() {
    PrivilegeInfo info = null;
    if (mSelfPrivilegeQueue.size() > 0) {
      info = mSelfPrivilegeQueue.poll();
    } else {
      // 过滤掉队列里面超过30秒的消息
      while (mOtherPrivilegeQueue.size() > 0) {
        info = mOtherPrivilegeQueue.poll();
        if (info == null) {
          continue;
        }
        long diff = (System.currentTimeMillis() - info.startTime) / 1000;
        if (diff < 30) {
          break;
        }
      }
    }
    return info;
  }

  /**
   * Colours the text from the message effect. With medals, it lays one placeholder per medal in
   * front of "name:content" and puts an immediate icon span over each. It then asks setMedalImage
   * to replace the non-fans icons with downloaded images.
   */
  public void setNonTopPrivilegeText(PrivilegeInfo info) {
    int topColor = getColor(info.effect);
    mContentView.setTextColor(topColor);
    if (info.medalInfo != null && info.medalInfo.medalItemList != null
        && info.medalInfo.medalItemList.size() > 0) {
      List<MedalItem> medalItems = info.medalInfo.medalItemList;
      int medalCount = medalItems.size();
      if (medalCount <= 0) {
        mContentView.setText(info.name + ":" + info.content);
        return;
      }
      StringBuilder medalPH = new StringBuilder();
      for (int i = 0; i < medalCount; i++) {
        medalPH.append(block);
      }

      // Span offsets below index into the string returned by breakLongWord; with three medals and
      // the two-space block, icons go at 0, 2 and 4.
      SpannableString spannableString = new SpannableString(LongWordBreaker.breakLongWord(
          medalPH.toString() + info.name + ":" + info.content));
      for (int i = 0; i < medalCount; i++) {
        MedalItem item = medalItems.get(i);
        // Fans medals are drawn locally from level, name and colours at the height configured for
        // medal type 4. If the bitmap reports a zero size, 15 dp is used for that side.
        if (item.medalType == MedalInfoMgr.MEDAL_TYPE_FANS) {
          Bitmap fansBitmap = MedalInfoMgr.createFansBitmap(item.subMedalLevel,
              MedalInfoMgr.getFansName(item.medalName), item.medalBgColor, item.medalFrameColor,
              MedalInfoMgr.getInstance().getMedalWidthHeight(4).height);
          if (fansBitmap != null) {
            Drawable drawable = new BitmapDrawable(fansBitmap);
            drawable.setBounds(0, 0, fansBitmap.getWidth() != 0 ? fansBitmap.getWidth() : DeviceManager.dip2px(AppRuntime.getContext(), 15), fansBitmap.getHeight() != 0 ? fansBitmap.getHeight() : DeviceManager.dip2px(AppRuntime.getContext(), 15));
            CenterIconImageSpan span = new CenterIconImageSpan(drawable);
            spannableString.setSpan(span, i * 2, i * 2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          }
        } else if (item.medalType == 5){
          Drawable drawable = AppRuntime.getContext().getResources().getDrawable(R.drawable.room_default_honor_medal);
          drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), 48), DeviceManager.dip2px(AppRuntime.getContext(), 22));
          CenterIconImageSpan span = new CenterIconImageSpan(drawable);
          spannableString.setSpan(span, i * 2, i * 2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
          Drawable drawable = AppRuntime.getContext().getResources().getDrawable(R.drawable.room_default_business_medal);
          drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), 18), DeviceManager.dip2px(AppRuntime.getContext(), 18));
          CenterIconImageSpan span = new CenterIconImageSpan(drawable);
          spannableString.setSpan(span, i * 2, i * 2+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
      }
      mContentView.setText(spannableString);
      setMedalImage(0, medalItems);
    } else{
      mContentView.setText(info.name + ":" + info.content);
    }
  }

  /**
   * startIndex shifts every offset to match the text layout: 0 for the non-top layout and 2 for
   * the top layout, whose rank badge takes the first placeholder. Medal i is then placed at
   * startIndex + 2*i.
   */
  private void setMedalImage(final int startIndex, final List<MedalItem> medalItems) {
    final int showSeq = mShowSeq;
    for (int i = 0; i < medalItems.size(); i++) {
      final int index = i;
      final MedalItem medalItem = medalItems.get(i);
      // The icon URL is built before the fans check, but a URL is only loaded for non-fans medals.
      String medalUrl = getIconUrl(medalItem.medalId, medalItems.get(i).medalVersion);
      // fans medals are drawn locally, no icon to load
      if (medalItem.medalType == MedalInfoMgr.MEDAL_TYPE_FANS) {
        continue;
      }
      ImageLoader.getInstance().loadImage(medalUrl, getImageOptions(), new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap iconBitmap) {
          Drawable drawable = new BitmapDrawable(AppRuntime.getContext().getResources(), iconBitmap);
          // The bitmap is halved, and then the width is scaled to the configured height for this
          // medal type, keeping the aspect ratio. For example, a 96x44 bitmap becomes 48x22, and
          // with a height of 22 the width is 22*48/22 = 48. If either half rounds to 0, the
          // configured width is used instead.
          int resourceWidth =  iconBitmap.getWidth() / 2;
          int resourceHeight = iconBitmap.getHeight() / 2;
          MedalInfoMgr.MedalAttribute attribute = MedalInfoMgr.getInstance().getMedalWidthHeight(medalItem.medalType);
          if (resourceWidth > 0 && resourceHeight > 0) {
            resourceWidth = attribute.height * resourceWidth / resourceHeight;
          } else {
            resourceWidth = attribute.width;
          }
          resourceHeight = attribute.height;
          drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), resourceWidth), DeviceManager.dip2px(AppRuntime.getContext(), resourceHeight));
          // The load can finish after unInit, when the views have been released, or after a
          // later message has replaced the text.
          if (mContainView == null || mContentView == null || showSeq != mShowSeq) {
            return;
          }
          // Copies the current text with its existing spans and adds the loaded icon over the same
          // placeholder character, so icons that loaded earlier are kept.
          SpannableString spannableString = new SpannableString(mContentView.getText());
          CenterIconImageSpan span = new CenterIconImageSpan(drawable);
          spannableString.setSpan(span, startIndex + index * 2, startIndex + index * 2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          mContentView.setText(spannableString);
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
        }
      });
    }
  }

  /**
   * Puts the 19 dp rank badge over the first placeholder. Medals follow at offsets 2, 4 and so on,
   * because an extra block is prepended for the badge. Ranks outside 1 to 5 fall back to
   * setNonTopPrivilegeText.
   */
  public void setTopPrivilegeText(PrivilegeInfo info) {
    int topColor = getColor(info.effect);
    mContentView.setTextColor(topColor);
    if (1 <= info.rankTop && info.rankTop <= 5) {
      Drawable drawable = AppRuntime.getContext().getResources().getDrawable(mTopRes[info.rankTop - 1]);
      drawable.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), 19), DeviceManager.dip2px(AppRuntime.getContext(), 19));
      CenterIconImageSpan span = new CenterIconImageSpan(drawable);
      if (info.medalInfo != null && info.medalInfo.medalItemList != null && info.medalInfo.medalItemList.size() > 0){
        int medalCount = info.medalInfo.medalItemList.size();
        StringBuilder medalPH = new StringBuilder(block);
        for (int i = 0; i < medalCount; i++){
          medalPH.append(block);
        }
        SpannableString spannableString = new SpannableString(LongWordBreaker.breakLongWord(medalPH.toString() + info.name + ":" + info.content));
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        for (int i = 0; i < medalCount; i++) {
          MedalItem item = info.medalInfo.medalItemList.get(i);
          if (item.medalType == MedalInfoMgr.MEDAL_TYPE_FANS) {
            Bitmap fansBitmap = MedalInfoMgr.createFansBitmap(item.subMedalLevel,
                MedalInfoMgr.getFansName(item.medalName), item.medalBgColor, item.medalFrameColor,
                MedalInfoMgr.getInstance().getMedalWidthHeight(4).height);
            if (fansBitmap != null) {
              Drawable drawable2 = new BitmapDrawable(fansBitmap);
              drawable2.setBounds(0, 0, fansBitmap.getWidth() != 0 ? fansBitmap.getWidth() : DeviceManager.dip2px(AppRuntime.getContext(), 15), fansBitmap.getHeight() != 0 ? fansBitmap.getHeight() : DeviceManager.dip2px(AppRuntime.getContext(), 15));
              CenterIconImageSpan span2 = new CenterIconImageSpan(drawable2);
              spannableString.setSpan(span2, i * 2 + 2, i * 2 + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
          } else {
            Drawable drawable2 = AppRuntime.getContext().getResources().getDrawable(R.drawable.room_default_business_medal);
            drawable2.setBounds(0, 0, DeviceManager.dip2px(AppRuntime.getContext(), 18), DeviceManager.dip2px(AppRuntime.getContext(), 18));
            CenterIconImageSpan span2 = new CenterIconImageSpan(drawable2);
            spannableString.setSpan(span2, i * 2+2, i * 2+3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          }
        }
        mContentView.setText(spannableString);

        // get medal bitmap async
        setMedalImage(2, info.medalInfo.medalItemList);
      } else{
        SpannableString spannableString = new SpannableString(LongWordBreaker.breakLongWord(block + info.name + ":" + info.content));
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mContentView.setText(spannableString);
      }
    } else {
      setNonTopPrivilegeText(info);
    }
  }

  /**
   * Produces the medal URL string resource followed by "small_<id>.png?version=<version>"; for
   * example, id 12 and version 3 end in "small_12.png?version=3", so a new version gives a new
   * URL.
   */
  private String getIconUrl(int medalId, int version) {
    StringBuilder sb = new StringBuilder("");
    sb.append(AppRuntime.getContext().getString(R.string.medal_url));
    sb.append("small_");
    sb.append(medalId);
    sb.append(".png");
    sb.append("?version=");
    sb.append(version);
    return sb.toString();
  }

  /**
   * Built once and reused by every load. It caches in memory and on disk and decodes to RGB_565,
   * which uses two bytes per pixel and has no alpha channel.
   */
  private DisplayImageOptions getImageOptions() {
    if (mImageOptions == null) {
      mImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
          .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(1)
          .displayer(new SimpleBitmapDisplayer())
          .build();
    }
    return mImageOptions;
  }

  /**
   * Returns the foreground colour of the first effect element whose type is 1 or 2, scanning in
   * list order. A null effect, an empty element list or no matching element returns DEFAULT_COLOR.
   */
  private int getColor(ilive_special_chat_effects_svr.Effect effect) {
    if (effect != null) {
      List<ilive_special_chat_effects_svr.EffectElement> effectElementList = effect.elements.get();
      int count = effectElementList == null ? 0 : effectElementList.size();
      for (int i = 0; i < count; i++) {
        ilive_special_chat_effects_svr.EffectElement effectElement = effectElementList.get(i);
        if (effectElement.el_type.get() == 1) {
          return effectElement.el_fg_color.get();
        }
        else if(effectElement.el_type.get() == 2)
        {
          return effectElement.el_fg_color.get();
        }
      }
    }
    return DEFAULT_COLOR;
  }
}
