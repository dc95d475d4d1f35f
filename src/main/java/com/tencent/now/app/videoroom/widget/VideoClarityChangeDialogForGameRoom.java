/*
 * Uses the game-room layout in VideoClarityChangeDialog. Its own factory builds this subclass with
 * the same argument keys.
 */
package com.tencent.now.app.videoroom.widget;

import android.os.Bundle;

import com.tencent.room.R;

public class VideoClarityChangeDialogForGameRoom extends VideoClarityChangeDialog
{
    public static VideoClarityChangeDialog newInstance(long mainRoomId, long anchorUid)
    {
        VideoClarityChangeDialog instance = new VideoClarityChangeDialogForGameRoom();
        Bundle bundle = new Bundle();
        bundle.putLong("mainRoomId", mainRoomId);
        bundle.putLong("anchorUin", anchorUid);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutID()
    {
        // This layout must also contain the enter and close views that the base class wires up.
        return R.layout.dialog_video_watching_alert_for_game_room;
    }
}
