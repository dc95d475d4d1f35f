/*
 * Static helpers for entering a room, sharing no state beyond the log tag. They map a source
 * string to an integer plugin source and return the first regex match in a string. They also check
 * whether an Intent points at a given room id and parse a JSON response into a list of room ids.
 */
package com.tencent.now.proxy;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 入口工具辅助类
 */
public class EntryDataUtil {

  private static final String TAG = "EntryDataUtil";

  /**
   * Checks run in order. Empty or the literal "null" gives 0, and the three fixed names give 22,
   * 23 and 1. When AppConfig.isQQBrowserPlugin() is true, any other source gives 1. Otherwise the
   * source is parsed as an int, so "7" gives 7 and "abc" gives 0.
   */
  public static int getPluginSource(String source) {
    if (TextUtils.isEmpty(source)) {
      return 0;
    }else if("null".equals(source)) {
      return 0;
    }

    if ("kandian_video".equals(source)){
      return 22;
    }

    if ("kandian_shouye".equals(source)){
      return 23;
    }

    if ("kandian_003".equals(source)){
      return 1;
    }

    if (AppConfig.isQQBrowserPlugin()) {
      return 1;
    }
    int s = 0;
    try {
      s = Integer.valueOf(source);
    } catch (Exception e) {
      // not a number: fall back to 0
    }
    return s;
  }

  /**
   * The pattern is compiled on every call and searched with find, not matched against the whole
   * string. For example, data "id=123" with pattern "\\d+" returns "123", and no match returns
   * null.
   */
  public static String getMatch(String data, String pattern) {
    Pattern p = Pattern.compile(pattern);
    Matcher m = p.matcher(data);
    if (m.find()) {
      return m.group();
    }
    return null;
  }

  /**
   * A roomnow URI supplies the id from its roomid query parameter, and a missing or unparsable
   * value becomes 0. Any other intent uses the room_id long extra, defaulting to 0. A null intent
   * leaves id at 0, so these cases all report a match when roomId is 0.
   */
  public static boolean isSameRoomId(Intent intent, long roomId) {
    long id = 0;
    if (intent != null) {
      Uri uri = intent.getData();
      if (uri != null && uri.getScheme().equals("roomnow")) {
        try {
          id = Long.valueOf(uri.getQueryParameter("roomid"));
        } catch (Exception e) {
          id = 0;
        }
      } else {
        id = intent.getLongExtra("room_id", 0);
      }
    }
    return (id == roomId);
  }

  /**
   * parse recommend room ids from the cgi
   *
   * @param json_result cgi response
   * @return room id list
   */
  public static List<Integer> parmasListRoomIds(JSONObject json_result) {
    if (json_result == null) {
      return null;
    }
    try {
      // Any retcode other than 0 returns null, and a missing retcode throws into the catch below,
      // which also returns null.
      int cgi_status = json_result.getInt("retcode");
      if (cgi_status != 0) {
        LogUtil.w(TAG, "wrong cgi retcode:" + cgi_status);
        return null;
      }
      JSONObject result = json_result.getJSONObject("result");
      if (result != null) {
        JSONArray array = result.getJSONArray("data");
        if (array != null) {
          LogUtil.v(TAG, "recommend list size:" + array.length());
          List<Integer> list = new ArrayList<Integer>();
          for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            if (object != null) {
              // Null entries are skipped. An entry without an int room_id throws, and the catch
              // then discards the whole list and returns null.
              list.add(object.getInt("room_id"));
            }
          }
          return list;
        } else {
          LogUtil.w(TAG, "get empty roomlist from cgi");
        }
      } else {
        LogUtil.w(TAG, "get empty result from cgi");
      }
    } catch (Exception e) {
      LogUtil.w(TAG, "parse cgi json exception");
    }

    return null;
  }
}
