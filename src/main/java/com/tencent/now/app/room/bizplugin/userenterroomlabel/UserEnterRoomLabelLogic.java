/*
 * Fetches the current viewer's room-entry label effect from the server and publishes it to the
 * rest of the app. init stores the RoomContext, and requestLabel reads it to build the request:
 * anchor uin, anchor name (or an empty string) and sub-room id. The request goes out as a CsTask,
 * and a reply reaches parseUserLabel through the onRecv callback. parseUserLabel decodes the
 * response, decodes its special_effects bytes as a second protobuf message, and publishes a
 * SelfUserEnterRoomLabelEvent for each matching label element through the default
 * NotificationCenter. init must run before requestLabel, because the request reads roomContext.
 */
package com.tencent.now.app.room.bizplugin.userenterroomlabel;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.room.events.SelfUserEnterRoomLabelEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.pbenterroom.EnterRoomEffect;

import java.util.List;

public class UserEnterRoomLabelLogic extends BaseRoomLogic {
  private static final String TAG = "UserEnterRoomLabelLogic";
  private Context activityContext;
  private RoomContext roomContext;


  @Override
  public void init(Context activityContext, RoomContext roomContext) {
    this.activityContext = activityContext;
    this.roomContext = roomContext;
  }


  public void requestLabel() {
    LogUtil.e(TAG, " requestLabel");
    ilive_special_chat_effects_svr.GetEnterRoomUserEffectReq req =
        new ilive_special_chat_effects_svr.GetEnterRoomUserEffectReq();
    // The sub-room id is narrowed to int by the cast, so a value above Integer.MAX_VALUE would
    // wrap.
    req.anchor_uid.set(this.roomContext.getAnchorUin());
    // Falls back to an empty nick while anchor info is not loaded, so the field is set in every
    // case.
    String nick = "";
    if (roomContext.getAnchorInfo() != null) {
      nick = roomContext.getAnchorInfo().getName();
    }
    req.nick.set(nick);
    req.subroom_id.set((int) roomContext.getSubRoomId());
    new CsTask().cmd(29955).subcmd(4)
        .onError(new OnCsError() {
          // Failures are only logged: there is no retry, and no event is published.
          @Override public void onError(int errCode, String errMsg) {
            LogUtil.e(TAG, " code-" + errCode + " msg=" + errMsg);
          }
        })
        .onRecv(new OnCsRecv() {
          @Override public void onRecv(byte[] data) {
            try {
              parseUserLabel(data);
            } catch (InvalidProtocolBufferMicroException e) {
              LogUtil.printStackTrace(e);
            }
          }
        }).send(req);
  }

  private void parseUserLabel(byte[] data) throws InvalidProtocolBufferMicroException {
    ilive_special_chat_effects_svr.GetEnterRoomUserEffectRsp rsp =
        new ilive_special_chat_effects_svr.GetEnterRoomUserEffectRsp();
    rsp.mergeFrom(data);
    EnterRoomEffect.Effect effect = new EnterRoomEffect.Effect();
    // special_effects carries an encoded Effect message, so its bytes are parsed a second time
    // into an Effect.
    effect.mergeFrom(rsp.special_effects.get().toByteArray());
    List<EnterRoomEffect.EffectElement> list = effect.label_elements.get();
    if (list != null && list.size() > 0) {
      for (EnterRoomEffect.EffectElement effectElement : list) {
        // Only elements of type 3 or 4 produce an event, and each one produces its own event, so
        // two matching elements publish twice.
        if (effectElement.type.get() == 4 || effectElement.type.get() == 3) {
          LogUtil.e(TAG, "result = " + effectElement.user_label_text_element.text.get());
          // publish event
          SelfUserEnterRoomLabelEvent event =
              new SelfUserEnterRoomLabelEvent(UserManager.getInstance().getUser(), effectElement);
          NotificationCenter.defaultCenter().publish(event);
        }
      }
    } else {
      // An empty or missing label list means the user has no label, and nothing is published.
      LogUtil.e(TAG, " get null data, user don't have label");
    }
  }
}
