/*
 * Runs the countdown banners and self-preview for the signed-in user around taking and leaving the
 * official room's stage. init binds the views and computes the preview rectangle; setRoomService
 * must run before any start method, because those read statusProvider. Each start method turns a
 * server end time in seconds into a millisecond delay and hands it to startCountDown. A single
 * CountDownTimer then ticks once a second into setCurrentTime under the current mMode. When the
 * timer finishes, a normal stage countdown asks OfficialRoomMgr to take the user off stage, and
 * the banners are hidden.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.countdownplugin;

import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.R;
import com.tencent.extroom.official_24hours_live.logic.OfficialRoomMgr;
import com.tencent.extroom.official_24hours_live.model.RoomReadyState;
import com.tencent.extroom.official_24hours_live.model.RoomStageState;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.official_24hours_live.service.logic.programlistmgr.ProgramListMgr;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;

public class CountDownLogic extends BaseRoomLogic {
    private final String TAG = "CountDownLogic";
    private static final int ONECE_TIME = 1000;//1s次

    public static final int MODE_NEGATIVE = 1;//下麦倒计时模式
    public static final int MODE_POSITIVE_NORMAL = 2;//上麦倒计时普通模式
    public static final int MODE_POSITIVE_LAST = 3;//上麦倒计时最后10秒
    public static final int MODE_NEGATIVE_CONTINUE = 4;//续播模式


    /**
     * Current display mode, one of the MODE_ constants, or -1 when no banner is shown;
     * setCurrentTime draws nothing at -1.
     */
    private int mMode = -1;
    /**
     * Extra text under the stage countdown; it is read on each tick, so a change appears at the
     * next tick rather than at once.
     */
    private String mContent;

    //下麦倒计时
    LinearLayout negativeLayout;
    //上麦倒计时
    LinearLayout positiveLayout;
    RelativeLayout mRootView;

    /**
     * At most one timer runs: startCountDown cancels the old one before creating the next.
     */
    CountDownTimer timer;
    /**
     * Reused for every tick; formatTick clears it before writing.
     */
    StringBuilder stringBuilder = new StringBuilder();
    TextView negativeTimeText;
    TextView negativeContentText;
    LinearLayout positiveNormalLayout;
    LinearLayout positiveLastLayout;
    TextView positiveLastTimeText;
    TextView positiveNormalTimeText;
    OfficialRoomMgr officialRoomMgr;
    ProgramListMgr programListMgr;
    OfficalRoomStatusProvider statusProvider;

    //预览区域
    LinearLayout mPreviewLayout;
    LinearLayout mPreviewView;
    /**
     * A 120dp by 160dp (3:4) rectangle at the bottom right, 10dp from the right edge and 73dp from
     * the bottom.
     */
    Rect mPreviewRect;


    @Override
    public void init(Context activityContext, RoomContext bridgeContext) {
        super.init(activityContext, bridgeContext);
        mRootView = (RelativeLayout) getViewById(R.id.offcialroom_countdown_preview_layout);
        negativeLayout = (LinearLayout) getViewById(R.id.officialroom_coutdown_negative);
        positiveLayout = (LinearLayout) getViewById(R.id.officialroom_coutdown_positive);
        positiveLastLayout = (LinearLayout) positiveLayout.findViewById(R.id.countdown_positive_last_layout);
        positiveNormalLayout = (LinearLayout) positiveLayout.findViewById(R.id.countdown_positive_normal_layout);
        negativeTimeText = (TextView) negativeLayout.findViewById(R.id.countdown_negative_time);
        negativeContentText = (TextView) negativeLayout.findViewById(R.id.countdown_negative_content);
        positiveLastTimeText = (TextView) positiveLayout.findViewById(R.id.countdown_positive_last_time);
        positiveNormalTimeText = (TextView) positiveLayout.findViewById(R.id.countdown_positive_normal_time);
        mPreviewLayout = (LinearLayout) getViewById(R.id.preview_layout);
        mPreviewView = (LinearLayout) getViewById(R.id.preview_view);
        // Right and bottom edges: screen size minus a 10dp right margin and a 73dp bottom margin.
        int width = DeviceManager.getScreenWidth(mActivityContext) -DeviceManager.dip2px(mActivityContext,10);
        int height = DeviceManager.getScreenHeight(mActivityContext) -DeviceManager.dip2px(mActivityContext,73);
        int left = width - DeviceManager.dip2px(mActivityContext, 120);
        // 120 / 3 * 4 is integer arithmetic, 40 * 4 = 160dp, so the height is 4/3 of the 120dp
        // width.
        int top = height - DeviceManager.dip2px(mActivityContext, 120 / 3 * 4);
        mPreviewRect = new Rect();
        mPreviewRect.set(left,top,width,height);
    }

    public void showRootView(){
        if(mRootView!=null){
            mRootView.setVisibility(View.VISIBLE);
        }
    }
    public void hideRootView(){
        if(mRootView!=null){
            mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the signed-in user is the queued next anchor in the ready state; the preview
     * is drawn into mPreviewRect.
     */
    public void showPreview() {
        RoomReadyState state = statusProvider.getRoomReadyState();
        if(state.uid == AppRuntime.getAccount().getUid()) {
            LogUtil.e(TAG,"CountDownLogic----showPreview");
            mPreviewLayout.setVisibility(View.VISIBLE);
            mPreviewView.setVisibility(View.VISIBLE);
            LogUtil.e(TAG,"CountDownLogic----showPreview---Rect = "+mPreviewRect.toString());
            if(officialRoomMgr!=null)
                officialRoomMgr.previewOrStartUploadAV(true,mPreviewRect);
        }
    }
    /**
     * Same preview, but keyed on the stage holder instead of the ready user; the stage countdown
     * banner is hidden so that it does not sit over the preview.
     */
    public void showExceptionOrInvitePreview() {
        RoomStageState state = statusProvider.getRoomStageState();
        if(state.uid == AppRuntime.getAccount().getUid()) {
            LogUtil.e(TAG,"CountDownLogic----showPreview");
            negativeLayout.setVisibility(View.GONE);
            mPreviewLayout.setVisibility(View.VISIBLE);
            mPreviewView.setVisibility(View.VISIBLE);
            LogUtil.e(TAG,"CountDownLogic----showPreview---Rect = "+mPreviewRect.toString());
            if(officialRoomMgr!=null)
                officialRoomMgr.previewOrStartUploadAV(true,mPreviewRect);
        }

    }


    /**
     * Hides the preview only for the queued ready user, matching showPreview.
     */
    public void hidePreview() {
        RoomReadyState state = statusProvider.getRoomReadyState();
        if(state.uid == AppRuntime.getAccount().getUid()) {
            LogUtil.e(TAG,"CountDownLogic----hidePreview");
            mPreviewView.setVisibility(View.GONE);
            mPreviewLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Re-runs the stage countdown in whichever form the current stage state's continue flag asks
     * for.
     */
    public void updateNegativeCountDown(){
        LogUtil.e(TAG,"updateNegativeCountDown----update CountDown");
        RoomStageState state = statusProvider.getRoomStageState();
        if(state.isContinueState){
            startNegativeContinue();
        }else{
            startNegativeCountDown();
        }
    }


    /**
     * Counts down to the end of the user's own stage slot. Nothing happens if the signed-in user
     * is not the stage holder.
     */
    public void startNegativeCountDown() {
        if(statusProvider == null || statusProvider.getRoomStageState() == null)
            return;
        RoomStageState state = statusProvider.getRoomStageState();
        long delay;
        if(state.uid == AppRuntime.getAccount().getUid()) {
            setMode(MODE_NEGATIVE);
            // stage_end_time is in seconds and the server clock is in milliseconds, hence the
            // factor of 1000. For example, an end time 90 s ahead gives a delay of 90000.
            long endDownStageTime = state.stage_end_time* 1000l;
            LogUtil.e(TAG,"CountDownLogic----startNegativeCountDown----endDownStageTime = "+state.stage_end_time);
            delay = endDownStageTime- TimeUtil.getServerCurTime();
            startCountDown(delay);
            // Content is set after setMode, because MODE_NEGATIVE clears mContent; it then shows
            // from the next tick. A ready_state of 2 takes the waiting notice ahead of the
            // continue text.
            if(statusProvider.getRoomReadyState().ready_state == 2)
                setNegativeModeContent("下场主播已候位");
            else if(statusProvider.getRoomStageState().isContinueState){
                setNegativeModeContent("续播中");
            }
        }
    }

    /**
     * Same delay calculation as startNegativeCountDown, but in continue mode. Its banner text is
     * fixed by setMode, and finishing does not trigger downStage.
     */
    public void startNegativeContinue() {
        if(statusProvider == null || statusProvider.getRoomStageState() == null)
            return;
        RoomStageState state = statusProvider.getRoomStageState();
        long delay;
        if(state.uid == AppRuntime.getAccount().getUid()){
            setMode(MODE_NEGATIVE_CONTINUE);
            long endDownStageTime = state.stage_end_time * 1000l;
            LogUtil.e(TAG,"CountDownLogic----startNegativeContinue----endDownStageTime = "+state.stage_end_time);
            delay = endDownStageTime- TimeUtil.getServerCurTime();
            startCountDown(delay);
        }

    }


    /**
     * Serves two users. The queued ready user gets a countdown to ready_end_time. The current
     * stage holder only gets the waiting notice, which the stage countdown already running for
     * that user displays on its next tick.
     */
    public void startPositiveCountDown() {
        if(statusProvider == null || statusProvider.getRoomReadyState() == null)
            return;
        RoomReadyState state = statusProvider.getRoomReadyState();

        RoomStageState stageState = statusProvider.getRoomStageState();
        long delay;

        if(state.uid == AppRuntime.getAccount().getUid()) {
            setMode(MODE_POSITIVE_NORMAL);
            long endPreviewTime = state.ready_end_time*1000l;
            delay = endPreviewTime - TimeUtil.getServerCurTime();
            LogUtil.e(TAG,"CountDownLogic----startPositiveCountDown----endPreviewTime = "+stageState.stage_end_time);
            startCountDown(delay);
        } else if(stageState.uid == AppRuntime.getAccount().getUid()){
            setNegativeModeContent("下场主播已候位");
        }
    }


    public void setNegativeModeContent(String negativeModeContent) {
        mContent = negativeModeContent;
    }

    /**
     * Must be called before any method that reads statusProvider or officialRoomMgr;
     * CountDownPlugin calls it on room entry.
     */
    public void setRoomService(OfficialRoomService service){
        officialRoomMgr = service.getRoomMgr();
        statusProvider  = (OfficalRoomStatusProvider) service.getRoomStatusProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
        programListMgr = (ProgramListMgr) officialRoomMgr.getBusinessManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_AnchorList);
    }

    /**
     * Only the current stage holder is reset. Mode -1 hides both banners and cancels the timer,
     * and the content text is cleared.
     */
    public void exitOut(){
        if(statusProvider == null || AppRuntime.getAccount().getUid() != statusProvider.getRoomStageState().uid)
            return;
        setMode(-1);
        setNegativeModeContent("");
    }

    /**
     * Switches which banner layouts are visible and records the mode that the timer callbacks
     * read.
     */
    public void setMode(int changeMode) {
        LogUtil.d(TAG, "setMode currentMode:" + mMode + ",changeMode:" + changeMode);
        mMode = changeMode;
        switch (changeMode) {
            case MODE_NEGATIVE:
                negativeLayout.setVisibility(View.VISIBLE);
                positiveLayout.setVisibility(View.GONE);
                // Entering the plain stage mode drops any earlier content, so callers set content
                // after this call.
                mContent = null;
                negativeContentText.setVisibility(View.GONE);
                break;
            case MODE_POSITIVE_NORMAL:
                negativeLayout.setVisibility(View.GONE);
                positiveLayout.setVisibility(View.VISIBLE);
                positiveNormalLayout.setVisibility(View.VISIBLE);
                positiveLastLayout.setVisibility(View.GONE);
                break;
            case MODE_POSITIVE_LAST:
                negativeLayout.setVisibility(View.GONE);
                positiveLayout.setVisibility(View.VISIBLE);
                positiveNormalLayout.setVisibility(View.GONE);
                positiveLastLayout.setVisibility(View.VISIBLE);
                break;
            case MODE_NEGATIVE_CONTINUE:
                negativeLayout.setVisibility(View.VISIBLE);
                positiveLayout.setVisibility(View.GONE);
                mContent = "续播中";
                negativeContentText.setVisibility(View.VISIBLE);
                negativeContentText.setText(mContent);
                break;
            // Any other value, in practice -1, hides both banners and stops the timer. The timer's
            // own onFinish also comes here.
            default:
                negativeLayout.setVisibility(View.GONE);
                positiveLayout.setVisibility(View.GONE);
                if (timer != null)
                    timer.cancel();
                break;
        }
    }


    /**
     * Writes the time as minutes:seconds, zero-padding only the seconds. For example, 65400 ms
     * gives 65 s, written "1:05", and 600000 ms gives "10:00". Negative input prints as "0:00".
     */
    public StringBuilder formatTick(StringBuilder builder, long millsSecond) {
        int totalSecond = (int) (millsSecond / 1000);
        builder.delete(0, builder.length());
        if (totalSecond < 0) {
            totalSecond = 0;
        }
        int minute = totalSecond / 60;
        int second = totalSecond % 60;
        builder.append(minute);
        builder.append(":");
        if (second >= 10) {
            builder.append(second);
        } else {
            builder.append("0");
            builder.append(second);
        }
        return builder;
    }

    public void startCountDown(long totalTime) {
        LogUtil.d(TAG, "startCountDown totalTime:" + totalTime);
        if (timer != null) {
            timer.cancel();
        }
        // With a delay of zero or less, as when the end time has already passed, Android's
        // CountDownTimer calls onFinish straight from start() with no ticks.
        timer = new CountDownTimer(totalTime, ONECE_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 10900 ms gives 10, which moves the ready
                // countdown into its last-ten-seconds form.
                int time = (int) (millisUntilFinished / 1000L);
                if (mMode == MODE_POSITIVE_NORMAL && time <= 10) {
                    setMode(MODE_POSITIVE_LAST);
                } else if (mMode == MODE_POSITIVE_LAST && time > 10) {
                    setMode(MODE_POSITIVE_NORMAL);
                }
                setCurrentTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Only a normal stage countdown takes the user off stage when it expires. Continue
                // mode, and a stage state now flagged as continuing, leave the stage as it is.
                if (mMode == MODE_NEGATIVE && officialRoomMgr != null && !statusProvider.getRoomStageState().isContinueState) {
                    officialRoomMgr.downStage();
                }
                setMode(-1);
            }
        };
        timer.start();
    }

    /**
     * Draws one tick according to mMode. The stage modes get a "倒计时 " prefix plus the content
     * line, the normal ready mode gets a "后上麦" suffix, and the last mode shows plain seconds.
     */
    public void setCurrentTime(long millsSecond) {
        switch (mMode) {
            case MODE_NEGATIVE:
            case MODE_NEGATIVE_CONTINUE:
                stringBuilder = formatTick(stringBuilder, millsSecond);
                stringBuilder.insert(0, "倒计时 ");
                negativeTimeText.setText(stringBuilder.toString());
                if(!TextUtils.isEmpty(mContent)){
                    negativeContentText.setVisibility(View.VISIBLE);
                    negativeContentText.setText(mContent);
                }else {
                    negativeContentText.setVisibility(View.GONE);
                }
                break;
            case MODE_POSITIVE_NORMAL:
                stringBuilder = formatTick(stringBuilder, millsSecond);
                stringBuilder.append("后上麦");
                positiveNormalTimeText.setText(stringBuilder.toString());
                break;
            case MODE_POSITIVE_LAST:
                // Last-ten-seconds mode shows only the bare second count, e.g. 7400 ms shows "7".
                positiveLastTimeText.setText(String.valueOf(millsSecond / 1000));
                break;
            default:
        }
    }


}
