/*
 * Keeps per-room wealth, male glamour and female glamour score lists in small LRU caches and keeps
 * them current from three sources: on-demand fetches, a periodic background sync for one room, and
 * server pushes with incremental updates and removals. Fetch results replace a cached list
 * wholesale, while pushes merge into it; both paths sort best-first, keep eight entries and post
 * an update event. Push handling also compares the list before and after the merge and posts a
 * rank event. onEnteredRoom and onExitedRoom reset the caches and the sync state.
 */
package com.tencent.now.od.logic.app.score;

import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import com.tencent.falco.base.ICrashReportService;
import com.tencent.falco.framework.Falco;
import com.tencent.jungle.videohub.proto.nano.RoomUserScorePush;
import com.tencent.jungle.videohub.proto.nano.UserScoreItem;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.cs.SyncProcessUIPushListener;
import com.tencent.now.od.cs.UIPushListener;
import com.tencent.now.od.logic.common.IODLocalObject;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.common.handler.HandlerThreadFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton reached through getInstance. Across the class, list type 1 means wealth, 2 means male
 * glamour and 3 means female glamour.
 */
public class ODScoreManager implements IODScoreManager {

  private static final Logger mLogger = LoggerFactory.getLogger(ODScoreManager.class);

  /**
   * The comparators hold no per-list state, so one instance per mode serves every list, and both
   * glamour lists share this one.
   */
  private static ODUserScoreItemComparator GLAMOUR_COMPARATOR =
      new ODUserScoreItemComparator(ProtoListType.GLAMOUR_LIST);

  private static ODUserScoreItemComparator WEALTH_COMPARATOR =
      new ODUserScoreItemComparator(ProtoListType.WEALTH_LIST);

  private static IODScoreManager sInstance = new ODScoreManager();

  /**
   * Each cache holds at most two rooms. Putting a third room evicts the least recently used one.
   */
  private static final int ROOM_SCORE_LIST_LRU_SIZE = 2;

  /**
   * Applied after sorting, so only the top eight entries of a list are kept.
   */
  private static final int ROOM_SCORE_LIST_MAX_ITEM_SIZE = 8;

  /**
   * 消息同步周期 60s
   */
  private static final long SYNC_PERIOD = 60 * 1000L;

  /**
   * 定时同步消息的 what
   */
  private static final int MESSAGE_SYNC = 0;

  /**
   * Keyed by room id. Written by the fetch callback and the push listener, and read by
   * getRoomGlamourList.
   */
  private final LruCache<Integer, List<ODUserScoreItem>> mRoomMaleGlamourListMap =
      new CustomerLruCache<>(ROOM_SCORE_LIST_LRU_SIZE);

  private final LruCache<Integer, List<ODUserScoreItem>> mRoomFemaleGlamourListMap =
      new CustomerLruCache<>(ROOM_SCORE_LIST_LRU_SIZE);

  private final LruCache<Integer, List<ODUserScoreItem>> mRoomWealthListMap =
      new CustomerLruCache<>(ROOM_SCORE_LIST_LRU_SIZE);

  /**
   * Sends the network requests. List results come back asynchronously through mProtocolCallBack.
   */
  private IODScoreProtocol mProtocol = new ODScoreProtocol();

  /**
   * 房间号映射
   */
  private final Map<Integer, Integer> mSyncObjMap = new HashMap<Integer, Integer>();

  /**
   * 定时生成消息的Handler
   */
  private Handler mSyncHandler;

  public static IODScoreManager getInstance() {
    return sInstance;
  }

