/*
 * Defines the integer codes carried by link-mic UI commands and a factory that builds a command
 * holding one of them. All codes sit in a block starting at 0x10000, and the single-person and
 * multi-person variants use separate values, so receivers must compare against the exact constant.
 */
package com.tencent.extroom.roomframework.common.uiplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class ExtRoomAVUICmd extends BaseRoomUICmd {
	
	//观众登录
    public static final int LINKMIC_USER_COME = 0x10001;
    
    //观众离开
    public static final int LINKMIC_USER_LEAVE = 0x10000;
    
    //通知播放器准备播放连麦layout，即将发射av
    public static final int LINMIC_ANCHOR_IS_COMING = 0x10002;
    
    // 上行第一帧数据
    public static final int LINKMIC_UPLOAD_FIRST_FRAME = 0x10004;
    
    // 下行第一帧数据
    public static final int LINKMIC_DOWNLOAD_FIRST_FRAME = 0x10005;
    
    // 连麦的组件已经停止播放
    public static final int LINKMIC_AV_STOP = 0x10003;

    // 多人组件  观众登录
    public static final int LINKMIC_USER_COME_SMALL = 0x10007;

    // 多人组件  观众离开
    public static final int LINKMIC_USER_LEAVE_SMALL = 0x10006;

    // 多人组件  发射视频
    public static final int LINMIC_ANCHOR_IS_COMING_SMALL = 0x10008;

    /**
     * 创建指定命令的ExtRoomAVUICmd实例
     *
     * @param cmd 命令
     * @return 配置好的ExtRoomAVUICmd实例
     */
    public static ExtRoomAVUICmd newInstance(int cmd) {
        // The code is not checked, so any int is stored as given, including values outside the
        // constants above.
        ExtRoomAVUICmd cmdInstance = new ExtRoomAVUICmd();
        cmdInstance.cmd = cmd;
        return cmdInstance;
    }
}
