/*
 * Keeps a process-wide registry of media users and routes room and description calls. Users live
 * in MediaDescriptionCodeSet, keyed by an instance base code, and mMediaUserIDMaps maps each uid
 * to that code, so createUser, getMediaUser and deleteUser keep both in step. Room entry,
 * switching, exit and volume go to the IAVMediaManager set through setAVMediaManager, which must
 * be set before initSDK or enterRoom for a backend to be reached. setDescription splits a code
 * into a user part and an event part, then sends it to the group, to every user, or to both.
 */
package com.valbetec.mediagroup;

import android.content.ContentValues;
import android.content.Context;

import com.valbetec.mediacommon.MediaCell;
import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediaevent.MediaEnterRoomEvent;
import com.valbetec.mediaevent.MediaEventManager;
import com.valbetec.mediatools.Json2PE;
import com.valbetec.mediauser.MediaUser;
import com.tencent.component.utils.AppConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaGroup extends MediaCell
{
  static final Logger mLogger;
  private final String TAG = "MediaGroup";
  private IAVMediaManager mAVMediaManager;
  private static MediaGroup sInstance;
  private Context mAppContext;
  /**
   * release clears this map and sets it to null, and nothing here recreates it.
   */
  private Map<Integer, Object> mDescription = new HashMap();
  /**
   * Maps a uid to its user's instance base code; createUser creates it on first use, and release
   * empties it but keeps it.
   */
  private Map<String, Integer> mMediaUserIDMaps = null;

  public Context getAppContext()
  {
    return this.mAppContext;
  }

  public void setAVMediaManager(IAVMediaManager aVMediaManager)
  {
    this.mAVMediaManager = aVMediaManager;
  }

  /**
   * Creates the single instance lazily under the class lock, so concurrent first calls share one
   * object.
   */
  public static MediaGroup getInstance() {
    synchronized (MediaGroup.class) {
      if (sInstance == null) {
        sInstance = new MediaGroup();
      }

      return sInstance;
    }
  }

  /**
   * The context is stored even without a manager; the manager only gets the call if
   * setAVMediaManager ran first.
   */
  public void initSDK(Context context, ContentValues info)
  {
    this.mAppContext = context;
    if (this.mAVMediaManager != null)
      this.mAVMediaManager.initSDK(this.mAppContext, info);
  }

  /**
   * Releases every user, then drops the code-set registry and the description map; afterwards
   * mMediaUserIDMaps is empty but not null, so a later createUser reuses it.
   */
  public void release()
  {
    iteroteUserMaps(DoWhatEnum.RELEASE, 0, null);

    MediaDescriptionCodeSet.release();
    if (this.mDescription != null) {
      this.mDescription.clear();
      this.mDescription = null;
    }
    if (this.mMediaUserIDMaps != null) {
      this.mMediaUserIDMaps.clear();
    }
    mLogger.error("completely released the group.");
  }

  public boolean enterAVRoom(MediaRoomEnterInfo info)
  {
    mLogger.error("enterRoom begin");
    // A fast switch goes to switchRoom, which hands the manager only the room id and the auth
    // buffer; otherwise the full enterRoom path runs.
    if (info.mIsFastSwitch) {
      return switchRoom(info);
    }
    return enterRoom(info);
  }

  public boolean exitAVRoom()
  {
    mLogger.error("exitRoom begin");

    // Users are stopped before release, so each one gets stop and then release; the manager's
    // exitRoom runs last, and its result is ignored, so this always returns true.
    iteroteUserMaps(DoWhatEnum.STOP, 0, null);
    release();
    if (this.mAVMediaManager != null) {
      this.mAVMediaManager.exitRoom();
    }

    return true;
  }

  /**
   * Returns null for a null uid. If the uid already maps to a live user whose equals check against
   * the new tag succeeds, that user is returned; otherwise the old entry is dropped, and a new
   * user of the given type is built, tagged, recorded under its base code and reported through
   * updateRoomConfig.
   */
  public MediaUser createUser(String uid, String type)
  {
    if (uid == null) {
      return null;
    }
    if (this.mMediaUserIDMaps == null) {
      this.mMediaUserIDMaps = new HashMap();
    }
    Integer code = this.mMediaUserIDMaps.get(uid);
    String tag = Json2PE.createUserNameByUIDTag(uid, type);
    MediaUser _user = null;
    if (code != null) {
      _user = MediaDescriptionCodeSet.getMediaUserByCode(code);
      if (_user != null)
      {
        if (_user.equals(tag)) {
          mLogger.info(String.format("%s已经存在，返回已经存在的user。", new Object[] { tag }));
          return _user;
        }
        // Removing the old user from the code set leaves only the replacement registered for this
        // uid.
        MediaDescriptionCodeSet.removeMediaUserByCode(code);
      }
      this.mMediaUserIDMaps.remove(uid);
    }
    _user = Json2PE.createUser(type);
    _user.setTag(tag);
    this.mMediaUserIDMaps.put(uid, Integer.valueOf(_user.getInstanceBaseCode()));
    updateRoomConfig();
    mLogger.info("createUser :type：{}, tag:{}, uid:{}, baseCode:{}", new Object[] { type, _user.getTag(), uid, Integer.valueOf(_user.getInstanceBaseCode()) });
    return _user;
  }

  /**
   * Returns null when no user was ever created or the uid is unknown.
   */
  public MediaUser getMediaUser(String uid) {
    if (this.mMediaUserIDMaps == null) {
      return null;
    }
    Integer code = this.mMediaUserIDMaps.get(uid);
    if (code != null) {
      return MediaDescriptionCodeSet.getMediaUserByCode(code);
    }
    return null;
  }

  /**
   * The uid is the first element recovered from the user's tag; if that fails, the uid map keeps
   * its entry, but the user is still removed from the code set and released. Only a null user
   * gives false.
   */
  public boolean deleteUser(MediaUser user)
  {
    if (user == null) {
      return false;
    }
    String[] uidtag = Json2PE.getUIDTAGFromUserName(user.getTag());
    if ((this.mMediaUserIDMaps != null) && (uidtag != null)) {
      Integer code = this.mMediaUserIDMaps.remove(uidtag[0]);
    }

    MediaDescriptionCodeSet.removeMediaUser(user);
    user.release();
    updateRoomConfig();
    mLogger.error("deleteUser :type：" + user.getUserType() + ",tag:" + user.getTag());
    return true;
  }

  /**
   * Counts the code-set registry, not the uid map.
   */
  public int getUserNum() {
    return MediaDescriptionCodeSet.getMediaUserMaps().size();
  }

  /**
   * -1 means no manager is set.
   */
  public int getAppID()
  {
    if (this.mAVMediaManager != null) {
      return this.mAVMediaManager.getAppID();
    }

    return -1;
  }

  /**
   * Always returns true, so the outcome of the group or user handling is not reported. For
   * example, a code whose user part is 15 only reaches currentDescription with its event part,
   * where event 0 creates a user.
   */
  public boolean setDescription(int code, Object param)
  {
    int userCode = MediaDescriptionCodeSet.getUserCode(code);
    userCode = MediaDescriptionCodeSet.getUserCode(code);
    // user code 0 goes to the group and all users, 15 to the group only, anything else to the users only
    switch (userCode) {
    case 0:
      currentDescription(MediaDescriptionCodeSet.getElementEventCode(code), param);
      sendUsersDescription(code, param);
      break;
    case 15:
      currentDescription(MediaDescriptionCodeSet.getElementEventCode(code), param);
      break;
    default:
      sendUsersDescription(code, param);
    }

    return true;
  }

  /**
   * Returns the first non-null answer from the users in map iteration order, or null.
   */
  public Object getDescription(int code) {
    return iteroteUserMaps(DoWhatEnum.GETDESCRIP, code, null);
  }

  /**
   * Without a manager, posts a MediaEnterRoomEvent with 1 and an empty string, throws
   * IllegalStateException when AppConfig reports a test environment, and otherwise returns false.
   */
  public boolean enterRoom(MediaRoomEnterInfo info) {
    if (this.mAVMediaManager != null) {
      return this.mAVMediaManager.enterRoom(info);
    }

    mLogger.error("enterRoom failed!!!, mAVMediaManager == null !!!");
    MediaEventManager.getInstance().post(new MediaEnterRoomEvent(1, ""));
    if (AppConfig.getTestEnv()) {
      throw new IllegalStateException("调用前应该要初始化 MediaGroup.initSDK !!!");
    }
    return false;
  }

  /**
   * Does nothing and returns true when the manager or info is missing.
   */
  public boolean switchRoom(MediaRoomEnterInfo info)
  {
    if ((this.mAVMediaManager != null) && (info != null)) {
      return this.mAVMediaManager.switchRoom(info.mRoomID, info.mAuthenticationBuffer);
    }

    return true;
  }

  public void updateRoomConfig()
  {
    if (this.mAVMediaManager != null) {
      Map uaers = MediaDescriptionCodeSet.getMediaUserMaps();

      // The manager receives null, not a Vector of users.
      this.mAVMediaManager.updateRoomConfig(null);
    }
  }

  // event 0 creates a user from {uid, type}, event 5 deletes the user with the given uid
  protected boolean currentDescription(int code, Object param)
  {
    boolean bRet = false;
    switch (code) {
    case 0:
      if ((param instanceof String[])) {
        String[] user = (String[])param;
        // Needs exactly two strings, uid then type; anything else leaves the result false.
        if ((user != null) && (user.length == 2)) {
          MediaUser _user = createUser(user[0], user[1]);
          bRet = _user != null;
        }
      }
      break;
    case 5:
      // An unknown uid makes getMediaUser return null, so deleteUser returns false.
      if ((param instanceof String)) {
        MediaUser _user = getMediaUser((String)param);
        bRet = deleteUser(_user);
      }
      break;
    // Other event codes count as handled with nothing done.
    default:
      bRet = true;
    }
    return bRet;
  }

  protected void sendUsersDescription(int code, Object param)
  {
    iteroteUserMaps(DoWhatEnum.SETDESCRIP, code, param);
  }

  // applies the operation to every user; for GETDESCRIP returns the first non-null description
  protected Object iteroteUserMaps(DoWhatEnum operation, int code, Object param)
  {
    Map userMaps = MediaDescriptionCodeSet.getMediaUserMaps();
    if (userMaps == null) {
      return null;
    }
    Set userSet = userMaps.entrySet();
    Iterator iterator = userSet.iterator();
    Object obj = null;
    while (iterator.hasNext()) {
      Map.Entry me = (Map.Entry)iterator.next();
      MediaUser user = (MediaUser)me.getValue();
      // Null entries in the registry are skipped.
      if (user == null) continue;
      switch (operation) {
      case STOP:
        mLogger.error("would stop the user:" + user.getTag());
        user.stop();
        break;
      case START:
        mLogger.error("would start the user:" + user.getTag());
        user.start();
        break;
      case SETDESCRIP:
        user.setDescription(code, param);
        break;
      case GETDESCRIP:
        obj = user.getDescription(code);
        if (obj != null) {
          return obj;
        }
        break;
      case RELEASE:
        mLogger.error("would release the user:" + user.getTag());
        user.release();
      }
    }
    // Every operation except a GETDESCRIP that found a value ends here with null.
    return null;
  }

  public void setAppContext(Context context)
  {
    this.mAppContext = context;
  }

  /**
   * 0 when no manager is set.
   */
  public long getDynamicVolume(long dwUin) {
    if (this.mAVMediaManager != null) {
      return this.mAVMediaManager.getDynamicVolume(dwUin);
    }

    return 0L;
  }

  static
  {
    mLogger = LoggerFactory.getLogger("MediaSdk|" + MediaGroup.class.getName());
  }

  /**
   * Selects what iteroteUserMaps does to each user.
   */
  static enum DoWhatEnum {
    STOP, START, RELEASE, SETDESCRIP, GETDESCRIP;
  }
}
