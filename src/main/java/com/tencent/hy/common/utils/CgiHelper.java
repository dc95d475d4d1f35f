/*
 * Runs HTTP requests to CGI endpoints on a logic thread and delivers the parsed JSON reply to a
 * callback on the UI thread. Each of post, get and getGzipRet queues a task that builds a
 * CgiClient.CgiRequest carrying the cookie from getCookie and a fixed Referer, executes it
 * synchronously inside that task, and parses the body into a JSONObject. An unsuccessful response,
 * an I/O error or a JSON parse error is only logged or printed, so the callback is not invoked in
 * those cases. Private helpers at the end inspect the device's network type and proxy settings.
 */
package com.tencent.hy.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.thread.ThreadMgr;
import com.tencent.now.app.AppRuntime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class CgiHelper {
  private final static String TAG = "cgihelper_log";

  /**
   * Joins the account's QQ number (prefixed with "o"), the skey bytes decoded with the platform
   * default charset (empty when the account has none), the app version code and the client type
   * into one semicolon-separated Cookie value, read fresh for every request.
   */
  static String getCookie() {
    String cookie =
        "uin=o" + AppRuntime.getAccount().getOriginalQQ()
            + ";skey="
            + (AppRuntime.getAccount().getSKey() == null ? "" : new String(AppRuntime
                .getAccount().getSKey()));
    cookie = cookie + ";versioncode=" + AppConfig.getVersionCode();
    cookie = cookie + ";__client_type=" + AppConfig.getClientType();
    return cookie;
  }

  /**
   * Receives the parsed reply object; all three request methods call it from a posted UI task,
   * never from the logic thread.
   */
  public static interface OnCgiResponse {
    public void onRecv(JSONObject jsonObject);
  };

  /**
   * The params map goes straight to request.post, and cb may be null here because of the check
   * before posting the callback.
   */
  public static void post(final String url, final Map<String, String> params,
      final OnCgiResponse cb) {
    LogUtil.v(TAG, url);

    ThreadCenter.postLogicTask(new Runnable() {

      @Override
      public void run() {
        try {
          CgiClient.CgiRequest request = new CgiClient.CgiRequest();
          String cookie = getCookie();
          request.post(url, params).addHeader("Cookie", cookie)
              .addHeader("Referer", "http://now.qq.com");

          // This call blocks, which is why the whole exchange runs inside the logic task rather
          // than on the caller's thread.
          CgiClient.CgiResponse response = CgiClient.getInstance().execute(request);
          if (response.isSuccessful()) {
            String responseText = response.string();
            LogUtil.v(TAG, responseText);
            final JSONObject jobj;
            try {
              jobj = new JSONObject(responseText);

              // With a null cb the response is still read and parsed; only the UI dispatch is
              // skipped.
              if (cb != null) {
                ThreadCenter.postDefaultUITask(new Runnable() {
                  @Override
                  public void run() {
                		cb.onRecv(jobj);
                	}
                });
              }
            }
            catch (JSONException e) {
              e.printStackTrace();
            }
          } else {
            // The failed response's body stream is closed without being read, and the caller gets
            // no callback.
            response.stream().close();
          }
        }
        catch (IOException e2) {
          e2.printStackTrace();
        }
      }
    });

  }




  /**
   * Works like get, but also sends an Accept-Encoding header and unzips the body itself when the
   * server replies with gzip; cbEx is used without a null check.
   */
  public static void getGzipRet(final String urlGet, final Map<String, String> params,
      final OnCgiResponse cbEx) {
    ThreadCenter.postLogicTask(new Runnable() {
      @Override
      public void run() {
        try {
          String url = urlGet;
          LogUtil.v(TAG, url);
          if (params != null && !params.isEmpty()) {
            String temp = url + "?";
            for (Map.Entry<String, String> entry : params.entrySet()) {
              temp +=
                  entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&";
            }
            url = temp.substring(0, temp.length() - 1);
          }

          CgiClient.CgiRequest request = new CgiClient.CgiRequest();
          String cookie = getCookie();
          request.get(url).addHeader("Referer", "http://now.qq.com").addHeader("Cookie", cookie)
              .addHeader("Accept", "Accept text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
              .addHeader("Accept-Encoding", "gzip, deflate");

          CgiClient.CgiResponse response = CgiClient.getInstance().execute(request);
          if (response.isSuccessful()) {
            //Content-Encoding: gzip
            List<String> encodings = response.headers("Content-Encoding");
            boolean isGZipped = false;
            for (String encoding : encodings) {
              if (encoding.equals("gzip")) {
                  isGZipped = true;
              }
            }

            String responseText = null;
            if(isGZipped)
            {
            	GZIPInputStream is = new GZIPInputStream(response.stream());
	            BufferedReader r = new BufferedReader(new InputStreamReader(is));
	            StringBuilder total = new StringBuilder();
	            String line;
	            // readLine strips line terminators, so a multi-line body is concatenated with no
	            // newlines, which JSON parsing tolerates.
	            while((line = r.readLine()) != null)
		        	total.append(line);

	            r.close();
	            responseText = total.toString();
            }
            else
            	responseText = response.string();
            LogUtil.v(TAG, responseText);
            final JSONObject jobj;
            try {
              jobj = new JSONObject(responseText);
              ThreadMgr.getInstance().postUITask(new Runnable() {

                @Override
                public void run() {
                  cbEx.onRecv(jobj);
                }
              });
            }
            catch (JSONException e) {
              e.printStackTrace();
            }
          } else {
            response.stream().close();
          }
        }
        catch (Exception ee) {
          ee.printStackTrace();
        }
      }
    });
  }



  /**
   * Plain GET with the same query-string building as getGzipRet; cb is dereferenced on the UI
   * thread without a null check.
   */
  public static void get(final String urlGet, final Map<String, String> params,
      final OnCgiResponse cb) {
    ThreadCenter.postLogicTask(new Runnable() {
      public void run() {
        try {
          String url = urlGet;
          LogUtil.v(TAG, url);
          if (params != null && !params.isEmpty()) {
            String temp = url + "?";
            for (Map.Entry<String, String> entry : params.entrySet()) {
              temp +=
                  entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&";
            }
            url = temp.substring(0, temp.length() - 1);
          }

          CgiClient.CgiRequest request = new CgiClient.CgiRequest();
          String cookie = getCookie();
          request.get(url).addHeader("Referer", "http://now.qq.com").addHeader("Cookie", cookie);
          CgiClient.CgiResponse response = CgiClient.getInstance().execute(request);
          if (response.isSuccessful()) {
            String responseText = response.string();
            LogUtil.v(TAG, responseText);
            final JSONObject jobj;
            try {
              jobj = new JSONObject(responseText);
              ThreadMgr.getInstance().postUITask(new Runnable() {

                @Override
                public void run() {
                  cb.onRecv(jobj);

                }
              });
            }

            catch (JSONException e) {
              e.printStackTrace();
            }
          } else {
            response.stream().close();
          }
        }
        catch (Exception e2) {
          e2.printStackTrace();
        }
      }

    });

  }


  /**
   * False when no usable network is found; otherwise the result depends only on the type of the
   * network picked by getNetworInfo.
   */
  private static boolean isMobileNetworkInfo() {
    NetworkInfo info = getNetworInfo(AppRuntime.getContext());
    if (info == null) {
      return false;
    }

    // type 50 is also counted as a mobile connection
    return (info.getType() == ConnectivityManager.TYPE_MOBILE || 50 == info.getType());
  }

  /**
   * Prefers the active network when it reports available; otherwise returns the first entry of
   * getAllNetworkInfo whose state is CONNECTED, and null when none qualifies or the connectivity
   * service is missing.
   */
  private static NetworkInfo getNetworInfo(Context context) {
    ConnectivityManager cm;
    cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      LogUtil.e(TAG, "NetWorkState Unavailabel");
      return null;
    }
    NetworkInfo info = cm.getActiveNetworkInfo();
    if (info != null && info.isAvailable()) {
      LogUtil.e(TAG, "default NetWorkState Availabel");
      return info;
    }
    else {
      NetworkInfo[] infos = cm.getAllNetworkInfo();
      if (infos != null) {
        for (int i = 0; i < infos.length; i++) {
          if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
            LogUtil.e(TAG, "NetWorkState Availabel");
            return infos[i];

          }
        }
      }
    }
    return null;
  }

  /**
   * True only when both http.proxyHost and http.proxyPort system properties are set; their values
   * are not checked.
   */
  private static boolean isHasProxy() {
    String hostName = System.getProperty("http.proxyHost");
    String portStr = System.getProperty("http.proxyPort");
    if (hostName != null && portStr != null) {
      return true;
    }
    return false;
  }

}
