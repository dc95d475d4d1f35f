/*
 * Builds a looping set of canned stage layouts and pokes an ODStage on the main thread every five
 * seconds, so video view switching can be exercised without a server. The constructor parses five
 * literal seat lists into per-seat-type SparseArrays, in order, and starts a single-thread
 * scheduler that posts onRoomStageInfoUpdate to the UI Handler. getNextUsage then returns those
 * layouts round-robin.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.tencent.now.od.logic.waiting.RoomStageInfo;
import com.tencent.now.od.logic.waiting.SeatInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 视频画面播放测试类
 */

class VideoTest {

    static final boolean ENABLE = false;

    /**
     * Each literal is one bracketed list of SeatInfo text records separated by commas; parse
     * relies on the outer brackets and the comma separators.
     */
    String usage1 = "[\n" +
            "mSeatType:101 mSeatNo:0 mUid:0 mHasAudio:false mHasVideo:false mTimestamp:1505893888 mMicOpened:false mCameraOpened:false mLandscape:false \n" +
            "]";
    String usage2 = "[\n" +
            "mSeatType:104 mSeatNo:0 mUid:144115200660271688 mHasAudio:false mHasVideo:false mTimestamp:1505893888 mMicOpened:true mCameraOpened:false mLandscape:false\n" +
            "]";
    String usage3 = "[\n" +
            "mSeatType:101 mSeatNo:0 mUid:144115200660271688 mHasAudio:true mHasVideo:true mTimestamp:1505893888 mMicOpened:true mCameraOpened:false mLandscape:false\n" +
            "]";
    String usage4 = "[\n" +
            "mSeatType:101 mSeatNo:0 mUid:144115200660271688 mHasAudio:true mHasVideo:true mTimestamp:1505893888 mMicOpened:true mCameraOpened:false mLandscape:false, \n" +
            "mSeatType:104 mSeatNo:1 mUid:144115200840522084 mHasAudio:false mHasVideo:false mTimestamp:1505893901 mMicOpened:false mCameraOpened:false mLandscape:false" +
            "]";
    String usage5 = "[\n" +
            "mSeatType:101 mSeatNo:0 mUid:144115200660271688 mHasAudio:true mHasVideo:true mTimestamp:1505893888 mMicOpened:true mCameraOpened:false mLandscape:false, \n" +
            "mSeatType:101 mSeatNo:1 mUid:144115200840522084 mHasAudio:true mHasVideo:true mTimestamp:1505893901 mMicOpened:false mCameraOpened:false mLandscape:false" +
            "]";

    /**
     * Filled once in the constructor, in the order usage1 to usage5, and only read afterwards.
     */
    ArrayList<SparseArray<List<SeatInfo>>> usages;
    /**
     * Position of the next layout getNextUsage hands out; it ranges from 0 to usages.size().
     */
    int index;

    ScheduledExecutorService mScheduledExecutorService;
    Handler mUiHandler;

    VideoTest(final ODStage mODStage) {
        usages = new ArrayList<>();
        index = 0;
        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        mUiHandler = new Handler(Looper.getMainLooper());
        usages.add(parse(usage1));
        usages.add(parse(usage2));
        usages.add(parse(usage3));
        usages.add(parse(usage4));
        usages.add(parse(usage5));
        // The first tick fires 5 s after construction and then every 5 s; the scheduler thread
        // only posts, so onRoomStageInfoUpdate always runs on the main looper.
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mODStage.onRoomStageInfoUpdate();
                    }
                });
            }
        }, 5, 5, TimeUnit.SECONDS);
    }

    private SparseArray<List<SeatInfo>> parse(String content) {
        // Drops the first and last characters, the brackets; input shorter than two characters
        // makes substring throw.
        content = content.substring(1, content.length() -1);
        content = content.replaceAll("\n", "");
        // Newlines are already gone, so usage4 splits into exactly two records, the second keeping
        // its leading space.
        String[] group = content.split(",");
        ArrayList<SeatInfo> seatInfos = new ArrayList<>();
        for (String string : group) {
            seatInfos.add(new SeatInfo(string));
        }
        SparseArray<List<SeatInfo>> result = new SparseArray<>();
        // The flat list is grouped into result by RoomStageInfo.groupSeatInfoBySeatType.
        RoomStageInfo.groupSeatInfoBySeatType(result, seatInfos);
        return result;
    }

    SparseArray<List<SeatInfo>> getNextUsage() {
        // Wraps around: after the fifth call index is 5, so the sixth call resets it and returns
        // usage1's layout again.
        if (index == usages.size()) {
            index = 0;
        }
        return usages.get(index++);
    }
}
