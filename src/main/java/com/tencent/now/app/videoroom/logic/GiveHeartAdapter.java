/*
 * Collects the viewer's heart taps, animates each one locally, and batches the counts to the
 * server every two seconds. It also animates hearts that other viewers sent, as announced by
 * server push on command 48. Two self-rescheduling UI-thread runnables do the work: one drains
 * mToSendHeartsNum into a GiveFreeLoveReq, and the other drains mToPlayHeartsNum at one heart per
 * 100 ms. Before draining, the second runnable subtracts the viewer's own sent count so that the
 * viewer's taps are not shown a second time. The constructor starts both loops and registers the
 * receiver, and unInit stops them. setView must be called before any heart animates.
 */
package com.tencent.now.app.videoroom.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.freegiftsvr.pbfreegiftsvr;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.hy.common.utils.InBuffer;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.IJsonRead;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.videoroom.widget.HeartAniView;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiveHeartAdapter implements ThreadCenter.HandlerKeyable {

  private static final String TAG = "GiveHeartAdapter";
  private long mRoomId;
  private long mAnchorUin;

  private long mSubRoomId;

  private HeartAniView mHeartAniView;

  /**
   * Gift ids that a tap can use, starting with DEFAULT_GIFT_ID, so the pool is never empty after
   * construction.
   */
  private List<Integer> mKeyPools;
  /**
   * Time of the last accepted tap. Zero means no tap has been accepted yet.
   */
  private long mLastClick;

  private static final long SEND_TO_SERVER_INTERVAL = 2000L;

  private static final int RECEIVED_HEART_NUM_PER_100MS = 1;

  private static final int RECEIVED_HEART_100MS = 100;

  private static final int RECEIVED_HEAVY_HEART_100MS = 500;

  //记录需要发送的用户点击收集的心
  //key = gift id , value = send num;
  private SparseArray<Integer> mToSendHeartsNum;

  //记录需要展示的心，达到减缓频率
  //key = gift id , value = send num;
  private SparseArray<Integer> mToPlayHeartsNum;

  //心的icon配置 key = gift id , value = url
  private SparseArray<String> mHearts;

  /**
   * -1 until the first accepted tap. After that, the index is fixed, so every tap from this
   * adapter uses the same heart type.
   */
  private int mRandomIndex;
  //发送爱心累计
  private int mSentCount ;
  private static final int DEFAULT_GIFT_ID = 1;
  private static final String DEFAULT_GIFT_ICON = "assets://default_heart.png";
  private int iconSmileWidth = 14;
  private int iconHeartWidth = 16;
  /**
   * Counts the animations since the last smile. Every 21st animation is a smile instead of a
   * heart.
   */
  private int mShownHearts;
  private final int SHOW_SMILE_INTERVAL = 20;
  private boolean mIsStop = false;

  private DisplayImageOptions mDisplayImageOptions = null;

  /**
   * Decoded lazily, all four together, on the first smile.
   */
  private Bitmap[] mSmiles = new Bitmap[4];

  public GiveHeartAdapter() {
    mToSendHeartsNum = new SparseArray<Integer>();
    mToPlayHeartsNum = new SparseArray<Integer>();
    mHearts = new SparseArray<String>();

    mRandomIndex = -1;
    mSentCount = 0;
    mShownHearts = 0;
    // Both loops reschedule themselves until unInit sets mIsStop.
    ThreadCenter.postDelayedUITask(this, mSelfPlayedTimeout, SEND_TO_SERVER_INTERVAL);
    ThreadCenter.postDelayedUITask(this, mReceivedHeartFilterTimeout, RECEIVED_HEART_100MS);
    Component.getChannel(true).addPushReceiver(mPushRecv);
    initHeartsIcon();
    // Pixel sizes for the current screen density replace the field defaults.
    iconHeartWidth = DeviceManager.dip2px(AppRuntime.getContext(), 32);
    iconSmileWidth = DeviceManager.dip2px(AppRuntime.getContext(), 28);
  }

  /**
   * Registers the local default icon first, so a heart can still be shown if hearts.json cannot be
   * read.
   */
  private void initHeartsIcon() {
    // 读取本地资源图片
    mHearts.put(DEFAULT_GIFT_ID, DEFAULT_GIFT_ICON);
    mKeyPools = new ArrayList<Integer>();
    mKeyPools.add(DEFAULT_GIFT_ID);
    FileUtils.readOfflineJson("hearts.json", new IJsonRead() {
      @Override public void onSucceed(JSONObject data) {}

      @Override public void onSucceed(JSONArray data) {
        try {
          for (int i = 0; i < data.length(); i++) {
            JSONObject jsonObject = data.getJSONObject(i);
            int id = jsonObject.getInt("id");
            String url = jsonObject.getString("url_middle");
            mHearts.put(id, url);
          }
          // Appends every key in mHearts to the pool, which can include DEFAULT_GIFT_ID again.
          for (int i = 0; i < mHearts.size(); i++) {
            int key = mHearts.keyAt(i);
            mKeyPools.add(key);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void onFail(String msg) {}
    });
  }

  public void updateRoomInfo(long roomId, long subRoomId) {
    this.mRoomId = roomId;
    this.mSubRoomId = subRoomId;
  }

  public void updateAnchor(long anchorUin) {
    this.mAnchorUin = anchorUin;
  }

  public void setView(HeartAniView heartAniView) {
    mHeartAniView = heartAniView;
    heartAniView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override public void onViewAttachedToWindow(View v) {
      }

      @Override public void onViewDetachedFromWindow(View v) {
      }
    });
  }

  public void giveOne() {
    if (mKeyPools == null || mKeyPools.size() == 0) {
      return;
    }
    // A tap within 200 ms of the last accepted one is dropped without moving mLastClick. For taps
    // at 0, 150 and 250 ms, the tap at 150 is dropped and the tap at 250 is accepted.
    if (mLastClick == 0) {
      mLastClick = System.currentTimeMillis();
    } else if (System.currentTimeMillis() - mLastClick < 200) {
      return;
    } else {
      mLastClick = System.currentTimeMillis();
    }

    if (mRandomIndex == -1) {
      // Rounding maps the range onto 0..n-1 with the end indexes at half weight. For n=3,
      // [0.5,2.5) gives 0, 1 and 2 with chances 25%, 50% and 25%. For n=1, the index is always 0.
      mRandomIndex = (int) (Math.random() * (mKeyPools.size() - 1) + 0.5);
    }
    giveOne(mKeyPools.get(mRandomIndex));

    if (BasicUtils.isRunningPlugin()) {//上报

      ReportTask reportTask =
          new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("love_click")
              .addKeyValue("anchor", mAnchorUin)
              .addKeyValue("roomid", mRoomId)
              .addKeyValue("source", LauncherUtil.from);
      if (AppRuntime.getComponent(RoomReportMgr.class).isInRoom()) {
        // Adds the link-anchor fields only when the room game type equals 9001.
        if (AppRuntime.getComponent(RoomReportMgr.class).getRoomGameType() == 9001) {
          reportTask.addKeyValue("res1", 1)
              .addKeyValue("res6", AppRuntime.getComponent(RoomReportMgr.class).getLinkAnchorUid());
        }
      }
      reportTask.send();
    } else {
      new ReportTask().setModule("love")
          .setAction("click")
          .addKeyValue("obj1", 2)
          .addKeyValue("anchor", mAnchorUin)
          .addKeyValue("roomid", mRoomId)
          .addKeyValue("position", mRoomIndex)
          .addKeyValue("referer_id", referer)
          .send();
    }
  }

  /**
   * Queues one heart for the next batch and starts its animation. mSentCount lets the playback
   * loop skip the broadcast copies of these hearts.
   */
  private void giveOne(int heartKey) {
    int num = 1;
    try {
      // SparseArray.get returns null for a new key, so unboxing throws and num stays 1.
      num = mToSendHeartsNum.get(heartKey) + 1;
    } catch (Exception e) {
    }
    mToSendHeartsNum.put(heartKey, num);
    onToPlayAnimation(heartKey);

    mSentCount++;
  }

  //展示动画效果
  private void onToPlayAnimation(int heartKey) {
    //当展示到指定数量时，都加入一个笑脸
    mShownHearts++;
    // The counter reaches 21, resets to 0 and shows a smile, so 20 hearts come between smiles.
    if (mShownHearts > SHOW_SMILE_INTERVAL) {
      mShownHearts = 0;
      showOneSmile();
    } else {
      try {
        String iconUrl = mHearts.get(heartKey);
        // Falls back to the bundled icon for ids with no configured url.
        if (TextUtils.isEmpty(iconUrl)) {
          iconUrl = DEFAULT_GIFT_ICON;
        }
        // The image loads asynchronously, and the animation starts in the callback, which uses
        // mHeartAniView.
        ImageLoader.getInstance()
            .loadImage(iconUrl, getGiftDisplayImageOptions(), new SimpleImageLoadingListener() {
              @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mHeartAniView.startOneAniView(loadedImage, iconHeartWidth, iconHeartWidth);
              }
            });
      } catch (Exception e) {
      }
    }
  }

  /**
   * Built once and reused for every heart. Images are cached in memory and on disk and decoded as
   * RGB_565.
   */
  private DisplayImageOptions getGiftDisplayImageOptions() {
    if (mDisplayImageOptions == null) {
      mDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
          .cacheOnDisk(true)
          .considerExifParams(false)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .build();
    }
    return mDisplayImageOptions;
  }

  private void showOneSmile() {
    if (mSmiles[0] == null) {
      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inPreferredConfig = Bitmap.Config.RGB_565;
      mSmiles[0] =
          BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.heart_smile_1, opts);
      mSmiles[1] =
          BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.heart_smile_2, opts);
      mSmiles[2] =
          BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.heart_smile_3, opts);
      mSmiles[3] =
          BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.heart_simle_4, opts);
    }
    // Uses the same rounding as the tap index, so smiles 0 and 3 each have 1/6 chance and smiles 1
    // and 2 each have 1/3.
    int random = (int) (Math.random() * (mSmiles.length - 1) + 0.5);
    mHeartAniView.startOneAniView(mSmiles[random], iconSmileWidth, iconSmileWidth);
  }

  public void setRoomIndex(int index) {
    mRoomIndex = index;
  }

  private int mRoomIndex;

  private int referer;
  public void setReferer(int referer){
    this.referer = referer;
  }
  /**
   * Setting mIsStop stops the loops from posting again. clear removes the tasks already posted
   * under this key.
   */
  public void unInit() {
    mIsStop = true;
    com.tencent.component.core.thread.ThreadCenter.clear(this);
    Component.getChannel(true).removePushReceiver(mPushRecv);
  }

  // region 服务推送的消息处理，观众收到的礼物和爱心等
  private Channel.PushReceiver mPushRecv = new Channel.PushReceiver(48, new Channel.OnPush() {

    // The payload is an int subcommand, an int seq and a short length followed by NotifyMsg.
    // NotifyMsg holds one byte, a short length and a protobuf BroadcastFreeLove.
    @Override public void onPush(int type, byte[] content, Bundle rsp_data) {
      LogUtil.i(TAG, "mPushRecv : onPush cmd = %s", type);
      if (content != null) {
        try {
          InBuffer inBuffer = new InBuffer(content);
          // Pushes with any other subcommand are ignored.
          if (inBuffer.readInt() != 0x0bc4) { // subCmd
            return;
          }
          inBuffer.readInt(); // seq
          int len = inBuffer.readShort(); // NotifyMsg len
          byte[] bytesMsg = new byte[len];
          inBuffer.readBuffer(bytesMsg);

          InBuffer in = new InBuffer(bytesMsg);
          in.readByte(); // onlinecnt
          len = in.readShort(); // 下一个数据包的长度
          byte[] msgData = new byte[len];
          in.readBuffer(msgData);
          pbfreegiftsvr.BroadcastFreeLove broadcast = new pbfreegiftsvr.BroadcastFreeLove();
          broadcast.mergeFrom(msgData);
          for (pbfreegiftsvr.FreeLove love : broadcast.free_loves.get()) {
            int loveNum = love.love_num.get();
            try {
              // Adds to the pending count for this type. For a new type, unboxing null throws and
              // the count starts at love_num.
              loveNum += mToPlayHeartsNum.get(love.love_type.get());
            } catch (Exception e) {
            }
            mToPlayHeartsNum.put(love.love_type.get(), loveNum);
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  });
  // endregion
  private Runnable mSelfPlayedTimeout = new Runnable() {
    // Reschedules before the early returns, so an empty queue or guest state does not end the
    // loop.
    @Override public void run() {
      if (!mIsStop) {
        // 继续轮询
        com.tencent.component.core.thread.ThreadCenter.postDelayedUITask(GiveHeartAdapter.this, mSelfPlayedTimeout,
            SEND_TO_SERVER_INTERVAL);
      }
      if (mToSendHeartsNum.size() == 0) {
        return;
      }
      // Guests return without clearing, so their counts keep building up in the queue.
      if (AppRuntime.getLoginMgr().isGuestStatus()) {
        LogUtil.i("Guest give heart", "not really send to server.");
        return;
      }
      pbfreegiftsvr.GiveFreeLoveReq req = new pbfreegiftsvr.GiveFreeLoveReq();
      req.anchor_uin.set(mAnchorUin);
      // The room ids are narrowed to int for the request fields.
      req.room_id.set((int) mRoomId);
      req.sub_room_id.set((int) mSubRoomId);
      List<pbfreegiftsvr.FreeLove> loves = new ArrayList<pbfreegiftsvr.FreeLove>();
      for (int i = 0; i < mToSendHeartsNum.size(); i++) {
        int loveType = mToSendHeartsNum.keyAt(i);
        pbfreegiftsvr.FreeLove love = new pbfreegiftsvr.FreeLove();
        // Each heart type in the queue becomes one FreeLove entry with its tap count.
        love.love_num.set((int) mToSendHeartsNum.get(loveType));
        love.love_type.set(loveType);
        loves.add(love);
      }

      req.free_loves.set(loves);
      CsTask task = new CsTask().cmd(0x4009).subcmd(3).onRecv(new OnCsRecv() {
        @Override public void onRecv(byte[] data) {
          pbfreegiftsvr.GiveFreeLoveRsp rsp = new pbfreegiftsvr.GiveFreeLoveRsp();
          try {
            rsp.mergeFrom(data);
          } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
          }
        }
      });
      task.send(req);
      // The queue is cleared as soon as the request is handed to send, before any reply arrives.
      mToSendHeartsNum.clear();
    }
  };

  private Runnable mReceivedHeartFilterTimeout = new Runnable() {
    @Override public void run() {
      // Posts this runnable again every 100 ms until unInit.
      if (!mIsStop) {
        // 继续轮询
        com.tencent.component.core.thread.ThreadCenter.postDelayedUITask(GiveHeartAdapter.this, this,
            RECEIVED_HEART_100MS);
      }
      if (mToPlayHeartsNum.size() == 0) {
        return;
      }
      //如果自己有发送爱心，将展示交给自己的触发动画，减少自己触发和服务广播的触发重叠
      for (int i = 0; i < mToPlayHeartsNum.size() && mSentCount > 0; i++) {
        //获取
        int loveType = mToPlayHeartsNum.keyAt(i);
        // Own taps are taken off the broadcast counts. With num=5 and mSentCount=2, leftNum is 2
        // and mSentCount becomes 0. With num=2 and mSentCount=5, the type is removed and
        // mSentCount becomes 3 for the next type.
        int num = mToPlayHeartsNum.get(loveType);
        //扣除自己已发送的数量
        int leftNum = num - mSentCount - 1;
        // The minus one also takes one extra heart. With num=3 and mSentCount=3, leftNum is -1, so
        // the type is removed and mSentCount becomes 0.
        if (leftNum <= 0) {
          mToPlayHeartsNum.remove(loveType);
          mSentCount -= num;
        } else {
          mSentCount = 0;
          mToPlayHeartsNum.put(loveType, leftNum);
        }
      }
      //每100ms最多展示RECEIVED_HEART_NUM_PER_100MS个，多的等以后再展示
      for (int i = 0; i < RECEIVED_HEART_NUM_PER_100MS && mToPlayHeartsNum.size() > 0; i++) {
        // Picks a pending type with the same edge-weighted rounding. With one type left, the index
        // is always 0.
        int index = (int) (Math.random() * (mToPlayHeartsNum.size() - 1) + 0.5);
        //获取
        int loveType = mToPlayHeartsNum.keyAt(index);
        int num = mToPlayHeartsNum.get(loveType);
        //展示
        onToPlayAnimation(loveType);
        //移除
        num--;
        // Removes the type once its last pending heart has been shown.
        if (num <= 0) {
          mToPlayHeartsNum.remove(loveType);
        } else {
          mToPlayHeartsNum.put(loveType, num);
        }
      }
    }
  };
}
