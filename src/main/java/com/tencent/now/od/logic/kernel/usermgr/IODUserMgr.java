/*
 * Contract for a user info cache: lookups by id, with or without a callback, batch refreshes of
 * basic and extended info, and room enter, exit and update hooks. Changes are announced to
 * registered ODUserMgrObserver instances as lists of user ids. Per the existing note, most callers
 * only need ensureQueryUser.
 */
package com.tencent.now.od.logic.kernel.usermgr;

import com.tencent.jungle.videohub.proto.nano.BasicUserInfo;
import com.tencent.jungle.videohub.proto.nano.ExtendUserInfo;
import com.tencent.jungle.videohub.proto.nano.ExtendUserInfoFilter;

import java.util.List;

import room.enter.proto.EnterRoomRsp;

/**
 * 1. 用户信息管理
 * 2. 通常使用方只需要通过 {@link IODUserMgr#ensureQueryUser(long, OnGotUserListener)} 完成用户信息获取
 *
 */

public interface IODUserMgr{

    /**
     * Event type constant, the only one declared here.
     */
    int EVT_INFO_UPDATE = 0;


    void addODUserMgrObserver(ODUserMgrObserver odUserMgrObserver);

    void removeODUserMgrObserver(ODUserMgrObserver odUserMgrObserver);

    /**
     * 仅获取自己的信息
     */
     IODUser getSelf();

    /**
     * 仅查询用户信息
     */
     IODUser queryUser(long userId, boolean shouldUseCache);

    /**
     * 仅判断用户信息是否已被查询
     */
     boolean isCache(long userId);

    /**
     * 查询用户信息，结果通过回调返回
     */
     void ensureQueryUser(long userId, OnGotUserListener onGotUserListener);

     /**
      * Single-user refresh that reports through OnGotUserListener; the batch overloads report
      * through OnGotUsersListener or, in the short form, take no callback.
      */
     void updateUserBasicInfo(long userId, OnGotUserListener onGotUserListener, boolean isImportant);

     void updateUsersBasicInfo(List<Long> userIdList);

     void updateUsersBasicInfo(List<Long> userIdList, OnGotUsersListener onGotUsersListener, boolean isImportant);

     void updateUserExtendInfo(long userId, ExtendUserInfoFilter extendUserInfoFilter, OnGotUsersListener onGotUsersListener);

     void updateUsersExtendInfo(List<Long> userIdList, ExtendUserInfoFilter extendUserInfoFilter, OnGotUsersListener onGotUsersListener);

     void updateUserInfoByThirdParty(BasicUserInfo basicUserInfo, ExtendUserInfo extendUserInfo);

     /**
      * Room lifecycle hooks, meant to bracket onRoomInfoUpdate calls.
      */
     void onEnteredRoom();

     void onExitedRoom();

    /**
     * 房间信息更新时调用
     * @param roomUserInfo 房间成员信息
     */
     void onRoomInfoUpdate(EnterRoomRsp roomUserInfo);

    /**
     * Event payload: event is a shared static name, type an event code, and infoList is
     * package-private, so only this package can fill it.
     */
    class ODUserInfoEvt {

        public static String event = "user_info_event";

        public int type;

        List<Long> infoList;
    }

    /**
     * 用户信息更新的监听对象
     */
    interface ODUserMgrObserver {
        /**
         * Receives only the ids whose info changed, not the IODUser objects; callers fetch those
         * through queryUser or getSelf.
         */
        void onUserInfoUpdated(List<Long> userIdList);
    }

    interface OnGotUserListener {
        /**
         * 获取用户结果回调
         * @param result 错误码
         */
        void onGotUser(int result, IODUser odUser);
    }

    interface OnGotUsersListener {
        /**
         * 获取用户结果回调
         * @param result 错误码
         */
        void onGotUsers(int result, List<IODUser> odUsers);
    }
}
