/*
 * Watches received and sent video frame rates and reports when either falls to a threshold and
 * when it recovers. Callers bump per-direction counters with addReceiveFrame and addSendFrame. A
 * self-rescheduling message on the main looper fires every STATISTIC_PERIOD seconds and runs
 * checkFrameRate, which slides each counter into a window of recent period counts and compares the
 * per-second average with the threshold. The handler compares the result with mThrowErrorMask, the
 * states already reported, so the listener hears only transitions. start loads configuration and
 * primes the windows, and stop clears them and cancels the timer.
 */
package com.tencent.mediasdk.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mediasdk.common.AVMediaFoundation;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFrameMonitor {

    private static final String TAG = "VideoFrameMonitor";

    /**
     * Bit flags selecting the directions to monitor; the same bits mark low-rate results and
     * reported states.
     */
    public static final int MASK_RECEIVE = 1 << 0;
    public static final int MASK_SEND = 1 << 1;

    private static final int STATISTIC_PERIOD = 2;//2s
    private static final int MSG_VIDEO_DATA_RECIEVE_CHECK_POINT = 10001;

    private int mStatisticMask = 0;
    /**
     * Directions whose instability has been reported and not yet followed by a restore.
     */
    private int mThrowErrorMask = 0;

    private IVideoFrameListener mListener;

    //接收统计时长（秒，init 后换算为毫秒）
    private long mReceiveDuration = 0;
    //帧数阈值，小于等于则触发事件
    private int mReceiveFrameThreshold = 0;
    //统计周期内接收帧数
    private int mReceiveFrameCnt = 0;
    //最近 duration/STATISTIC_PERIOD 次帧率统计
    private Queue<Integer> mReceiveLastFrameQueue;

    //发送统计时长（秒，init 后换算为毫秒）
    private long mSendDuration = 0;
    //帧数阈值，小于等于则触发事件
    private int mSendFrameThreshold = 0;
    //统计周期内发送帧数
    private int mSendFrameCnt = 0;
    //最近 duration/STATISTIC_PERIOD 次帧率统计
    private Queue<Integer> mSendLastFrameQueue;


    private WorkTaskLoop mMessage = new WorkTaskLoop(Looper.getMainLooper());

    /**
     * Runs on the main looper, so checks and listener callbacks arrive on the main thread.
     */
    private class WorkTaskLoop extends Handler {

        WorkTaskLoop(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_VIDEO_DATA_RECIEVE_CHECK_POINT){
                int valueMask = checkFrameRate();
                // Acts only when this period's low-rate bit differs from the reported state: a new
                // low rate raises instability, a recovered one raises restore. Directions left out
                // of mStatisticMask always read 0 on both sides and never fire.
                if((valueMask & MASK_RECEIVE) != (mThrowErrorMask & MASK_RECEIVE)){
                    if((mThrowErrorMask & MASK_RECEIVE) == 0){
                        notifyEvent(MASK_RECEIVE, IVideoFrameListener.EVENT_RECEIVE_NETWORK_INSTABILITY);
                        mThrowErrorMask |= MASK_RECEIVE;
                        LogUtil.e(TAG, "CheckFrame| receiver network instability.");
                    }else {
                        mThrowErrorMask &= ~MASK_RECEIVE;
                        notifyEvent(MASK_RECEIVE, IVideoFrameListener.EVENT_RECEIVE_NETWORK_RESTORE);
                        LogUtil.e(TAG, "CheckFrame| receiver network restore.");
                    }
                }

                if((valueMask & MASK_SEND) != (mThrowErrorMask & MASK_SEND)){
                    if((mThrowErrorMask & MASK_SEND) == 0){
                        notifyEvent(MASK_SEND, IVideoFrameListener.EVENT_SEND_NETWORK_INSTABILITY);
                        mThrowErrorMask |= MASK_SEND;
                        LogUtil.e(TAG, "CheckFrame| sender network instability.");
                    }else {
                        notifyEvent(MASK_SEND, IVideoFrameListener.EVENT_SEND_NETWORK_RESTORE);
                        mThrowErrorMask &= ~MASK_SEND;
                        LogUtil.e(TAG, "CheckFrame| sender network restore.");
                    }
                }

                // Each check schedules the next, giving a fixed period until stop removes the
                // pending message.
                mMessage.sendEmptyMessageDelayed(MSG_VIDEO_DATA_RECIEVE_CHECK_POINT, STATISTIC_PERIOD * 1000);
            }
        }
    }

    public interface IVideoFrameListener {
        int EVENT_RECEIVE_NETWORK_INSTABILITY = 0;
        int EVENT_RECEIVE_NETWORK_RESTORE = 1;

        int EVENT_SEND_NETWORK_INSTABILITY = 2;
        int EVENT_SEND_NETWORK_RESTORE = 3;

         void onEvent(int event, int info);
    }

    public void start(int statisticMask, IVideoFrameListener listener){
        LogUtil.i(TAG, "start|mask=" + statisticMask);
        // A zero mask starts nothing and leaves earlier state untouched.
        if(mMessage == null || statisticMask == 0){
            return;
        }
        mListener = listener;
        mStatisticMask = statisticMask;
        init();
        // Clears any pending check first so repeated start calls do not run two timer chains.
        mMessage.removeMessages(MSG_VIDEO_DATA_RECIEVE_CHECK_POINT);
        mMessage.sendEmptyMessageDelayed(MSG_VIDEO_DATA_RECIEVE_CHECK_POINT, STATISTIC_PERIOD * 1000);
    }

    public void stop(){
        LogUtil.i(TAG, "stop.");
        mListener = null;
        uninit();
        if(mMessage != null){
            mMessage.removeMessages(MSG_VIDEO_DATA_RECIEVE_CHECK_POINT);
        }
    }

    public void addReceiveFrame(){
        ++mReceiveFrameCnt;
    }

    public void addSendFrame(){
        ++mSendFrameCnt;
    }

    /**
     * Defaults give 3 s windows, a receive threshold of 0 (only a silent window counts as low) and
     * a send threshold of 15 fps. Values assigned before a JSONException stay in effect.
     */
    private void loadConfig(){
        mReceiveDuration = 3;
        mReceiveFrameThreshold = 0;

        mSendDuration = 3;
        mSendFrameThreshold = 15;

        if(AVMediaFoundation.mProfile == null){
            LogUtil.e(TAG, " loadConfig|  mProfile == null");
            return;
        }

        try {
            JSONObject object = AVMediaFoundation.mProfile.getJSONObject("avException");
            if(null == object){
                LogUtil.e(TAG, " loadConfig|  avException == null");
                return;
            }

            // With the profile section present, the receive window is always 9 seconds;
            // non-positive send values fall back to the defaults.
            mReceiveDuration = 9;
            if(mReceiveDuration <= 0){
                mReceiveDuration = 3;
            }

            mSendDuration = Long.parseLong(object.getString("frameLostDuration"));
            if(mSendDuration <= 0){
                mSendDuration = 3;
            }
            mSendFrameThreshold = Integer.parseInt(object.getString("frameLostThreshold"));
            if(mSendFrameThreshold <= 0){
                mSendFrameThreshold = 15;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, " loadConfig|  mProfile is invalid:" + AVMediaFoundation.mProfile);
        }
    }

    private void init(){
        // 加载配置
        loadConfig();

        // Window length is the duration divided by the period, rounded up: 3 s gives 2 slots and 9
        // s gives 5.
        long count = (mReceiveDuration + STATISTIC_PERIOD - 1) / STATISTIC_PERIOD;
        mReceiveDuration *= 1000;
        mReceiveLastFrameQueue = new ConcurrentLinkedQueue<>();
        for(int i = 0; i < count; ++i){
            // Slots are primed 25 above the threshold so the first checks read as healthy and no
            // event fires at start.
            mReceiveLastFrameQueue.add(mReceiveFrameThreshold + 25);
        }
        mReceiveFrameCnt = 0;

        count = (mSendDuration + STATISTIC_PERIOD - 1) / STATISTIC_PERIOD;
        mSendDuration *= 1000;
        mSendLastFrameQueue = new ConcurrentLinkedQueue<>();
        for(int i = 0; i < count; ++i){
            mSendLastFrameQueue.add(mSendFrameThreshold + 25);
        }
        mSendFrameCnt = 0;

        mThrowErrorMask = 0;

        LogUtil.i(TAG, String.format("init|RDuration=%s, RThreshold = %s, SDuration=%s, SThreshold = %s, period=%s",
                mReceiveDuration, mReceiveFrameThreshold, mSendDuration, mSendFrameThreshold, STATISTIC_PERIOD));

    }

    /**
     * Dropping the queues means checkFrameRate must not run after this, which is why stop also
     * removes the pending message.
     */
    private void uninit(){
        mReceiveDuration = 0;
        mReceiveFrameThreshold = 0;
        mReceiveFrameCnt = 0;
        mReceiveLastFrameQueue = null;

        mSendDuration = 0;
        mSendFrameThreshold = 0;
        mSendFrameCnt = 0;
        mSendLastFrameQueue = null;

        mThrowErrorMask = 0;
    }

    private void notifyEvent(int type, int errorInfo){
        if(null != mListener){
            // The event constant goes first: the listeners pass it on as the sub event.
            mListener.onEvent(errorInfo, type);
        }
    }

    /**
     * Returns a mask of the monitored directions whose average is at or below their threshold.
     */
    private int checkFrameRate(){
        int returnMask = 0;
        if((mStatisticMask & MASK_RECEIVE) != 0){
            // Dropping the oldest slot before adding the newest keeps the window length fixed.
            mReceiveLastFrameQueue.poll();
            mReceiveLastFrameQueue.add(mReceiveFrameCnt);
            mReceiveFrameCnt = 0;
            int avgCnt = 0;
            for(Integer frameCnt: mReceiveLastFrameQueue){
                avgCnt += frameCnt;
            }
            // The mean per-period count is divided by the period length and rounded up to get
            // frames per second. Example: receive slots 0,0,0,0,1 give ceil(0.2 / 2) = 1, above
            // threshold 0, so one frame in 10 s keeps receive healthy.
            avgCnt = (int) Math.ceil((avgCnt * 1.0 / mReceiveLastFrameQueue.size()) / STATISTIC_PERIOD);
            if(avgCnt <= mReceiveFrameThreshold){
                returnMask |= MASK_RECEIVE;
            }
            LogUtil.e(TAG, "checkFrameRate| receive avg ="+ avgCnt);
        }

        if((mStatisticMask & MASK_SEND) != 0){
            mSendLastFrameQueue.poll();
            mSendLastFrameQueue.add(mSendFrameCnt);
            mSendFrameCnt = 0;
            int avgCnt = 0;
            for(Integer frameCnt: mSendLastFrameQueue){
                avgCnt += frameCnt;
            }
            avgCnt = (int) Math.ceil((avgCnt * 1.0 / mSendLastFrameQueue.size()) / STATISTIC_PERIOD);
            // Example: send slots 20 and 24 give ceil(22 / 2) = 11, at or below 15, so the send
            // bit is set.
            if(avgCnt <= mSendFrameThreshold){
                returnMask |= MASK_SEND;
            }

            LogUtil.e(TAG, "checkFrameRate| send avg ="+ avgCnt);
        }
        return returnMask;
    }
}
