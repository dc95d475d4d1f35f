/*
 * Asks a room-switch web endpoint for the next story room to show and reports the chosen id
 * through a RoomListResultListener. getNextRoom runs on a logic thread. It derives a candidate id
 * from the cached list and may skip the network when called again within the server-given
 * interval. Otherwise it posts a blocking form request and hands the body to parseSwitchResult,
 * which parses on the UI thread. The cursor index, interval, cached list, current room and
 * direction are written on both threads and carried from one call to the next. Every failure path
 * except an I/O error falls back to reporting the current room id.
 */
package com.tencent.now.app.videoroom.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.NowRequest;
import com.tencent.now.app.videoroom.entity.StoryRoom;
import com.tencent.qt.framework.network.HostNameResolver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用cgi:room_switch获取要切换到的直播间id（小故事，换一换）
 */

public class StoryRoomService {
  private static final String TAG = "StoryRoomService";
  private static final String SWITCH_ROOM_URL =
      "https://now.qq.com/cgi-bin/now/web/room/room_switch";
  /**
   * Only read when a result is ready; when unset, every branch still runs but nothing is reported
   * and the throttle timestamp is not saved.
   */
  private RoomListResultListener roomListListener;
  //requests params
  private int source = 5;
  private int sex = 0;
  /**
   * Position of the current room in mRoomList as returned by the server, then moved one step by
   * parseSwitchResult; it can end at -1 or at the list size.
   */
  private int index = 0;
  /**
   * 间隔时间，单位毫秒
   */
  private int interval;
  /**
   * 最近一条上传时间戳
   */
  private long lastUpdateTime;
  /**
   * Fallback id reported whenever no better room is found; replaced by the first listed room when
   * the server index is out of range.
   */
  private long currentRoomId;
  private List<StoryRoom> mRoomList = new ArrayList<StoryRoom>();
  /**
   * 1 moves the cursor back; any other value moves it forward.
   */
  private int mDirection = 2;

