/*
 * Defines the integer command ids that official-room plugins exchange as UI commands, plus a
 * factory that wraps an id in a command object. Executors such as the room-over and user plugins
 * compare the inherited cmd field against these constants. A new id therefore does something only
 * where some executor checks for it. All values here are distinct, so a switch on cmd can tell
 * each one apart.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class OfficialRoomCmd extends BaseRoomUICmd
{
    /** 结束联麦 */
    public static final int OFFCIIAL_CMD_LINMIC_OFF_END_UPDATE = 0x0107;

    /** 切换视频 */
    public static final int OFFCIIAL_CMD_SWITCH_VIDEO_UPDATE = 0x0170;



    /**
     * OFFICIAL_CMD_DEFAULT is the only id set to 0. Every other id is nonzero.
     */
    public static final int OFFICIAL_CMD_DEFAULT = 0;
    
    /** 响应互动视频上线 */
    public static final int OFFICIAL_CMD_LINKMIC_ON_SELF = 0x0100;

    /** 响应别人互动视频上线 */
    public static final int OFFICIAL_CMD_LINKMIC_ON_OTHER = 0x0102;

    /** 互动视频通知观众 */
    public static final int OFFICIAL_CMD_LINKMIC_NOTIFY_OTHER = 0x0103;

    /** 互动视频通知观众自己 */
    public static final int OFFICIAL_CMD_LINKMIC_NOTIFY_SELF = 0x0101;

    /** 互动视频继续确认 */
    public static final int OFFICIAL_CMD_LINKMIC_CONTINUE_CONFIRM = 0x0106;

    /** 互动视频联麦状态下，被踢下线  */
    public static final int OFFICIAL_CMD_LINKMIC_OFF_KICKOUT = 0x0105;

    /** 互动视频联麦状态下，自己主动下麦 */
    public static final int OFFICIAL_CMD_LINKMIC_OFF_BYSELF = 0x0104;

    /** 上麦确认 */
    public static final int OFficial_CMD_LinKMIC_ON_CONFIRM = 0x0108;

    /** 当前无主播联麦 */
    public static final int OFFICIAL_CMD_LINKMIC_NONE = 0x0109;

    /** 联麦背景更新 */
    public static final int OFFICIAL_CMD_LINKMIC_UPDATE_BACKGROUND = 0x0110;


    /** 预览成功 */
    public static final int OFFICIAL_CMD_PREVIEW_SUCCESS = 0x0150;
    
    /** 节目列表更新 */
    public static final int OFFICIAL_CMD_PROGRAM_LIST_UPDATE = 0x0140;

    /** 获取节目列表成功 */
    public static final int OFFICIAL_CMD_GET_PROGRAMLIST_SUC = 0x0160;

    /** 联麦重试预览 */
    public static final int OFFICIAL_CMD_LINMIC_RETRY_PREVIEW = 0x1033;

    /** 准备阶段NOT CONFIRM */
    public static final int OFFICIAL_CMD_READY_NOT_CONFIRM = 0x130;

    /** 准备阶段已确认 */
    public static final int OFFICIAL_CMD_READY_CONFIRMED = 0x131;

    /** 准备阶段确认超时 */
    public static final int OFFICIAL_CMD_READY_CONFIRM_TIMEOUT = 0x132;

    /** 串烧播放完毕 */
    public static final int OFFICIAL_CMD_CUTSENS_PLAY_FINISH = 0x0180;

    /** 串烧开始播放 */
    public static final int OFFICIAL_CMD_CUTSENS_PLAY_START = 0x0181;


    /**
     * Only cmd is set, and anything else inherited from BaseRoomUICmd keeps its default. For
     * example, newInstance(OFFICIAL_CMD_LINKMIC_OFF_BYSELF) gives cmd 0x0104, which both the
     * room-over plugin and the user plugin react to.
     */
    public static OfficialRoomCmd newInstance(int id)
    {
        OfficialRoomCmd officialRoomCmd = new OfficialRoomCmd();
        officialRoomCmd.cmd = id;

        return officialRoomCmd;
    }
    
}
