/*
 * When the user leaves a room, it may open the room's close-jump URL in the in-app web view. It
 * does so only if there is a top activity to launch from and the current room context has AV info
 * and room type 8001. The URL must also be non-empty. In every other case it returns without doing
 * anything.
 */
package com.tencent.now.app.videoroom;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.roommgr.logic.parse.EnterRoomRspCenter;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;

public class RoomOverHelper {

    public static void handleUserExitAnswerRoom() {
        // The top activity is needed as the context for both the Intent and the launch, so with
        // none the method just returns.
        Activity topAct = AppRuntime.getActivityMgr().getTopActivity();
        if (topAct == null) {
            return;
        }
        EnterRoomRspCenter query =
                AppRuntime.getComponent(EnterRoomRspCenter.class);
        RoomContextNew roomContext = query.getRoomContextNew();
        // 只处理答题房间
        if (roomContext == null ||
                roomContext.mAVInfo == null ||
                (roomContext.mRoomType != 8001)) {
            return;
        }
        // The URL comes from the AV info of the room context held by EnterRoomRspCenter; an empty
        // or null value skips the launch.
        String closeJumpUrl = roomContext.mAVInfo.mCloseJumpUrl;
        if (!TextUtils.isEmpty(closeJumpUrl)) {

            Intent intent = new Intent(topAct, WebActivity.class);
            intent.putExtra("url", closeJumpUrl);
            // A failed launch is only logged and never rethrown, so leaving the room goes on even
            // if the page cannot open.
            try {
                StartWebViewHelper.startInnerWebView(topAct, intent);
            } catch (Exception ex) {
                LogUtil.i("RoomOverHelper", "startInnerWebView error, ex = " + ex);
            }
        }
    }
}
