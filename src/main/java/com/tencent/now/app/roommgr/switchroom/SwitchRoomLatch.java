/*
 * Waits for two independent events in a room switch: the end of init (onInitComplete) and the
 * enter-room result (one of the three onEnterRoom methods). Only once both have arrived does it
 * hand the stored result to the listener that came with it. startSwitch must be called first to
 * clear the flags, results, listeners and end timestamps left by the previous switch. Whichever
 * event comes second triggers workAfterAllReady, which also logs the gap between the two and sends
 * it as a room_switch time report.
 */
package com.tencent.now.app.roommgr.switchroom;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.now.framework.report.MonitorReportTask;

public class SwitchRoomLatch {
    private final String TAG = "SwitchRoomLatchLog";
    /**
     * Wall-clock start of the current switch, used as the base for the durations logged in
     * onClearDataBeforeEnd and workAfterAllReady.
     */
    private long startSwitchTime;

    /**
     * Set by onInitComplete and by any onEnterRoom method respectively. Only startSwitch sets them
     * back to false, so both stay true after a dispatch.
     */
    private boolean switchHasInit = false;
    private boolean switchHasEnter = false;
    private EnterResult enterResult;
    private ErrorInfo errorInfo;
    private NextInfo nextInfo;
    private SuccessInfo successInfo;

    private SwitchRoomLatchSuccess roomLatchSuccess;
    private SwitchRoomLatchNext roomLatchNext;
    private SwitchRoomLatchError roomLatchError;
    
    private long initEndTime;
    private long enterRoomEndTime;

    /**
     * Unlike the timestamps above, these two are not cleared by startSwitch.
     */
    private long clearDataBeforeTime;
    private long animEndTime;

    public void startSwitch() {
    	LogUtil.i(TAG, "--startSwitch--");
        startSwitchTime = System.currentTimeMillis();
        
        enterResult = EnterResult.NONE;
        
        successInfo = null;
        errorInfo = null;
        nextInfo = null;

    	switchHasInit = false;
    	switchHasEnter = false;

        roomLatchError = null;
        roomLatchNext = null;
        roomLatchSuccess = null;
        
        // Zeroed so a report cannot mix end times from an earlier switch. Both are set again
        // before workAfterAllReady can pass its guard.
        initEndTime = 0;
        enterRoomEndTime = 0;
    }

    public void onClearDataBeforeEnd() {
        clearDataBeforeTime = System.currentTimeMillis();
        LogUtil.i(TAG, "--onClearDataBeforeEnd--usetime="+(clearDataBeforeTime-startSwitchTime));
    }

    public void onAnimEnd() {
        animEndTime = System.currentTimeMillis();
    }

    /**
     * Runs from every completion callback but does nothing until both flags are set, so the later
     * of the two events does the dispatch. A listener is skipped when it or its info object is
     * null. NONE dispatches nothing but still reports the timing.
     */
    private void workAfterAllReady() {

    	if (switchHasInit && switchHasEnter) {
            switch (enterResult) {
            case SUCCESS:
    			if (roomLatchSuccess != null && successInfo != null) {
    				roomLatchSuccess.onSuccess(successInfo.code, successInfo.roomContextNew);
    			}
    			break;
            case ERROR:
    			if (roomLatchError != null && errorInfo != null) {
    				roomLatchError.onError(errorInfo.code,errorInfo.ErrorMsg);
    			}
    			break;
            case NEXT:
    			if (roomLatchNext != null && nextInfo != null) {
    				roomLatchNext.onNext(nextInfo.errCode,nextInfo.roomId);
    			}
    			break;
            case NONE:
                break;
            default:
                break;
            }

            // Example: initEndTime 1150 and enterRoomEndTime 1000 give enter minus init of -150,
            // so firstEnd stays enter_come_first, and time = 150 lands in the 100~200 bucket.
            String firstEnd = "enter_come_first";
            if ((enterRoomEndTime - initEndTime) > 0) {
                firstEnd = "init_come_first";
            }
            // Init minus enter, positive when init finished after the enter result. The buckets
            // below group it for the report.
            long time = initEndTime - enterRoomEndTime;
            String fanwei = "0";
            if (time < -50) {
            	fanwei = "<-50";
            } else if (time > -50 && time <= 0) {
            	fanwei = "-50~0";
            }  else if (time > 0 && time <= 100) {
            	fanwei = "0~100";
            } else if (time > 100 && time <= 200) {
            	fanwei = "100~200";
            } else if (time > 200) {
            	fanwei = ">200";
            }
            LogUtil.i(TAG, "--workAfterAllReady--first end is:"+firstEnd+";time(init-enterRoom)=" + (initEndTime - enterRoomEndTime) + 
            		";enterRoadTime=" + (enterRoomEndTime - startSwitchTime) + ";animInitRoadTime=" + (initEndTime - startSwitchTime) +
            		";fanwei:"+fanwei);
            // obj2 and obj3 carry the raw end timestamps, res1 the signed gap and res2 its bucket.
            new MonitorReportTask().setModule("room_switch").setAction("time")
            .addKeyValue("obj1", firstEnd)
            .addKeyValue("obj2", initEndTime)
            .addKeyValue("obj3", enterRoomEndTime)
            .addKeyValue("res1",time)
            .addKeyValue("res2",fanwei)
            .send();
            
            
    	}
    }

