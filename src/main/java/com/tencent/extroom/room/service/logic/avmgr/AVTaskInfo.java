package com.tencent.extroom.room.service.logic.avmgr;

import android.graphics.Rect;

import java.util.HashMap;

/**
 * type is set only by the build methods below. isContainTask compares against these codes, so each
 * kind must keep its own value.
 */
public class AVTaskInfo {
    public int type;//task type
    public long timestamp;
    public HashMap<String, Object> param;

    /**
     * 开始推流任务，需要传递参数
     *
     * @param linkMicType 连麦类型
     * @param isPreview 是否预览
     * @param sig 签名
     * @param rect 显示视频的位置
     *
     * @return AVTaskInfo
     */
    public static AVTaskInfo buildStartUploadTask(int linkMicType, boolean isPreview, byte[] sig, Rect rect) {
        AVTaskInfo task = new AVTaskInfo();
        task.type = 5;// 开始推流
        // Start of the 10 second validity window checked by isValidTask.
        task.timestamp = System.currentTimeMillis();
        task.param = new HashMap<String, Object>();
        task.param.put("linkmictype", linkMicType);
        task.param.put("isPreview", isPreview);
        task.param.put("sig", sig);
        task.param.put("rect", rect);
        return task;
    }

    /**
     * 开始拉流任务，需要传递参数
     *
     * @param uin 用户标识
     * @param rect 显示视频的位置
     *
     * @return AVTaskInfo
     */
    public static AVTaskInfo buildStartDownloadTask(String uin, Rect rect) {
        AVTaskInfo task = new AVTaskInfo();
        task.type = 1;// 开始拉流
        task.timestamp = System.currentTimeMillis();
        task.param = new HashMap<String, Object>();
        task.param.put("uin", uin);
        task.param.put("rect", rect);
        return task;
    }

    /**
     * 主播开始说话任务，不需要传递参数
     *
     * @return AVTaskInfo
     */
    public static AVTaskInfo buildStartSpeakTask() {
        AVTaskInfo task = new AVTaskInfo();
        task.type = 9;// 请求发言
        // -1 marks the task as never expiring, so a queued speak request stays valid indefinitely.
        task.timestamp = -1;
        return task;
    }

    /**
     * 判断当前任务是否还是有效的
     *
     * @return boolean
     */
    public boolean isValidTask() {
        // 判断任务进入时间是否有效
         if (this.timestamp == -1) { // 时间戳为-1的任务始终有效
             return true;
         }

        long curTime = System.currentTimeMillis();
        // Integer division truncates. Example: timestamp 1000 with now 11999 gives 10 and the task
        // is valid; now 12000 gives 11 and it is invalid.
        long interval = (curTime - this.timestamp)/1000;// 除以1000,转换为s
        if ( interval > 10) {
            return false;
        }
        return true;
    }
}
