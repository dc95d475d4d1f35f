/*
 * Debug overlay for a room. A text view is refilled every 2 seconds with battery level, memory
 * figures, CPU frequency, process PSS and player quality tips, and a Choreographer callback logs
 * render FPS. init looks up the views, registers a battery receiver on the application context and
 * runs openSdkTipsSwitchForDebug once, which opens the overlay when the stored dev flag is set.
 * While the overlay is shown, mAvInfoRunnable reposts itself on a named logic thread, builds the
 * text there, then posts to the UI thread to add tips and set the text. unInit cancels the tasks,
 * the receiver and the frame callback.
 */
package com.tencent.now.app.room.bizplugin.avinfoplugin;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Debug;
import android.view.Choreographer;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.CpuUtils;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.Logger;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.avmgr.LivePlayerCenter;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.CpuInfoHelper;
import com.tencent.now.app.videoroom.logic.MemInfoUtils;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowActivityEvent;

/**
 * @Description 显示avinfo的带宽等信息
 */
public class AvInfoLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable {
    private View mClickView;
    private int mClickCount = 0;
    private View mLeftClickView;
    /**
     * Taps on the left view; reaching the threshold opens a page through a ShowActivityEvent.
     */
    private int mLeftClickCount;
    private BroadcastReceiver batteryReceiver;
    private int mBatteryLevel;
    private TextView mAVInfoView;
    private CpuInfoHelper mCpuInfoHelper;
    private ActivityManager am;
    /**
     * Holds only this process's pid, for getProcessMemoryInfo.
     */
    private int[] pids;
    /**
     * Guards against starting a second frame-callback chain.
     */
    private boolean isFpsStart = false;
    /**
     * Names the logic thread; posts and removals of mAvInfoRunnable must use the same name.
     */
    private String threadName = "AvInfoLogicThread";

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        // Reset on each init so a fresh init can start a new FPS callback.
        isFpsStart = false;
        mClickView = getViewById(R.id.click_view);
        mAVInfoView = (TextView) getViewById(R.id.avideo_info_view);
        mLeftClickView = getViewById(R.id.left_click_view);

        openSdkTipsSwitchForDebug();

