/*
 * Talks to the server about a room's operating activities as a runtime component. It pulls
 * notifications on request and receives pushes through a channel receiver added in onCreate and
 * removed in onDestroy. A successful pull refills mActList and hands it to the caller; if the list
 * is non-empty, it then tells update listeners the control may show. A push is unwrapped from a
 * length-prefixed buffer and dropped unless match_ver is 1. Otherwise it goes to the push
 * listeners and afterwards to the update listeners.
 */
package com.tencent.now.app.videoroom.logic;

import android.content.Context;
import android.os.Bundle;

import com.tencent.actpull.pbroomactpull;
import com.tencent.actpush.pbroomactpush;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.hy.common.utils.InBuffer;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.component.Component;

import java.util.ArrayList;
import java.util.List;

public class OperatingActivityMgr implements RuntimeComponent {
  private static final String TAG = "OperatingActivityMgr";
  /**
   * One list is shared by all pulls and refilled on each success, so the caller receives this same
   * object.
   */
  private List<pbroomactpull.ActNotification> mActList = new ArrayList<>();
  private List<IPushOperatingActivityListener> mPushListeners = new ArrayList<>();
  private List<IOperatingActivityUpdateListener> mUpdateListeners = new ArrayList<>();


  @Override
  public void onCreate(Context context) {
    LogUtil.i(TAG, "onCreate: addPushReceiver(mACTPushReceiver)");
    Component.getChannel(true).addPushReceiver(mACTPushReceiver);
  }

  @Override
  public void onDestroy() {
    LogUtil.i(TAG, "onDestroy: removePushReceiver(mACTPushReceiver)");
    Component.getChannel(true).removePushReceiver(mACTPushReceiver);
  }

  public void init() {

  }

  public void addUpdateListener(IOperatingActivityUpdateListener listener) {
    mUpdateListeners.add(listener);
  }

  public void removeUpdateListener(IOperatingActivityUpdateListener listener) {
    mUpdateListeners.remove(listener);
  }

  /**
   * The list keeps duplicates, so adding the same listener twice delivers each push to it twice.
   */
  public void addPushListener(IPushOperatingActivityListener listener) {
    mPushListeners.add(listener);
  }

  public void removePushListener(IPushOperatingActivityListener listener) {
    mPushListeners.remove(listener);
  }

  /**
   * Returns the sent task so the caller can cancel it.
   */
  public CsTask fetchActInfo(long roomId, final IFetchOperatingActivityListener listener) {
    pbroomactpull.GetActNotificationReq req = new pbroomactpull.GetActNotificationReq();
    req.room_id.set((int) roomId);
    return new CsTask().cmd(1312).subcmd(1).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        LogUtil.i(TAG, "fetchActInfo recv");
        // A null body and a non-zero result code both report null. A timeout, a channel error or a
        // parse exception reports nothing, so the callback may never run.
        if (data == null) {
          LogUtil.e(TAG, "fetchActInfo data is null");
          listener.onComplete(null);
          return;
        }
        try {
          pbroomactpull.GetActNotificationRsp rsp = new pbroomactpull.GetActNotificationRsp();
          rsp.mergeFrom(data);
          if (rsp.result.get() != 0) {
            LogUtil.e(TAG, "fetchActInfo result:" + rsp.result.get());
            listener.onComplete(null);
            return;
          }
          mActList.clear();
          mActList.addAll(rsp.notification.get());
          listener.onComplete(mActList);
          // Update listeners hear of a pull only after the caller has, and only when the list is
          // non-empty.
          if (mActList.size() != 0) {
            for (IOperatingActivityUpdateListener l : mUpdateListeners) {
              if (l != null) {
                l.onUpdate(true);
              }
            }
          }
        } catch (Exception e) {
          LogUtil.printStackTrace(e);
        }
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.i(TAG, "fetchActInfo timeout");
      }
    }).onError((new OnCsError() {
      @Override
      public void onError(int i, String s) {
        LogUtil.i(TAG, "fetchActInfo error:" + s);
      }
    })).send(req);
  }

  public interface IPushOperatingActivityListener {
    void onPushComplete(pbroomactpush.PushRoomActData notification);
  }

  public interface IFetchOperatingActivityListener {
    void onComplete(List<pbroomactpull.ActNotification> list);
  }

  public interface IOperatingActivityUpdateListener {
    void onUpdate(boolean canShowCtrl);
  }

  private Channel.PushReceiver mACTPushReceiver = new Channel.PushReceiver(252, new Channel.OnPush() {
    @Override
    public void onPush(int i, byte[] bytes, Bundle bundle) {
      try {
        LogUtil.i(TAG, "mACTPushReceiver onPush cmd = %s", i);

        pbroomactpush.PushRoomActData mAct = new pbroomactpush.PushRoomActData();
        InBuffer in = new InBuffer(bytes);
        // The body is an int length followed by that many protobuf bytes; a length of 40 reads the
        // next 40 bytes. A short buffer throws and is only logged.
        int len = in.readInt();
        byte[] data = new byte[len];
        in.readBuffer(data);
        mAct.mergeFrom(data);

        //协议版本检查，如果不一样，可能数据结构不对，直接丢弃
        if (mAct.match_ver.get() != 1) {
          LogUtil.i(TAG, "match_ver =" + mAct.match_ver.get());
          return;
        }

        // Every push listener returns before any update listener runs; null entries are skipped.
        for (IPushOperatingActivityListener l : mPushListeners) {
          if (l == null) continue;
          l.onPushComplete(mAct);
        }

        for (IOperatingActivityUpdateListener l : mUpdateListeners) {
          if (l == null) continue;
          // op_type 2 means canShowCtrl is false; any other op type means true.
          l.onUpdate(mAct.op_type.get() != 2);
        }

      } catch (Exception e) {
        LogUtil.printStackTrace(e);
      }

    }
  });
}
