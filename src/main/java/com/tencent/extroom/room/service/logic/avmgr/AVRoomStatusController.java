/*
 * Tracks whether the audio/video room was entered, the retry state after a failed entry, and a
 * queue of stream tasks waiting to run. Callers add AVTaskInfo entries, check for a task type with
 * isContainTask, read the live list with getAVTaskInfo and empty it with clearAVTaskQueue. Nothing
 * here runs or expires tasks.
 */
package com.tencent.extroom.room.service.logic.avmgr;

import java.util.ArrayList;

/**
 * AV房间相关用户状态控制
 */
public class AVRoomStatusController {
    public enum AVRoomRetryStatus{
        DEFAULT,
        RETRYING,
        FAILED
    }

    private static final String TAG = "AVRoomStatusController";

    /**
     * Starts false; only setAVRoomStatus changes it.
     */
    private boolean mIsEnteRoomSuccess = false;//用于判断音视频房间 是否进入成功
    /**
     * Starts at DEFAULT and moves only through setAVRetryStatus; no order of transitions is
     * enforced here.
     */
    private AVRoomRetryStatus mRetryEnterRoomStatus = AVRoomRetryStatus.DEFAULT;
    private ArrayList<AVTaskInfo> mAVPenddingTaskList = new ArrayList<AVTaskInfo>();// 未执行的AV推流拉流任务

    //////////////////////////////用户状态变量/////////////////////////
    /**
     * 用于判断音视频房间 是否进入成功
     *
     * @param isEnteRoomSuccess 音视频房间状态
     */
    public void setAVRoomStatus(boolean isEnteRoomSuccess) {
        this.mIsEnteRoomSuccess = isEnteRoomSuccess;
    }

    public boolean getAVRoomStatus() {
        return this.mIsEnteRoomSuccess;
    }

    /**
     * 进入房间失败重试 流程
     *
     * @param status 用户重试进入AV房间状态
     */
    public void setAVRetryStatus(AVRoomRetryStatus status) {
        this.mRetryEnterRoomStatus = status;
    }

    public AVRoomRetryStatus getRetryEnterRoomStatus() {
        return this.mRetryEnterRoomStatus;
    }

    ////////////////////////////////AV拉流和推流任务队列逻辑///////////////////////////////////////
    /**
     * 添加拉流推流任务
     *
     * @param taskInfo 拉流或推流任务
     */
    public void addAVTaskToQueue(AVTaskInfo taskInfo) {
        if (this.mAVPenddingTaskList == null) {
            return;
        }
        this.mAVPenddingTaskList.add(taskInfo);
    }

    /**
     * Linear scan comparing each queued task's type field, for example 5 for a task from
     * buildStartUploadTask; an empty queue gives false.
     */
    public boolean isContainTask(int type) {
        if (this.mAVPenddingTaskList == null) {
            return false;
        }
        int size = this.mAVPenddingTaskList.size();
        for (int i=0; i<size; i++) {
            if (this.mAVPenddingTaskList.get(i).type == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取所有任务队列
     *
     * @return ArrayList<AVTaskInfo>
     */
    public ArrayList<AVTaskInfo> getAVTaskInfo() {
        // Returns the internal list itself, so changes made by the caller alter the queue.
        return this.mAVPenddingTaskList;
    }

    public void clearAVTaskQueue() {
        if (mAVPenddingTaskList != null) {
            mAVPenddingTaskList.clear();
        }
    }

}
