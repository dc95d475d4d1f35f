/*
 * Three manager kinds, declared in ordinal order: none, normal, anchor.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

public enum ODRoomMgrEnum {
    MANAGER_TYPE_NONE,
    MANAGER_TYPE_NORMAL,
    MANAGER_TYPE_ANCHOR
}
