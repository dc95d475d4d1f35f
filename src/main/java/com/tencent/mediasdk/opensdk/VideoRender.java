/*
 * Handles each video frame callback: fills in a missing owner id, reports a mic event on the first
 * frame, and passes the pixels to the GL renderer. In KTV, game or office rooms it also keeps the
 * latest frame in a static field. When the frame's flip flag differs from the view's recorded
 * mirror state, a mirror change is posted to the main looper.
 */
package com.tencent.mediasdk.opensdk;

import android.text.TextUtils;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.sdk.AVUILoopProxy;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.opensdk.videoRender.VideoViewHelper;

public class VideoRender {

    private static VFrame mVideoFrame;

    //视频回调
    public static boolean GLDrawAVFrame(IAVFrame videoFrame) {
        if (videoFrame == null)
            return true;

        if (AVRoomManager.getInstance() != null &&
                (AVRoomManager.getInstance().getIsKTVRoom() || AVRoomManager.getInstance().getIsGameRoom() ||
                        AVRoomManager.getInstance().getIsOfficeRoom())) {

            // Only these room types update the stored frame; it holds the most recent one.
            mVideoFrame = (VFrame)videoFrame;
        }

        VFrame frame = (VFrame) videoFrame;
        if (TextUtils.isEmpty(frame.identifier) && VideoViewHelper.getInstance() != null) {
            frame.identifier = VideoViewHelper.getInstance().getSelfUin();
        }

        if (VideoViewHelper.getInstance() != null && VideoViewHelper.getInstance().IsFirstFrame()) {
            VideoViewHelper.getInstance().onUploadMicEvent(4, 0, frame.identifier);//解码的第一帧开始设置为有麦位
        }
        // Copied into finals so the posted Runnable sees this frame's values; a status of -1 means
        // no mirror state is recorded, and nothing is posted.
        final int flipValue = frame.flip ? 1 : 0;
        final String identifier = frame.identifier;

        if (VideoViewHelper.getInstance() != null) {
            int getStatus = VideoViewHelper.getInstance().getIsMirrorStatus(frame.identifier);
            if (getStatus != -1 && getStatus != flipValue) {
                AVUILoopProxy.postTaskToMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        if (VideoViewHelper.getInstance() != null)
                            VideoViewHelper.getInstance().setMirror(flipValue == 1, identifier);
                    }
                });
            }
        }

        GraphicRendererMgr.getInstance().sendFrame2GLRender(frame.identifier, frame.data, frame.width,
                frame.height, frame.rotate);

        // Returns true for every frame, including null.
        return true;
    }
}
