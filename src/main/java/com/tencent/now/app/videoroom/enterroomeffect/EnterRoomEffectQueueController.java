/*
 * Queues users whose room-entry effects arrive as events and plays their effects one at a time in
 * the effect view. Each event adds a user, the current account at the front, with at most 20 kept;
 * setView or a new event starts playback when idle. For each user the effect elements become
 * EffectData, icons are downloaded, and once all have loaded the view animates them; the view's
 * completion callback, a failed or cancelled download, or the end of a car animation moves on to
 * the next user. A generation counter discards download callbacks from an earlier effect, and
 * mLock guards the queue.
 */
package com.tencent.now.app.videoroom.enterroomeffect;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.kernel.account.User;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.NobilityCarPlayState;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.MonitorReportTask;
import com.tencent.pbenterroom.EnterRoomEffect;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class EnterRoomEffectQueueController implements
    EnterRoomEffectView.OnEffectAnimationCompleteListener {
  private static final String TAG = "EREQC";
  /**
   * Pending users in display order; index 0 plays next. Set to null by destroy.
   */
  private List<User> mEffectQueue = new ArrayList<>();
  /**
   * Elements of the effect being prepared or shown; cleared and rebuilt for each user.
   */
  private List<EffectData> mEffectData = new ArrayList<>();
  /**
   * mImageCount counts icons in the current effect and mHaveDownloadedImage counts those loaded;
   * the effect starts when the second reaches the first.
   */
  private volatile int mImageCount = 0;
  private volatile int mHaveDownloadedImage = 0;
  /**
   * Incremented each time the next effect is prepared, so a download callback can tell whether its
   * effect is still current.
   */
  private volatile int mEffectGeneration = 0;
  private Lock mLock = new ReentrantLock();
  private EnterRoomEffectView mEnterRoomEffectView;
  private RoomContext mRoomContext;
  /**
   * True from the start of playback until the queue is found empty; keeps a second chain of
   * effects from starting while one runs.
   */
  private volatile boolean mIsShowingEffect = false;
  private static final int MAX_COUNT = 20;
  private Subscriber<EnterRoomEffectDataEvent> mEnterRoomEffect =
      new Subscriber<EnterRoomEffectDataEvent>() {
    @Override
    public void onEvent(EnterRoomEffectDataEvent event) {
      try {
        mLock.lock();
        LogUtil.e(TAG, "get enterroomeffect");
        // The current account's own entry jumps to the front; others wait at the back. Example:
        // queue [A, B] and own user U arrives gives [U, A, B].
        if (AppRuntime.getAccount().getUid() == event.mUser.uin) {
          mEffectQueue.add(0, event.mUser);
        } else {
          mEffectQueue.add(event.mUser);
        }
        LogUtil.e(TAG, "mEffectQueue size:" + mEffectQueue.size());
        // Each event adds exactly one user, so the size exceeds the cap by at most one and a
        // single removal brings it back to 20; the user at the back is dropped.
        if (mEffectQueue.size() > MAX_COUNT) { // 如果队列过多,就移除最后一个.
          mEffectQueue.remove(mEffectQueue.size() - 1);
          LogUtil.e(TAG, "mEffectQueue remove");
        }
        // Without a view nothing plays yet; setView starts the users already queued.
        if (mEnterRoomEffectView != null) {
          startShowEnterRoomEffect();
        }
      } finally {
        mLock.unlock();
      }
    }
  };

  private boolean isCarPlaying = false;
  private Subscriber<NobilityCarPlayState> mNobilityCarPlayState =
      new Subscriber<NobilityCarPlayState>() {
    @Override
    public void onEvent(NobilityCarPlayState state) {
      LogUtil.e(TAG, " NobilityCarPlayState " + state.isPlaying);
      // A car animation hides and cancels the current effect, and isCarPlaying then stops
      // showNextEnterRoomEffect from dequeuing. When the car ends, playback resumes with the next
      // queued user; the cancelled user was already dequeued, so that effect is not replayed.
      if (state.isPlaying) {
        isCarPlaying = true;
        LogUtil.e(TAG, " isCarPlaying true");
        if (mEnterRoomEffectView != null) {
          LogUtil.e(TAG, " cancelEffect");
          mEnterRoomEffectView.setVisibility(View.GONE);
          mEnterRoomEffectView.cancelEffect();
        }
      } else {
        isCarPlaying = false;
        showNextEnterRoomEffect();
      }
    }
  };

  public EnterRoomEffectQueueController() {
    NotificationCenter.defaultCenter().
        subscriber(EnterRoomEffectDataEvent.class, mEnterRoomEffect);
    NotificationCenter.defaultCenter().
        subscriber(NobilityCarPlayState.class, mNobilityCarPlayState);
  }

  /**
   * Playback starts only after this call. The lock keeps view and context assignment ordered with
   * incoming events. mRoomContext must be set before a user is dequeued, because
   * showNextEnterRoomEffect reads its anchor uin.
   */
  public void setView(RoomContext roomContext, EnterRoomEffectView effectView) {
    try {
      mLock.lock();
      this.mRoomContext = roomContext;
      this.mEnterRoomEffectView = effectView;
      this.mEnterRoomEffectView.setOnEffectAnimationCompleteListener(this);
      startShowEnterRoomEffect();
    } finally {
      mLock.unlock();
    }
  }

  /**
   * Runs with mLock held by both callers; the flag makes repeated calls no-ops while a chain is
   * running.
   */
  private void startShowEnterRoomEffect() {
    LogUtil.e(TAG, "startShowEnterRoomEffect,mIsShowingEffect:" + mIsShowingEffect);
    if (!mIsShowingEffect) {
      mIsShowingEffect = true;
      showNextEnterRoomEffect();
    }
  }

  /**
   * Frees the previous elements, resets both counters and bumps the generation before dequeuing
   * the head under the lock. An empty queue ends the chain by clearing mIsShowingEffect.
   */
  private void showNextEnterRoomEffect() {
    // While a car plays, nothing is dequeued and mIsShowingEffect keeps its value, so new events
    // do not restart playback until the car ends.
    if (isCarPlaying) {
      return;
    }
    LogUtil.e(TAG, "showNextEnterRoomEffect " + isCarPlaying);
    User user = null;
    for (EffectData mEffectDatum : mEffectData) {
      mEffectDatum.destroy();
    }
    mEffectData.clear();
    mImageCount = 0;
    mHaveDownloadedImage = 0;
    mEffectGeneration++;

    try {
      mLock.lock();
      if (null != mEffectQueue && mEffectQueue.size() > 0) {
        user = mEffectQueue.get(0);
        mEffectQueue.remove(0);
      }
    } finally {
      mLock.unlock();
    }

    if (user == null) {
      LogUtil.e(TAG, "showNextEnterRoomEffect uset=null");
      mIsShowingEffect = false;
    } else {
      // The anchor's entry reaches startEffect with the element list just cleared, so it is
      // skipped and the next user is taken.
      if (user.uin == mRoomContext.getAnchorUin()) {
        startEffect();
      } else {
        parseEffect(user);
      }
    }
  }

  private void startEffect() {
    // An empty element list moves straight on to the next user, so a user with no recognised
    // elements plays nothing.
    if (null == mEffectData || mEffectData.size() == 0) {
      showNextEnterRoomEffect();
    } else {
      LogUtil.d(TAG, "startEffect  " + isCarPlaying);
      if (null != mEnterRoomEffectView) {
        mEnterRoomEffectView.startEffect(mEffectData);
      }
    }
  }

  private void parseEffect(User user) {
    LogUtil.e(TAG, "parseEffect");
    // Type codes: 2 is text, 1 a medal picture, 0 a head picture; any other code adds nothing. A
    // text trunc value of 1 sets canEplise. Head pictures go to index 0 so they lead the list. A
    // missing version defaults to 2 for medals and 1 for heads.
    List<EnterRoomEffect.EffectElement> es = user.enterRoomEffect.elements.get();
    for (EnterRoomEffect.EffectElement e : es) {
      int type = e.type.get();
      switch (type) {
        case 2://TextElement
          EnterRoomEffect.TextElement textElement = e.text_element.get();
          EffectData textEffectData = new EffectData(EffectData.TYPE_TEXT);
          textEffectData.text = textElement.text.get();
          textEffectData.color = textElement.color.get();
          textEffectData.canEplise = textElement.trunc.get() == 1;
          mEffectData.add(textEffectData);
          break;
        case 1://MedalPicElement
          EnterRoomEffect.MedalPicElement medalElement = e.medal_pic_element.get();
          EffectData medalEffectData = new EffectData(EffectData.TYPE_ICON);
          int version = 2;
          if (medalElement.version.has()) {
            version = medalElement.version.get();
          }

          medalEffectData.iconUrl = getIconUrl(medalElement.id.get(), version);
          mEffectData.add(medalEffectData);
          mImageCount++;
          break;
        case 0://HeadPicElement
          EnterRoomEffect.HeadPicElement headElement = e.head_pic_element.get();
          EffectData headEffectData = new EffectData(EffectData.TYPE_ICON);
          int pversion = 1;
          if (headElement.version.has()) {
            pversion = headElement.version.get();
          }
          headEffectData.iconUrl = getIconUrl(headElement.id.get(), pversion);
          mEffectData.add(0, headEffectData);
          mImageCount++;
          break;
      }
    }
    // Reports each parsed entry effect with its id, the anchor uin and the main room id; the last
    // two are empty strings without a room context.
    new MonitorReportTask()
        .setModule("room_special")
        .setAction("in")
        .addKeyValue("res1", String.valueOf(user.enterRoomEffect.id.get()))
        .addKeyValue("anchor", mRoomContext == null ? "" : String.valueOf(
            mRoomContext.getAnchorUin()))
        .addKeyValue("roomid", mRoomContext == null ? "" : String.valueOf(
            mRoomContext.getMainRoomId()))
        .send();
    // Downloads start only after every icon is counted; an effect without icons starts at once.
    if (mImageCount == 0) {
      startEffect();
    } else {
      // Iterating a copy keeps the loop valid if a callback run during loadImage clears
      // mEffectData, and the generation check stops the loop once such a callback has moved on to
      // the next user.
      int generation = mEffectGeneration;
      for (EffectData effectData : new ArrayList<>(mEffectData)) {
        if (generation != mEffectGeneration) {
          break;
        }
        downloadImage(effectData);
      }
    }
  }

  private void downloadImage(final EffectData effectData) {
    if (effectData.type != EffectData.TYPE_ICON) { // 不是图片.
      return;
    }
    // Remembers which effect this download belongs to; callbacks of an earlier effect are ignored.
    final int generation = mEffectGeneration;
    // A single failed or cancelled icon abandons the whole effect and moves on to the next user.
    ImageLoader.getInstance().loadImage(effectData.iconUrl, new ImageLoadingListener() {
      /**
       * Is called when an image loading task was started
       *
       * @param imageUri Image URI
       * @param view     View for image. Can be <b>null<b/>
       */
      @Override
      public void onLoadingStarted(String imageUri, View view) {

      }

      /**
       * Is called when an error was occurred during image loading
       *
       * @param imageUri   Loading image URI
       * @param view       View for image. Can be <b>null<b/>
       * @param failReason {@linkplain FailReason The reason} why image loading was failed
       */
      @Override
      public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        LogUtil.e(TAG, "onLoadingFailed:" + imageUri);
        if (generation != mEffectGeneration) {
          return;
        }
        showNextEnterRoomEffect();
      }

      /**
       * Is called after image loading is completed successfully
       *
       * @param imageUri       Loaded image URI
       * @param view           View for image. Can be <b>null<b/>
       * @param loadedBitmap   Bitmap which was gotten after loading is completed. Can be
       *                       <b>null<b/>
       */
      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        if (generation != mEffectGeneration) {
          return;
        }
        // Example: with two icons mImageCount is 2; the first success makes the count 1 and waits,
        // the second makes it 2 and starts the effect.
        mHaveDownloadedImage++;
        effectData.bitmap = loadedBitmap;
        LogUtil.e(TAG, "mImageCount" + mImageCount + "mHaveDownloadedImage:" + mHaveDownloadedImage
            + "downlodImage:" + imageUri);
        if (mHaveDownloadedImage >= mImageCount) { // 全部下载完才开始播放动画.
          startEffect();
        }
      }

      /**
       * Is called if image loading task was cancelled for some reason
       *
       * @param imageUri Loading image URI
       * @param view     View for image. Can be <b>null<b/>
       */
      @Override
      public void onLoadingCancelled(String imageUri, View view) {
        LogUtil.e(TAG, "onLoadingCancelled:" + imageUri);
        if (generation != mEffectGeneration) {
          return;
        }
        showNextEnterRoomEffect();
      }
    });
  }

  /**
   * Appends to the medal base URL resource, e.g. id 12 with version 2 gives base +
   * "small_12.png?version=2".
   */
  private String getIconUrl(int id, int version) {
    return new StringBuffer(AppRuntime.getContext().
        getString(R.string.medal_url)).append("small_").append(id)
        .append(".png").append("?version=").append(version).toString();
  }

  /**
   * The view calls this when an animation ends, which advances to the next queued user.
   */
  @Override
  public void onEffectAnimationComplete() {
    LogUtil.e(TAG, "onEffectAnimationComplete");
    showNextEnterRoomEffect();
  }

  /**
   * Unsubscribes both event listeners and drops the queue and view references; after this no
   * further events reach the controller.
   */
  public void destroy() {
    if (null != mEnterRoomEffect) {
      NotificationCenter.defaultCenter().unsubscribe(EnterRoomEffectDataEvent.class,
          mEnterRoomEffect);
    }
    if (null != mNobilityCarPlayState) {
      NotificationCenter.defaultCenter().unsubscribe(NobilityCarPlayState.class,
          mNobilityCarPlayState);
    }
    mEnterRoomEffect = null;
    mEffectQueue = null;
    mEnterRoomEffectView = null;
  }
}
