/*
 * On-stage application event carrying a type, user name and action, all filled in together by
 * newInstance.
 */
package com.tencent.now.app.videoroom.Event;

/**
 * 用户上麦申请事件
 *
 */

public class UserApplyOnStageEvent
{
    public int type;
    public String userName;
    public String action;

    /**
     * Private, so newInstance is the only way to build one from outside.
     */
    private UserApplyOnStageEvent()
    {
    }

    public static UserApplyOnStageEvent newInstance(int type, String userName, String action)
    {
        UserApplyOnStageEvent userApplyOnStageEvent = new UserApplyOnStageEvent();
        userApplyOnStageEvent.type = type;
        userApplyOnStageEvent.userName = userName;
        userApplyOnStageEvent.action = action;
        return userApplyOnStageEvent;
    }
}
