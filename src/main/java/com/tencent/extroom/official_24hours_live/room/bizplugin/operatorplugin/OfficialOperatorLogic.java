/*
 * Builds the bottom operation bar of an official room and switches it between the audience and
 * anchor button sets. init starts as audience, loads the default keys, sets up RoomOperatorCtrl on
 * the bar and listens for OperatorEvent camera and filter actions. setRoomService must follow
 * init: it fetches the status provider and the AV manager, then create picks the button list for
 * the current identity. changeToMicon and changeToMicoff change the identity and run clear, create
 * and build again, and unInit releases the control, the lists and the event subscriptions.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.operatorplugin;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.extroom.R;
import com.tencent.extroom.official_24hours_live.logic.OfficialRoomMgr;
import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.official_24hours_live.service.logic.OfficialAVManager;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.roomframework.common.uilogic.BaseOperationLogic;
import com.tencent.extroom.roomframework.common.util.ListUtil;
import com.tencent.extroom.roomframework.event.ShowFaceFilterEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.videoroom.SkinDegreeChangedListener;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.RoomOperatorCtrl;

import java.util.List;

public class OfficialOperatorLogic extends BaseOperationLogic {

    OfficialOperatorElem officialOperatorElem;

    private RoomOperatorCtrl mRoomOperatorCtrl;

    OfficalRoomStatusProvider statusProvider;

    private OfficialAVManager mAvManager;


    @Override
    public void init(Context activityContext, RoomContext roomContext) {
        // Returns before super.init when either context is missing, so every field set below stays
        // null.
        if (null == roomContext || null == roomContext.mRoomContextNew) {
            return;
        }

        super.init(activityContext, roomContext);
        // Every viewer starts as audience; only changeToMicon switches this to anchor.
        myIdentity = RoomIdentity.Identity_Audience;

        officialOperatorElem = new OfficialOperatorElem();
        officialOperatorElem.setDefault();

        container = (LinearLayout) getViewById(R.id.bottom_operate_bar);
        mRoomOperatorCtrl = new RoomOperatorCtrl();
        mRoomOperatorCtrl.init(container, getActivity(), mRoomContext);

        // Event type 10 switches the camera, 9 opens the face filter dialog wired to
        // mSkinListener, and 12 toggles mirroring; any other type is ignored.
        mEventor.addOnEvent(new OnEvent<OperatorEvent>() {
            @Override
            public void onRecv(OperatorEvent s) {
                if (s.type == 10) {
                    // 主播切换前置后置摄像头
                    if (mAvManager != null) {
                        mAvManager.switchCamera();
                    }
                } else if (s.type == 9) {
                    // The cast requires the activity context to be an Activity.
                    FragmentManager fm = ((Activity) getActivityContext()).getFragmentManager();
                    EventCenter.post(new ShowFaceFilterEvent(fm, mSkinListener));
                } else if(s.type == 12){
                    // The stored flag defaults to true when absent, so the first press yields
                    // false. The new value is applied and then saved, so presses alternate: true,
                    // then false, then true.
                    boolean mirror = (!StorageCenter.getBoolean("mirror_camera", true));
                    if (mAvManager != null) {
                        mAvManager.mirrorCamera(mirror);
                    }
                    // The flag is saved even when mAvManager is null, so the preference can flip
                    // without the camera changing.
                    StorageCenter.putBoolean("mirror_camera", mirror);
                    Toast.makeText(getActivityContext(), "观众和你看到的是一样的", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    //美颜监听
    private SkinDegreeChangedListener mSkinListener = new SkinDegreeChangedListener() {

        // Each callback passes the dialog's progress value straight to mAvManager, which is only
        // set in setRoomService.
        @Override
        public void onSkinChange(int progress) {
            mAvManager.setBeauty(progress);
        }

        @Override
        public void onFaceChange(int progress) {
            mAvManager.setWhiten(progress);
        }

        @Override
        public boolean isSupportPtuBeauty() {
            return mAvManager.isSupportPtuBeautyRender();
        }

        @Override
        public boolean isUsePtuBeauty() {
            return mAvManager.isUsePtuBeautyRender();
        }

        @Override
        public void onChangeMode(boolean isPtu) {
            // Mode 1 is used when isPtu is true and 0 otherwise.
            if (isPtu) {
                mAvManager.changeBeautyMode(1);
            } else {
                mAvManager.changeBeautyMode(0);
            }
        }

        @Override
        public void onBeautyChange(int progress) {
            // Beauty, big eye and small face use cosmetics indices 0, 4 and 2 with the same
            // progress value.
            mAvManager.setupCosmeticsLevel(0, progress);
        }

        @Override
        public void onBigEyeChange(int progress) {
            mAvManager.setupCosmeticsLevel(4, progress);
        }

        @Override
        public void onSmallFaceChange(int progress) {
            mAvManager.setupCosmeticsLevel(2, progress);
        }

        @Override
        public void onDialogClose() {

        }

    };

    @Override
    protected void buildMoreParams(String s, ExtensionData extensionData) {
        // Every button key gets the anchor flag; only the gift and record keys also receive the
        // status provider.
        extensionData.putObject("is_anchor", myIdentity == RoomIdentity.Identity_Anchor);

        if (s.equals("official_show_gift")) {
            extensionData.putObject("mStatusProvider", statusProvider);
        } else if (s.equals("show_record")) {
            extensionData.putObject("mStatusProvider", statusProvider);
        }
    }


    private void create() {

        // Without a status provider no button list is chosen, so buttons keep their previous
        // value.
        if (statusProvider == null) {
            return;
        }

        if (myIdentity == RoomIdentity.Identity_Audience) {
            buttons = getButtons(officialOperatorElem.getroom_watch_operator());
        } else if (myIdentity == RoomIdentity.Identity_Anchor) {
            // In anchor mode the default anchor list is empty, so getButtons receives no keys
            // unless something adds them.
            buttons = getButtons(officialOperatorElem.getroom_anchor_operator());
        }

    }

    @Override
    protected void finalBuild() {
        // Only the anchor identity sends the record command through changeRecordRes.
        if (myIdentity == RoomIdentity.Identity_Anchor) {
            changeRecordRes();
        }
    }

    @Override
    public void unInit() {
        super.unInit();
        // mRoomOperatorCtrl is created in init, so this call expects init to have passed its early
        // return.
        mRoomOperatorCtrl.unInit();

        if (officialOperatorElem != null) {
            officialOperatorElem.unInit();

        }
        doClear();

        if (mEventor != null) {
            // Removes every subscription on mEventor, including the OperatorEvent listener added
            // in init.
            mEventor.removeAll();
        }
    }

    public void setRoomService(OfficialRoomService roomService) {
        // Asks the service for the official provider type and casts the result.
        statusProvider = (OfficalRoomStatusProvider) roomService.getRoomStatusProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
        OfficialRoomMgr roomMgr = roomService.getRoomMgr();
        // If the service has no room manager, mAvManager stays null and camera events are skipped.
        if (roomMgr != null)
            mAvManager = (OfficialAVManager) roomMgr.getBusinessManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_AV);
        // Buttons are chosen here, once the provider is known; the plugin calls build after this.
        create();
    }

    public void changeToMicon() {
        // Order: reset isBuild, set the anchor identity, doClear, choose the anchor list, then
        // build.
        isBuild = false;
        myIdentity = RoomIdentity.Identity_Anchor;
        doClear();
        create();
        build();
    }

    public void changeToMicoff() {
        // Same sequence as changeToMicon, with the audience identity and list.
        isBuild = false;
        myIdentity = RoomIdentity.Identity_Audience;
        doClear();
        create();
        build();
    }


    public boolean isSelfLinkMic() {
        // True only when a provider exists and its link mic uid equals the current account uid.
        return statusProvider != null && statusProvider.getLinkMicUid() == AppRuntime.getAccount().getUid();
    }

    private String getLinkName(long linkUid) {
        // Checks that some link mic uid is positive but searches for linkUid. The method returns
        // "" when there is no provider, the uid is not positive, the list is null or empty, or no
        // entry matches.
        if (statusProvider != null && statusProvider.getLinkMicUid() > 0) {
            List<ProgramInfo> lists = statusProvider.getRoomProgramList();
            if (ListUtil.isNotNull(lists)) {
                for (ProgramInfo info : lists) {
                    if (info.anchor_uid == linkUid) {
                        return info.nick_name;
                    }
                }
            }
        }

        return "";
    }

    public void changeRecordRes() {
        // Does nothing unless extension data was stored under "show_record"; otherwise it sets cmd
        // to 1 on that same data and calls the extension by the same key.
        ExtensionData extensionData = extensionDataMap.get("show_record");
        if (extensionData != null) {
            extensionData.putInt("cmd", 1);
            ExtensionCenter.callExtension("show_record",
                    extensionData);
        }
    }

}