    public void onInitComplete() {
    	initEndTime = System.currentTimeMillis();
    	switchHasInit = true;
    	workAfterAllReady();
    }

    /**
     * The listener is stored rather than called here because dispatch must wait for onInitComplete
     * if init has not finished yet.
     */
    public void onEnterRoomSuccess(int code,RoomContextNew roomContextNew,SwitchRoomLatchSuccess roomLatchSuccess0) {
        enterRoomEndTime = System.currentTimeMillis();
        switchHasEnter = true;
        enterResult = EnterResult.SUCCESS;

        successInfo = new SuccessInfo();
        successInfo.code = code;
        successInfo.roomContextNew = roomContextNew;

        roomLatchSuccess = roomLatchSuccess0;

    	workAfterAllReady();
    }

    /**
     * Same pattern as onEnterRoomSuccess. enterResult is overwritten, so the last enter callback
     * before dispatch decides which listener runs.
     */
    public void onEnterRoomError(int code,String errorMsg,SwitchRoomLatchError roomLatchError0) {
        enterRoomEndTime = System.currentTimeMillis();
        switchHasEnter = true;
        enterResult = EnterResult.ERROR;

        errorInfo = new ErrorInfo();
        errorInfo.code = code;
        errorInfo.ErrorMsg = errorMsg;

        roomLatchError = roomLatchError0;


    	LogUtil.i(TAG, "--onEnterRoomError--");

    	workAfterAllReady();
    }

    /**
     * roomId is handed back to the next listener unchanged, with code passed as errCode.
     */
    public void onEnterRoomNext(int code,long roomId,SwitchRoomLatchNext roomLatchNext0) {
        enterRoomEndTime = System.currentTimeMillis();
        switchHasEnter = true;
        enterResult = EnterResult.NEXT;

        nextInfo = new NextInfo();
        nextInfo.errCode = code;
        nextInfo.roomId = roomId;

        roomLatchNext = roomLatchNext0;

    	LogUtil.i(TAG, "--onEnterRoomNext--");

    	workAfterAllReady();
    }


    public interface SwitchRoomLatchSuccess {
    	public void onSuccess(int code,RoomContextNew roomContextNew);
    }
    
    public interface SwitchRoomLatchNext {
    	public void onNext(int errCode,long roomId);
    }
    
    public interface SwitchRoomLatchError {
    	public void onError(int code,String errorMsg);
    }

    public class SuccessInfo {
    	public int code;
    	public RoomContextNew roomContextNew;
    }

    public class NextInfo {
    	public int errCode;
    	public long roomId;
    }

    public class ErrorInfo {
    	public int code;
    	public String ErrorMsg;
    }

    public enum EnterResult {
        SUCCESS, ERROR, NEXT, NONE
    }
}
