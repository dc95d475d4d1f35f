/*
 * Keeps one IODUser object per user id in a 50-entry LRU cache and fills those objects from
 * PersonalDataManager responses. queryUser can create an empty placeholder that later responses
 * fill in place, so callers already holding it see the new data. The update methods send one
 * request per id, write the response into the cached objects, then call the caller's listener and
 * the registered ODUserMgrObservers. onEnteredRoom subscribes to the return-from-nearby event and
 * onExitedRoom drops observers and subscriptions; the current account's user is also kept in
 * mSelf.
 */
package com.tencent.now.od.logic.kernel.usermgr;

import android.os.Looper;
import android.util.LruCache;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.jungle.videohub.proto.nano.BasicUserInfo;
import com.tencent.jungle.videohub.proto.nano.ExtendUserInfo;
import com.tencent.jungle.videohub.proto.nano.ExtendUserInfoFilter;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.miniusercrad.part.header.EventBackFromNearBy;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.od.logic.core.ODCore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import room.enter.proto.EnterRoomRsp;
import room.enter.proto.RoomUserInfo;

/**
 * 统一管理IOD核心类IODUser对象，内部维护了IODUser对象的缓存，所有UI展示用到User对象以这里为准
 */
public class UserManager implements IODUserMgr {
  private static final Logger mLogger = LoggerFactory.getLogger(UserManager.class);
  /**
   * Created when the class loads, so getInstance never returns null.
   */
  private static IODUserMgr sInstance = new UserManager();
  // 最多缓存的用户资料数，防止内存占用过多
  private static final int MAX_CACHED_SIZE = 50;
  /**
   * Reported as the result code of a multi-user request when any of its responses is null; it
   * replaces any code recorded earlier.
   */
  private static final int ERRCODE_RSP_NULL = -1000;


  /**
   * LruCache counts each entry as size 1 here, so the 51st distinct user evicts the least recently
   * used one; an evicted user is recreated empty on the next queryUser(..., true).
   */
  private LruCache<Long, IODUser> mUserCacheMap = new LruCache<>(MAX_CACHED_SIZE);
  // 资料更新监听者
  private List<ODUserMgrObserver> mODUserMgrObservers = new LinkedList<>();
  /**
   * Held outside the cache so the self object survives LRU eviction; it is reused by queryUser
   * when the self id misses the cache.
   */
  private IODUser mSelf;
  /**
   * Owns the event subscriptions added in onEnteredRoom, so removeAll in onExitedRoom releases all
   * of them at once.
   */
  private Eventor mEventor = new Eventor();


  public static IODUserMgr getInstance() {
    return sInstance;
  }

  @Override
  public void onRoomInfoUpdate(EnterRoomRsp event) {
    // The room response's user info is only logged; the refresh below always forces a request for
    // the self id from ODCore.
    RoomUserInfo meminfo = event.userInfo;
    long self_id = AppRuntime.getAccount().getUid() ;

    if (mLogger.isInfoEnabled()) {
      mLogger.info("收到进房用户消息, uid : " + self_id + " , name : "
                   + meminfo.name + " , hasSecondIdentity : " + meminfo.hasSecondIdentity);
    }

    // 自己的资料每次更新
    updateUserBasicInfo(ODCore.getSelfUserId(), null, true);
  }

  @Override
  public void onEnteredRoom() {
    // 监听从手Q附近资料页返回的事件，每次返回都更新自己的资料
    mEventor.addOnEvent(new OnEvent<EventBackFromNearBy>() {

      @Override
      public void onRecv(EventBackFromNearBy arg1) {
        if (mLogger.isInfoEnabled()) {
          mLogger.info("收到了从手Q附近资料页返回的事件，更新自己的资料");
        }
        updateUserBasicInfo(ODCore.getSelfUserId(), null, true);
      }
    });
  }

  @Override
  public void onExitedRoom() {
    // Observers are dropped on exit, so any screen that stays open must register again after the
    // next room entry.
    mODUserMgrObservers.clear();
    mEventor.removeAll();
  }

  @Override
  public void addODUserMgrObserver(ODUserMgrObserver listener) {
    mODUserMgrObservers.add(listener);
  }

