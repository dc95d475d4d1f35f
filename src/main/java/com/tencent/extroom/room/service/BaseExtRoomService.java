/*
 * Default room service. It holds one room status provider, built on request by type, and on init
 * it stores the room context and then calls the onCreate hook. Every lifecycle callback is left
 * empty. createRoomStatusProvider must run before getRoomStatusProvider can return anything
 * non-null, and onDestroy drops the provider again.
 */
package com.tencent.extroom.room.service;

import com.tencent.extroom.clawmachineroom.service.statusmanager.ClawMUserStatusProvider;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.service.basicservice.BaseServiceCenter;
import com.tencent.extroom.room.service.basicservice.IServices;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.now.app.videoroom.logic.RoomContext;

public class BaseExtRoomService implements IExtRoomService
{

    protected BaseServiceCenter mExtRoomServiceCenter;
    protected RoomContext mRoomContext;

    /**
     * There is a single slot: creating a provider of the other type replaces the one already
     * stored.
     */
    private IRoomProvider mRoomStatusProvider;

    @Override
    public IRoomProvider getRoomStatusProvider(IRoomProvider.RoomProviderType type)
    {
        // The casts check that the stored provider matches the requested type, so asking for CLAW
        // after an OFFICIAL provider was created throws ClassCastException. A null slot passes the
        // cast, and any other type returns the stored provider unchecked.
        if(type == IRoomProvider.RoomProviderType.PROVIDER_TYPE_CLAW)
        {
            return (ClawMUserStatusProvider)mRoomStatusProvider;
        }
        else if(type == IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL)
        {
            return (OfficalRoomStatusProvider)mRoomStatusProvider;
        }
        return mRoomStatusProvider;
    }


    @Override
    public void createRoomStatusProvider(IRoomProvider.RoomProviderType type)
    {
        // A type other than CLAW or OFFICIAL leaves the current provider unchanged.
        if(type == IRoomProvider.RoomProviderType.PROVIDER_TYPE_CLAW)
        {
            mRoomStatusProvider = new ClawMUserStatusProvider();
        }else if(type == IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL){
            mRoomStatusProvider = new OfficalRoomStatusProvider();
        }
    }


    @Override
    public void init(RoomContext roomContext)
    {
        // The context is set before onCreate so that an override of onCreate can already use
        // mRoomContext.
        mRoomContext = roomContext;
        onCreate();
    }

    @Override
    public void onDestroy()
    {
        // From here on getRoomStatusProvider returns null until createRoomStatusProvider runs
        // again.
        mRoomStatusProvider = null;

    }

    @Override
    public void onEnterRoom()
    {

    }

    @Override
    public void onExitRoom()
    {

    }

    @Override
    public void onJoinRoomFail(int errCode, String errMsg, String anchorId, String roomId)
    {

    }

    @Override public void onActivityPause()
    {

    }

    @Override public void onActivityResume()
    {

    }

    @Override public void onActivityStart()
    {

    }

    @Override public void onActivityStop()
    {

    }

    @Override public void onSwitchNextRoom()
    {

    }

    @Override public void onSwitchRoom(int position)
    {

    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onAudioFocusChange(boolean hasFocus) {

    }

    @Override
    public void onFirstVideoFrame() {

    }

    @Override public IServices getService(String serviceName)
    {
        // Returns null for every name at this level.
        return null;
    }

}
