/*
 * Rewrites page and RTMP stream URLs onto carrier-specific hosts under now.qq.com, and can turn a
 * rewritten RTMP URL back into its original form. A process-wide free-flow flag, set through
 * setFreeFlow, gates the rewrites. getNewUrl and getRtmpUrl read the device carrier code, and only
 * codes 2 and 3 produce a free-flow host. getOriginRtmpUrl reverses getRtmpUrl by reading the
 * server parameter that getRtmpUrl appends. Static fields also keep a token with its timestamp and
 * a cached phone number, all shared by every caller.
 */
package com.tencent.now.app.freeflow;

import android.text.TextUtils;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.now.app.AppRuntime;

import java.net.MalformedURLException;
import java.net.URL;

public class FreeFlowExternalUtils {

  private static final String TAG = "FreeFlow";

  private static byte[] sWXToken;
  private static long sWXTokenTimeStamp;

  /**
   * Process-wide flag read by getNewUrl, getRtmpUrl and roomEnterFailed; while it is false, the
   * first two return their input and the third does nothing.
   */
  private static boolean sIsFreeFlow;

  /**
   * Phone number cached by getRtmpUrl once a non-empty value is found; getNewUrl does not use it
   * and asks the device on every call.
   */
  private static String sPhoneNo = "";

  public static void setWXToken(byte[] WXToken) {
    sWXToken = WXToken;
  }

  public static void setWXTokenTimeStamp(long WXTokenTimeStamp) {
    sWXTokenTimeStamp = WXTokenTimeStamp;
  }

  public static byte[] getWXToken() {
    return sWXToken;
  }

  public static long getWXTokenTimeStamp() {
    return sWXTokenTimeStamp;
  }

  public static void setFreeFlow(boolean isFreeFlow) {
    sIsFreeFlow = isFreeFlow;
  }

  public static boolean isFreeFlow() {
    return sIsFreeFlow;
  }

  /**
   * Any other result code, or free flow being off, leaves everything untouched and posts nothing.
   */
  public static void roomEnterFailed(int result) {
    // ret code 10006：重新获取openSdkKey
    if (result == 10006) {
      if (FreeFlowExternalUtils.isFreeFlow()) {
        EventCenter.post(new FreeFlowGetOpenSdkKeyEvent());
      }
    }
  }

