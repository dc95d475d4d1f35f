/*
 * Keeps, for each kind of user, the list of menu entries the server sends, along with two admin
 * submenus (forbidden and kickout) that map entry text to an id. onCreate sends one request for
 * every menu source and resets the submenu-download flag, and onDestroy drops the cached lists
 * through clearData. Network replies come back through CsTask callbacks and overwrite the public
 * list fields, which getPublishMenu copies from. Each submenu map is filled from a server reply
 * first, then from the offline file admin_menu.json, and lastly from four built-in strings when a
 * getter finds it empty.
 */
package com.tencent.now.app.userinfomation.logic;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.livechatcheck.LiveChatCheck;
import com.tencent.misc.utils.IJsonRead;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.room.R;
import com.tencent.superuser.LiveSuperUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 超级用户管理器
 *
 */
public class UserReportMenuManager implements RuntimeComponent {

  /**
   * Log tag used by every log call in this class.
   */
  private static final String TAG = "SuperUserManager";
  // 用户身份类型
  public static final int TYPE_ANCHOR = 0;
  /**
   * The TYPE_ values are the choices getPublishMenu accepts; any other value gives an empty list.
   */
  public static final int TYPE_VISITOR = 1;
  public static final int TYPE_K_ANCHOR = 2;
  public static final int TYPE_K_VISITOR = 3;
  public static final int TYPE_GAME_SUPER_MANAGER = 4;
  public boolean mIsSuperUser = false;
  /**
   * Each FLAG_ is a single bit, and queryPublishInfo ORs them all into the request mask. A reply
   * menu is matched by an equality test against one flag, so a source value that combines bits
   * matches no branch and is ignored.
   */
  private static final int FLAG_ANCHOR = 0x1; // 主播
  private static final int FLAG_VISITOR = 0x2; // 观众
  private static final int FLAG_SHORTVIDEO = 0x4; // 视频
  private static final int FLAG_USERCENTER = 0x8; // 个人中心
  private static final int FLAG_IMAGE = 0x10; // 发送图片
  private static final int FLAG_RECOMMAND = 0x20; // 关注页-官方推荐项
  private static final int FLAG_CHAT = 0x40; // 私信举报
  private static final int FLAG_K_ANCHOR = 0x80; // K主播
  private static final int FLAG_GAME_SUPER_MANAGER = 0x100; // 运营或马甲
  private static final int FLAG_ONE_TO_ONE_ANCHOR = 0x200; // 一对一主播
  private static final int FLAG_ONE_TO_ONE_USER = 0x400; // 一对一用户

  // 主播的权限列表
  public List<String> mAnchorPublishList;
  // 观众的权限列表
  public List<String> mVisitorPublishList;
  // K主播的权限列表
  public List<String> mKAnchorPublishList;
  // K观众的权限列表
  public List<String> mKWatchorPublishList;
  // 小视频的权限列表
  public List<String> mShortVideoPublishList;
  // 面值房间的权限列表
  public List<String> mFaceValuePublishList;
  //  个人中心权限列表
  public List<String> mUserCenterPublishList;
  // 图片权限列表
  public List<String> mImagePublishList;
  // 关注页官方推荐开关项
  public List<String> mFocusOfficialRecommendList;
  // 私信举报的权限列表
  public List<String> mPrivateChatReportList;
  // 游戏直播的权限列表
  public List<String> mGameSuperManagerPublishList;
  // 1v1主播 的权限列表
  public List<String> mAnchor1v1ReportList;
  // 1v1用户的权限列表
  public List<String> mUser1v1ReportList;
  // 禁言的子菜单
  private LinkedHashMap<String, Integer> mForbiddenSubmenuList;
  // 踢出的子菜单
  private LinkedHashMap<String, Integer> mKickoutSubmenuList;

  /**
   * queryPublishInfoIfNotExist sends the request only while this is false.
   */
  private boolean mPublishInfoExist = false; // 是否已经查询过直播前权限信息

  /**
   * Lets queryAdminSubmenuInfo send its two requests once per onCreate. It is set before sending,
   * so a later call will not retry after a failure; the offline file is used instead.
   */
  private Boolean mIsAdminSubmenuDownloaded = false; //是否已经尝试下载过管理子菜单

  // 判断是否超级用户
  public boolean isSuperUser() {
    return mIsSuperUser;
  }

  public void queryPublishInfoIfNotExist() {
    if (!mPublishInfoExist) {
      queryPublishInfo();
    }
  }