  @Override
  public void removeODUserMgrObserver(ODUserMgrObserver listener) {
    mODUserMgrObservers.remove(listener);
  }

  @Override
  public boolean isCache(long userId) {
    // LruCache.get also marks the entry as recently used, so this check delays its eviction.
    IODUser user = mUserCacheMap.get(userId);
    return user != null;
  }

  @Override
  public IODUser getSelf() {
    long selfId = AppRuntime.getAccount().getUid() ;
    // 账号切换后丢弃旧的自己
    if (mSelf != null && mSelf.getId() != selfId) {
      mSelf = null;
    }

    // queryUser may return a cached object; mSelf is set to it only when mSelf was cleared or
    // never set.
    IODUser self = queryUser(selfId, true);
    if (mSelf == null) {
      mSelf = self;
    }
    return mSelf;
  }

  @Override
  public IODUser queryUser(long userId, boolean req) {
    // Only logs a warning; the lookup runs even off the main thread.
    checkOnUIThread();
    if (userId <= 0) {
      return null;
    }

    IODUser user = mUserCacheMap.get(userId);
    // With req false a miss returns null; with req true an empty ODUser is created and cached, so
    // later responses fill that same object.
    if (user == null && req) {
      if (userId == AppRuntime.getAccount().getUid() ) {
        // Reuses mSelf for the current account so the cache and getSelf hand out the same
        // instance.
        if (mSelf == null || mSelf.getId() != userId) {
          mSelf = new ODUser(userId);
        }
        user = mSelf;
      } else {
        user = new ODUser(userId);
      }
      mUserCacheMap.put(user.getId(), user);
    }

    return user;
  }

  private boolean checkOnUIThread() {
    boolean onUIThread = Looper.myLooper() == Looper.getMainLooper();
    if (!onUIThread) {
      if (mLogger.isWarnEnabled()) {
        mLogger.warn("call not on UI Thread");
      }
    }

    return onUIThread;
  }


  private void notifyUserInfoUpdate(List<Long> userIdList) {
    if (mLogger.isInfoEnabled()) {
      mLogger.info("回调资料更新完毕, userIdList : " + userIdList);
    }
    for (ODUserMgrObserver listener : mODUserMgrObservers) {
      // Every observer receives the same list instance.
      listener.onUserInfoUpdated(userIdList);
    }
  }

  /**
   * 单人基础资料更新接口，资料通过listener返回
   * @param userId
   * @param listener 请求完毕回调
   * @param force 是true则强制访问后台，否则若命中缓存则直接回调
   */
  @Override
  public void updateUserBasicInfo(long userId, OnGotUserListener listener, boolean force) {
    if (mLogger.isInfoEnabled()) {
      mLogger.info("更新单人基础资料 " + userId);
    }

    // Ids of zero or below get result -1 and a null user without a request.
    if (userId <= 0) {
      if (listener != null) {
        listener.onGotUser(-1, null);
      }
      return;
    }

    // 若命中缓存，则直接回调
    if (!force) {
      // A cached but empty user still falls through to a request; only filled users are returned
      // at once.
      IODUser userinfo = queryUser(userId, false);
      if (userinfo != null && !userinfo.isEmpty()) {
        if (mLogger.isDebugEnabled()) {
          mLogger.debug("命中缓存, user : " + userinfo.toString());
        }

        if (listener != null) {
          listener.onGotUser(0, userinfo);
        }
        return;
      }
    }

    PersonalDataManager.getInstance().requestData(1,
                                                  1,
                                                  userId, 0,
                                                  new PersonalDataManager.PersonalDataManagerListener() {
          @Override
          public void onDataReady(boolean succ, NewUserCenterInfo.GetPersonalInfoRsp rsp) {
            if (mLogger.isInfoEnabled()) {
              mLogger.info("更新单人基础资料 {}, succ {}", userId, succ);
            }

            IODUser user = null;
            // On failure user stays null, so the listener gets the error code with a null user and
            // observers are not told.
            if (succ && rsp.err_code.get() == 0 &&
                rsp.user_basic_info.has()) {
              // req true recreates the user if it was evicted while the request was pending.
              user = queryUser(userId, true);
              if (user != null) {
                // 设置数据到对象上
                user.setData(rsp.user_basic_info);
                user.setData(rsp.user_detail_info);
                if (mLogger.isInfoEnabled()) {
                  mLogger.info("更新基础资料, user : " + user.toString());
                }

                // 资料更新回调通知
                List<Long> userIdList = new LinkedList<Long>();
                userIdList.add(user.getId());
                notifyUserInfoUpdate(userIdList);
              }
            }

            if (listener != null) {
              // The listener gets -1 when there was no response, otherwise the server's err_code,
              // so a success reports 0.
              listener.onGotUser((rsp == null ? -1 : rsp.err_code.get()), user);
            }
          }
       });
  }

