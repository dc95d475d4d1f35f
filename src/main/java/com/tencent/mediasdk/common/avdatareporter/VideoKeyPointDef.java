/*
 * Key names for timestamps recorded along the video send path, plus one camera setting. The
 * timestamps cover server join, camera capture start and stop, VideoState start and stop with
 * their responses, the first video packet, ping, media type and disconnect. The class is
 * package-private, so only classes in this package can use these keys.
 */
package com.tencent.mediasdk.common.avdatareporter;

class VideoKeyPointDef {
    /**
     * Unlike the other keys, this one names the camera type in use rather than a time.
     */
    public static final String VIDEO_CAMERA_USE_TYPE = "camera_user_type"; //已使用的相机类型
    public static final String VIDEO_START_JOIN_SERVER_TIME = "start_join_server_time";
    public static final String VIDEO_JOIN_SERVER_RESPONSE_TIME = "respons_join_server_time";
    public static final String VIDEO_START_CAMERA_CAPTURE_TIME = "start_camera_capture_time"; //开始本地视频数据采集的时间
    public static final String VIDEO_STOP_CAMERA_CAPTURE_TIME = "stop_camera_capture_time"; //停止本地视频数据采集的时间
    public static final String VIDEO_START_VIDEO_STATE_TIME = "start_video_state_time"; //开始向服务器发送VideoState的时间
    public static final String VIDEO_START_VIDEO_STATE_RESPONSE_TIME = "response_video_state_time"; //对向服务器发送VideoState的时间的返回时间
    public static final String VIDEO_SEND_FIRST_VIDEO_PACKET_TIME = "send_first_video_packet_time"; //发送第一个视频包的时间
    public static final String VIDEO_STOP_VDEIO_STATE_TIME = "stop_video_state_time"; //停止向服务器发送VideoState的时间
    public static final String VIDEO_STOP_VIDEO_STATE_RESPONSE_TIME = "response_stop_video_state_time"; //停止向服务器发送VideoState的返回时间
    public static final String VIDEO_PING_SERVER_TIME = "start_ping_video_server_time"; //开始和服务器交互
    public static final String VIDEO_PING_SERVER_RESPONSE_TIME = "response_ping_server_time"; //服务器返回时间
    public static final String VIDEO_SEND_MEDIA_TYPE_TIME = "start_send_media_type_time"; //发送mediatype
    public static final String VIDEO_SEND_MEDIA_TYPE_RESPONSE_TIME = "response_send_media_type_time"; //服务器返回
    /**
     * Like the first-packet key, this one has no response counterpart.
     */
    public static final String VIDEO_SERVER_DISCONNECT_TIME = "video_server_disconnect_time"; //视频服务器断开连接的时间
}
