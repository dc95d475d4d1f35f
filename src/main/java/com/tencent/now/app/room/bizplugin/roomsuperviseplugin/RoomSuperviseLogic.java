/*
 * Handles room-supervision events for the current room. There are two kinds: kick-out pushes and
 * changes to the user's admin status. A kick-out arrives either on the channel as command 254 or
 * wrapped inside IM messages from one fixed peer. init registers the channel receiver and the IM
 * listener, and asks RoomAdminHelper whether the current account administers the room. unInit
 * removes both listeners and clears keyed ThreadCenter work. Both kick-out routes end in the same
 * receiver callback, which tells the notifier to close the room, forwards the reason to an
 * extension in K-song rooms, and sends a real-time report.
 */
package com.tencent.now.app.room.bizplugin.roomsuperviseplugin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.account.shit.Oldpushhead;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.Base64Util;
import com.tencent.huiyin.message.logic.MessageTransferUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.livechatcheck.RoomAdminPush;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.userinfomation.logic.RoomAdminHelper;
import com.tencent.now.app.userinfomation.logic.UserReportMenuManager;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.room.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomSuperviseLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable {
  private static final String TAG = "RoomSuperviseLogic";
  /**
   * Peer id of the IM conversation whose messages carry kick-out packages; compared as a decimal
   * string against each message's conversation peer.
   */
  private final long KICK_OUT_ROOM_NOTIFIER_ID = 3480311233L;  //被踢

  /**
   * Set by the owning plugin to receive the kick-out reason; when null, the close-room step is
   * skipped but logging and reporting still run.
   */
  protected RoomSuperviseLogicNotifer mNotifer;

  // 关闭房间回调
  public interface RoomSuperviseLogicNotifer {
    void onCloseRoom(String mOperReasonNote);
  }

  public RoomSuperviseLogic() {
  }

  public void setNotifer(RoomSuperviseLogicNotifer mNotifer) {
    this.mNotifer = mNotifer;
  }

  @Override public void init(Context context, RoomContext roomContext) {
    // Returns before super.init and before any registration when roomContext or its
    // mRoomContextNew is null.
    if (roomContext == null || roomContext.mRoomContextNew == null) return;
    super.init(context, roomContext);
    Component.getChannel(true).addPushReceiver(mKickoutRommReceiver);
    //是否管理员
    RoomAdminHelper.isRoomAdmin(roomContext.getAnchorUin(), AppRuntime.getAccount().getUid(),
        mRoomContext.getMainRoomId(), new RoomAdminHelper.AdminCallback() {
      @Override
      public void isAdminCallback(boolean isAdmin) {
       // The admin lookup answers asynchronously; the result is written only for non-super users
       // and only if mRoomContext is still set when it arrives.
       if(!AppRuntime.getComponent(UserReportMenuManager.class).isSuperUser()) {
         if (mRoomContext != null) {
           mRoomContext.mIsRoomAdmin = isAdmin;
         }
       }
      }
    });

    //添加消息监听
    TIMManager.getInstance().addMessageListener(mMessageListener);
  }

  /**
   * Called by the plugin after a set-admin push. Granting shows a one-button dialog and revoking
   * shows a short toast; an empty server message falls back to a string resource in both cases.
   */
  public void onAdminChange(boolean isAdmin, String msg) {
    if (isAdmin) {
      if (TextUtils.isEmpty(msg)) {
        msg = AppRuntime.getContext().getString(R.string.set_admin_msg);
      }
      DialogUtil.createOneBtnDialog(getActivity(),
          null, msg, AppRuntime.getContext().getString(R.string.btn_know),
          null).show(getActivity().getFragmentManager(),
          "set_admin_dialog");
    } else {
      if (TextUtils.isEmpty(msg)) {
        msg = AppRuntime.getContext().getString(R.string.cancel_admin_msg);
      }
      UIUtil.showToast(msg, false, Toast.LENGTH_SHORT);
    }

    // Super users keep whatever mIsRoomAdmin value they already have.
    if(!AppRuntime.getComponent(UserReportMenuManager.class).isSuperUser()) {
      mRoomContext.mIsRoomAdmin = isAdmin;
    }
    LogUtil.d("RoomAdminHelper", "setRoomAminpush isSetAdmin= " + isAdmin);
  }

  @Override public void unInit() {
    TIMManager.getInstance().removeMessageListener(mMessageListener);
    Component.getChannel(true).removePushReceiver(mKickoutRommReceiver);
    // Drops ThreadCenter work keyed to this object, which is usable as a key because the class
    // implements HandlerKeyable.
    ThreadCenter.clear(this);
    super.unInit();
  }

  //被踢房push接收
  private Channel.PushReceiver mKickoutRommReceiver = new Channel.PushReceiver(
      254, new Channel.OnPush() {
    @Override
    public void onPush(int cmd, byte[] body, Bundle info) {
      // Rechecks the command because replayed IM packages can carry other commands, and drops
      // pushes that arrive when no activity is attached.
      if (cmd != 254 || getActivity() == null) {
        return;
      }
      RTReportTask reportTask = null;
      // Captured before parsing so the report has a room id; 0 when there is no room context.
      long roomId = mRoomContext != null ? mRoomContext.getMainRoomId() : 0;
      RoomAdminPush.PushMsg_KickOutSomebody ksMsg
          = new RoomAdminPush.PushMsg_KickOutSomebody();
      try {
        // A body that fails protobuf parsing throws here, so no notifier call, extension call or
        // report happens for it.
        ksMsg.mergeFrom(body);
        String msg = ksMsg.msg.get().toStringUtf8();
        if (mNotifer != null) {
          mNotifer.onCloseRoom(msg);
        }
        LogUtil.i(TAG,
            "kickOutRoom push,msg=" + msg + ",mRoomContext.mRoomType=" + mRoomContext.mRoomType);

        // K-song rooms also pass the reason to the "kickout_ksongroom" extension under the key
        // "msg".
        if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_KSONG) {
          ExtensionData edataExit = new ExtensionData();
          edataExit.putString("msg", msg);
          ExtensionCenter.callExtension("kickout_ksongroom", edataExit);
        }

        LogUtil.i(TAG, "kickOutRoom push");
        reportTask = new RTReportTask();
        // errCode is always 0 here and desc carries the kick-out reason text.
        reportTask.cmd(1560)
            .subCmd(254)
            .moduleId(2231228)
            .addKeyValue("newworkType", BasicUtils.getNetWorkType(AppRuntime.getContext()))
            .addKeyValue("uid", AppRuntime.getAccount().getUid())
            .addKeyValue("room_id", roomId)
            .addKeyValue("errCode", 0)
            .addKeyValue("desc", msg)
            .report();
      } catch (InvalidProtocolBufferMicroException e) {
        e.printStackTrace();
      }
    }
  });

  //被踢房间
  private TIMMessageListener mMessageListener = new TIMMessageListener() {
    // Returning false leaves the batch unconsumed so other listeners still receive it.
    public boolean onNewMessages(List<TIMMessage> list) {
      LogUtil.i(TAG, "onNewMessages2, list {}", list.size());
      for (final TIMMessage msg : list) {
        if (TextUtils.equals((msg.getConversation().getPeer()),
            String.valueOf(KICK_OUT_ROOM_NOTIFIER_ID))) {
          LogUtil.i(TAG, "recv room kick out push");
          JSONObject obj = null;
          try {
            // Invalid JSON leaves obj null and the message is skipped; a missing "desc" becomes an
            // empty string through optString.
            obj = new JSONObject(MessageTransferUtil.transferStartLiveMessage(msg));
          } catch (JSONException e) {
            e.printStackTrace();
          }
          if (obj == null) {
            continue;
          }
          String pushSb = obj.optString("desc");
          doRecvStringBuffer(pushSb);
        }
      }
      return false;
    }
  };

  /**
   * Runs on the logic thread: the Base64 desc is decoded into a PushPkgList, and each package is
   * replayed through the kick-out callback. For example, a list holding a 254 and a 253 package
   * calls onPush twice, and the 253 call stops at the command check. Any failure is caught and
   * logged, which drops the whole batch.
   */
  void doRecvStringBuffer(final String pushContent) {
    ThreadCenter.postLogicTask(new Runnable() {
      @Override public void run() {
        try {
          final String data = pushContent;
          final byte[] content = Base64Util.decode(data.getBytes("UTF-8"), 0);
          Oldpushhead.PushPkgList pushList = new Oldpushhead.PushPkgList();
          pushList.mergeFrom(content);
          pushList.subroom.get();
          for (Oldpushhead.PushPkg pkg : pushList.list.get()) {
            int cmd = pkg.cmd.get();
            byte[] body = pkg.data.get().toByteArray();
            mKickoutRommReceiver.onPush.onPush(cmd, body, null);
          }
        } catch (Exception e) {
          LogUtil.e(TAG, "do recv string push error: " + e.getMessage());
        }
      }
    });
  }
}
