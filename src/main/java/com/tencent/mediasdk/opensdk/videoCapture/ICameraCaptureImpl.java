package com.tencent.mediasdk.opensdk.videoCapture;

import android.graphics.Rect;

/**
 * 从相机采集视频数据接口抽象
 */
public interface ICameraCaptureImpl {
    /**
     * -1 matches the default cameraId of VideoCaptureParameter and marks that no camera has been
     * chosen yet.
     */
    int	CAMERA_NONE = -1;
    int	CAMERA_FRONT = 0;
    int	CAMERA_BACK = 1;
    /**
     * Valid camera ids are CAMERA_FRONT and CAMERA_BACK, so ids run from 0 to CAMERA_COUNT_MAX -
     * 1.
     */
    int CAMERA_COUNT_MAX = 2;

    /**
     * Interface fields are implicitly static final, so this is always 0 and cannot hold a
     * per-instance value.
     */
    int nativeObj = 0;

    interface CaptureCommonCallback {
        /**
         * 回调来自视频采集相关接口的结果
         * @param errCode
         * @param errMsg
         */
        void onComplete(int errCode, int errMsg);
    }

    /**
     * Not abstract: the empty default lets callers override only when they care about camera
     * changes.
     */
    public class CameraChangeCallback {
        /**
         * 当下次采集的相机不是当前相机时，回调
         * @param cameraID 下次采集的相机的ID
         */
        public void onCameraChange(int cameraID) {
        };
    }

    /**
     * Abstract, so every frame receiver must implement onFrameReceive.
     */
    public abstract class CaptureFrameCallback {
        /**
         * 相机回调视频数据
         * @param cameraId 该帧来自哪个相机
         * @param data 数据
         * @param width 数据的宽
         * @param height 数据的高
         * @param rotation 数据旋转的角度
         */
        public abstract void onFrameReceive(int cameraId, byte[] data, int width, int height, int rotation);
    }

    /**
     * Until InitDefaultParameter runs, width, height, fps and format stay 0 and cameraId stays
     * CAMERA_NONE.
     */
    public class VideoCaptureParameter {
        public int width = 0; // 视频帧的原始宽
        public int height = 0; // 视频帧的原始高
        public int fps = 0; // 每秒的帧数
        public int cameraId = -1; // 摄像头ID，0表示前置摄像头，1表示后置摄像头
        public int format = 0; // 采集视频帧的格式

        void InitDefaultParameter() {
            width = 640;
            height = 368;
            fps = 10;
            cameraId = CAMERA_FRONT;
            format = 0x11;
        }

    }

    /**
     * 设置视频的帧率
     * @param fps 帧率
     */
	void setCaptrueFps(int fps);

    /**
     * 设置摄像头数据的宽、高
     * @param width 摄像头数据的宽
     * @param height 摄像头数据的高
     */
    void setCaptrueSize(int width, int height);

    /**
     * 设置相机回调视频数据时的回调函数
     * @param callback
     */
    void setCaptureFrameCallback(ICameraCaptureImpl.CaptureFrameCallback callback);

    /**
     * 设置摄像头是否变换的回调函数
     * @param callback
     */
    void setCameraChangeCallback(ICameraCaptureImpl.CameraChangeCallback callback);

    /**
     * 返回视频采集参数
     * @return
     */
    VideoCaptureParameter getCaptureParameter();

    /**
     * 设置视频采集的焦点Rect
     * @param rect
     */
    void setFocus(Rect rect);

    /**
     * 视频采集是否工作
     * @return
     */
    boolean isCapturing();

    /**
     * 是否处于镜像数据的状态
     * @return
     */
    boolean isMirror();

    /**
     * 获取相机的数目
     * @return
     */
    int getCameraNum();

    /**
     * 开始采集视频
     * @param cameraId 使用那一个摄像头
     * @param callback
     */
    void start(int cameraId, CaptureCommonCallback callback);

    /**
     * 结束采集视频
     * @param callback
     */
    void stop(CaptureCommonCallback callback);

    /**
     * 前后摄像头切换
     * @param cameraId 切换到哪一个摄像头
     * @param callback
     */
    void switchCamera(int cameraId, CaptureCommonCallback callback);
}
