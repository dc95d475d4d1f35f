/*
 * Looks up the entry-effect view from the room layout during init. It then hands that view, with
 * the room context, to RoomEventCenter as a SetEnterRoomEffectView event.
 */
package com.tencent.now.app.room.bizplugin.enterroompeffectplugin;

import android.content.Context;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.enterroomeffect.EnterRoomEffectView;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.SetEnterRoomEffectView;

public class EnterRoomEffectLogic extends BaseRoomLogic {

  @Override
  public void init(Context context, RoomContext roomContext) {
    super.init(context, roomContext);
    EnterRoomEffectView mEnterRoomEffectView =
        (EnterRoomEffectView) getViewById(R.id.enter_room_effect_view);

    // 设置入场动效view
    RoomEventCenter.getInstance().
        process(new SetEnterRoomEffectView(mRoomContext, mEnterRoomEffectView).
            setType(260));
  }
}
