/*
 * Integer codes for audio/video task kinds: 0 is the default, 1 to 4 are download start, stop,
 * resume and pause, 5 to 8 are the same for upload, and 9 and 10 are speaker start and stop.
 */
package com.tencent.extroom.room.service.logic.avmgr;

public interface IAVTaskType {
    int AV_TASK_TYPE_DEFAULT = 0;
    int AV_TASK_TYPE_DOWNLOAD_START = 1;
    int AV_TASK_TYPE_DOWNLOAD_STOP = 2;
    int AV_TASK_TYPE_DOWNLOAD_RESUME = 3;
    int AV_TASK_TYPE_DOWNLOAD_PAUSE = 4;

    int AV_TASK_TYPE_UPLOAD_START = 5;
    int AV_TASK_TYPE_UPLOAD_STOP = 6;
    int AV_TASK_TYPE_UPLOAD_RESUME = 7;
    int AV_TASK_TYPE_UPLOAD_PAUSE = 8;
    int AV_TASK_TYPE_SPEAKER_START = 9;
    int AV_TASK_TYPE_SPEAKER_STOP = 10;
}
