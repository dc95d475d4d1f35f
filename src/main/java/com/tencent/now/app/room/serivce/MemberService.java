/*
 * Keeps a room's cache of users keyed by uin and fetches missing ones from the user service.
 * getUser and getUsers return cached entries at once; when given a listener, they register it and
 * start a batch query for the rest. The reply arrives as a BatchQueryUserInfoEvent, which is
 * merged into the cache and posted on the UI thread to every registered listener. Listeners stay
 * registered until delListener is called. The lifecycle callbacks are empty apart from init, which
 * calls super.init before onCreate.
 */
package com.tencent.now.app.room.serivce;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.kernel.account.BatchQueryUserInfoEvent;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserProfile;
import com.tencent.hy.module.room.Room;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.framework.BaseRoomService;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.qt.framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@PushAllConfigAn(tag = "MemberService")
public class MemberService extends BaseRoomService {

  /**
   * Grows for the service's lifetime; nothing in this class removes entries.
   */
  private List<User> mUsers = new ArrayList<>();

  private List<OnUserInfoReadyListener> mListeners = new ArrayList<>();

  @Override
  public void initServiceLogic() {

  }

  @Override
  public void onCreate() {

  }

  @Override
  public void init(RoomContext roomContext) {
    super.init(roomContext);

    onCreate();
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onJoinRoomFail(int result, String msg, String uri, String extraMsg) {

  }

  @Override
  public void onEnterRoom() {

  }

  @Override
  public void onExitRoom() {

  }

  @Override
  public void onFirstVideoFrame() {

  }

  @Override
  public void onActivityPause() {

  }

  @Override
  public void onActivityResume() {

  }

  @Override
  public void onActivityStart() {

  }

  @Override
  public void onActivityStop() {

  }

  @Override
  public void onSwitchRoom(int RoomIndex) {

  }

  @Override
  public void onSwitchNextRoom() {

  }


  @Override
  public void onCleanRoomUIByOrientation() {

  }

  @Override
  public void onAudioFocusChange(boolean isSupportPlayBg) {

  }

  /**
   * Duplicates are detected by reference, not equals(), so the same listener object is registered
   * only once.
   */
  public void addListener(OnUserInfoReadyListener listener) {
    if (listener != null) {
      boolean bExist = false;
      for (OnUserInfoReadyListener tListener : mListeners) {
        if (tListener == listener) {
          bExist = true;
          break;
        }
      }
      if (!bExist) {
        mListeners.add(listener);
      }
    }
  }

  public void delListener(OnUserInfoReadyListener listener) {
    mListeners.remove(listener);
  }

  /**
   * Returns only cached users. For example, uin {1,2,3} with 2 cached returns [user 2] and, given
   * a listener, queries {1,3}; without a listener, nothing is queried.
   */
  public List<User> getUsers(OnUserInfoReadyListener listener, long... uin) {
    long[] toQuery = new long[uin.length];
    int count = 0;

    List<User> users = new ArrayList<>();

    for (long u : uin) {
      boolean bExist = false;
      for (User user : mUsers) {
        if (u == user.getUin()) {
          bExist = true;
          users.add(user);
          break;
        }
      }

      if (!bExist) {
        toQuery[count] = u;
        count++;
      }
    }

    if (count > 0) {
      if (listener != null) {
        // Copies only the filled prefix of toQuery, so the query holds just the missing uins and
        // no trailing zeros.
        long[] querys = new long[count];
        for (int j = 0; j < count; j++) {
          querys[j] = toQuery[j];
        }

        addListener(listener);

        queryAnchorLogo(querys);
      }
    }

    return users;
  }

  /**
   * Returns null on a cache miss; the user then arrives only through the listener callback.
   */
  public User getUser(OnUserInfoReadyListener listener, long uin) {
    boolean bExist = false;
    User ret = null;
    for (User tmp : mUsers) {
      if (uin == tmp.getUin()) {
        ret = tmp;
        bExist = true;
        break;
      }
    }

    if (bExist) {
      return ret;
    } else {
      if (listener != null) {
        long[] querys = new long[1];
        querys[0] = uin;

        addListener(listener);

        queryAnchorLogo(querys);
      }

      return null;
    }
  }

  public User getCachedUser(long uin) {
    User user = null;

    for (User tmp : mUsers) {
      if (uin == tmp.getUin()) {
        user = tmp;
        break;
      }
    }

    return user;
  }

  public void addUsers(List<User> user) {
    mergeUsers(user);
  }

  public void addUser(User user) {
    if (user == null) {
      return;
    }

    boolean bExist = false;
    for (User tuser : mUsers) {
      if (user.getUin() == tuser.getUin()) {
        bExist = true;
        break;
      }
    }
    if (!bExist) {
      mUsers.add(user);
    }
  }

  /**
   * Compares against a snapshot taken before adding, so two entries with the same uin in one
   * incoming list are both added.
   */
  private void mergeUsers(List<User> user) {
    if (user == null) {
      return;
    }

    List<User> tmpUsers = new ArrayList<User>(mUsers);
    for (User tmp : user) {
      boolean bExist = false;
      for (User tmpUser : tmpUsers) {
        if (tmp.getUin() == tmpUser.getUin()) {
          bExist = true;
          break;
        }
      }
      if (!bExist) {
        mUsers.add(tmp);
      }
    }
  }

  /**
   * 拉主播信息
   */
  private void queryAnchorLogo(long... uin) {
    // An empty varargs array sends no request and subscribes nothing.
    if (uin.length <= 0) {
      return;
    }

    Room room = mRoomContext.getRoom();
    long programId = 0;
    if (room != null) {
      // Without a room, the query goes out with program id 0.
      programId = room.mMainRoomInfo.roomId;
    }
    UserProfile userService = (UserProfile) ProtocolContext.getInstance().
        getSystemObject("user_service");
    if (userService == null) {
      return;
    }
    // The subscriber is registered before the request is sent; the reply handler unsubscribes
    // itself.
    NotificationCenter.defaultCenter().subscriber(BatchQueryUserInfoEvent.class, batchUserEvent);
    userService.batchNewQueryUserInfos(0, programId, 0, uin);
  }


  private Subscriber<BatchQueryUserInfoEvent> batchUserEvent =
      new Subscriber<BatchQueryUserInfoEvent>() {
        @Override
        public void onEvent(final BatchQueryUserInfoEvent event) {
          // Only event types 0 and 2 end the subscription; any other type is ignored and the
          // subscriber stays registered.
          if (event.type == 0 || event.type == 2) {
            NotificationCenter.defaultCenter()
                .unsubscribe(BatchQueryUserInfoEvent.class, batchUserEvent);
            // An empty result still unsubscribes, but it neither merges users nor notifies
            // listeners.
            if (CollectionUtils.isEmpty(event.userInfos)) {
              return;
            }

            if (batchUserEvent == null) {
              return;
            }

            mergeUsers(event.userInfos);

            // Every registered listener receives the full returned list, not just the uins it
            // asked for.
            for (final OnUserInfoReadyListener tmpListener : mListeners) {
              ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                  tmpListener.onUserRecv(event.userInfos);
                }
              });
            }
          }
        }
      };

  public interface OnUserInfoReadyListener {
    void onUserRecv(List<User> user);
  }
}