  @Override
  public void ensureQueryUser(long userId, OnGotUserListener listener) {
    if (mLogger.isInfoEnabled()) {
      mLogger.info("ensureQueryUser, userId {}", userId);
    }
    // Unlike updateUserBasicInfo with force false, an empty cached placeholder counts as a hit
    // here and is returned without a request.
    IODUser user = queryUser(userId, false);
    if (null != user) {
      if (mLogger.isInfoEnabled()) {
        mLogger.info("从本地缓存中获得User, {}", user);
      }
      if (null != listener) {
        listener.onGotUser(0, user);
      }
    } else {
      updateUserBasicInfo(userId, listener, true);
    }
  }

  @Override
  public void updateUsersBasicInfo(List<Long> userIdList) {
    if (mLogger.isInfoEnabled()) {
      mLogger.info("更新单人基础资料 " + userIdList);
    }

    // Always forces a request for every id; observers hear about it, but no listener is called.
    updateUsersBasicInfo(userIdList, null, true);
  }

  /**
   * 多人基础资料更新接口，资料通过listener返回
   * @param userIds
   * @param listener 请求完毕回调
   * @param force
   */
  @Override
  public void updateUsersBasicInfo(final List<Long> userIds,
                                   final OnGotUsersListener listener,
                                   boolean force) {
    if (mLogger.isInfoEnabled()) {
      mLogger.info("更新多人基础资料, userIds : " + userIds);
    }

    // An empty list reports -1 with an empty user list and sends no request.
    if (userIds.isEmpty()) {
      if (listener != null) {
        listener.onGotUsers(-1, new ArrayList<IODUser>());
      }
      return;
    }

    // 从后台获取到信息后回调
    List<Long> needReqList = userIds;
    if (!force) {
      needReqList = new ArrayList<>();
      // 找到需要从服务器请求资料的用户
      for (Long userid : userIds) {
        IODUser user = queryUser(userid, false);
        // 没有值或者空值才发起请求
        if (user == null || user.isEmpty()) {
          needReqList.add(userid);
        }
      }
    }
    final List<Long> needQueryIds = needReqList;
    // One-element arrays give the anonymous callbacks a counter and result code they can change.
    final int count[] = {0};
    final int result[] = {0};
    if (needReqList.size() > 0) {
      // 逐个访问后台拿最新的资料
      for (Long user_id : needQueryIds) {
        PersonalDataManager.getInstance().requestData(1,
                                                      1,
                                                      user_id, 0,
                                                      new PersonalDataManager.PersonalDataManagerListener() {
          @Override
          public void onDataReady(boolean succ, NewUserCenterInfo.GetPersonalInfoRsp rsp) {
            // Counts every response, failed or not, so completion is reached even when some
            // requests fail.
            count[0]++;

            if (succ && rsp != null &&
                rsp.err_code.get() == 0 &&
                rsp.user_basic_info.has()) {
              // The user is looked up by the id in the response body rather than the id that was
              // requested.
              long user_id = rsp.user_basic_info.user_id.get();
              IODUser user = queryUser(user_id, true);
              if (user != null) {
                // 设置数据到对象上
                user.setData(rsp.user_basic_info);
                user.setData(rsp.user_detail_info);
                if (mLogger.isDebugEnabled()) {
                  mLogger.debug("更新基础资料, user : " + user.toString());
                }
              }
            } else if (rsp == null) {
              result[0] = ERRCODE_RSP_NULL;
            } else if (result[0] == 0 &&
                       rsp.err_code.get() != 0) {
              // Keeps the first non-zero err_code; for example responses with codes 0, 5, 7 give
              // 5, but a later null response still sets -1000.
              result[0] = rsp.err_code.get();
            }

            // 若qurey完毕，通知上层回调
            if (count[0] == needQueryIds.size()) {
              // notifyUserBasicInfo gets the full caller list, not just the ids requested, so
              // cached users are returned alongside the refreshed ones.
              notifyUserBasicInfo(result[0], userIds, listener);
              notifyUserInfoUpdate(userIds);
            }
          }
        });
      }
    } else {
      // Everything was cached and filled, so the listener gets 0 right away and observers are not
      // notified.
      notifyUserBasicInfo(0, userIds, listener);
    }
  }

