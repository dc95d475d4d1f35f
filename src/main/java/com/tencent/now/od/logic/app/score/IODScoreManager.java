/*
 * Declares the score-list manager contract: lookups of a room's wealth and glamour lists, and
 * starting or stopping periodic syncing for one room or for all rooms. It also covers room enter
 * and exit hooks, and a weekly list fetched through an IODScoreProtocol callback. Alongside these
 * it defines the event names and the final-field payload classes used for list updates, rank
 * changes and update failures.
 */
package com.tencent.now.od.logic.app.score;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 积分管理器接口
 */
public interface IODScoreManager
{
    /**
     * 榜排名更新方式
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RankUpdateType
    {
    }

    String EVENT_SCORE_LIST_UPDATED = "event_score_list_updated";               // 榜有更新事件名
    String EVENT_SCORE_LIST_RANK_UPDATED = "event_score_list_rank_updated";     // 榜排名有更新事件名
    String EVENT_SCORE_LIST_UPDATE_FAILED ="event_score_list_update_failed";    // 榜更新失败事件名

    int NEW_COMER = 0;                                                          // 榜中新人
    int NEW_GOUP = 1;                                                           // 上升上榜

    /**
     * 榜更新事件参数
     */
    class ScoreEventData
    {
        public final int roomId;
        public final int scoreListType;

        /**
         * The constructor is package-private, so only code in this package can create these, and
         * both fields are set once here.
         */
        ScoreEventData(int roomId, int scoreListType)
        {
            this.roomId = roomId;
            this.scoreListType = scoreListType;
        }

        @Override
        public String toString()
        {
            // For roomId 5 and scoreListType 2 this yields "[ScoreEventData, roomId = 5,
            // scoreListType = 2]".
            String s = "roomId = " + roomId;
            return "[ScoreEventData, " + s +
                    ", scoreListType = " + scoreListType + "]";
        }
    }

    /**
     * 榜排名实体
     */
    class ScoreListRankUpdateItem
    {
        public final ODUserScoreItem userScoreItem;
        public final  @RankUpdateType int rankUpdateType;
        public final int rankUpdateListType;
        public final int newRank;
        public final int overBehindRank;

        public ScoreListRankUpdateItem(ODUserScoreItem userScoreItem,
                                       @RankUpdateType int rankUpdateType,
                                       int rankUpdateListType, int newRank,
                                       int overBehindRank)
        {
            this.userScoreItem = userScoreItem;
            this.rankUpdateType = rankUpdateType;
            this.rankUpdateListType = rankUpdateListType;
            this.newRank = newRank;
            this.overBehindRank = overBehindRank;
        }

        @Override
        public String toString()
        {
            // Any rankUpdateType other than NEW_COMER prints as NEW GOUP; for newRank 3 and
            // overBehindRank 7 the middle reads "[3] [ > 7] " before the item's own text.
            return "ScoreListRankUpdateItem{" +
                    ((rankUpdateType == NEW_COMER) ? "NEW COMER : " : "NEW GOUP : ") +
                    "[" + newRank + "] [ > " + overBehindRank + "] " +
                    userScoreItem +
                    '}';
        }
    }

    /**
     * 榜排名更新信息
     */
    class ScoreListRankUpdateInfo
    {
        public final int roomId;
        public final int scoreListType;
        public final List<ScoreListRankUpdateItem> scoreListRankUpdateItemList;

        public ScoreListRankUpdateInfo(int roomId, int scoreListType, List<ScoreListRankUpdateItem> scoreListRankUpdateItemList)
        {
            this.roomId = roomId;
            this.scoreListType = scoreListType;
            // Stores the caller's list reference without copying it, so later changes to that list
            // show through this final field.
            this.scoreListRankUpdateItemList = scoreListRankUpdateItemList;
        }
    }

    /**
     * 获取房间财富榜
     *
     * @param roomId 房间Id
     * @return 返回的财富榜
     */
    List<ODUserScoreItem> getRoomWealthList(int roomId, boolean isNeedGlamourItemList);

    /**
     * 获取房间魅力榜
     *
     * @param roomId 房间Id
     * @param glamourListType 获取哪一个魅力榜
     * @return 返回的魅力榜
     */
    List<ODUserScoreItem> getRoomGlamourList(int roomId, int glamourListType, boolean isNeedWealthItemList);

    /**
     * 启动定时拉取榜单
     * 如果要关闭定时拉取，调用{@link #stopSyncRoomScoreList(int)}即可让拉取任务停止
     *
     * @param roomId 房间Id
     */
    void startSyncRoomScoreList(int roomId);

    /**
     * 停止同步房间榜单数据
     *
     * @param roomId 房间Id
     */
    void stopSyncRoomScoreList(int roomId);

    /**
     * 用户进入房间后调用
     */
    void onEnteredRoom();

    /**
     * 用户离开房间后调用
     */
    void onExitedRoom();

    /**
     * 停止同步所有房间的榜单数据
     */
    void stopSyncAllRoomScoreList();

    /**
     * 周榜
     */
    void getWeeklyScoreList(int roomId, IODScoreProtocol.GetWeeklyScoreListCallback callback);
}