  /**
   * mainRoomId becomes the fallback room for this call; direction is also sent to the server as a
   * form field.
   */
  public void getNextRoom(final long mainRoomId, final int direction, final String topicName) {
    mDirection = direction;
    currentRoomId = mainRoomId;
    ThreadCenter.postLogicTask(new Runnable() {
      @Override
      public void run() {//网络请求放到异步线程中
        try {
          //计算next room id
          long room_id = 0l;
          // A neighbour is looked up only when index lies strictly inside the list, so both
          // index-1 and index+1 exist. For example, with 4 rooms and index 2, direction 2 picks
          // the id at position 3. At either end, or with an empty list, room_id stays 0.
          if (index > 0 && index < mRoomList.size() - 1) {
            if (direction == 1) {
              room_id = (mRoomList != null && mRoomList.get(index - 1) != null) ? mRoomList.get(
                  index - 1).room_id : 0l;
            } else if (direction == 2) {
              room_id = (mRoomList != null && mRoomList.get(index + 1) != null) ? mRoomList.get(
                  index + 1).room_id : 0l;
            }
          }
          //检查是否在[interval]毫秒内请求过，切换直播间太频繁
          lastUpdateTime = StoreMgr.getLong("nextroom_last_update", 0);
          // interval starts at 0, so the first call always reaches the network. Later calls made
          // within interval milliseconds of the stored timestamp report the precomputed id, which
          // may be 0, without any request.
          if (System.currentTimeMillis() - lastUpdateTime < interval) {
            //在间隔之内同样返回房间id
            if (roomListListener != null) {
              LogUtil.i(TAG, "check too often return current roomList:" + room_id);
              roomListListener.onNextRoom(room_id);
              //更新时间戳
              StoreMgr.saveLong("nextroom_last_update",
                  System.currentTimeMillis());
            }
            //不再重新请求
            return;
          }
          //创建同步的网络请求
          OkHttpClient client = new OkHttpClient();
          // Session cookie built from the account's QQ number and skey (empty when there is none),
          // plus app version code and client type.
          String cookie = "uin=o" + AppRuntime.getAccount().getOriginalQQ() + ";skey=" + (
              AppRuntime.getAccount().getSKey() != null ? new String(
                  AppRuntime.getAccount().getSKey()) : "");
          cookie += (";versioncode=" + AppConfig.getVersionCode());
          cookie += (";__client_type=" + AppConfig.getClientType());
          Headers headers = new Headers.Builder().add("Cookie", cookie)
              .add("Referer", "http://now.qq.com")
              .build();
          FormBody requestBody = new FormBody.Builder().add("story_topic",
              topicName != null ? topicName : "").add("source", String.valueOf(source))
              .add("direction", String.valueOf(direction))
              .add("next_room_id", String.valueOf(room_id))
              .add("sex", String.valueOf(sex))
              .add("room_id", String.valueOf(mainRoomId))
              .build();
          LogUtil.i(TAG, "---request argus start ----");
          LogUtil.i(TAG, "topicName:" + (topicName != null ? topicName : ""));
          LogUtil.i(TAG, "source:" + source);
          LogUtil.i(TAG, "direction:" + direction);
          LogUtil.i(TAG, "next_room_id:" + room_id);
          LogUtil.i(TAG, "sex:" + String.valueOf(sex));
          LogUtil.i(TAG, "room_id:" + String.valueOf(mainRoomId));
          LogUtil.i(TAG, "-------request end-----");
          // execute() blocks until the response arrives, which is why this work runs inside the
          // posted logic task; the URL goes through the host name resolver first.
          Response response =
              client.newCall(new NowRequest.Builder().url(HostNameResolver.resovleURL(SWITCH_ROOM_URL))
                  .post(requestBody)
                  .headers(headers)
                  .build())
                  .execute();
          NowRequest.reportRequest(response.code());
          if (response.isSuccessful()) {
            String resultStr = response.body().string();
            parseSwitchResult(resultStr);
          } else {
            LogUtil.w(TAG, "can't get data from cgi:" + response.code());
            if (roomListListener != null) {
              roomListListener.onNextRoom(currentRoomId);
            }
          }
          // Closing releases the connection on both branches. An IOException thrown earlier skips
          // it and, being only printed, reports nothing to the listener.
          response.body().close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void parseSwitchResult(final String json) {
    // Parsing and these callbacks run on the UI thread, while the HTTP-error and throttle
    // callbacks in getNextRoom fire on the logic thread.
    ThreadCenter.postDefaultUITask(new Runnable() {
      @Override
      public void run() {
        LogUtil.i(TAG, "room_switch:" + json);
        try {
          JSONObject rootObj = new JSONObject(json);
          int retCode = rootObj.getInt("retcode");
          if (retCode != 0) {
            LogUtil.i(TAG, "wrong ret code,use current room," + "retcode:" + retCode +
                "," + "currentRoom:" + currentRoomId);
            if (roomListListener != null) {
              roomListListener.onNextRoom(currentRoomId);
            }
            return;
          }
          JSONObject resultObj = rootObj.getJSONObject("result");
          // index and interval are stored before error_code is checked, so a response with an
          // error code still moves the cursor and the throttle window.
          index = resultObj.getInt("index");
          interval = resultObj.getInt("interval");
          int errCode = resultObj.getInt("error_code");
          if (errCode != 0) {
            LogUtil.i(TAG, "wrong error code,use current room:" + errCode);
            if (roomListListener != null) {
              roomListListener.onNextRoom(currentRoomId);
            }
            return;
          }
          JSONArray roomArray = resultObj.getJSONArray("room_list");
          LogUtil.i(TAG, "list size:" + roomArray.length());
          List<StoryRoom> roomList = new ArrayList<StoryRoom>();
          for (int i = 0; i < roomArray.length(); i++) {
            JSONObject obj = roomArray.getJSONObject(i);
            StoryRoom room = new StoryRoom();
            room.room_id = obj.getInt("room_id");
            room.url = obj.getString("url");
            roomList.add(room);
          }
          if (roomList.size() == 0) {
            if (roomListListener != null) {
              LogUtil.i(TAG, "no data in list,use current room" + currentRoomId);
              roomListListener.onNextRoom(currentRoomId);
            }
            return;
          }
          LogUtil.i(TAG, "room list size:" + roomList.size() + "," + "current room index:" + index);
          // An out-of-range index makes the first room the new current room and resets the cursor
          // to 0, but mRoomList keeps its previous contents.
          if (index > roomList.size() - 1) {//服务器返回的index越界了
            if (roomListListener != null) {
              currentRoomId = roomList.get(0).room_id;
              LogUtil.i(TAG, "can't find room,use the first room:" + currentRoomId);
              roomListListener.onNextRoom(currentRoomId);
            }
            index = 0;
            return;
          }
          mRoomList = roomList;
          long nextId = currentRoomId;
          //移动index
          if (mDirection != 1) {//向上滑
            // Example: with 3 rooms and server index 1, moving forward gives index 2 and the third
            // room's id; from index 2 the index becomes 3, past the end, so the current room is
            // reported.
            ++index;
            if (index > mRoomList.size() - 1) {//到达底部，使用当前房间
              nextId = currentRoomId;
            } else if (mRoomList != null && mRoomList.get(index) != null) {
              nextId = mRoomList.get(index).room_id;
            }
          } else {
            // Moving back from index 0 gives -1 and reports the current room; the next getNextRoom
            // then computes no neighbour and sends 0.
            --index;
            if (index < 0) {//到达顶部，使用当前房间
              nextId = currentRoomId;
            } else if (mRoomList != null && mRoomList.get(index) != null) {
              nextId = mRoomList.get(index).room_id;
            }
          }
          if (roomListListener != null) {
            LogUtil.i(TAG, "success ,next room is:" + nextId);
            roomListListener.onNextRoom(nextId);
          }
        } catch (JSONException e) {
          // Malformed or missing fields lead to onFailed with the exception text, followed by
          // onNextRoom with the current room.
          LogUtil.w(TAG, "parse json error,use current room" + currentRoomId);
          if (roomListListener != null) {
            roomListListener.onFailed(e.toString());
          }
          if (roomListListener != null) {
            roomListListener.onNextRoom(currentRoomId);
          }
        }
      }
    });
  }

  public void setRoomListListener(RoomListResultListener roomListListener) {
    this.roomListListener = roomListListener;
  }

  /**
   * Receives the chosen room id, or an error text followed by a fallback id.
   */
  public interface RoomListResultListener {
    public void onNextRoom(long roomId);

    public void onFailed(String err);
  }
}
