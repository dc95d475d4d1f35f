/*
 * Decides what happens when a room's playback ends. doRoomOver either starts the room's recording
 * once, through a StartRecordEvent, or requests the play-over dialog through a PlayOverEvent. Both
 * events go to the RoomEventCenter singleton, built from the activity and the room's state.
 */
package com.tencent.now.app.room.bizplugin.roomoverplugin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.RoomCenter.RoomEventCenter.PlayOverEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.StartRecordEvent;

public class RoomOverLogic extends BaseRoomLogic {
    private String mTopicName;
    private String mStoryId;
    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
    }

    @Override
    public void unInit() {
        super.unInit();
    }


    // reason 结束原因, isTouched 是否为用户点击
    public void doRoomOver(String reason, boolean isTouched, int operUICmdReason) {
        // A tap by a viewer is ignored, so only the host's own tap, or a call that is not a tap,
        // can end the room.
        if (mRoomContext != null && !mRoomContext.isSelfLive() && isTouched) {
            return;
        }

        // A viewer of a room with record_status 0 and a non-empty record_url gets the recording.
        // The host, or any room without a recording, gets the dialog.
        if (mRoomContext != null && mRoomContext.record_status == 0 &&
            !TextUtils.isEmpty(mRoomContext.record_url) &&
            !mRoomContext.isSelfLive()) {
            startPlayRecord(mRoomContext.record_url);
        } else {
            showPlayOverDialog(reason, operUICmdReason);
        }

    }

    private void startPlayRecord(String recordUrl) {
        if (mRoomContext != null) {
            // Clearing both fields makes the recording play at most once, because a later
            // doRoomOver fails the record_status check and falls through to the dialog.
            mRoomContext.record_status = -1;
            mRoomContext.record_url = "";
        }
        RoomEventCenter.getInstance().process(
                new StartRecordEvent(getActivityContext(), recordUrl)
                        .setType(259));
    }

    public void showPlayOverDialog(String operReasonMsg,int operUICmdReason) {

        // No dialog is requested while the activity is finishing, or when there is no room state
        // to report.
        if (getActivityContext() != null && getActivity().isFinishing()) {
            return;
        }
        if (mRoomContext == null) {
            return;
        }

        String lables = "";
        if (mRoomContext.mRoomContextNew != null) {
            int labelSize = mRoomContext.mRoomContextNew.mAnchorLables.size();
            for (int i = 0; i < labelSize; i++) {
                lables += mRoomContext.mRoomContextNew.mAnchorLables.get(i);
                if (i < labelSize - 1) {
                    lables += ";";
                }
            }
        }

        RoomEventCenter.getInstance().process(new PlayOverEvent(getActivity(),
                mRoomContext, operReasonMsg, mTopicName, mStoryId,
                operUICmdReason)
                .setType(258));
    }
}
