/*
 * Defines the int CMD_NEW_ANCHOR_FOLLOW_INTERFACE and several int sub-command numbers named after
 * operations, as constants shared through this interface.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

public interface IliveNewAnchorFollowInterface {

    int CMD_NEW_ANCHOR_FOLLOW_INTERFACE = 536;

    int GetRelationNumber = 22;

    int GetFollowOrFansList = 23;

    int SelectFollowAndPayList = 34;

    int GetFansLists = 38;

    int SetSubscribe = 36;

    int FollowAction = 64;

    int GetFansNumber = 65;

    int GetNearbyRelationList = 102;

    int DeleteFansLists = 120;

}
