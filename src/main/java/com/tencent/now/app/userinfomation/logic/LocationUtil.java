/*
 * Provides three static helpers: copying an asset into a file path, picking the most specific
 * usable region name from an account record, and turning latitude and longitude into country,
 * state and city through an HTTPS geocoder web service. The asset copy first prepares the
 * destination folder through validateFilePath. resolveAddress reads its service key from the
 * application's manifest meta-data, caches it in sKey, then parses the JSON reply into a
 * LocationInfo. Most failures come back as false or null rather than as exceptions.
 */
package com.tencent.now.app.userinfomation.logic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.pb.ProtocalAccount;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtil {
  static final String TAG = "LocationUtil";

  /**
   * Filled only by resolveAddress, where state holds the service's province value.
   */
  public static class LocationInfo {
    public String country;
    public String state;
    public String city;
  }

  /**
   * Returns true only after every byte has been written. An IOException while opening, reading or
   * writing yields false, and close errors are logged without changing the result.
   */
  public static boolean copyFromAssets(AssetManager am, String srcFile, String destFile) {
    InputStream is = null;
    FileOutputStream fos = null;
    boolean res = false;
    try {
      is = am.open(srcFile);
      validateFilePath(destFile);
      fos = new FileOutputStream(destFile);
      byte[] buffer = new byte[8192];
      int count = 0;

      while ((count = is.read(buffer)) > 0) {
        fos.write(buffer, 0, count);

      }
      res = true;
    } catch (IOException e) {
      e.printStackTrace();
      res = false;
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return res;
  }

  /**
   * Cuts at the last separator, so "/data/x/a.db" gives "/data/x". A plain file with that name is
   * deleted so mkdirs can create the folder. With no separator, index is -1 and substring throws.
   */
  private static void validateFilePath(String filePath) {
    int index = filePath.lastIndexOf(File.separator);
    File parentFolder = new File(filePath.substring(0, index));
    if (parentFolder.exists()) {
      if (!parentFolder.isDirectory()) {
        parentFolder.delete();
      }
    }
    if (!parentFolder.exists()) {
      parentFolder.mkdirs();
    }
  }

  /**
   * Returns city, else province, else country, counting a value only if it is non-null, non-empty
   * and not "0". Returns null when all three fail.
   */
  public static String getDisplayName(ProtocalAccount.AccountInfoV2 info) {

    String city = info.city.get(); {
      if (city != null && city.length() > 0 && !city.equals("0")) {
        return city;
      }
    }

    String province = info.province.get(); {
      if (province != null && province.length() > 0 && !province.equals("0")) {
        return province;
      }
    }

    String country = info.country.get(); {
      if (country != null && country.length() > 0 && !country.equals("0")) {
        return country;
      }
    }
    return null;
  }

  /**
   * Stays null after a failed lookup, so the next call reads the manifest again.
   */
  private static String sKey = null;

  public static LocationInfo resolveAddress(double lat, double lng) {
    if (sKey == null) {
      try {
        Context ctx = AppRuntime.getContext();
        PackageManager pm = ctx.getPackageManager();
        ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
                PackageManager.GET_META_DATA);

        // Any failure here, including absent meta-data, is swallowed, and the empty check below
        // ends the call.
        sKey = appInfo.metaData.getString("TencentMapSDK");
      } catch (Exception ignored) {
      }
    }

    if (TextUtils.isEmpty(sKey)) {
      LogUtil.e(TAG, "missing key");
      return null;
    }

    InputStream is = null;
    HttpURLConnection conn = null;
    try {
      LocationInfo info = null;
      String urlStr = "https://apis.map.qq.com/ws/geocoder/v1/?location="
              + lat + "," + lng
              + "&key=" + sKey;

      int redirect = 0;
      // 多次重定向，第三次重定向后直接读取响应
      while (true) {
        conn = (HttpURLConnection) new URL(urlStr).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        conn.setUseCaches(true);
        conn.connect();
        LogUtil.i(TAG, "connected");
        // 301 302 重定向
        int resCode = conn.getResponseCode();
        // Only 301 and 302 are followed. Other codes go straight to getInputStream, which throws
        // IOException for error statuses.
        if (resCode == 301 || resCode == 302) {
          urlStr = conn.getHeaderField("Location");
          if (++redirect < 3) {
            continue;
          }
        }
        is = conn.getInputStream();
        break;
      }

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int count = 0;

      // The whole reply is buffered in memory. An OutOfMemoryError from a huge body is caught
      // below.
      while ((count = is.read(buffer)) > 0) {
        baos.write(buffer, 0, count);

      }
      String resp = baos.toString();

      JSONObject jo = new JSONObject(resp);
      // Status 0 means success. A missing result, ad_info or field raises JSONException, which
      // ends in the null return.
      if (jo.getInt("status") == 0) {
        JSONObject addrinfo = jo.getJSONObject("result")
                .getJSONObject("ad_info");
        String country = addrinfo.getString("nation");
        String province = addrinfo.getString("province");
        String city = addrinfo.getString("city");

        info = new LocationInfo();
        info.country = country;
        info.state = province;
        info.city = city;
        LogUtil.i(TAG, "resolve succeed");
      } else {
        LogUtil.i(TAG, "resolve failed");
      }

      return info;
    } catch (JSONException e) {
      LogUtil.printStackTrace(e);
    } catch (IOException e) {
      LogUtil.printStackTrace(e);
    } catch (OutOfMemoryError e) {
      LogUtil.printStackTrace(e);
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException ignored) {
        }
      }
      if (conn != null) {
        conn.disconnect();
      }
    }
    // Reached only after one of the caught exceptions.
    LogUtil.i(TAG, "resolve failed");
    return null;
  }
}