  public static String getNewUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return url;
    }

    if (!FreeFlowExternalUtils.isFreeFlow()) {
      LogUtil.e(TAG, "FreeFlowExternalUtils is not free flow");
      return url;
    }

    // 已经是免流策略
    if (url.contains("10010.now.qq.com") || url.contains("189.now.qq.com")) {
      return url;
    }

    StringBuffer sb;
    String host, queryStr;
    int operator;

    try {
      // Parsing happens before any rewrite, so a URL that java.net.URL rejects throws here and the
      // input reaches the return unchanged.
      URL freeFlowUrl = new URL(url);
      host = freeFlowUrl.getHost();
      if (TextUtils.isEmpty(host)) {
        return url;
      }

      operator = DeviceUtils.getCarrier();

      // 主协议免流
      if ("now.qq.com".equals(host)) {
        // In this branch, codes other than 2 and 3 keep the host as it is, but the phoneno
        // parameter is still appended below.
        if (operator == 1) {
          ;// do nothing
        }
        // 联通
        else if (operator == 2) {
          url = url.replace("now.qq.com", "10010.now.qq.com");
        }
        // 电信
        else if (operator == 3) {
          url = url.replace("now.qq.com", "189.now.qq.com");
        }
      }
      else {
        // protocol header
        String protocol = "";

        if (url.contains("https://")) {
          protocol = "https://";
        } else if (url.contains("http://")) {
          protocol = "http://";
        }

        // The scheme is removed so that the rest of the URL, host included, can be embedded after
        // url= on the free-flow host.
        url = url.replace(protocol, "");

        if (operator == 1) {
          ;// do nothing
        }
        // 联通
        else if (operator == 2) {
          if (protocol.contains("https://")) {
            url = "https://" + "10010.now.qq.com/" + "url=" + url;
          } else if (protocol.contains("http://")) {
            url = "http://" + "10010.now.qq.com/" + "url=" + url;
          }
        }
        // 电信
        else if (operator == 3) {
          if (protocol.contains("https://")) {
            url = "https://" + "189.now.qq.com/" + "url=" + url;
          } else if (protocol.contains("http://")) {
            url = "http://" + "189.now.qq.com/" + "url=" + url;
          }
        }
      }

      // 添加phoneNo参数
      queryStr = freeFlowUrl.getQuery();
      // The separator comes from the original URL's query, which both rewrites carry over
      // unchanged: ?x=1 leads to &phoneno=, and no query leads to ?phoneno=.
      sb = new StringBuffer(url);

      if (TextUtils.isEmpty(queryStr)) {
        sb.append("?phoneno=");
      } else {
        sb.append("&phoneno=");
      }

      url = sb.append(DeviceUtils.getPhoneNumber()).toString();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }

    LogUtil.d(TAG, url);

    return url;
  }

  public static String getOriginRtmpUrl(String rtmpURL) {
    if (TextUtils.isEmpty(rtmpURL)) {
      return rtmpURL;
    }

    if (!rtmpURL.contains("rtmp://")) {
      return rtmpURL;
    }

    String streamID = "";
    String host = "";
    String serverHost = "";

    // java.net.URL has no built-in rtmp handler and would throw, so the scheme is swapped to http
    // only to let it parse the host, path and query.
    String httpLikeStr = rtmpURL.replace("rtmp", "http");

    try {
      URL url = new URL(httpLikeStr);
      host = url.getHost();

      String path = url.getPath();
      String query = url.getQuery();

      if (!"10010.now.qq.com".equals(host) && !"189.now.qq.com".equals(host)) {
        return rtmpURL;
      }

      if (!TextUtils.isEmpty(path)) {
        // For /live/abc, split yields "", "live", "abc", and the last piece is the stream id; a
        // path of just / splits to an empty array, which is why the length is checked.
        String[] pathStrs = path.split("/");
        if (pathStrs != null && pathStrs.length != 0) {
          streamID = pathStrs[pathStrs.length - 1];
        }
      }

      if (!TextUtils.isEmpty(query)) {
        String[] queryStrs = query.split("&");
        for (String queryStr : queryStrs) {
          // If server= appears more than once, the last occurrence wins.
          if (queryStr.startsWith("server=")) {
            serverHost = queryStr.substring("server=".length());
          }
        }
      }

      // 异常处理，返回主外链地址
      if (TextUtils.isEmpty(streamID) || TextUtils.isEmpty(serverHost)) {
        return rtmpURL;
      }

    } catch (MalformedURLException e) {
      e.printStackTrace();
      return rtmpURL;
    }

    return new StringBuffer("rtmp://").append(serverHost).append("/live/").append(streamID).toString();
  }

  public static String getRtmpUrl(String rtmpURL) {
    if (TextUtils.isEmpty(rtmpURL)) {
      return rtmpURL;
    }

    if (!rtmpURL.contains("rtmp://")) {
      return rtmpURL;
    }

    if (!FreeFlowExternalUtils.isFreeFlow()) {
      LogUtil.e(TAG, "Rtmp is not free flow");
      return rtmpURL;
    }

    // 已经是免流策略
    if (rtmpURL.contains("10010.now.qq.com") || rtmpURL.contains("189.now.qq.com")) {
      return rtmpURL;
    }

    String streamID = "";
    String host = "";

    StringBuffer sb;

    String httpLikeStr = rtmpURL.replace("rtmp", "http");

    try {
      URL url = new URL(httpLikeStr);
      host = url.getHost();
      String path = url.getPath();

      if (!TextUtils.isEmpty(path)) {
        String[] pathStrs = path.split("/");
        if (pathStrs != null && pathStrs.length != 0) {
          streamID = pathStrs[pathStrs.length - 1];
        }
      }

      int operator = DeviceUtils.getCarrier();

      sb = new StringBuffer();

      if (operator == 1) {
        ;// do nothing
      }
      // 联通
      else if (operator == 2) {
        sb.append("rtmp://10010.now.qq.com/live/");
        sb.append(streamID);
      }
      // 电信
      else if (operator == 3) {
        sb.append("rtmp://189.now.qq.com/live/");
        sb.append(streamID);
      }

      if (sb.length() == 0) {
        return rtmpURL;
      }

      // The number is looked up only while the cache is empty, so once a value is found it is
      // reused on later calls.
      if (TextUtils.isEmpty(sPhoneNo)) {
        sPhoneNo = DeviceUtils.getPhoneNumber();

        // 取不到时使用已存储的手机号
        if (TextUtils.isEmpty(sPhoneNo)) {
          sPhoneNo = MultiProcessStorageCenter.getString("free_flow_phone_number", "");
        }
      }

      sb.append("?server=").append(host).append("&uid=").append(AppRuntime.getAccount().getUid())
          .append("&phoneno=").append(sPhoneNo);
    } catch (MalformedURLException e) {
      e.printStackTrace();
      return rtmpURL;
    }

    LogUtil.i(TAG, "rtmp url:" + sb.toString());

    return sb.toString();
  }
}
