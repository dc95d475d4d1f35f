/*
 * Keeps background music in step with the room, app foreground state, network state and audio
 * focus. Entering a room creates SoundLogic, which starts the music; exiting releases the player,
 * destroys the logic and removes all event subscriptions. Handlers registered in onCreate share
 * two flags, isForeground and isNetworkConnected. Music resumes only when both flags are true: the
 * network and foreground handlers each check the other flag, and audio focus checks both. Any
 * pausing event pauses without checking the other flag.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.soundplugin;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.hy.common.event.BackgroundEvent;
import com.tencent.hy.common.event.ForegroundEvent;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.framework.network.NetworkChangeEvent;

public class SoundPlugin extends BaseBizPlugin<SoundLogic> {

    Eventor eventor = new Eventor();


    private boolean isForeground = true; // 是否切换到前台
    private boolean isNetworkConnected = true; // 是否有网络 默认有网络
    @Override
    public void initPluginLogic() {

    }

    @Override
    public void onEnterRoom()
    {
        createBizLogic(SoundLogic.class);
    }

    @Override
    public void onExitRoom(){
        // The player is released before the logic is destroyed, since SoundLogic's unInit does not
        // release it.
        if(getLogic() != null)
        {
            getLogic().release();
        }
        destoryBizLogic();
        // Unsubscribes the network and foreground handlers added in onCreate, so they no longer
        // touch the destroyed logic.
        eventor.removeAll();
    }

    @Override
    public void onActivityStop(){
        super.onActivityStop();
    }

    @Override
    public void onActivityStart(){
        super.onActivityStart();
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }

    @Override
    public void onAudioFocusChange(boolean hasGain) {
        super.onAudioFocusChange(hasGain);
        // Focus changes are ignored while in background or offline, so gaining focus then does not
        // start music.
        if (isForeground && isNetworkConnected && getLogic() != null) {
            if(hasGain) {
                getLogic().play();
            }else {
                getLogic().pause();
            }

        }
    }

    @Override
    public void onCreate() {

        eventor.addOnEvent(new OnEvent<NetworkChangeEvent>() {
            @Override
                public void onRecv(NetworkChangeEvent event) {
                // A closed network pauses music whatever the foreground state.
                if(event.closed) {
                    //断网
                    isNetworkConnected = false;
                    if(getLogic() != null) {
                        getLogic().pause();
                    }
                } else {
                    //联网
                    isNetworkConnected = true;
                    // Reconnecting resumes only when the app is also in the foreground.
                    if(getLogic() != null && isForeground){
                        getLogic().play();
                    }
                }
            }
        });

        eventor.addOnEvent(new OnEvent<BackgroundEvent>() {
            @Override
            public void onRecv(BackgroundEvent event){
                // The flag is updated even when there is no logic, so a later reconnect or focus
                // gain will not start music in the background.
                isForeground = false;
                if (getLogic() != null) {
                    getLogic().pause();
                }
            }
        });

        eventor.addOnEvent(new OnEvent<ForegroundEvent>() {
            @Override
            public void onRecv(ForegroundEvent event){
                isForeground = true;
                // Returning to the foreground resumes only if the network is up, for example after
                // a disconnect while in the background.
                if (getLogic() != null && isNetworkConnected) {
                    getLogic().play();
                }
            }
        });
    }
}
