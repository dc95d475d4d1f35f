/*
 * Drives a minutes:seconds countdown on a MeleeCountDownView by posting one UI task per second
 * through ThreadCenter, keyed by this controller so that clear(this) cancels pending ticks.
 * runCountDown resets the view and starts from a given value; stopCountDown and setVisibility
 * pause through mWorkFlag; continueCountDown resumes from the remaining seconds; destroy cancels
 * any pending tick. Each tick decrements the counter, reports it to the optional listener and
 * redraws until zero.
 */
package com.tencent.now.od.ui.controller;

import android.view.View;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.od.ui.widget.MeleeCountDownView;

/**
 * 团战下台倒计时控制器<br/>
 * 倒计时有最大值
 * 如果最大值是两个小时、三个小时等，秒数超过最大值后，界面显示会有BUG。因为只做了秒数的解析，并未做小时的解析
 * <br/>
 */
public class MeleeCountDownController implements ThreadCenter.HandlerKeyable {

    /**
     * Upper bound checked by runCountDown: values equal to or above it throw, so the largest
     * accepted value is 3599, shown as 59:59.
     */
    private final int MAX_SECONDS = 60*60;

    private MeleeCountDownView mCountDownView;
    private int mRemainSeconds = 0;
    private boolean mWorkFlag = false;
    private OnCountDownListener mOnCountDownListener;

    public interface OnAddTimeClickListener{
        void onClick();
    }

    public interface OnCountDownListener{

        /**
         * 倒计时回调函数
         * @param remainSeconds 剩余的秒数
         */
        void onCountDown(int remainSeconds);
    }

    /**
     * 构造方法<br/>
     * @param view 用来呈现的倒计时view
     * @param countDownListener 倒计时回调函数，可以为null
     */
    public MeleeCountDownController(MeleeCountDownView view, OnCountDownListener countDownListener) {
        mCountDownView = view;
        mOnCountDownListener = countDownListener;
    }


    public void destroy() {
        ThreadCenter.clear(this);
    }

    /**
     * 开始倒计时
     * @param seconds 设置倒计时的时间,最大为3600s，传入超过3600的值，函数会抛出异常<br/>
     * @throws RuntimeException 参数超过最大值
     */
    public void runCountDown(int seconds) {
        if(seconds >= MAX_SECONDS){
            throw new RuntimeException("Invalid Params");
        }

        // Cancels a tick already posted, so a restart does not leave two chains decrementing the
        // same counter.
        ThreadCenter.clear(this);

        mRemainSeconds = seconds;
        mCountDownView.setNormalMode();

        mWorkFlag = true;

        doCountDown();
    }

    public void stopCountDown() {
        // Only clears the flag: a tick already posted still fires once, decrementing and notifying
        // the listener, and its doCountDown call then returns without redrawing or posting again.
        mWorkFlag = false;
    }

    public void continueCountDown() {
        ThreadCenter.clear(this);
        mWorkFlag = true;
        doCountDown();
    }

    public void setOnAddTimeClickListener(final OnAddTimeClickListener listener) {
        mCountDownView.setAddTimeOnClickListener(new MeleeCountDownView.OnAddTimeClickListener() {
            @Override
            public void onClick() {
                listener.onClick();
            }
        });
    }

    /**
     * 显示低时间模式
     *
     * @param isLowMode 是否显示低时间（开启后秒数变成红色）
     */
    public void showLowTimeMode(boolean isLowMode) {
        mCountDownView.setLowMode(isLowMode);
    }

    public void setVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            stopCountDown();
        }
        mCountDownView.setVisibility(visibility);
    }

    /**
     * 执行倒计时逻辑
     */
    private void doCountDown() {
        if (!mWorkFlag || mRemainSeconds < 0) {
            return;
        }

        TimeStruct time = parseTime(mRemainSeconds);
        mCountDownView.setMinuteAndSecond(time.minute, time.second);

        // Zero is drawn before stopping, so the view ends at 0:00 and no further tick is posted.
        if(mRemainSeconds == 0){
            return;
        }

        // For runCountDown(90), 1:30 is drawn; after 1000 ms the counter becomes 89, the listener
        // gets 89 and 1:29 is drawn, and this repeats until 0:00.
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                mRemainSeconds--;

                if (mOnCountDownListener != null) {
                    mOnCountDownListener.onCountDown(mRemainSeconds);
                }

                doCountDown();
            }
        }, 1000);
    }


    /**
     * For example, 125 seconds gives 2 minutes and 5 seconds; hours are not split out.
     */
    private TimeStruct parseTime(int remainSeconds){
        TimeStruct time = new TimeStruct();
        time.minute = remainSeconds / 60;
        time.second = remainSeconds % 60;
        return time;
    }

    class TimeStruct {
        public int minute;
        public int second;
    }
}
