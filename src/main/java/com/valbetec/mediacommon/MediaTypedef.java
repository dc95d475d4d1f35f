/*
 * Groups user-type names, state enums, parameter and event key strings, and numeric event types
 * for the media SDK. The plain String fields have no modifiers, so they are package-private
 * instance fields, one copy per MediaTypedef object. The enums and the interface are nested types
 * and need no instance.
 */
package com.valbetec.mediacommon;

public class MediaTypedef {

    /**
     * Public and static but not final, so any code can reassign it.
     */
    public static String MEDIA_USER_TYPE_UNKNOWN = "MediaUserType_Unknown";
    String MEDIA_USER_TYPE_UPLOAD = "MediaUserType_Upload";
    String MEDIA_USER_TYPE_DOWNLOAD = "MediaUserType_Download";

    /**
     * Package-private, so only classes in com.valbetec.mediacommon can name it, unlike the public
     * MediaRoomState.
     */
    enum MediaUserState {
        MediaUserStateNone,      ///<无状态
        MediaUserStateRunning,     ///<运行中状态
        MediaUserStateStop,        ///<停止运行状态
        MediaUserStatePending       ///<等待状态
    }

    public enum MediaRoomState {
        MediaRoomStateNone,  ///<无状态
        MediaRoomStateRunning,   ///<运行中状态
        MediaRoomStateStop,     ///<停止运行状态
        MediaRoomStatePending    ///<等待状态
    }

    enum MediaSdkType {
        MediaSdkTypeNone,          ///<无类型
        MediaSdkTypeOpenSdk
    }

    /**
     * Same "result" key as MEDIA_EVENT_KEY_RESULT, so a map keyed by both sees one entry.
     */
    String MEDIA_LOGIN_INFO_RESULT = "result";
    String MEDIA_LOGIN_INFO_UIN = "uin";
    String MEDIA_LOGIN_INFO_TEST_ENV = "testEnv";
    String MEDIA_LOGIN_INFO_LOG_DELEGATE = "logDelegate";

    String MEDIA_PARAMETER_CHANNAL_DELEGATE = "channelDelegate";
    String MEDIA_PARAMETER_CLIENT_VERSION = "clientVersion";
    String MEDIA_PARAMETER_CLIENT_BUILD = "clientBuild";
    String MEDIA_PARAMETER_DEVICE_ID = "deviceID";
    String MEDIA_PARAMETER_OS_VERSION = "osVersion";
    String MEDIA_PARAMETER_DEVICE = "device";
    String MEDIA_PARAMETER_TINY_ID = "tiny_id";

    String MEDIA_DESC_KEY_ROOM_ID = "room_id";
    String MEDIA_DESC_KEY_IDENTIFIER = "identifier";
    String MEDIA_DESC_KEY_MIC_ENABLE = "mic_enable";
    String MEDIA_DESC_KEY_CAMERA_ENABLE = "camera_enable";
    String MEDIA_DESC_KEY_CAMERA_POSITION = "camera_position";
    String MEDIA_DESC_KEY_MUSICDUB_OPENFILE = "musicDubOpenFile";
    String MEDIA_DESC_KEY_MUSICDUB_SWITCH = "musicDubSwitch";
    String MEDIA_DESC_KEY_MUSICDUB_PLAY = "musicDubPlay";
    String MEDIA_DESC_KEY_MUSICDUB_STOP = "musicDubStop";
    String MEDIA_DESC_KEY_MUSICDUB_SETMICVOLUME = "musicDubmicVolume";
    String MEDIA_DESC_KEY_MUSICDUB_SETMUSICVOLUME = "musicDubMusicVolume";
    String MEDIA_DESC_KEY_MUSICDUB_ENABLELOOPBACK = "musicDubEnableLoopBack";
    String MEDIA_DESC_KEY_MUSICDUB_GETTIMESTAMP = "musicDubGetTimeStamp";
    String MEDIA_DESC_KEY_MUSICDUB_GETLENGTH = "musicDubGetLength";
    String MEDIA_DESC_KEY_MUSICDUB_GETSYNCTIMESATMP = "musicDubGetSyncTimeStamp";
    String MEDIA_EVENT_KEY_RESULT = "result";

    String MEDIA_EVENT_KEY_ERR_INFO = "err_info";
    String MEDIA_EVENT_KEY_HAS_AUDIO_UID_LIST = "has_audio_uid_list";
    String MEDIA_EVENT_KEY_NO_AUDIO_UID_LIST = "no_audio_uid_list";
    String MEDIA_EVENT_KEY_HAS_CAMERA_VIDEO_UID_LIST = "has_camera_video_uid_list";
    String MEDIA_EVENT_KEY_NO_CAMERA_VIDEO_UID_LIST = "no_camera_video_uid_list";
    String MEDIA_EVENT_KEY_VIDEO_FRAME = "video_frame";

    /**
     * Interface fields are implicitly public static final. Values are grouped by hundreds: 1-3 for
     * room transitions, the 200s for audio, 300s for video, 400 for disconnect, 500s for
     * foreground and background, and 600s for music.
     */
    public interface MediaEventType {
        int MediaEventTypeNone = 0;

        int MediaEventTypeEnterRoomComplete = 1;                ///<进入房间完成
        int MediaEventTypeExitRoomComplete = 2;                 ///<退出房间完成
        int MediaEventTypeSwitchRoomComplete = 3;               ///<房间切换完成

        int MediaEventTypeAudioStateChange = 200;               ///<音频状态变更
        int MediaEventTypeAudioStartSpeaking = 201;             ///<音频开始说话
        int MediaEventTypeAudioStopSpeaking = 202;              ///<音频停止说话
        int MediaEventTypeMicStartSpeaking = 203;
        int MediaEventTypeMicStopSpeaking = 204;
        int MediaEventTypeVideoStateChange = 300;               ///<视频状态变更
        int MediaEventTypeCameraVideoFrameReceived = 301;       ///<摄像头视频帧接收到
        int MediaEventTypeRoomDisconnect = 400;                 ///<房间断连
        int MediaEventTypeEnterForeground = 500;                ///<进入前台
        int MediaEventTypeEnterBackground = 501;                ///<进入后台
        int MediaEventTypeOnMusicEnd = 600;                     ///<配乐结束
        int MediaEventTypeOnMusicDubLrcTime = 601;              ///<配乐歌词进度
    }
}
