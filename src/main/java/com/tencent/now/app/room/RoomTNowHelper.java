package com.tencent.now.app.room;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Set;

public class RoomTNowHelper
{
  private static final String TAG = "RoomTNowHelper";
  
  public static String correctEnterRoomTnow(String tnow, int roomType, long roomId)
  {
    String result;
    if (!StringUtil.isEmpty(tnow))
    {
      Uri uri = Uri.parse(tnow);
      Set<String> names = uri.getQueryParameterNames();
      HashMap<String, String> params = new HashMap<String, String>();
      for (String name : names)
      {
        // Existing roomtype and roomid values are replaced by the arguments. Any other parameter
        // whose value is empty is dropped.
        if ("roomtype".equals(name)) {
          params.put(name, String.valueOf(roomType));
        } else if ("roomid".equals(name)) {
          params.put(name, String.valueOf(roomId));
        } else {
          String value = uri.getQueryParameter(name);
          if (!TextUtils.isEmpty(value)) {
            params.put(name, value);
          }
        }
      }
      // Adds both keys when the input link lacked them.
      if (!params.containsKey("roomtype")) {
        params.put("roomtype", String.valueOf(roomType));
      }
      if (!params.containsKey("roomid")) {
        params.put("roomid", String.valueOf(roomId));
      }
      Uri.Builder builder = new Uri.Builder();
      builder.scheme("tnow");
      builder.appendPath("enterroom");
      builder.authority("openpage");
      for (String name : params.keySet())
      {
        builder.appendQueryParameter(name, params.get(name));
      }
      result = builder.toString();
    }
    else
    {
      result = "tnow://openpage/enterroom?roomtype=" + roomType + "&roomid=" + roomId;
    }
    LogUtil.e("RoomTNowHelper", "onRoomTypeNotMatch, newTnow = " + result, new Object[0]);
    return result;
  }
}
