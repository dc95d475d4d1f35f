/*
 * Room logic that owns the background music player. init creates a MediaPlayerUtil with the root
 * context, prepares it (copying the file if needed) and starts looping playback right away. play,
 * pause and release delegate to that player and are driven by SoundPlugin. The lifecycle overrides
 * only forward to the base class, and unInit does not release the player. The player is released
 * only by a call to release, which SoundPlugin makes before destroying this logic.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.soundplugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;

public class SoundLogic extends BaseRoomLogic {

    public static final String TAG = "SoundLogic";

    Context activityContext;
    RoomContext roomContext;


    MediaPlayerUtil backgroundmusic;

    @Override
    public void init(Context rootContext, RoomContext roomContext) {
        super.init(rootContext, roomContext);

        activityContext = rootContext;
        this.roomContext = roomContext;


        // The player is prepared on the thread calling init, and this includes any resource copy
        // to storage.
        backgroundmusic = new MediaPlayerUtil(activityContext);
        backgroundmusic.prepare();
        backgroundmusic.play();


    }

    @Override
    public void unInit() {
        super.unInit();

    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onAudioFocusChange(boolean hasGain) {
        super.onAudioFocusChange(hasGain);
    }

    @Override
    public void onLandScape(boolean land) {
        super.onLandScape(land);
    }

    /**
     * Calling this before init runs fails, because backgroundmusic is still null; the same holds
     * for pause and release.
     */
    public void play() {
        backgroundmusic.play();
    }

    public void pause() {
        backgroundmusic.pause();
    }

    public void release() {
        // Frees the player; play and pause after this cannot restart music without a new init.
        backgroundmusic.release();
    }


}
