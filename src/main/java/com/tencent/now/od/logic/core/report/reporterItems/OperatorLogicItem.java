/*
 * Describes one operator action for reporting: a button code, an anchor flag and, depending on the
 * constructor used, either a share channel or a mic operation. The field not set by the chosen
 * constructor stays null, so getChannel or getMic can return null. The static helpers convert
 * between booleans or ints and the two enums. The `invalid` constants and any unknown input map to
 * -1 on the way out.
 */
package com.tencent.now.od.logic.core.report.reporterItems;

public class OperatorLogicItem {
    int mButton;
    /**
     * Non-null only when the channelId constructor is used.
     */
    channelId mChannel;
    /**
     * Non-null only when the micOperate constructor is used.
     */
    micOperate mMic;
    boolean mIsAnchor;
    /**
     * Leaves both mChannel and mMic null.
     */
    public OperatorLogicItem(int button,boolean isAnchor){
        mButton = button;
        mIsAnchor = isAnchor;
    }

    public OperatorLogicItem(int button,micOperate operation,boolean isAnchor){
        mButton = button;
        mMic = operation;
        mIsAnchor = isAnchor;
    }

    public OperatorLogicItem(int button,channelId id,boolean isAnchor){
        mButton = button;
        mChannel = id;
        mIsAnchor = isAnchor;
    }

    public int getButton() {
        return mButton;
    }

    public channelId getChannel() {
        return mChannel;
    }

    public micOperate getMic() {
        return mMic;
    }

    public boolean isAnchor() {
        return mIsAnchor;
    }

    public enum channelId {
        weChat,
        friendCircle,
        QQ,
        qZone,
        microBlog,
        invalid
    }

    public enum micOperate {
        open,
        close,
        invalid
    }

    /**
     * 参数表示是否开麦
     * true ：开麦
     * false ：关麦
     */
    public static micOperate switch2MicOperate(boolean onOff){
        if(true == onOff){
            return micOperate.open;
        }else{
            return micOperate.close;
        }
    }

    /**
     * 返回开关麦的条目值
     * 0 ：开麦
     * 1 ：关麦
     * 其他 ：-1
     */
    public static int switchMicOperate2Int(micOperate operation){
        // operation must not be null, because a switch on a null enum throws NullPointerException;
        // getMic() is null for items built without a mic operation. `invalid` falls through to -1.
        switch (operation){
            case open:
                return 0;
            case close:
                return 1;
        }
        return -1;
    }

    /**
     * 第一个参数表示分享渠道值
     * 0 ：微信好友
     * 1 ：微信朋友圈
     * 2 ：QQ
     * 3 ：QQ空间
     * 4 ：微博
     */
    public static channelId switch2ChannelId(int value){
        // Any value outside 0–4 maps to `invalid`, so 7 gives `invalid`, and switchChannel2Int
        // then turns that into -1. Values 0–4 round-trip unchanged through the two helpers.
        switch (value){
            case 0:
                return channelId.weChat;
            case 1:
                return channelId.friendCircle;
            case 2:
                return channelId.QQ;
            case 3:
                return channelId.qZone;
            case 4:
                return channelId.microBlog;
        }
        return channelId.invalid;
    }

    /**
     * 返回分享渠道值
     * 0 ：微信好友
     * 1 ：微信朋友圈
     * 2 ：QQ
     * 3 ：QQ空间
     * 4 ：微博
     * 其他 ：-1
     */
    public static int switchChannel2Int(channelId channel){
        // channel must not be null, since switching on a null enum throws NullPointerException;
        // getChannel() is null for items built without a channel.
        switch (channel){
            case weChat:
                return 0;
            case friendCircle:
                return 1;
            case QQ:
                return 2;
            case qZone:
                return 3;
            case microBlog:
                return 4;
        }
        return -1;
    }
}