  /**
   * Handles results of both on-demand and periodic fetches, which both go through
   * requestGetUserScoreList.
   */
  private IODScoreProtocol.GetScoreListCallBack mProtocolCallBack =
      new IODScoreProtocol.GetScoreListCallBack() {
        @Override
        public void onGetScoreListSuccess(int roomId, int listType, UserScoreItem[] itemArray) {
          // The event carries the room and list type so listeners can re-read the matching getter.
          ScoreEventData eventData = new ScoreEventData(roomId, listType);
          List<ODUserScoreItem> itemList = null;
          LruCache<Integer, List<ODUserScoreItem>> lruCache = null;

          ODUserScoreItemComparator comparator = null;

          // 获取缓存对象,以及比较器
          switch (listType) {
            case 1: // 财富
              lruCache = mRoomWealthListMap;
              comparator = WEALTH_COMPARATOR;
              break;
            case 2: // 男嘉宾魅力值
              lruCache = mRoomMaleGlamourListMap;
              comparator = GLAMOUR_COMPARATOR;
              break;
            case 3: // 女嘉宾魅力值
              lruCache = mRoomFemaleGlamourListMap;
              comparator = GLAMOUR_COMPARATOR;
              break;
            // An unknown type returns before anything is cached or posted, so no event of either
            // kind is sent.
            default:
              if (mLogger.isWarnEnabled()) {
                mLogger.warn("illegal list type = " + listType);
              }
              return;
          }

          //protocol -> internal object
          itemList = new LinkedList<>();
          if (itemArray != null) {
            for (UserScoreItem protoObj : itemArray) {
              // Parsing is per item: one malformed item is dropped and the rest are kept.
              try {
                ODUserScoreItem newObj = new ODUserScoreItem.Builder()
                    .fromProtocol(protoObj)
                    .build();
                itemList.add(newObj);
                if (mLogger.isDebugEnabled()) {
                  mLogger.debug("od score list new item : " + newObj);
                }
              } catch (IODLocalObject.IllegalArgsException e) {
                if (mLogger.isWarnEnabled()) {
                  mLogger.warn("ODUserScoreItem parse error : " + e);
                }
              }
            }

            // The list is sorted best-first before the cap. For example, ten parsed items keep the
            // two lowest-ranked ones out of the cache.
            Collections.sort(itemList, comparator);
            if (itemList.size() > ROOM_SCORE_LIST_MAX_ITEM_SIZE) {
              itemList = itemList.subList(0, ROOM_SCORE_LIST_MAX_ITEM_SIZE);
            }
          }

          // 写入缓存
          lruCache.put(roomId, itemList);
          if (mLogger.isDebugEnabled()) {
            mLogger.debug(
                "post update event : event_score_list_updated, room = " + roomId + ", size = "
                    + itemList.size());
          }
          // Posted after the put, so listeners that re-read the cache see the new list.
          ODCommon.postODEvent("event_score_list_updated", eventData);
        }

        @Override
        public void onGetScoreListFailed(int roomId, int listType, int errCode, String errMsg) {
          if (mLogger.isErrorEnabled()) {
            mLogger.error("onGetScoreListFailed, roomId=" + roomId + ",scoreType=" + listType +
                ", errorCode=" + errCode + ", errorMsg=" + errMsg);
          }

          ScoreEventData eventData = new ScoreEventData(roomId, listType);
          // A failure leaves any cached list untouched; only the failure event is posted.
          ODCommon.postODEvent("event_score_list_update_failed", eventData);
        }
      };

  /**
   * Registered in onEnteredRoom and removed in onExitedRoom, so pushes are handled only while in a
   * room.
   */
  private UIPushListener mPushObserver = new SyncProcessUIPushListener() {
    @Override
    protected void onReceivePushMessage(byte[] data) {
      int listType = -1;
      try {
        // A payload that cannot be parsed is logged and reported to the crash report service, and
        // the cache is not touched.
        RoomUserScorePush push = RoomUserScorePush.parseFrom(data);
        //listType query from protocol is a list_option
        if (push.updateListType == 1) {
          listType = 1;
        } else if (push.updateListType == 3) {
          listType = 2;
        } else if (push.updateListType == 4) {
          listType = 3;
        } else {
          if (mLogger.isWarnEnabled()) {
            mLogger.warn("receive unknown score list push: updateScoreType " + push.updateListType);
          }
          return;
        }

        updateScoreList(push.roomId, listType, push.userScoreUpdateItem, push.userScoreRemoveItem);
      } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
        if (mLogger.isWarnEnabled()) {
          mLogger.warn("find invalid protocol buffer (XXX) : " + e);
        }
        Falco.getService(ICrashReportService.class).postCatchedException(new IllegalStateException(e));
      }
    }