  // 通知上层回调
  private void notifyUserBasicInfo(int errCode, List<Long> userIds, OnGotUsersListener listener) {
    List<IODUser> userList = new ArrayList<>();
    // 从缓存读取，不存在时创建
    for (Long userid : userIds) {
      // req true creates empty placeholders for ids that failed, so their entries are non-null;
      // ids of zero or below add null.
      IODUser user = queryUser(userid, true);
      userList.add(user);
    }
    if (listener != null) {
      listener.onGotUsers(errCode, userList);
    }
  }

  /**
   * 单人扩展资料更新接口，资料通过listener返回
   * @param userId
   * @param filter 过滤可选
   * @param listener 请求完毕回调
   */
  @Override
  public void updateUserExtendInfo(long userId, ExtendUserInfoFilter filter, OnGotUsersListener listener) {
    List<Long> userids = new ArrayList<>();
    userids.add(userId);

    updateUsersExtendInfo(userids, filter, listener);
  }

  @Override
  public void updateUserInfoByThirdParty(BasicUserInfo userinfo, ExtendUserInfo extendinfo) {
  }

  /**
   * 多人扩展资料更新接口，资料通过listener返回
   * @param userIds
   * @param filter 过滤可选
   * @param listener 请求完毕回调
   */
  @Override
  public void updateUsersExtendInfo(final List<Long> userIds,
                                    final ExtendUserInfoFilter filter,
                                    final OnGotUsersListener listener) {
    if (mLogger.isInfoEnabled()) {
      mLogger.info("更新多人扩展资料, userIds : " + userIds);
    }

    final int[] count = {0};
    final int[] result = {0};
    // Holds only the users whose follow-relation data arrived, in the order the responses came
    // back.
    final List<IODUser> users = new ArrayList<>();
    // 逐个请求，不支持批量更新
    for (Long userid : userIds) {
      PersonalDataManager.getInstance().requestData(8,
                                                    1,
                                                    userid, 0,
                                                    new PersonalDataManager.PersonalDataManagerListener() {
            @Override
            public void onDataReady(boolean succ, NewUserCenterInfo.GetPersonalInfoRsp rsp) {
              // Counts every response so the last one, success or failure, triggers the final
              // callback.
              count[0]++;

              if (succ && rsp != null &&
                  rsp.err_code.get() == 0 &&
                  rsp.follow_relation.has()) {
                IODUser user = queryUser(userid, true);
                if (user != null) {
                  // 设置数据到对象上
                  user.setData(rsp.follow_relation);

                  if (mLogger.isInfoEnabled()) {
                    mLogger.info("更新扩展资料, user : " + user.toString());
                  }
                  users.add(user);
                }
              } else if (rsp == null) {
                result[0] = ERRCODE_RSP_NULL;
              } else if (result[0] == 0 &&
                         rsp.err_code.get() != 0) {
                result[0] = rsp.err_code.get();
              }

              // 所有请求都返回后通知上层
              if (count[0] == userIds.size() &&  listener != null) {
                listener.onGotUsers(result[0], users);
                notifyUserInfoUpdate(userIds);
              }
            }
      });
    }
  }
}
