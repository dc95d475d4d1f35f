/*
 * Requests user profiles and personal video feeds over the CS channel and turns the protobuf
 * replies into User and VideoData objects for listener callbacks. Each getUserInfo overload builds
 * one OneUidReqInfo per uid, fills in a default tag-id list when tids is null, and sends command
 * 0x4301/0x9. The raw reply goes to getUserProfiles, which maps each tlv by tag id onto User
 * fields and uses parseVipInfo for the extra info. fetchFeedsList sends 0x289/0x2 and parses its
 * reply inline, reporting failures through separate listener methods.
 */
package com.tencent.now.app.userinfomation.logic;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.VipInfo;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info.MedalInfo;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info.UserExtraInfo;
import com.tencent.ilivefeeds.FeedsProtocol.FeedsInfo;
import com.tencent.ilivefeeds.FeedsProtocol.PersonFeedReq;
import com.tencent.ilivefeeds.FeedsProtocol.PersonFeedRsp;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.mainpage.data.VideoData;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.user.profile.UserProfileProtocol.BatchGetUserInfosReq;
import com.tencent.user.profile.UserProfileProtocol.BatchGetUserInfosRsp;
import com.tencent.user.profile.UserProfileProtocol.OneUidReqInfo;
import com.tencent.user.profile.UserProfileProtocol.UserTlvInfo;
import com.tencent.user.profile.UserProfileProtocol.tlv;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取注册用户相关信息
 */
public class UserInformationHelper {

  private static final String TAG = "UserInformationHelper";

  /**
   * The code is 0 with a list on success. Otherwise users is null and the code is -1 for a channel
   * error, -2 for a timeout, or -3 when the server result is nonzero.
   */
  public interface UserInfoListener {
    /**
     * 每个用户获取到它的信息时回调，有可能存在没有获取到Profile信息的用户
     *
     * @param code errorCode
     */
    void onGetUserInfo(int code, List<User> users);
  }

  /**
   * 获取用户的信息{@link User}
   *
   * @param tids 信息的所属TLV的TAG ID
   * @param uids 用户的UIN 集合
   * @param clientTypes 用户请求的客户端信息
   */
  public static void getUserInfo(List<Integer> tids, final UserInfoListener listener,
                                 long roomid,
                                 List<Integer> clientTypes, long... uids) {
    // clientTypes is read in parallel with uids by index, so it must hold at least uids.length
    // entries or get(i) throws.
    BatchGetUserInfosReq req = new BatchGetUserInfosReq();
    List<OneUidReqInfo> oneUidReqInfos = new ArrayList<>();
    for (int i = 0; i < uids.length; i++) {
      OneUidReqInfo oneUidReqInfo = new OneUidReqInfo();
      oneUidReqInfo.uid.set(uids[i]);
      oneUidReqInfo.client_type.set(clientTypes.get(i));
      oneUidReqInfos.add(oneUidReqInfo);
    }
    // The default tag ids are 1, 2, 3, 4, 5, 7, 8, 10 and 12. This overload does not ask for 11,
    // so the group number stays unset on the returned users.
    if (tids == null) {
      tids = new ArrayList<>();
      tids.add(1);
      tids.add(2);
      tids.add(3);
      tids.add(4);
      tids.add(5);
      tids.add(7);
      tids.add(8);
      tids.add(10);
      tids.add(12);
    }
    req.uin_req_info.set(oneUidReqInfos);
    req.tids.set(tids);
    req.roomid.set(roomid);
    // Each outcome reaches the listener exactly once through one of three callbacks. Error and
    // timeout pass distinct codes with no users, and a reply is handed to the shared parser.
    new CsTask().cmd(0x4301).subcmd(0x9)
        .onError(new OnCsError() {

          @Override
          public void onError(int errorCode, String errMsg) {
            LogUtil.e(TAG, "0x4301 0x9 error");
            if (listener != null) {
              listener.onGetUserInfo(-1, null);
            }
          }
        })
        .onTimeout(new OnCsTimeout() {

          @Override
          public void onTimeout() {
            LogUtil.e(TAG, "0x4301 0x9 TimeOut");
            if (listener != null) {
              listener.onGetUserInfo(-2, null);
            }
          }
        })
        .onRecv(new OnCsRecv() {

          @Override
          public void onRecv(byte[] data) {
            getUserProfiles(data, listener);
          }
        })
        .send(req);
  }

  /**
   * This delegates to the full overload with isAnchor false and fromScene 0, so from_scene is not
   * sent.
   */
  public static void getUserInfo(List<Integer> tids, final UserInfoListener listener, long roomid,
                                 int client_type, long... uids) {
    getUserInfo(tids, listener, roomid, client_type, false, 0, uids);
  }