    /**
     * 指定类型 如果有针对用户的更新(更新或删除)
     *
     * @param roomId 房间ID
     * @param listType     列表ID
     * @param updateItems 用户信息
     * @param removeItems 用户信息
     */
    private void updateScoreList(int roomId, int listType, UserScoreItem[] updateItems,
        UserScoreItem[] removeItems) {
      // Only the room and type are carried; listeners read the merged list back from the cache.
      ScoreEventData eventData = new ScoreEventData(roomId, listType);
      List<ODUserScoreItem> itemList = null;
      LruCache<Integer, List<ODUserScoreItem>> lruCache;
      ODUserScoreItemComparator comparator = null;

      // 获取缓存对象,以及比较器
      switch (listType) {
        case 1: // 财富
          lruCache = mRoomWealthListMap;
          comparator = WEALTH_COMPARATOR;
          break;
        case 2: // 男嘉宾魅力值
          lruCache = mRoomMaleGlamourListMap;
          comparator = GLAMOUR_COMPARATOR;
          break;
        case 3: // 女嘉宾魅力值
          lruCache = mRoomFemaleGlamourListMap;
          comparator = GLAMOUR_COMPARATOR;
          break;
        default:
          return;
      }

      int updated = 0;
      int removed = 0;

      // Copy of the list before the merge, taken under the cache lock. It is later used as the old
      // ranking when finding entries that moved up.
      List<ODUserScoreItem> calculateList = new ArrayList<>();
      synchronized (lruCache) {
        if (lruCache.get(roomId) != null) {
          calculateList.addAll(lruCache.get(roomId));
        }
      }

      // 存在更新对象
      if (updateItems != null && updateItems.length > 0) {
        if (mLogger.isInfoEnabled()) {
          mLogger.info("updateItems.length = " + updateItems.length);
        }
        //对更新对象逐个进行处理
        synchronized (lruCache) {
          // Updates change the cached list in place. A room with no cached list starts a new one,
          // so a push alone can create a list.
          itemList = lruCache.get(roomId);
          if (itemList == null) {
            itemList = new LinkedList<>();
          }

          for (UserScoreItem updateItem : updateItems) {
            ODUserScoreItem odUserScoreItem = null;
            try {
              odUserScoreItem =
                  new ODUserScoreItem.Builder()
                      .fromProtocol(updateItem)
                      .build();
            } catch (IODLocalObject.IllegalArgsException e) {
              if (mLogger.isWarnEnabled()) {
                mLogger.warn("ODUserScoreItem parse error : " + e);
              }
            }

            if (mLogger.isDebugEnabled()) {
              mLogger.debug("receive push update item : " + odUserScoreItem);
            }
            if (odUserScoreItem != null) {
              // Matching uses ODUserScoreItem.equals. An equal entry is replaced in its slot, and
              // anything else is appended; both count as updated.
              int index = itemList.indexOf(odUserScoreItem);
              if (index != -1) {
                //如果含有该项,则替换
                itemList.set(index, odUserScoreItem);
              } else {
                //无该项,直接追加
                itemList.add(odUserScoreItem);
              }
              updated++;
            }
          }

          // Re-sorted because new scores can change the order. The cap can then drop appended or
          // demoted entries past the eighth.
          Collections.sort(itemList, comparator);
          if (itemList.size() > ROOM_SCORE_LIST_MAX_ITEM_SIZE) {
            itemList = itemList.subList(0, ROOM_SCORE_LIST_MAX_ITEM_SIZE);
          }
          lruCache.put(roomId, itemList);
        }
      }

      // 存在删除对象
      if (removeItems != null && removeItems.length > 0) {
        if (mLogger.isInfoEnabled()) {
          mLogger.info("removeItems.length = " + removeItems.length);
        }

        //对删除对象逐个进行处理
        synchronized (lruCache) {
          // Removals apply only to a room already cached. Otherwise removed stays 0.
          itemList = lruCache.get(roomId);
          if (itemList != null) {
            for (UserScoreItem removeItem : removeItems) {
              ODUserScoreItem odUserScoreItem = null;
              try {
                odUserScoreItem =
                    new ODUserScoreItem.Builder()
                        .fromProtocol(removeItem)
                        .build();
              } catch (IODLocalObject.IllegalArgsException e) {
                if (mLogger.isWarnEnabled()) {
                  mLogger.warn("ODUserScoreItem parse error : " + e);
                }
              }

              if (mLogger.isDebugEnabled()) {
                mLogger.debug("receive push removed item : " + odUserScoreItem);
              }
              if (odUserScoreItem == null) {
                continue;
              }
              // remove also relies on equals. Deleting keeps the remaining order, so no re-sort is
              // needed.
              if (itemList.remove(odUserScoreItem)) {
                removed++;
              }
            }
            // Put back after removals, which also refreshes this room's recency in the LRU.
            lruCache.put(roomId, itemList);
          }
        }
      }

      // 存在数据被更新或被删除的情况下,向外发布消息
      if (updated > 0 || removed > 0) {
        if (mLogger.isDebugEnabled()) {
          mLogger.debug(
              "post update event : event_score_list_updated, room = " + roomId + ", scoreListType = "
                  + listType + ", updated = " + updated + ", removed = " + removed);
        }
        ODCommon.postODEvent("event_score_list_updated", eventData);
      } else {
        if (mLogger.isWarnEnabled()) {
          mLogger.warn("receive push message but no one is updated or removed");
        }
      }

      // Snapshot after the merge. Rank changes are computed even when no update event was posted.
      List<ODUserScoreItem> newCalculateList = new ArrayList<>();
      synchronized (lruCache) {
        if (lruCache.get(roomId) != null) {
          newCalculateList.addAll(lruCache.get(roomId));
        }
      }
      computeAndPostRankUpdateInfo(roomId, listType, newCalculateList, calculateList);
    }
  };

  /**
   * Posts a rank event only when at least one entry is newly listed or ranked higher than before.
   */
  private void computeAndPostRankUpdateInfo(int roomId, int listType,
                                            List<ODUserScoreItem> newCalculateList,
                                            List<ODUserScoreItem> oldCalculateList) {
    //init rank update info list
    List<ScoreListRankUpdateItem> rankUpdateItemList =
        calculateRankGoesUp(listType, oldCalculateList,
            newCalculateList);
    if (rankUpdateItemList != null && rankUpdateItemList.size() > 0) {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("rank updatei tem list count = " + rankUpdateItemList.size());
      }
      //发布更新消息
      ODCommon.postODEvent("event_score_list_rank_updated",
          new ScoreListRankUpdateInfo(roomId, listType, rankUpdateItemList));
    }
  }

  // 将列表按性别拆成女嘉宾、男嘉宾列表
  private static void splitScoreListWithGender(List<ODUserScoreItem> scoreList, List<ODUserScoreItem> femaleGlamourList, List<ODUserScoreItem> maleGlamourList) {
    // Null or empty input leaves both output lists unchanged. Gender 2 goes to the female list, 1
    // to the male list, and any other value to neither.
    if (scoreList == null || scoreList.size() == 0) {
      return;
    }
    for (ODUserScoreItem scoreItem : scoreList) {
      if (scoreItem.gender == 2) {
        femaleGlamourList.add(scoreItem);
      } else if (scoreItem.gender == 1) {
        maleGlamourList.add(scoreItem);
      }
    }
  }

  @Override
  public void onEnteredRoom() {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("onStart");
    }
    // Starts push delivery for this manager.
    ODCSChannel.addUIPushListener(10936, (SyncProcessUIPushListener) mPushObserver);
    // Clearing all three caches means no list from a previous room session is served.
    mRoomMaleGlamourListMap.evictAll();
    mRoomFemaleGlamourListMap.evictAll();
    mRoomWealthListMap.evictAll();

    // Also cancels any pending periodic sync left from before.
    stopSyncAllRoomScoreList();
  }

  @Override
  public void onExitedRoom() {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("onTerminate");
    }
    // Mirrors onEnteredRoom: pushes stop, caches empty and sync stops.
    ODCSChannel.removeUIPushListener(10936, (SyncProcessUIPushListener) mPushObserver);
    mRoomMaleGlamourListMap.evictAll();
    mRoomFemaleGlamourListMap.evictAll();
    mRoomWealthListMap.evictAll();

    stopSyncAllRoomScoreList();
  }

  @Override
  public List<ODUserScoreItem> getRoomGlamourList(int roomId, int fetchedGender,
      boolean forceFetch) {

    // Gender 1 selects the male cache; any other value selects the female cache.
    LruCache<Integer, List<ODUserScoreItem>> lruMap =
        fetchedGender == 1 ? mRoomMaleGlamourListMap : mRoomFemaleGlamourListMap;

    List<ODUserScoreItem> cachedList = lruMap.get(roomId);
    List<ODUserScoreItem> returnList = new ArrayList<>();

    // When a fetch is needed, the method returns an empty list at once and the data arrives later
    // through the update event. Otherwise it returns a copy, so callers cannot alter the cache.
    if (cachedList == null || forceFetch) {
      // Gender 1 requests list type 2 (male glamour); any other value requests type 3.
      int protoListType = fetchedGender == 1 ? 2 : 3;
      requestGetUserScoreList(roomId, protoListType);
    } else {
      if (cachedList != null) {
        returnList.addAll(cachedList);
      }
    }

    return returnList;
  }

  @Override
  public List<ODUserScoreItem> getRoomWealthList(int roomId, boolean forceFetch) {
    // Same pattern as the glamour getter, fixed to list type 1.
    List<ODUserScoreItem> cachedList = mRoomWealthListMap.get(roomId);
    List<ODUserScoreItem> returnList = new ArrayList<>();

    if (cachedList == null || forceFetch) {
      requestGetUserScoreList(roomId, 1);
    } else {
      if (cachedList != null) {
        returnList.addAll(cachedList);
      }
    }
    return returnList;
  }

  @Override
  public void startSyncRoomScoreList(int roomId) {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("startSyncRoomScoreList room : " + roomId);
    }

    // This lock guards the token map, the lazy creation of the handler and the scheduling of
    // messages.
    synchronized (mSyncObjMap) {
      //lazy init
      if (mSyncHandler == null) {
        // The handler runs SyncCallBack on a shared background thread, so periodic fetches start
        // off the caller's thread.
        mSyncHandler = new Handler(HandlerThreadFactory
            .getHandlerThread("BackGround_HandlerThread").getLooper(),
            new SyncCallBack());
      }

      //reset status
      stopSyncAllRoomScoreList();

      // the same boxed object is used as message token, removeCallbacksAndMessages compares by identity
      Integer roomKey = roomId;
      // stopSyncAllRoomScoreList ran just above, so only one room is ever synced: starting room B
      // cancels room A. The first fetch comes after five seconds, then every SYNC_PERIOD.
      mSyncObjMap.put(roomKey, roomKey);
      mSyncHandler
          .sendMessageDelayed(mSyncHandler.obtainMessage(MESSAGE_SYNC, roomKey), 5 * 1000L);
    }
  }

  @Override
  public void stopSyncRoomScoreList(int roomId) {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("stopSyncRoomScoreList room : " + roomId);
    }

    synchronized (mSyncObjMap) {
      if (mSyncHandler != null) {
        if (mSyncObjMap.containsKey(roomId)) {
          // Removes pending messages whose obj is the stored token. A room that is not being
          // synced is ignored.
          mSyncHandler.removeCallbacksAndMessages(mSyncObjMap.get(roomId));
          mSyncObjMap.remove(roomId);
        }
      }
    }
  }

  @Override
  public void stopSyncAllRoomScoreList() {

    synchronized (mSyncObjMap) {
      // A null token makes the handler drop every pending message and callback, and clearing the
      // map forgets every room.
      mSyncObjMap.clear();
      if (mSyncHandler != null) {
        mSyncHandler.removeCallbacksAndMessages(null);
      }
    }
  }

  @Override
  public void getWeeklyScoreList(int roomId,
                                 IODScoreProtocol.GetWeeklyScoreListCallback callBack) {
    // Weekly lists are not cached here; the request and callback pass straight to the protocol.
    mProtocol.getWeeklyScoreList(roomId, callBack);
  }

  /**
   * Returns the entries of the new list that are newly listed or ranked higher than in the old
   * list. It returns null when there is nothing to report in a glamour list, or when the new list
   * is empty.
   */
  private List<ScoreListRankUpdateItem> calculateRankGoesUp(int listType, List<ODUserScoreItem> oldCalculateList,
                                          List<ODUserScoreItem> newCalculateList) {
    //reduce the list count
    List<ODUserScoreItem> calculateOldList = oldCalculateList;
    // A list longer than eight is cut to its first seven before comparison.
    if (oldCalculateList != null && oldCalculateList.size() > 8) {
      calculateOldList = oldCalculateList.subList(0, 7);
    }

    List<ODUserScoreItem> calculateNewList = newCalculateList;
    if (newCalculateList != null && newCalculateList.size() > 8) {
      calculateNewList = newCalculateList.subList(0, 7);
    }

    // An empty new list gives null, so the caller posts no rank event.
    if (calculateNewList == null || calculateNewList.size() <= 0) {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("calculateRankGoesUp calculateList is empty");
      }
      return null;
    }

    // For glamour lists, a top score of zero or less reports nothing. For example, a list where
    // every glamour score is 0 never produces a rank event.
    if (listType == 2 || listType == 3) {
      //if top1 has no glamour, no rank goes up
      ODUserScoreItem topOne = calculateNewList.get(0);
      if (topOne.glamour <= 0) {
        return null;
      }
    }

    List<ScoreListRankUpdateItem> rankUpdateItems = new ArrayList<>();

    for (int i = 0; i < calculateNewList.size(); i++) {
      ODUserScoreItem newItem = calculateNewList.get(i);
      // -1 when the item has no equal in the old list. With no old list, every entry counts as
      // new.
      int oldRank = calculateOldList == null ? -1 : calculateOldList.indexOf(newItem);

      if (mLogger.isDebugEnabled()) {
        mLogger.debug("newRankIndex = " + i + ", oldRankIndex = " + oldRank + ", item = " + newItem);
      }

      int rankDiff = 0;
      // rankDiff is the gap to the entry directly below, and the last entry keeps 0. For example,
      // glamour scores 50, 30, 30 give 20, 0 and 0.
      if (i + 1 < calculateNewList.size()) {
        if (listType == 2 || listType == 3) {
          //rankDiff = newItem::glamour - behindOneUser.glamour
          rankDiff = newItem.glamour - calculateNewList.get(i + 1).glamour;
        } else if (listType == 1) {
          rankDiff = newItem.wealth - calculateNewList.get(i + 1).wealth;
        }
      }

      // Clamped so the reported gap is never negative.
      if (rankDiff < 0) {
        if (mLogger.isWarnEnabled()) {
          mLogger.warn("calculate rank wrong, over behind rank is native");
        }
        rankDiff = 0;
      }

      ScoreListRankUpdateItem rankUpdateItem = null;
      // Kind 0 means newly listed and kind 1 means moved up, with a 1-based rank. For example, old
      // [A, B] and new [B, A, C]: B gets kind 1 at rank 1, A gets nothing, and C gets kind 0 at
      // rank 3.
      if (oldRank == -1) {
        //newly on the list
        rankUpdateItem = new ScoreListRankUpdateItem(newItem, 0, listType,
            //rank of logic
            i + 1, rankDiff);
      } else if (i < oldRank) {
        //rank up
        rankUpdateItem = new ScoreListRankUpdateItem(newItem, 1, listType,
            //rank of logic
            i + 1, rankDiff);
      }
      if (rankUpdateItem != null) {
        if (mLogger.isDebugEnabled()) {
          mLogger.debug("" + rankUpdateItem);
        }
        rankUpdateItems.add(rankUpdateItem);
      }
    }

    return rankUpdateItems;
  }

  private void requestGetUserScoreList(int roomId, int listType) {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("requestGetUserScoreList : room = " + roomId);
    }
    // Asynchronous; the result or failure is delivered to mProtocolCallBack.
    mProtocol.getScoreList(roomId, listType, mProtocolCallBack);
  }

  /**
   * Runs on the background handler thread and drives the periodic fetch loop.
   */
  private class SyncCallBack implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case MESSAGE_SYNC:
          synchronized (mSyncObjMap) {
            // obj is the boxed room id put there by startSyncRoomScoreList.
            int roomId = (int) msg.obj;
            // Each tick refreshes all three lists: wealth, male glamour and female glamour.
            requestGetUserScoreList(roomId, 1);
            requestGetUserScoreList(roomId, 2);
            requestGetUserScoreList(roomId, 3);
            // Message.obtain(msg) copies what and obj, so the same token keeps working for
            // stopSyncRoomScoreList. The original message is recycled by the looper after
            // handling, so it cannot be sent again.
            mSyncHandler
                .sendMessageDelayed(Message.obtain(msg), SYNC_PERIOD);
          }
          return true;
        default:
          return false;
      }
    }
  }

  /**
   * 对LruCache进行扩展,元素因cache已满被踢出时打印日志
   */
  private static class CustomerLruCache<K, V> extends LruCache<K, V> {

    /**
     * maxSize counts entries, because sizeOf is not overridden, so 2 means two rooms.
     */
    public CustomerLruCache(int maxSize) {
      super(maxSize);
    }

    @Override
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
      // Logs only when evicted is true. Replacing a value with put passes false and is not logged.
      super.entryRemoved(evicted, key, oldValue, newValue);
      if (evicted) {
        if (mLogger.isDebugEnabled()) {
          mLogger.debug("LRU entry is being removed to make space : key = " + key);
        }
      }
    }
  }

  /**
   * Comparator modes, not list types. Both glamour list types, 2 and 3, use GLAMOUR_LIST.
   */
  private interface ProtoListType {

    int WEALTH_LIST = 1; // 财富

    int GLAMOUR_LIST = 2; // 魅力值
  }

  private static class ODUserScoreItemComparator implements Comparator<ODUserScoreItem> {

    private final int mProtoListType;

    /**
     * The constructor rejects any other mode, so the default branch in compare is never reached.
     */
    public ODUserScoreItemComparator(int protoListType) {
      // only glamour list and wealth list can be compared
      if (protoListType != ProtoListType.GLAMOUR_LIST
          && protoListType != ProtoListType.WEALTH_LIST) {
        throw new IllegalArgumentException("illegal listType : " + protoListType);
      }
      this.mProtoListType = protoListType;
    }

    @Override
    public int compare(ODUserScoreItem lhs, ODUserScoreItem rhs) {
      switch (mProtoListType) {
        case ProtoListType.WEALTH_LIST:
          return compareWealth(lhs, rhs);
        case ProtoListType.GLAMOUR_LIST:
          return compareGlamour(lhs, rhs);
        default:
          return 0;
      }
    }

    /**
     * glamour compare logic: 1. compare glamour, if equal, 2. compare rank
     * mix info.
     *
     * @param lhs item1
     * @param rhs item2
     * @return -1 means lhs ranks ahead, 1 means lhs ranks behind, 0 means equal
     */
    private int compareGlamour(ODUserScoreItem lhs, ODUserScoreItem rhs) {
      // Higher glamour sorts first. For example, 50 against 30 returns -1, placing lhs ahead.
      if (lhs.glamour > rhs.glamour) {
        return -1;
      }
      if (lhs.glamour < rhs.glamour) {
        return 1;
      }

      // Equal glamour falls back to datingRankMixedInfo, again higher first. Only ties on both
      // values return 0.
      if (lhs.datingRankMixedInfo > rhs.datingRankMixedInfo) {
        return -1;
      }
      if (lhs.datingRankMixedInfo < rhs.datingRankMixedInfo) {
        return 1;
      }

      return 0;
    }

    private int compareWealth(ODUserScoreItem lhs, ODUserScoreItem rhs) {
      // Higher wealth first, with no tie-breaker. Collections.sort is stable, so entries with
      // equal wealth keep their earlier relative order.
      if (lhs.wealth > rhs.wealth) {
        return -1;
      }
      if (lhs.wealth < rhs.wealth) {
        return 1;
      }
      return 0;
    }
  }
}
