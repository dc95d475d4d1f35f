/*
 * Integer constants for the official 24-hour room, grouped into nested interfaces; as interface
 * fields they are implicitly public static final, so callers compare raw ints rather than enum
 * values. Each group counts up from 0, except the event ids, which sit in their own range from
 * 4096 upward.
 */
package com.tencent.extroom.official_24hours_live.config;

public interface OfficialRoomConst {
    // 状态同步
    interface ReadyState {
        int ReadyState_NONE = 0;            // 默认状态
        /**
         * Codes 1 to 3 match, in the same order, the event ids OFFICIAL_READY_NOT_CONFIRM,
         * OFFICIAL_READY_CONFIRMED and OFFICIAL_READY_CONFIRM_TIMEOUT (4144 to 4146).
         */
        int ReadyState_NOConfirm = 1;    // 未确认
        int ReadyState_Confirmed = 2;    // 已确认
        int ReadyState_Timeout = 3;        // 超时
    }

    // 是否继续播放
    interface ContinuePlayConst {
        int ContinuePlay_No = 0;    // 否
        int ContinuePlay_Yes = 1;    // 是
    }


    // 是否等待同步
    interface ReadyConst {
        int ReadyConst_No = 0;    // 否
        int ReadyConst_Yes = 1;    // 是
    }

    // 连麦时候关闭的原因
    interface Linkmic_Reason{
        int Linkmic_Reason_DEFAULT = 0;
        int Linkmic_Reason_NORMAL_OFF = 1;      // 普通断开
        int Linkmic_Reason_KICKOUT = 2;         // 主播踢人
        int Linkmic_Reason_NOMAL_PLAY = 3;      // 节目自动走
        int Linkmic_Reason_CONTINUE_PLAY = 4;   // 节目状态同步
    }

    // 用户在麦序状态
    interface StageState {
        int StageState_NONE = 0;            // 默认状态
        int StageState_OnMic_NOAV = 1;        // 在麦上未开视频
        int StageState_OnMic_HasAV = 2;    // 在麦上并开启视频
        int StageState_OFFMic = 3;        // 在麦上被抱下
    }


    /**
     * 官方房连麦及预览 EventID 从4096开始
     */
    interface OfficialRoomEventId {

        /**
         * NONE is 0, outside the range that starts at 4096, so it cannot clash with a real event
         * id.
         */
        int OFFICIAL_LINKMIC_NONE = 0;
        /**
         * Ids come in blocks: 4096–4103 for link-mic changes, 4128–4129 for on-mic confirmation,
         * 4144–4147 for ready sync, then 4160, 4176–4178 and 4192. A new id must not reuse a value
         * from any block.
         */
        int OFFICIAL_LINKMIC_ON_SELF = 4096;             // 用户主动连麦
        int OFFICIAL_LINKMIC_NOTIFY_SELF = 4097;         // 自己被主播拉上麦成功
        int OFFICIAL_LINKMIC_ON_OTHER = 4098;            // 其他用户连麦成功
        int OFFICIAL_LINKMIC_NOTIFY_OTHER = 4099;        // 其它用户被拉上麦，需要切换小流
        int OFFICIAL_LINKMIC_OFF_BYSELF = 4100;          // 自己下麦
        int OFFICIAL_LINKMIC_OFF_KICKOUT = 4101;             // 你被踢出麦
        int OFFICIAL_LINKMIC_CONTINUE_CONFIRM = 4102;    // 继续播放确认
        int OFFCIIAL_LINKMIC_OFF_END_UPDATE = 4103;      // 上麦时换台

        int OFFicial_LinKMIC_ON_CONFIRM = 4128;                // 确认自己在麦上
        int OFFicial_LinKMIC_UPDATE_BACKGROUND = 4129;        // 更新状态栏背景

        int OFFICIAL_READY_NOT_CONFIRM = 4144;               // 准备好之后，默认未确认
        int OFFICIAL_READY_CONFIRMED = 4145;                 // 准备好之后，等待服务器确认
        int OFFICIAL_READY_CONFIRM_TIMEOUT = 4146;           // 准备好之后，服务器确认超时
        int OFFICIAL_LINMIC_RETRY_PREVIEW = 4147;             // 重试默认麦上走逻辑
        /**
         * 4176 belongs to the first-frame and preview block (4176–4178), not to the ready block
         * 4144–4147 it is listed beside.
         */
        int OFFICIAL_DOWNLOAD_FIRMST_FRAME = 4176;             // 下载首帧封面图

        int OFFICIAL_PROGRAM_LIST_UPDATE = 4160;// 节目单更新
        int OFFICIAL_UPLOAD_FIRMST_FRAME = 4177;// 上传首帧封面图
        int OFFICIAL_PREVIEW_SUCCESS = 4178;   // 预览成功
        int OFFCIIAL_SWITCH_VIDEO_UPDATE = 4192; // 切换视频
    }
}
