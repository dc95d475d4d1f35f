/*
 * Runs the service side of the official 24-hour live room across the room and activity lifecycle.
 * onCreate registers the official room-status provider type. onEnterRoom then builds a fresh
 * OfficialRoomServiceCenter, registers four services in it, fills that provider from the room
 * context and hands both to a new OfficialRoomMgr. Resume, pause and audio-focus events are
 * forwarded to the status and AV managers that are looked up from that manager, and getService
 * reads from the service center. The expected order is onCreate, onEnterRoom, addListener;
 * removeListener tears down the manager and onExitRoom tears down the service center.
 */
package com.tencent.extroom.official_24hours_live.service;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.official_24hours_live.logic.OfficialRoomMgr;
import com.tencent.extroom.official_24hours_live.service.logic.OfficialAVManager;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficialRoomStatusMgr;
import com.tencent.extroom.room.service.BaseExtRoomService;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.basicservice.IServices;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.now.app.roomsig.RoomSigInfo;

public class OfficialRoomService extends BaseExtRoomService{

    private static final String TAG = "OfficialRoomService";

    /******************************************************
     * 
     * 内部变量
     * 
     ******************************************************/
    private OfficialRoomMgr mOfficialRoomMgr;
    /**
     * Last UI callback passed to addListener; it is registered with the manager and cleared again
     * in removeListener.
     */
    private IExtRoomService.OnUIEvent mUICallback;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the official provider type here so that onEnterRoom can fetch the same type
        // and cast it, which requires this to run first.
        createRoomStatusProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();
       
        // A new service center is made on every entry; onExitRoom clears and nulls it, so
        // getService returns null between rooms.
        mExtRoomServiceCenter = new OfficialRoomServiceCenter();

        mExtRoomServiceCenter.registerService("official_room_status");

        mExtRoomServiceCenter.registerService("official_room_programlist");

        mExtRoomServiceCenter.registerService("official_room_linkmic");

        mExtRoomServiceCenter.registerService("mediaplayer");

        // The cast depends on the provider registered for this type in onCreate.
        OfficalRoomStatusProvider roomStatusProvider = (OfficalRoomStatusProvider) getRoomStatusProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);

        roomStatusProvider.setRoomId(mRoomContext.getMainRoomId());
        roomStatusProvider.setRoomOwnerId(mRoomContext.getAnchorUin());
        // Copies the AV signature and its period from the room context, so the provider already
        // holds room id, owner, signature and content type before the manager is built.
        RoomSigInfo roomSigInfo = new RoomSigInfo();
        roomSigInfo.room_sig = mRoomContext.mRoomContextNew.mAVInfo.mRoomSig;
        roomSigInfo.sig_period = mRoomContext.mRoomContextNew.mAVInfo.mSigPeriod;
        roomStatusProvider.updateRoomSigInfo(roomSigInfo);
        roomStatusProvider.setContentType(mRoomContext.mRoomContextNew.mAVInfo.mContentType);

        // The manager shares this service center and provider, and init runs only once both are
        // fully set up.
        mOfficialRoomMgr = new OfficialRoomMgr(mExtRoomServiceCenter, roomStatusProvider);

        mOfficialRoomMgr.init();
    }

    /**
     * 退出直播间
     */
    @Override
    public void onExitRoom() {
        // The null check makes a repeated exit harmless, and removeALLServices also uninitialises
        // the center's shared push manager.
        if (mExtRoomServiceCenter != null) {
            mExtRoomServiceCenter.removeALLServices();
            mExtRoomServiceCenter = null;
        }
    }
    
    /**
     * Uses mOfficialRoomMgr without a null check, so this must be called after onEnterRoom and
     * before removeListener.
     */
    public void addListener (IExtRoomService.OnUIEvent uiCallback){
        mUICallback = uiCallback;
        mOfficialRoomMgr.registerRoomServiceCallback(mUICallback);
    }

    public void removeListener () {
        mUICallback = null;
        // Also uninitialises and drops the manager; afterwards the resume, pause and audio-focus
        // handlers do nothing and getRoomMgr returns null.
        if(mOfficialRoomMgr!=null){
            mOfficialRoomMgr.unInit();
            mOfficialRoomMgr = null;
        }
    }

    @Override
    public void onActivityResume() {
        LogUtil.e(TAG,"onActivityResume-----");
        super.onActivityResume();
        if(mOfficialRoomMgr !=null){
            // The status manager may be absent, in which case resume changes nothing.
            OfficialRoomStatusMgr manger = (OfficialRoomStatusMgr) mOfficialRoomMgr.getBusinessManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_STATUS);
            if(manger != null){
                manger.onForeground();
            }
        }
    }

    @Override
    public void onActivityPause() {
        LogUtil.e(TAG,"onActivityPause-----");
        super.onActivityPause();
        if(mOfficialRoomMgr !=null){
            OfficialRoomStatusMgr manger = (OfficialRoomStatusMgr) mOfficialRoomMgr.getBusinessManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_STATUS);
            if(manger != null){
                manger.onBackground();
            }
        }
    }

    @Override
    public void onAudioFocusChange(boolean focus) {
        LogUtil.e(TAG,"onAudioFocusChange-----focus = " + focus);
        if(mOfficialRoomMgr !=null){
            OfficialAVManager manager = (OfficialAVManager) mOfficialRoomMgr.getBusinessManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_AV);
            if(manager != null){
                // Passes the inverse of focus: gaining focus calls pauseOrPlayAudio(false), losing
                // it calls pauseOrPlayAudio(true).
                if(focus){
                    manager.pauseOrPlayAudio(false);
                }else{
                    manager.pauseOrPlayAudio(true);
                }
            }
        }
    }

    @Override
    public IServices getService(String serviceType) {
        // The center is null before onEnterRoom and after onExitRoom, so callers must handle a
        // null service.
        if (mExtRoomServiceCenter == null) {
            return null;
        }
        return mExtRoomServiceCenter.getService(serviceType);
    }

    /**
     * 用于在Activity中统一获取Manager
     * @return
     */
    public OfficialRoomMgr getRoomMgr(){
      return mOfficialRoomMgr;  
    }
}