  public static void getUserInfo(List<Integer> tids, final UserInfoListener listener, long roomid,
                                 int client_type, int fromScene, long... uids) {
    getUserInfo(tids, listener, roomid, client_type, false, fromScene, uids);
  }

  public static void getUserInfo(List<Integer> tids, final UserInfoListener listener, long roomid,
                                 int client_type, boolean isAnchor, long... uids) {
    getUserInfo(tids, listener, roomid, client_type, isAnchor, 0, uids);
  }

  /**
   * Every uid gets the same client_type and anchor flag; the anchor flag is encoded as 1 or 0.
   */
  public static void getUserInfo(List<Integer> tids, final UserInfoListener listener, long roomid,
                                 int client_type, boolean isAnchor, int fromScene, long... uids) {
    BatchGetUserInfosReq req = new BatchGetUserInfosReq();
    List<OneUidReqInfo> oneUidReqInfos = new ArrayList<>();
    for (long uid : uids) {
      OneUidReqInfo oneUidReqInfo = new OneUidReqInfo();
      oneUidReqInfo.uid.set(uid);
      oneUidReqInfo.client_type.set(client_type);
      oneUidReqInfo.isAnchor.set(isAnchor ? 1 : 0);
      oneUidReqInfos.add(oneUidReqInfo);
    }
    // This default list matches the other overload's list plus tag 11, so the group number is
    // requested.
    if (tids == null) {
      tids = new ArrayList<>();
      tids.add(1);
      tids.add(2);
      tids.add(3);
      tids.add(4);
      tids.add(5);
      tids.add(7);
      tids.add(8);
      tids.add(10);
      tids.add(12);
      tids.add(11);
    }
    req.uin_req_info.set(oneUidReqInfos);
    req.tids.set(tids);
    req.roomid.set(roomid);
    // from_scene is set only for positive values. Zero or a negative value leaves the field absent
    // from the request.
    if (fromScene > 0) {
      req.from_scene.set(fromScene);
    }
    LogUtil.i(TAG, "roomId:" + roomid + " clientType:" + client_type);
    new CsTask().cmd(0x4301).subcmd(0x9).onError(new OnCsError() {

      @Override
      public void onError(int errorCode, String errMsg) {
        LogUtil.e(TAG, "0x4301 0x9 error");
        if (listener != null) {
          listener.onGetUserInfo(-1, null);
        }
      }
    })
    .onTimeout(new OnCsTimeout() {

      @Override
      public void onTimeout() {
        LogUtil.e(TAG, "0x4301 0x9 TimeOut");
        if (listener != null) {
          listener.onGetUserInfo(-2, null);
        }
      }
    })
    .onRecv(new OnCsRecv() {

      @Override
      public void onRecv(byte[] data) {
        getUserProfiles(data, listener);
      }
    })
    .send(req);
  }

  /**
   * This parses a raw 0x4301/0x9 reply. It is public, so callers holding reply bytes can reuse the
   * same mapping.
   */
  public static void getUserProfiles(byte[] data, final UserInfoListener listener) {
    BatchGetUserInfosRsp rsp = new BatchGetUserInfosRsp();
    try {
      rsp.mergeFrom(data);
      if (rsp.result.get() != 0) {
        LogUtil.e(TAG, "0x4301 0x9 code= " + rsp.result.get());
        if (listener != null) {
          listener.onGetUserInfo(-3, null);
        }
        return;
      }
      List<User> users = new ArrayList<>();
      // Users come out in the server's reply order, one per UserTlvInfo. The uin and VIP info are
      // set before any tlv is applied.
      for (UserTlvInfo info : rsp.infos.get()) {
        User user = new User();
        user.setUin(info.uid.get());
        user.setVipInfo(parseVipInfo(info.extra_info.get()));
        for (tlv t : info.tlvs.get()) {
          // String tags (1, 3, 5, 8, 12) are decoded as UTF-8 from str_value, and numeric tags (2,
          // 4, 7, 11) come from value. Any other tag, including a requested 10, matches no case
          // and is ignored. If a tag repeats, the later value overwrites the earlier one.
          switch (t.tid.get()) {
            case 1:
              user.setName(t.str_value.get().toStringUtf8());
              break;
            case 2:
              user.setGender(Gender.valueOf(t.value.get()));
              break;
            case 3:
              user.setUserSign(t.str_value.get().toStringUtf8());
              break;
            case 4:
              user.setExplicitUid(t.value.get());
              break;
            case 5:
              user.setHeadKey(t.str_value.get().toStringUtf8());
              break;
            case 7:
              user.setTimestamp(t.value.get());
              break;
            case 8:
              user.setHeadLogo(t.str_value.get().toStringUtf8());
              break;
            case 11:
              user.setGroupNumber(t.value.get());
              break;
            case 12:
              user.setAwardWidgetUrl(t.str_value.get().toStringUtf8());
              break;
          }
        }
        users.add(user);
      }
      if (listener != null) {
        listener.onGetUserInfo(0, users);
      }
    } catch (InvalidProtocolBufferMicroException e) {
      // On a parse failure the stack trace is printed and the listener receives no callback.
      e.printStackTrace();
    }
  }

