/*
 * Callbacks for audio/video stream events: one interface for upload, and one for download that
 * adds pause, resume and the cost time of the first frame.
 */
package com.tencent.extroom.room.service.logic.avmgr;

public interface IAVEvent {

    interface IAVUploadEvent {
        /**
         * 第一帧回调
         */
        void onFirstFrame();

        /**
         * 失败回调
         */
        void onFailed(int errCode, String errMsg);

    }

    interface IAVDownloadEvent {
        /**
         * 第一帧回调
         */
        void onFirstFrame(long costTime);

        /**
         * 下载暂停
         */
        void onAVPause();

        /**
         * 下载恢复
         */
        void onAVResume();

        /**
         * 失败回调
         */
        void onFailed(int errCode, String errMsg);
    }
}
