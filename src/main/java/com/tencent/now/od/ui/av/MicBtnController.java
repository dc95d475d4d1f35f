/*
 * Drives a microphone toggle button that shows one of three backgrounds from a MicBtnConfig:
 * disabled, mic off or mic on. It reacts to clicks, to the user going on or off stage, and to the
 * media room-entry event. Until the voice SDK is ready, a click only shows a tip. Once the stage
 * observer has granted permission, a click toggles the room's mic. init must run first, because it
 * stores the view and config that updateMicBtn reads; unInit detaches the stage observer, drops
 * pending delayed tips and unregisters the media event listener.
 */
package com.tencent.now.od.ui.av;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.valbetec.mediaevent.IMediaEventListener;
import com.valbetec.mediaevent.MediaEnterRoomEvent;
import com.cyvalix.MediaGroupHelper;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.core.report.reporterItems.OperatorLogicItem;
import com.tencent.now.od.logic.kernel.roommgr.IODDatingList;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.roommgr.stage.SelfOnStageObserver;
import com.tencent.now.od.logic.utils.GlobalConfig;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.Tips;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MicBtnController {

    /**
     * Becomes true either in init, when the open SDK is already in use, or later, when a
     * room-entry event with a zero result arrives.
     */
    private boolean openSdkReady;
    private Logger mLogger = LoggerFactory.getLogger(MicBtnController.class.getSimpleName());
    /**
     * Set true on going on stage and false on leaving it; it decides between the disabled
     * background and the on/off backgrounds.
     */
    private boolean hasMicPermission = false;
    View micBtn;
    private boolean isSelfAnchor;
    private MicBtnConfig micBtnConfig;
    private SelfOnStageObserver selfOnStageObserver;
    /**
     * Bound to the main looper so the delayed tip in onMyInVipSeat runs on the UI thread; unInit
     * clears its queue.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    public void init(final View micBtn, final MicBtnConfig micBtnConfig, boolean isSelfAnchor) {
        // openSdk已经init时，认为已经ready
        openSdkReady = ILiveRoomManager.isUseOpenSdk();
        // Listens for the room-entry event only when the SDK is not yet ready; otherwise the flag
        // is already true.
        if (!openSdkReady) {
            MediaGroupHelper.getInstance().registerMediaEvent(enterRoomEventListener);
        }

        if (mLogger.isInfoEnabled()) {
            mLogger.info("初始化时，openSdk是否ready:{}", openSdkReady);
        }

        this.isSelfAnchor = isSelfAnchor;
        this.micBtn = micBtn;
        this.micBtnConfig = micBtnConfig;
        this.micBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tips: 语音组件未初始化完成，请稍后开麦

                if(!openSdkReady)
                {
                    Tips.showTips(micBtn.getResources().getString(R.string.biz_od_ui_tips_speak_component_not_ready),
                            micBtn, Tips.SHOW_ABOVE, 3000L);
                    return;
                }

                if (hasMicPermission) {
                    // The new state is the inverse of the mic state read from the room manager, so
                    // the button follows the real mic rather than a local copy.
                    boolean micEnabled = !ILiveRoomManager.getInstance().isMicEnabled();
                    ILiveRoomManager.getInstance().enableMic(micEnabled);

                    updateMicBtn(hasMicPermission, micEnabled);

                    // 麦克风上下操作上报
                    NowODDataReporter.reportBottomOperate(new OperatorLogicItem(2,
                                                                                OperatorLogicItem.switch2MicOperate(micEnabled),
                                                                                isSelfAnchor));
                } else {
                    //主播尚未给您开麦权限 tips
                    Tips.showTips(micBtn.getResources().getString(R.string.biz_od_ui_tips_host_not_open_your_mic),
                            micBtn, Tips.SHOW_ABOVE, 3000L);
                }
            }
        });

        // The null check stops repeated init calls from registering a second observer; the button
        // resets to disabled only when a new observer is created.
        if(selfOnStageObserver == null) {
            selfOnStageObserver = new SelfOnStageObserver(){
                @Override
                public void onOnStageWithTypeVideo(int seqId, boolean carryVideo) {
                    hasMicPermission = true;
                    updateMicBtn(hasMicPermission, true);

                    Tips.showTips(micBtn.getResources().getString(R.string.biz_od_ui_tips_host_open_your_mic),
                            micBtn, Tips.SHOW_ABOVE, 3000L);
                }
                @Override
                public void onOffVideoStage() {
                    hasMicPermission = false;
                    updateMicBtn(hasMicPermission, false);
                }
            };

            micBtn.setVisibility(View.VISIBLE);
            // Starts disabled with the mic drawn off until the observer reports going on stage.
            updateMicBtn(hasMicPermission,false);
            ODRoom.getIODRoom().getDatingList().addSelfOnStageObserver(selfOnStageObserver);
        }

    }

    /**
     * Shows the host-permission tip one second after taking a VIP seat, and only the first time,
     * because the GlobalConfig flag is set before the tip is posted.
     */
    public void onMyInVipSeat() {

        if(micBtn != null)
        {
            // 仅在第一次上vip位时显示开麦tips
            if (!GlobalConfig.getBooleanValue("firstOnVipSeatMicTipShow", false))
            {
                GlobalConfig.setBooleanValue("firstOnVipSeatMicTipShow", true);

                //延迟发出
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the delayed runnable runs, a second after posting.
                        if(micBtn != null)
                        {
                            Tips.showTips(micBtn.getResources().getString(R.string.biz_od_ui_tips_speak_need_host_permission),
                                    micBtn, Tips.SHOW_ABOVE, 3000L);
                        }
                    }
                }, 1000);

            }
        }

    }

    /**
     * Removes the observer only when the dating list exists, then clears the field so a later init
     * registers a fresh one.
     */
    public void unInit() {
        if(selfOnStageObserver != null) {
            IODDatingList datingList = ODRoom.getIODRoom().getDatingList();
            if(datingList != null) {
                datingList.removeSelfOnStageObserver(selfOnStageObserver);
            }
            selfOnStageObserver = null;
        }
        mUiHandler.removeCallbacksAndMessages(null);
        MediaGroupHelper.getInstance().unregisterMediaEvent(enterRoomEventListener);
    }

    private IMediaEventListener<MediaEnterRoomEvent> enterRoomEventListener = new IMediaEventListener<MediaEnterRoomEvent>() {
        @Override
        public void onMediaEvent(MediaEnterRoomEvent mediaEvent) {
            if (mLogger.isInfoEnabled()) {
                mLogger.info("收到MediaEnterRoomEvent:" + mediaEvent.toString());
            }
            // Only a zero result marks the SDK ready; any other result leaves clicks showing the
            // not-ready tip.
            if (mediaEvent.result == 0) {
                openSdkReady = true;

                // Redraws from the room manager's mic state now that the SDK is up.
                updateMicBtn(hasMicPermission, ILiveRoomManager.getInstance().isMicEnabled());
            }
        }
    };

    /**
     * For example, enabled=true with micOn=false picks closeResId, and enabled=false picks
     * disableResId whatever micOn is; before init the null view makes this a no-op.
     */
    private void updateMicBtn(boolean enabled, boolean micOn) {
        if (micBtn != null) {
            micBtn.setBackgroundResource(enabled ? (micOn ? micBtnConfig.openResId : micBtnConfig.closeResId) : micBtnConfig.disableResId);
        }
    }

    /**
     * Drawable resource IDs for the three button states, filled in by the caller.
     */
    public static class MicBtnConfig {
        public int openResId;
        public int closeResId;
        public int disableResId;
    }
}
