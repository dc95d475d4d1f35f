/*
 * Shows a first-time guide overlay in the claw machine room, at most once per stored flag. On init
 * it reads a persisted boolean and, if it is false, sets it and shows the guide container. The
 * container hides when it is tapped or when a delayed UI task fires 3000 ms later. The task is
 * posted with this object as its key, so unInit can cancel it. The other lifecycle overrides only
 * pass through to the base class.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.gameguideplugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.extroom.R;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;

public class GameGuideLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable{


    private Context activityContext;
    private View guideContainer;
    public final static String TAG = "GameGuideLogic";
    @Override
    public void init(Context roomContext, RoomContext mRoomContext) {
        super.init(roomContext, mRoomContext);
        activityContext = roomContext;
        guideContainer = getViewById(R.id.guide_container);

        // The flag is written before the guide is shown, so leaving the room within the 3 seconds
        // still counts as having seen it, and the guide will not show again.
        if(!StorageCenter.getBoolean("has_play_before",false)) {
            StorageCenter.putBoolean("has_play_before",true);
            guideContainer.setVisibility(View.VISIBLE);
            guideContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideContainer.setVisibility(View.GONE);
                }
            });
            // The runnable is keyed to this logic, so ThreadCenter.clear(this) in unInit can drop
            // it before it touches a view that belongs to a room already torn down.
            ThreadCenter.postDelayedUITask(this, new Runnable() {
                @Override
                public void run() {
                        guideContainer.setVisibility(View.GONE);
                }
            },3000L);
        }
    }

    @Override
    public void unInit() {
        super.unInit();
        // Cancels the pending 3-second hide task if the room closes before it runs.
        ThreadCenter.clear(this);
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
    }

    @Override
    public void onAudioFocusChange(boolean gain) {
        super.onAudioFocusChange(gain);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onLandScape(boolean landScape) {
        super.onLandScape(landScape);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
