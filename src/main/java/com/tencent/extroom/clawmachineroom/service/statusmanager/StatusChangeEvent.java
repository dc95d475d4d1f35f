/*
 * Mutable message whose cmd selects which one of its payload fields ClawMUserStatusProvider
 * applies.
 */
package com.tencent.extroom.clawmachineroom.service.statusmanager;

import com.tencent.wawaji.WawajiBinsessProto;

/**
 * 状态改变的通知
 */
public class StatusChangeEvent {
    public static final int CHANGE_MYSELF_STATUS = 1;
    public static final int CHANGE_LAST_PLAYID = 2;
    public static final int CHANGE_DOLL_INFO = 3;

    public int userStatus;
    public String lastPlayId;
    /**
     * ClawMUserStatusProvider acts only on the three CHANGE_ constants; any other value is
     * ignored.
     */
    public int cmd;
    public WawajiBinsessProto.DollInfo dollInfo;

}