        //点击后不消失
        mClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Keeps the latest level extra, or 0 when the intent lacks it.
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    mBatteryLevel = intent.getIntExtra("level", 0);
                }
            }
        };

        //连续点击多次后弹出页面，计数10秒后清零
        if (mLeftClickView != null) {
            mLeftClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap schedules its own 10-second reset, so the count drops to zero 10
                    // seconds after the first tap of a burst.
                    ThreadCenter.postDelayedUITask(AvInfoLogic.this, new Runnable() {
                        @Override
                        public void run() {
                            mLeftClickCount = 0;
                        }
                    }, 10 * 1000);
                    // Post-increment compares the old value: taps 1 to 11 see 0 to 10, and the
                    // 12th sees 11 > 10 and opens the page.
                    if (mLeftClickCount++ > 10) {
                        mLeftClickCount = 0;
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra", 1);
                        (RoomEventCenter.getInstance())
                                .process(new ShowActivityEvent(bundle, getActivity(), 0x1001).setType(0x107));
                    }
                }
            });
        }
        // Registered on the application context, so unInit must unregister on that same context.
        // Battery-changed is a sticky broadcast, so the current level arrives at once.
        AppRuntime.getContext().getApplicationContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        am = (ActivityManager) getActivityContext().getSystemService(Context.ACTIVITY_SERVICE);
        pids = new int[]{android.os.Process.myPid()};
    }

    /**
     * 清零点击计数
     */
    private Runnable mOpenSDKTipsClearClickCountRunnable = new Runnable() {

        @Override
        public void run() {
            mClickCount = 0;
        }

    };
    private void openSdkTipsSwitchForDebug() {
        try {
            ThreadCenter.postDelayedUITask(this, mOpenSDKTipsClearClickCountRunnable, 10 * 1000);
            // Called once from init with mClickCount at 0, the count test fails, so only the
            // stored flag can open the overlay here.
            if (mClickCount++ > 10 || StoreMgr.getBoolean("DEV_OPENSDK_TEST_ENVIROMENT", false)) {
                mClickCount = 0;
                if (mAVInfoView.getVisibility() == View.VISIBLE) {
                    mAVInfoView.setVisibility(View.GONE);
                    // Removing the task ends the 2-second loop, since the runnable only continues
                    // by reposting itself.
                    ThreadCenter.removeLogicTask(mAvInfoRunnable, threadName);
                } else {
                    mAVInfoView.setVisibility(View.VISIBLE);
                    mCpuInfoHelper = new CpuInfoHelper();
                    ThreadCenter.postDelayedLogicTask(mAvInfoRunnable, 2 * 1000, threadName);
                    // The FPS chain starts at most once per init, and hiding the overlay does not
                    // stop it.
                    if(!isFpsStart) {
                        isFpsStart = true;
                        fpsFrameCallback = new FPSFrameCallback();
                        Choreographer.getInstance().postFrameCallback(fpsFrameCallback);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("AvInfoLogic", "openSdkTipsSwitchForDebug error.");
        }
    }

    Runnable mAvInfoRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the 2-second cycle going even if building this update throws.
            ThreadCenter.postDelayedLogicTask(mAvInfoRunnable, 2000, threadName);
            final StringBuilder builder = new StringBuilder("电量:" + mBatteryLevel);
            // The GPU line appears only after the overlay has created a CpuInfoHelper and an
            // activity is present.
            if (mCpuInfoHelper != null&&getActivity()!=null) {
                builder.append("\n");
                builder.append("GPU使用率:" + mCpuInfoHelper.getGpuUsage());
            }
            builder.append("\n");
            builder.append("总内存:" + MemInfoUtils.getTotalMem() + "M");
            builder.append("\n");
            builder.append("可用内存:" + MemInfoUtils.getFreeMem() + "M");
            builder.append("\n");
            builder.append("CPU帧率:" + CpuUtils.getCpuCurrentKHZ());
            Debug.MemoryInfo[] memInfos = am.getProcessMemoryInfo(pids);
            if (memInfos != null && memInfos.length > 0) {
                // Total PSS is in KB, so 153600 becomes 150.0M. The Dalvik and native PSS lines
                // below use integer division and truncate. Native heap is in bytes, so it is
                // divided twice.
                float mem = ((float) memInfos[0].getTotalPss()) / 1024;
                builder.append("\n");
                builder.append("APP_Memory=" + mem + "M");
                builder.append("\n");
                builder.append("Dalvikpss:" + memInfos[0].dalvikPss / 1024 + "M");
                builder.append("\n");
                builder.append("Nativepss:" + memInfos[0].nativePss / 1024 + "M");
                builder.append("\n");
                builder.append("NativeHeap:" + Debug.getNativeHeapAllocatedSize() / 1024 / 1024 + "M");
            }
            ThreadCenter.postUITask(AvInfoLogic.this, new Runnable() {
                @Override
                public void run() {
                    if (mRoomContext != null && mRoomContext.mRoomType == RoomContext.ROOM_TYPE_KSONG) {
                        AVMediaFoundation.instance(mRoomContext.mRoomContextNew.mAVInfo.mSdkType).getRecieve().getQualityTips();
                    } else {
                        // Outside K-song rooms, the live player center's quality tips are appended
                        // on the UI thread.
                        String msg = AppRuntime.getComponent(LivePlayerCenter.class).getQualityTips();
                        builder.append("\n").append(msg);
                    }
                    String logStr = builder.toString();
                    LogUtil.i("AnchorLiveRoomFragment", logStr);
                    // The text is logged every cycle but shown only while the overlay is visible.
                    if (mAVInfoView.getVisibility() == View.VISIBLE) {
                        mAVInfoView.setText(logStr);
                    }
                }
            });
        }
    };

    private FPSFrameCallback fpsFrameCallback;
    /**
     * Static, so the Choreographer holds no reference to the logic.
     */
    public static class FPSFrameCallback implements Choreographer.FrameCallback {

        private long mStartLogTime = -1;
        private long mLastFrameTimeNanos = -1L;
        public FPSFrameCallback() {
            mLastFrameTimeNanos = System.nanoTime();
            mStartLogTime = System.nanoTime();
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            long intervalIimeNanos = frameTimeNanos - mLastFrameTimeNanos;
            if (intervalIimeNanos <= 0) {
                return;
            }
            mLastFrameTimeNanos = frameTimeNanos;

            // About every 2 seconds, FPS is taken from the latest single frame gap: 16,666,667 ns
            // gives 60. mStartLogTime advances by exactly 2 s, keeping a fixed grid.
            if (frameTimeNanos - 2000000000 > mStartLogTime) {
                int fps = (int) (1000000000 / intervalIimeNanos);
                LogUtil.i("AnchorLiveRoomFragment", "render_FPS=" + fps);
                mStartLogTime += 2000000000;
            }
            // Choreographer callbacks fire once, so each frame registers the next.
            Choreographer.getInstance().postFrameCallback(this);
        }

    }

    @Override
    public void unInit() {
        // Drops tasks keyed by this logic, including the click-count reset and pending UI updates.
        ThreadCenter.clear(this);
        try {
            ThreadCenter.removeLogicTask(mAvInfoRunnable, threadName);
            if (batteryReceiver != null) {
                AppRuntime.getContext().getApplicationContext().unregisterReceiver(batteryReceiver);
            }
            Choreographer.getInstance().removeFrameCallback(fpsFrameCallback);
        } catch (Exception e) {
            LogUtil.e("AvInfoLogic", "e = " + e);
        } finally {
            // The receiver is dropped even if unregistering threw.
            batteryReceiver = null;
        }
        mClickView = null;
        mLeftClickView = null;
        super.unInit();
    }

    /**
     * 隐藏
     */
    public void hide() {
        // mClickView is nulled in unInit, so both views are null-checked.
        if (mAVInfoView != null) {
            if (mAVInfoView.getVisibility() == View.VISIBLE) {
                mAVInfoView.setVisibility(View.GONE);
            }
        }
        if (null != mClickView) {
            if (mClickView.getVisibility() == View.VISIBLE) {
                mClickView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示
     */
    public void show() {
        if (mAVInfoView != null) {
            mAVInfoView.setVisibility(View.VISIBLE);
        }

        if (null != mClickView) {
            mClickView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换 mAVInfoView 是否可见
     */
    public void handleVisible() {
        // Unlike the debug switch, this toggle never starts the FPS callback, and it assumes init
        // has set mAVInfoView.
        if (mAVInfoView.getVisibility() == View.VISIBLE) {
            mAVInfoView.setVisibility(View.GONE);
            ThreadCenter.removeLogicTask(mAvInfoRunnable, threadName);
        } else {
            mAVInfoView.setVisibility(View.VISIBLE);
            mCpuInfoHelper = new CpuInfoHelper();
            ThreadCenter.postDelayedLogicTask(mAvInfoRunnable, 2000, threadName);
        }
    }


}