  /**
   * isEnd is true only when the reply's end_flag equals 1.
   */
  public interface VideoDataListener {
    void onGetVideoData(List<VideoData> list, boolean isEnd);

    void onTimeOut();

    void onError();
  }

  /**
   * start and num page through the feed, so the next page begins at start plus the number already
   * received. listener is called without null checks and must be non-null.
   */
  public static void fetchFeedsList(long uid, int start, int num, final VideoDataListener listener) {
    PersonFeedReq personFeedReq = new PersonFeedReq();
    personFeedReq.start.set(start);
    personFeedReq.uid.set(uid);
    personFeedReq.num.set(num);
    new CsTask().cmd(0x289).subcmd(0x2).onRecv(new OnCsRecv() {

      @Override
      public void onRecv(byte[] data) {
        // A null payload is reported as onError instead of being parsed.
        if (data == null) {
          listener.onError();
          return;
        }
        PersonFeedRsp rsp = new PersonFeedRsp();
        try {
          rsp.mergeFrom(data);
          if (rsp.result.get() != 0) {
            listener.onError();
            return;
          }
          List<VideoData> datas = new ArrayList<>();
          // If the reply has no feeds, the listener still gets an empty list together with the end
          // flag, so paging can stop.
          if (!rsp.msg_feeds.has()) {
            listener.onGetVideoData(datas, rsp.end_flag.get() == 1);
            return;
          }
          for (FeedsInfo info : rsp.msg_feeds.get()) {
            VideoData videoData = new VideoData();
            videoData.mRoomImg = info.room_img_url.get().toStringUtf8();
            videoData.mWatchCount = info.view_times.get();
            videoData.mTimestamp = info.update_time.get();
            videoData.mId = info.id.get().toStringUtf8();
            videoData.mDesc = info.content.get().toStringUtf8();
            videoData.mJumpUrl = info.jump_url.get().toStringUtf8();
            videoData.mType = info.type.get();
            // mPublishNick comes from publish_info, while mName comes from anchor_info; the two
            // can differ.
            videoData.mPublishNick = info.publish_info.get().anchor_name.get().toStringUtf8();
            videoData.mName = info.anchor_info.get().anchor_name.get().toStringUtf8();
            videoData.mNativeJumpUrl = info.native_jump_url.get().toStringUtf8();
            // The preload URLs are copied only when feed_preload is present. Otherwise those
            // VideoData fields keep their defaults.
            if (info.feed_preload.has()) {
              videoData.videoUrl = info.feed_preload.video_url.get().toStringUtf8();
              videoData.doodlePicUrl = info.feed_preload.doodle_pic_url.get().toStringUtf8();
              videoData.picUrl = info.feed_preload.pic_url.get().toStringUtf8();
            }
            datas.add(videoData);
          }
          listener.onGetVideoData(datas, rsp.end_flag.get() == 1);
        } catch (InvalidProtocolBufferMicroException e) {
          LogUtil.i(TAG, "error in parsing video feeds rsp");
          // Unlike getUserProfiles, a parse failure here still notifies the listener.
          listener.onError();
        }
      }
    }).onTimeout(new OnCsTimeout() {

      @Override
      public void onTimeout() {
        listener.onTimeOut();
      }
    })
    .onError(new OnCsError() {

      @Override
      public void onError(int errCode, String msg) {
        // A null or empty msg is logged as an empty string.
        LogUtil.i(TAG,
            String.format("errorCode=%d, msg=%s", errCode, TextUtils.isEmpty(msg) ? "" : msg));
        listener.onError();
      }
    }).send(personFeedReq);
  }

  /**
   * A non-null VipInfo is always returned; a null or medal-less info yields a default one. Only
   * medals of type 3 are used, and the last one wins. For example, medals (type 3, id 5), (type 1,
   * id 6), (type 3, id 9) give id 9 and that medal's version.
   */
  public static VipInfo parseVipInfo(UserExtraInfo info) {
    VipInfo vipInfo = new VipInfo();
    if (info != null) {
      if (info.medal_info_list.has() && info.medal_info_list.get() != null
          && info.medal_info_list.get().size() > 0) {
        List<MedalInfo> medalInfoList = info.medal_info_list.get();
        for (MedalInfo medalInfo : medalInfoList) {
          if (medalInfo.medal_type.get() == 3) {
            vipInfo.setId(medalInfo.medal_id.get());
            vipInfo.setVersion(medalInfo.medal_version.get());
          }
        }
      }
    }
    return vipInfo;
  }

}