  /**
   * Asks for every source in one request: the eleven flags ORed together give 0x7FF.
   */
  public void queryPublishInfo() {
    LiveSuperUser.iLiveSuperUserReq req = new LiveSuperUser.iLiveSuperUserReq();
    //  查询所有权限信息
    req.source_mask.set(FLAG_RECOMMAND | FLAG_IMAGE | FLAG_USERCENTER | FLAG_SHORTVIDEO
        | FLAG_VISITOR | FLAG_ANCHOR | FLAG_CHAT | FLAG_K_ANCHOR | FLAG_GAME_SUPER_MANAGER
        | FLAG_ONE_TO_ONE_ANCHOR | FLAG_ONE_TO_ONE_USER);

    // The reply is parsed in onRecv. Errors and timeouts are only logged, so the lists from
    // earlier replies stay in place.
    new CsTask()
        .cmd(0x6666).subcmd(1)
        .onRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            LiveSuperUser.iLiveSuperUserRsp rsp = new LiveSuperUser.iLiveSuperUserRsp();
            try {
              rsp.mergeFrom(data);
              // is_super changes only when the reply carries it; otherwise the earlier value
              // stays.
              if (rsp.is_super.has()) {
                mIsSuperUser = rsp.is_super.get() == 1 ? true : false;
                LogUtil.e(TAG, "mIsSuperUser= " + mIsSuperUser);
              }
              // Each Menu entry replaces the list for its source with a fresh ArrayList. If a
              // source appears twice in one reply, only its last entry is kept. A source absent
              // from the reply keeps its old list, which may still be null.
              if (rsp.menu.has()) {
                for (LiveSuperUser.Menu type : rsp.menu.get()) {
                  if (type.source.get() == FLAG_ANCHOR) {
                    mAnchorPublishList = new ArrayList<>();
                    for (ByteStringMicro micro : type.menu.get()) {
                      mAnchorPublishList.add(micro.toStringUtf8());
                    }
                  } else if (type.source.get() == FLAG_VISITOR) {
                    // The visitor menu fills two separate lists with the same strings, so the
                    // visitor list and the K-watcher list start out equal but are independent
                    // objects.
                    mVisitorPublishList = new ArrayList<>();
                    mKWatchorPublishList = new ArrayList<>();
                    for (ByteStringMicro micro : type.menu.get()) {
                      mVisitorPublishList.add(micro.toStringUtf8());
                      mKWatchorPublishList.add(micro.toStringUtf8());
                    }
                  } else if (type.source.get() == FLAG_SHORTVIDEO) {
                    mShortVideoPublishList = new ArrayList<>();
                    for (ByteStringMicro micro : type.menu.get()) {
                      mShortVideoPublishList.add(micro.toStringUtf8());
                    }
                  } else if (type.source.get() == FLAG_USERCENTER) {
                    mUserCenterPublishList = new ArrayList<>();
                    for (ByteStringMicro micro : type.menu.get()) {
                      mUserCenterPublishList.add(micro.toStringUtf8());
                    }
                  } else if (type.source.get() == FLAG_IMAGE) {
                    mImagePublishList = new ArrayList<>();
                    for (ByteStringMicro micro : type.menu.get()) {
                      mImagePublishList.add(micro.toStringUtf8());
                    }
                  } else if (type.source.get() == FLAG_RECOMMAND) {
                    mFocusOfficialRecommendList = new ArrayList<>();
                    for (ByteStringMicro micro : type.menu.get()) {
                      mFocusOfficialRecommendList.add(micro.toStringUtf8());
                    }
                  } else if (type.source.get() == FLAG_CHAT) {
                    // The capacity of 3 is only a starting size; the list grows for longer menus.
                    mPrivateChatReportList = new ArrayList<>(3);
                    for (ByteStringMicro micro : type.menu.get()) {
                      mPrivateChatReportList.add(micro.toStringUtf8());
                    }
                  } else if (type.source.get() == FLAG_K_ANCHOR) {
                    mKAnchorPublishList = new ArrayList<>();
                    for (ByteStringMicro micro : type.menu.get()) {
                      mKAnchorPublishList.add(micro.toStringUtf8());
                    }
                  } else if (type.source.get() == FLAG_GAME_SUPER_MANAGER) {
                    mGameSuperManagerPublishList = new ArrayList<>();
                    for (ByteStringMicro micro : type.menu.get()) {
                      mGameSuperManagerPublishList.add(micro.toStringUtf8());
                    }
                  } else if (type.source.get() == FLAG_ONE_TO_ONE_ANCHOR) {
                    mAnchor1v1ReportList = new ArrayList<>();
                    for (ByteStringMicro micro : type.menu.get()) {
                      mAnchor1v1ReportList.add(micro.toStringUtf8());
                    }
                  } else if (type.source.get() == FLAG_ONE_TO_ONE_USER) {
                    mUser1v1ReportList = new ArrayList<>();
                    for (ByteStringMicro micro : type.menu.get()) {
                      mUser1v1ReportList.add(micro.toStringUtf8());
                    }
                  }
                }
              }

            } catch (InvalidProtocolBufferMicroException e) {
              LogUtil.printStackTrace(e);
            }
          }
        })
        .onError(new OnCsError() {
          @Override
          public void onError(int errCode, String msg) {
            LogUtil.e(TAG, "wns error code = " + errCode + " msg= " + msg);
          }
        })
        .onTimeout(new OnCsTimeout() {
          @Override
          public void onTimeout() {
            LogUtil.e(TAG, "wns timeout ");
          }
        }).send(req);

  }

  /**
   * Lists set to null here make getPublishMenu return an empty list for that type until the next
   * reply. Calling clear() first also empties any other holder of the same object, such as
   * mUserCenterPublishList after readReportListFromFile has shared the "person" list.
   */
  public void clearData() {
    mIsSuperUser = false;
    if (mAnchorPublishList != null) {
      mAnchorPublishList.clear();
      mAnchorPublishList = null;
    }
    if (mVisitorPublishList != null) {
      mVisitorPublishList.clear();
      mVisitorPublishList = null;
    }
    if (mShortVideoPublishList != null) {
      mShortVideoPublishList.clear();
      mShortVideoPublishList = null;
    }
    if (mFaceValuePublishList != null) {
      mFaceValuePublishList.clear();
      mFaceValuePublishList = null;
    }
    if (mKAnchorPublishList != null) {
      mKAnchorPublishList.clear();
      mKAnchorPublishList = null;
    }
    if (mKWatchorPublishList != null) {
      mKWatchorPublishList.clear();
      mKWatchorPublishList = null;
    }

    // Once set to null, the next getter call recreates the map and fills it with the built-in
    // entries.
    if (mForbiddenSubmenuList != null) {
      mForbiddenSubmenuList.clear();
      mForbiddenSubmenuList = null;
    }
    if (mKickoutSubmenuList != null) {
      mKickoutSubmenuList.clear();
      mKickoutSubmenuList = null;
    }
    if (mGameSuperManagerPublishList != null) {
      mGameSuperManagerPublishList.clear();
      mGameSuperManagerPublishList = null;
    }
  }

  @Override
  public void onCreate(Context context) {
    LogUtil.i(TAG, "SuperUser onCreate");
    queryPublishInfo();
    // Resetting the flag lets queryAdminSubmenuInfo send its requests again after the component is
    // created anew.
    mIsAdminSubmenuDownloaded = false;
  }

  @Override
  public void onDestroy() {
    clearData();
  }

  /**
   * Returns the live map rather than a copy. A later server reply or file load clears and refills
   * this same object, so holders see the change. An empty map gets the built-in entries first.
   */
  public LinkedHashMap<String, Integer> getForbiddenSubmenuList() {
    if (mForbiddenSubmenuList == null) {
      mForbiddenSubmenuList = new LinkedHashMap<>();
    }

    if (mForbiddenSubmenuList.isEmpty()) {
      fillAdminSubmenuList(mForbiddenSubmenuList);
    }
    return mForbiddenSubmenuList;
  }

  public LinkedHashMap<String, Integer> getKickoutSubmenuList() {
    if (mKickoutSubmenuList == null) {
      mKickoutSubmenuList = new LinkedHashMap<>();
    }

    if (mKickoutSubmenuList.isEmpty()) {
      fillAdminSubmenuList(mKickoutSubmenuList);
    }
    return mKickoutSubmenuList;
  }

  /**
   * Fills only an empty map, so entries from the server or the file are never overwritten. Keys
   * are localized strings and values are ids 1 to 4; two equal strings would collapse into one
   * key.
   */
  private void fillAdminSubmenuList(LinkedHashMap<String, Integer> list) {
    if (list != null && list.isEmpty()) {
      list.put(AppRuntime.getContext().getString(R.string.admin_submenu_item_1), 1);
      list.put(AppRuntime.getContext().getString(R.string.admin_submenu_item_2), 2);
      list.put(AppRuntime.getContext().getString(R.string.admin_submenu_item_3), 3);
      list.put(AppRuntime.getContext().getString(R.string.admin_submenu_item_4), 4);
    }
  }

  /**
   * Source 1 feeds the forbidden submenu and source 2 feeds the kickout submenu, following the
   * routing in onAdminSubMenuInfoReceive.
   */
  public void queryAdminSubmenuInfo() {
    if (!mIsAdminSubmenuDownloaded){
      mIsAdminSubmenuDownloaded = true;

      queryAdminSubmenuInfo(1);
      queryAdminSubmenuInfo(2);
    }
  }
  
  /**
   * source is final so the callbacks can use it. On an error or timeout, the offline file is tried
   * for that source.
   */
  private void queryAdminSubmenuInfo(final int source) {
    LiveChatCheck.AdminMenuListReq req = new LiveChatCheck.AdminMenuListReq();
    req.source.set(source);
    new CsTask()
        .cmd(0x4020).subcmd(0x10)
        .onRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            onAdminSubMenuInfoReceive(source, data);
          }
        })
        .onError(new OnCsError() {
          @Override
          public void onError(int errCode, String msg) {
            LogUtil.e(TAG, "down load admin submenu failed, source = " + source +
                " code = " + errCode + " msg= " + msg);
            loadAdminSubmenuInfoFromOffline(source);
          }
        })
        .onTimeout(new OnCsTimeout() {
          @Override
          public void onTimeout() {
            LogUtil.e(TAG, "down load admin submenu timeout, source = " + source);
            loadAdminSubmenuInfoFromOffline(source);
          }
        }).send(req);
  }

  /**
   * A reply without menu_list returns early and skips the offline fallback. Otherwise the matching
   * map is cleared and refilled with entries that have both an id and text. If two entries share
   * the same text, the later id wins but the first position is kept. After that the offline loader
   * runs, which acts only if the map ended up empty, for example when every entry lacked a field.
   */
  private void onAdminSubMenuInfoReceive(final int source, byte[] data) {
    LiveChatCheck.AdminMenuListRsp rsp = new LiveChatCheck.AdminMenuListRsp();
    try {
      rsp.mergeFrom(data);
      if (!rsp.menu_list.has()){
        return;
      }
      if (source == 1) {
        if (mForbiddenSubmenuList == null) {
          mForbiddenSubmenuList = new LinkedHashMap<>();
        }

        mForbiddenSubmenuList.clear();
        String text;
        int id;
        for (LiveChatCheck.AdminMenu menu : rsp.menu_list.get()) {
          if (menu.menu_id.has() && menu.menu_msg.has()) {
            text = menu.menu_msg.get().toStringUtf8();
            id = menu.menu_id.get();
            mForbiddenSubmenuList.put(text, id);
          }
        }
      } else if (source == 2) {
        if (mKickoutSubmenuList == null) {
          mKickoutSubmenuList = new LinkedHashMap<>();
        }

        mKickoutSubmenuList.clear();
        String text;
        int id;
        for (LiveChatCheck.AdminMenu menu : rsp.menu_list.get()) {
          if (menu.menu_id.has() && menu.menu_msg.has()) {
            text = menu.menu_msg.get().toStringUtf8();
            id = menu.menu_id.get();
            mKickoutSubmenuList.put(text, id);
          }
        }

      }

    } catch (InvalidProtocolBufferMicroException e) {
      // After a parse failure the map may be unchanged or still empty; the offline loader call
      // below covers the empty case.
      LogUtil.printStackTrace(e);
    }
    loadAdminSubmenuInfoFromOffline(source);
  }

  /**
   * Returns at once when the map for this source already has entries, or when source is neither 1
   * nor 2. So file data never replaces server data.
   */
  private void loadAdminSubmenuInfoFromOffline(final int source) {
    if (source == 1){
      if (mForbiddenSubmenuList != null && !mForbiddenSubmenuList.isEmpty()) {
        return;
      }
    } else if (source == 2){
      if (mKickoutSubmenuList != null && !mKickoutSubmenuList.isEmpty()) {
        return;
      }
    } else {
      return;
    }

    // Expects an object whose arrays "forbidden_submenu" and "kickout_submenu" hold items with
    // "text" and "id". A missing text becomes the key "" and a missing id becomes 0. Several items
    // without text collapse into one "" key holding the last id read.
    FileUtils.readOfflineJson("admin_menu.json", new IJsonRead() {
      @Override
      public void onSucceed(JSONObject result) {
        try {
          if (source == 1) {
            if (result.has("forbidden_submenu")) {
              if (mForbiddenSubmenuList == null) {
                mForbiddenSubmenuList = new LinkedHashMap<>();
              }

              mForbiddenSubmenuList.clear();
              JSONArray array = result.getJSONArray("forbidden_submenu");
              final int count = array.length();
              String text;
              int id;
              for (int i = 0; i < count; ++i) {
                text = "";
                id = 0;
                JSONObject object = array.getJSONObject(i);
                if (object.has("text")) {
                  text = object.getString("text");
                }
                if (object.has("id")) {
                  id = object.getInt("id");
                }
                mForbiddenSubmenuList.put(text, id);
              }

            }
          } else {
            if (result.has("kickout_submenu")) {
              if (mKickoutSubmenuList == null) {
                mKickoutSubmenuList = new LinkedHashMap<>();
              }

              mKickoutSubmenuList.clear();
              JSONArray array = result.getJSONArray("kickout_submenu");
              final int count = array.length();
              String text;
              int id;
              for (int i = 0; i < count; ++i) {
                text = "";
                id = 0;
                JSONObject object = array.getJSONObject(i);
                if (object.has("text")) {
                  text = object.getString("text");
                }
                if (object.has("id")) {
                  id = object.getInt("id");
                }
                mKickoutSubmenuList.put(text, id);
              }

            }
          }
        } catch (JSONException e) {
          LogUtil.printStackTrace(e);
        }

      }

      @Override
      public void onSucceed(JSONArray result) {
        LogUtil.e(TAG, "invaild admin_menu.json result");
      }

      @Override
      public void onFail(String message) {
        LogUtil.e(TAG, "load admin_menu.json failed:%s", message);
      }
    });
  }

  /**
   * 从缓存文件中读取下列表
   *
   * @param json 数据
   * @return 是否解析成功
   */
  public boolean readReportListFromFile(JSONObject json) throws JSONException {
    if (json == null) {
      return false;
    }
    if (json.has("anchor")) {
      JSONArray array = json.getJSONArray("anchor");
      int jsonSize = array.length();
      List<String> publish = new ArrayList<String>();
      for (int i = 0; i < jsonSize; i++) {
        publish.add(array.getString(i));
      }
      mAnchorPublishList = publish;// 设置主播举报发布入口列表
    }// 主播举报发布入口
    if (json.has("person")) {
      JSONArray array = json.getJSONArray("person");
      int jsonSize = array.length();
      List<String> publish = new ArrayList<String>();
      for (int i = 0; i < jsonSize; i++) {
        publish.add(array.getString(i));
      }
      mVisitorPublishList = publish;// 设置观众举报发布入口列表
      mUserCenterPublishList = publish;
    }// 观众举报发布入口
    if (json.has("game")) {
      JSONArray array = json.getJSONArray("game");
      int jsonSize = array.length();
      List<String> publish = new ArrayList<String>();
      for (int i = 0; i < jsonSize; i++) {
        publish.add(array.getString(i));
      }
      mGameSuperManagerPublishList = publish;// 设置游戏运营与马甲举报发布入口列表
    }// 游戏运营与马甲的举报发布入口

    return true;
  }

  /***
   * 根据用户身份获取对应的发布入口列表
   *
   * @param type 用户身份
   * @return 发布入口列表
   */
  public List<String> getPublishMenu(int type) {
    // Returns a new list that the caller may change. A null source list makes addAll throw
    // NullPointerException, which is caught and logged, so the result is empty. An unknown type
    // also yields an empty list.
    List<String> list = new ArrayList<String>();
    try {
      if (type == TYPE_ANCHOR) {
        list.addAll(mAnchorPublishList);
      } else if (type == TYPE_VISITOR) {
        list.addAll(mVisitorPublishList);
      } else if (type == TYPE_K_ANCHOR) {
        list.addAll(mKAnchorPublishList);
      } else if (type == TYPE_K_VISITOR) {
        list.addAll(mKWatchorPublishList);
      } else if (type == TYPE_GAME_SUPER_MANAGER) {
        list.addAll(mGameSuperManagerPublishList);
      }
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
    return list;
  }

}
