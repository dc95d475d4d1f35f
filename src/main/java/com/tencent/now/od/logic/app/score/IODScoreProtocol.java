/*
 * Contract for fetching a room's score list by type, or its weekly list, with results returned
 * through callbacks and failures reported as an error code plus a message.
 */
package com.tencent.now.od.logic.app.score;

import com.tencent.jungle.videohub.proto.nano.UserScoreItem;
import com.tencent.jungle.videohub.proto.nano.UserWealth;

/**
 * 积分协议接口
 */
public interface IODScoreProtocol
{
    /**
     * 错误码
     */
    interface ErrorCode
    {
        int SUCCESS = 0;
        int INVALID_PROTOCOL_BUFFER = -1;
        int TIMEOUT = -2;
    }

    /**
     * 获取榜回包回调
     */
    interface GetScoreListCallBack
    {
        void onGetScoreListSuccess(int roomId, int scoreListType, UserScoreItem[] userScoreItemList);
        void onGetScoreListFailed(int roomId, int scoreListType, int errorCode, String errorMsg);
    }

    /**
     * 获取周榜回包回调
     */
    interface GetWeeklyScoreListCallback
    {
        void onGetWeeklyScoreListSuccess(int roomId, UserWealth[] weeklyScoreList);
        /**
         * This has the same name as GetScoreListCallBack's failure method but takes no list type,
         * so a class implementing both callbacks gets two overloads told apart by parameter count.
         */
        void onGetScoreListFailed(int roomId, int errorCode, String errorMsg);
    }

    /**
     * 拉取榜单
     *
     * @param roomId 房间Id
     * @param scoreListType 获取榜类型
     * @param callBack 回包回调
     */
    void getScoreList(int roomId, int scoreListType, GetScoreListCallBack callBack);

    /**
     * 获取周榜
     */
    void getWeeklyScoreList(int roomId, GetWeeklyScoreListCallback callback);
}
