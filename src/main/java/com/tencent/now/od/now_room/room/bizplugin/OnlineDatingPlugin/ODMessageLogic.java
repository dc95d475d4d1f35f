/*
 * Registers a chat item extension under the key from chat_item_extension while the room logic is
 * active, and removes it in unInit. For data marked with roomType 10001, the extension adds an
 * icon resource looked up by the data's uin and turns off canShowTopBank.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionBaseImpl;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.ui.message.RoomInviterIconHelper;
import com.tencent.room.R;

public class ODMessageLogic extends BaseRoomLogic {

  @Override public void init(Context context, RoomContext roomContext) {
    super.init(context, roomContext);
    localIconExtension.register(context.getString(R.string.chat_item_extension));
  }

  @Override public void unInit() {
    super.unInit();
    localIconExtension.unRegister();
  }

  private ExtensionBaseImpl localIconExtension = new ExtensionBaseImpl() {
    @Override public void process(ExtensionData extensionData) {
      int roomType = extensionData.getInt("roomType", 0);
      // A missing roomType reads as 0, so unmarked data passes through unchanged.
      if (roomType != 10001) {
        return;
      }

      // A missing uin is looked up as 0.
      int imageResId = RoomInviterIconHelper.getIconByUid(extensionData.getLong("uin", 0));
      extensionData.putInt("imageResId", imageResId);
      extensionData.putBoolean("canShowTopBank", false);
    }

    @Override public void onCreate(Context context) {

    }

    @Override public void onDestroy() {

    }
  };
}
