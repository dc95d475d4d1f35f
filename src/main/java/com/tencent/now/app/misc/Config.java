/*
 * Holds process-wide static settings, mostly device capability flags built from offline JSON
 * files, plus a lazily read channel id and saved update settings. loadConfig runs its loaders once
 * per process, guarded by mIsConfigFileRead, and each loader passes a file name and a callback to
 * FileUtils.readOfflineJson. Each callback compares entries with Build.BRAND and Build.MODEL and
 * writes static fields, which the getters at the end expose. Until a file sets a value, every
 * getter returns its field's initial default.
 */
package com.tencent.now.app.misc;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.mediasdk.common.SystemDictionary;
import com.tencent.misc.utils.IJsonRead;
import com.tencent.now.app.AppRuntime;
import com.tencent.qt.framework.config.PrefsUtils;
import com.tencent.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Config
{
  public static final int NETWORK_MODE_ALL = 3;
  public static final int NETWORK_MODE_ONLY_WIFI = 0;
  public static final int NETWORK_MODE_SUPPORT_2G = 2;
  public static final int NETWORK_MODE_SUPPORT_3G = 1;
  public static final String APPKEY_BEACON = "YOUR_BEACON_APPKEY";
  public static final String APP_UPDATE_GUID = "YOUR_APP_UPDATE_GUID";

  public static final String HOT_FIX = "hotFixFlag";
  public static final String SAVE_USER = "saveUser";
  private static final String TAG = "Config";
  public static boolean closeHardwareAcced = false;
  public static boolean has_app_activated = false;
  public static boolean is_remember_password;
  public static boolean manual_sensor_enable = false;
  public static boolean mobile_network_enable = true;
  public static boolean NeedReportUpdate = false;
  public static String proxy_host = "203.0.113.1";
  public static String proxy_host2 = "203.0.113.2";
  public static String proxy_host3 = "203.0.113.3";
  public static final int proxy_port = 8000;
  /**
   * Lazy cache for getChannelId; it stays empty until channel.ini has been read with a non-empty
   * CHANNEL value.
   */
  private static String sChannelId = "";
  public static String updatePubNo = "";
  public static String updateQueryUrl = "";


  /**
   * Entry from the camera section's models array that matched this device; it stays null until a
   * match is found.
   */
  private static JSONObject mAVConfig;

  /**
   * The whole parsed videoconfig_android.json object, kept as is for callers of getMediaAVConfig.
   */
  private static JSONObject mMediaAVConfig;

  private static String mFlowShortVideoConfig;
  private static JSONObject mVideoGearInfo;

  /**
   * Both beauty values keep these defaults unless the beauty section supplies whiteValue or
   * skinValue; loadBeautyConfig never resets them.
   */
  private static int mBeautyWhiteValue = 3;//美化白化系数
  private static int mBeautySkinValue = 1;//美化磨皮系数

  private static boolean isSupportGestureAsPlugin;

  private static boolean mImsdkPushStateOpened = true;
  /**
   * Set by loadConfig after it has issued all read requests, so later calls return at once.
   */
  private static boolean mIsConfigFileRead = false;//配置文件是否已经读取了
  private static boolean mIsEnableScreenRecord = true;//是否启用录屏
  private static boolean mIsFinalRealse = true;
  private static boolean mIsPtvFilterSupported = true;//ptv特效是否支持
  private static boolean mIsSetRecordingHint = true;

  private static boolean mIsSupportBeauty = true;//是否支持美颜

  private static boolean mIsSupportHardwareDecoder = true;//是否支持硬件解码 true表示支持
  private static boolean mIsSupportHardwareEncode = true;//是否支持硬件编码 true表示支持
  private static boolean mIsSupportOpenglesAPI = true;//是否支持opengles api
  private static long mQQFilterBegin = 0;
  private static long mQQFilterEnd = 0;

  public static String FRAME_LOST_THRES_HOLD = "frameLostThreshold";
  public static String FRAME_LOST_DURATION = "frameLostDuration";
  public static String STREAM_BREAK = "streamBreak";

  public static boolean sShowQNotify = true;
  public static boolean sIsShowPartNotify = true;

  public static boolean sIsCloseVideoRecord = false;

  public static final int OFFLINE_BID = 2334;

  /**
   * mIsFinalRealse starts as true, so isFinalRealse reports true until init is called with false.
   */
  public static void init(boolean isFinalRelease)
  {
    mIsFinalRealse = isFinalRelease;
  }

  public static boolean isFinalRealse()
  {
    return mIsFinalRealse;
  }

  /**
   * Writes the current values of updateQueryUrl, updatePubNo and NeedReportUpdate to preferences,
   * so callers must set those statics before calling.
   */
  public static void saveUpdateCfg(Context context)
  {
    LogUtil.v("devtest", "saveUpdateCfg");
    PrefsUtils.savePrefString(context, "update_query_url", updateQueryUrl);
    PrefsUtils.savePrefString(context, "update_pub_no", updatePubNo);
    PrefsUtils.savePrefBoolean(context, "report_update", NeedReportUpdate);
  }

  public static boolean canShowDetaiError()
  {
    return false;
  }

  /**
   * The result is cached only when non-empty. If opening or loading channel.ini throws
   * IOException, or CHANNEL is absent (getProperty gives null and TextUtils.isEmpty(null) is
   * true), the next call reads the asset again. In the missing-key case this call returns null
   * rather than the empty string.
   */
  public static final String getChannelId()
  {
    if (TextUtils.isEmpty(sChannelId))
    {
      Properties properties = new Properties();
      InputStream stream = null;
      try
      {
        stream = AppRuntime.getContext().getAssets().open("channel.ini");
        properties.load(stream);
        sChannelId = properties.getProperty("CHANNEL");
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      finally
      {
        IOUtils.closeQuietly(stream);
      }
    }
    return sChannelId;
  }

  public static String getModel()
  {
    return Build.MODEL;
  }

  /**
   * Copies up to three integer thresholds into SystemDictionary under the same key names. A key
   * whose value is not an int throws JSONException, which skips the keys checked after it in the
   * order shown.
   */
  public static void loadAVException(JSONObject config)
  {
    if (config == null)
      return;
    try
    {
      if (config.has(STREAM_BREAK))
        SystemDictionary.instance().set(STREAM_BREAK, config.getInt(STREAM_BREAK));
      if (config.has(FRAME_LOST_THRES_HOLD))
        SystemDictionary.instance().set(FRAME_LOST_THRES_HOLD, config.getInt(FRAME_LOST_THRES_HOLD));
      if (config.has(FRAME_LOST_DURATION))
        SystemDictionary.instance().set(FRAME_LOST_DURATION, config.getInt(FRAME_LOST_DURATION));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Takes the first entry whose model equals Build.MODEL ignoring case. For example, with models
   * [{"model":"X1"},{"model":"x1","useRecordingHint":false}] on model "X1", the first entry wins
   * and the recording hint stays true. If nothing matches, mAVConfig keeps whatever it held
   * before.
   */
  private static void loadCameraConfig(JSONObject config)
  {
    if ((config != null) && (config.has("models")))
    {
      try
      {
        JSONArray models = config.getJSONArray("models");
        for (int i = 0; i < models.length(); ++i)
        {
          JSONObject modelConfig = models.getJSONObject(i);
          String model = modelConfig.optString("model");
          if ((!TextUtils.isEmpty(model)) && (model.compareToIgnoreCase(getModel()) == 0))
          {
            LogUtil.i("loadVideoConfig", "read avconfig success!");
            mAVConfig = modelConfig;
            // Resets the hint for each accepted entry, so the flag is false only when the chosen
            // entry itself says false.
            mIsSetRecordingHint = true;
            if ((mAVConfig != null) && (mAVConfig.has("useRecordingHint")))
              mIsSetRecordingHint = mAVConfig.getBoolean("useRecordingHint");
            break;
          }
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    if (mAVConfig == null)
      LogUtil.i("loadAVConfig", "can not find camera config in config file");
  }

  /**
   * Support is reset to true before the scan, so a config without this device restores the
   * default. Only the first brands entry whose brand matches Build.BRAND is consulted, and the
   * method returns after it whether or not a model matched. A JSONException, such as an entry
   * missing "brand" or "disable", ends the scan with the flag still true.
   */
  private static void loadHardwareDecoderConfig(JSONObject config)
  {
    try
    {
      mIsSupportHardwareDecoder = true;
      if ((config == null) || (!config.has("brands")))
        return;
      JSONArray brands = config.getJSONArray("brands");
      int brandCount = brands.length();
      for (int i = 0; i < brandCount; ++i)
      {
        JSONObject brandConfig = brands.optJSONObject(i);
        String brand = brandConfig.getString("brand");
        if ((TextUtils.isEmpty(brand)) || (!brand.equalsIgnoreCase(Build.BRAND)))
          continue;
        JSONArray disabledModels = brandConfig.getJSONArray("disable");
        int modelCount = disabledModels.length();
        int k;
        for (k = 0; k < modelCount; ++k)
        {
          String model = disabledModels.getString(k);
          if ((!TextUtils.isEmpty(model)) && (model.equalsIgnoreCase(Build.MODEL)))
            break;
        }
        // The inner loop breaks early only on a match, so k below modelCount means a match. With
        // disable ["A","B"] and model "b", k is 1 against a count of 2, so the decoder is
        // disabled; with no match k reaches 2.
        if (k != modelCount)
        {
          LogUtil.i("loadVideoConfig", "find current model from disable list,so disable hardwareEncode");
          mIsSupportHardwareDecoder = false;
        }
        return;
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Uses the same first-matching-brand scan as loadHardwareDecoderConfig, but writes
   * mIsPtvFilterSupported.
   */
  private static void loadPtvFilterConfig(JSONObject config)
  {
    try
    {
      mIsPtvFilterSupported = true;
      if ((config == null) || (!config.has("brands")))
        return;
      JSONArray brands = config.getJSONArray("brands");
      int brandCount = brands.length();
      for (int i = 0; i < brandCount; ++i)
      {
        JSONObject brandConfig = brands.optJSONObject(i);
        String brand = brandConfig.getString("brand");
        if ((TextUtils.isEmpty(brand)) || (!brand.equalsIgnoreCase(Build.BRAND)))
          continue;
        JSONArray disabledModels = brandConfig.getJSONArray("disable");
        int modelCount = disabledModels.length();
        int k;
        for (k = 0; k < modelCount; ++k)
        {
          String model = disabledModels.getString(k);
          if ((!TextUtils.isEmpty(model)) && (model.equalsIgnoreCase(Build.MODEL)))
            break;
        }
        if (k != modelCount)
        {
          LogUtil.i("loadVideoConfig", "find current model from disable list,so disable hardwareEncode");
          mIsPtvFilterSupported = false;
        }
        return;
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Uses the same first-matching-brand scan as loadHardwareDecoderConfig, but writes
   * mIsSupportHardwareEncode. Support is reset to true first.
   */
  private static void loadHardwareEncodeConfig(JSONObject config)
  {
    try
    {
      mIsSupportHardwareEncode = true;
      if ((config == null) || (!config.has("brands")))
        return;
      JSONArray brands = config.getJSONArray("brands");
      int brandCount = brands.length();
      for (int i = 0; i < brandCount; ++i)
      {
        JSONObject brandConfig = brands.optJSONObject(i);
        String brand = brandConfig.getString("brand");
        if ((TextUtils.isEmpty(brand)) || (!brand.equalsIgnoreCase(Build.BRAND)))
          continue;
        JSONArray disabledModels = brandConfig.getJSONArray("disable");
        int modelCount = disabledModels.length();
        int k;
        for (k = 0; k < modelCount; ++k)
        {
          String model = disabledModels.getString(k);
          if ((!TextUtils.isEmpty(model)) && (model.equalsIgnoreCase(Build.MODEL)))
            break;
        }
        if (k != modelCount)
        {
          LogUtil.i("loadVideoConfig", "find current model from disable list,so disable hardwareEncode");
          mIsSupportHardwareEncode = false;
        }
        return;
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  private static void loadHttpsHost()
  {
  }

  /**
   * Order within loadConfig matters only for logging; each loader writes its own fields.
   * mIsConfigFileRead is set right after the requests are issued, so a second call never repeats
   * them even if a read failed.
   */
  public static void loadConfig()
  {
    if (mIsConfigFileRead)
      return;
    LogUtil.i("loadVideoConfig", "current device BRAND: %s, MODEL: %s", Build.BRAND, Build.MODEL);
    loadVideoConfig();
    loadHardwareAccConfig();
    loadQFriendNotifyConfig();
    loadCloseVideoRecordConfig();
    loadHttpsHost();
    loadImsdkSettings();
    mIsConfigFileRead = true;
  }

  /**
   * Both bounds are reset to 0 first, so a missing key reads as 0. For example, {"begin":5} gives
   * begin 5 and end 0. If "end" holds a non-number, the exception leaves begin set and end at 0.
   */
  private static void loadCdnQQFilterConfig(JSONObject config)
  {
    mQQFilterBegin = 0;
    mQQFilterEnd = 0;
    if (config == null)
      return;
    try
    {
      if (config.has("begin"))
        mQQFilterBegin = config.getLong("begin");
      if (config.has("end"))
        mQQFilterEnd = config.getLong("end");
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Only mIsSupportBeauty is reset to true; whiteValue and skinValue are overwritten only when
   * present. The brand scan then follows loadHardwareDecoderConfig: only the first brand matching
   * Build.BRAND is checked.
   */
  private static void loadBeautyConfig(JSONObject config)
  {
    try
    {
      mIsSupportBeauty = true;
      if (config == null)
        return;
      if (config.has("whiteValue"))
        mBeautyWhiteValue = config.getInt("whiteValue");
      if (config.has("skinValue"))
        mBeautySkinValue = config.getInt("skinValue");
      if (!config.has("brands"))
        return;
      JSONArray brands = config.getJSONArray("brands");
      int brandCount = brands.length();
      for (int i = 0; i < brandCount; ++i)
      {
        JSONObject brandConfig = brands.optJSONObject(i);
        String brand = brandConfig.getString("brand");
        if ((TextUtils.isEmpty(brand)) || (!brand.equalsIgnoreCase(Build.BRAND)))
          continue;
        JSONArray disabledModels = brandConfig.getJSONArray("disable");
        int modelCount = disabledModels.length();
        int k;
        for (k = 0; k < modelCount; ++k)
        {
          String model = disabledModels.getString(k);
          if ((!TextUtils.isEmpty(model)) && (model.equalsIgnoreCase(Build.MODEL)))
            break;
        }
        if (k != modelCount)
        {
          LogUtil.i("loadVideoConfig", "find current model from disable list,so disable beauty function");
          mIsSupportBeauty = false;
        }
        return;
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Unlike the brand-based loaders, models is a flat list of model names checked against
   * Build.MODEL alone, and the first match turns the API off.
   */
  private static void loadDisableOpenglesConfig(JSONObject config)
  {
    try
    {
      mIsSupportOpenglesAPI = true;
      if ((config == null) || (!config.has("models")))
        return;
      JSONArray models = config.getJSONArray("models");
      int count = models.length();
      for (int i = 0; i < count; ++i)
      {
        String model = models.getString(i);
        if ((!TextUtils.isEmpty(model)) && (model.equalsIgnoreCase(Build.MODEL)))
        {
          LogUtil.i("loadVideoConfig", "find current model from disable list,so disable opengles api");
          mIsSupportOpenglesAPI = false;
          return;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * An explicit "enable": false turns screen recording off and skips the brand lists entirely.
   * Otherwise any matching model in any matching brand entry disables it, because the flag is only
   * ever cleared inside the loop.
   */
  private static void loadScreenRecordConfig(JSONObject config)
  {
    try
    {
      mIsEnableScreenRecord = true;
      if (config == null)
        return;
      if (config.has("enable"))
        mIsEnableScreenRecord = config.getBoolean("enable");
      if ((!mIsEnableScreenRecord) || (!config.has("brands")))
        return;
      JSONArray brands = config.getJSONArray("brands");
      int brandCount = brands.length();
      // every matching brand entry is checked, not only the first one
      for (int i = 0; i < brandCount; ++i)
      {
        JSONObject brandConfig = brands.optJSONObject(i);
        String brand = brandConfig.getString("brand");
        if ((TextUtils.isEmpty(brand)) || (!brand.equalsIgnoreCase(Build.BRAND)))
          continue;
        JSONArray disabledModels = brandConfig.getJSONArray("disable");
        int modelCount = disabledModels.length();
        int k;
        for (k = 0; k < modelCount; ++k)
        {
          String model = disabledModels.getString(k);
          if ((!TextUtils.isEmpty(model)) && (model.equalsIgnoreCase(Build.MODEL)))
            break;
        }
        if (k != modelCount)
        {
          LogUtil.i("loadVideoConfig", "find current model from disable list,so disable screenrecord function");
          mIsEnableScreenRecord = false;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  public static long getQQFiltBegin()
  {
    return mQQFilterBegin;
  }

  public static long getQQFiltEnd()
  {
    return mQQFilterEnd;
  }

  public static JSONObject getMediaAVConfig()
  {
    return mMediaAVConfig;
  }

  public static String getFlowShortVideoConfig()
  {
    return mFlowShortVideoConfig;
  }

  /**
   * The top-level value must be a JSON object; a top-level array only logs. Each section is
   * optional and handled in the order below. A section that is present but not an object throws
   * from getJSONObject, which skips every section after it, so a loader whose section is never
   * reached keeps its earlier flag values.
   */
  private static void loadVideoConfig()
  {
    FileUtils.readOfflineJson("videoconfig_android.json", new IJsonRead()
    {
      public void onFail(String msg)
      {
        LogUtil.i("loadVideoConfig", "loadVideoConfig fail");
      }

      public void onSucceed(JSONArray array)
      {
        LogUtil.i("loadVideoConfig", "loadVideoConfig format err");
      }

      public void onSucceed(JSONObject json)
      {
        try
        {
          Config.mMediaAVConfig = json;
          LogUtil.i("loadVideoConfig", "current device BRAND: %s, MODEL: %s", Build.BRAND, Build.MODEL);
          LogUtil.i("loadVideoConfig", "video config_android.json file context: ", json.toString());
          if (json.has("flowshortvideo"))
          {
            // Has its own catch, so a failure reading flowshortvideo does not stop the sections
            // that follow.
            try
            {
              Config.mFlowShortVideoConfig = json.getString("flowshortvideo");
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          if (json.has("videogear"))
            Config.mVideoGearInfo = json.getJSONObject("videogear");
          if (json.has("avException"))
            Config.loadAVException(json.getJSONObject("avException"));
          if (json.has("camera"))
            Config.loadCameraConfig(json.getJSONObject("camera"));
          if (json.has("hdencoder"))
            Config.loadHardwareEncodeConfig(json.getJSONObject("hdencoder"));
          if (json.has("hddecoder"))
            Config.loadHardwareDecoderConfig(json.getJSONObject("hddecoder"));
          if (json.has("cdnqqfilter"))
            Config.loadCdnQQFilterConfig(json.getJSONObject("cdnqqfilter"));
          if (json.has("ptvfilter"))
            Config.loadPtvFilterConfig(json.getJSONObject("ptvfilter"));
          if (json.has("beauty"))
            Config.loadBeautyConfig(json.getJSONObject("beauty"));
          if (json.has("openglesdisable"))
            Config.loadDisableOpenglesConfig(json.getJSONObject("openglesdisable"));
          if (json.has("screenrecord"))
            Config.loadScreenRecordConfig(json.getJSONObject("screenrecord"));
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Matching is by substring, not equality. The device string is MODEL followed by RELEASE, with
   * spaces removed and lower-cased. For example, "Mi 5" on "7.0" gives "mi57.0", and a list entry
   * "MI 5" normalises to "mi5", which it contains. closeHardwareAcced is only ever set to true
   * here.
   */
  private static void loadHardwareAccConfig()
  {
    FileUtils.readOfflineJson("hardware_acc_closed.json", new IJsonRead()
    {
      public void onFail(String msg)
      {
        LogUtil.i("Config", msg);
      }

      public void onSucceed(JSONArray array)
      {
        LogUtil.i("Config", "JSONArray");
      }

      public void onSucceed(JSONObject json)
      {
        if (json == null)
          return;
        try
        {
          if (json.has("models"))
          {
            JSONArray models = json.getJSONArray("models");
            if (models != null)
            {
              String device = Build.MODEL + Build.VERSION.RELEASE;
              String normalizedDevice = device.replace(" ", "").toLowerCase();
              int count = models.length();
              LogUtil.i("Config", "length=" + count);
              for (int j = 0; j < count; ++j)
              {
                String model = models.getString(j);
                if ((!TextUtils.isEmpty(model)) && (normalizedDevice.contains(model.replace(" ", "").toLowerCase())))
                {
                  Config.closeHardwareAcced = true;
                  return;
                }
              }
            }
          }
        }
        catch (JSONException e)
        {
          LogUtil.i("Config", "loadHardwareAccConfig failed, json analysis failed");
        }
      }
    });
  }

  /**
   * Only the string "0" turns a flag off; any other value leaves it unchanged, and nothing here
   * turns a flag back on. Android's JSONObject.getString coerces numbers, so a numeric 0 also
   * counts.
   */
  public static void loadQFriendNotifyConfig()
  {
    FileUtils.readOfflineJson("notify_qq_friend.json", new IJsonRead()
    {
      public void onFail(String msg)
      {
        LogUtil.i("Config", "notify_qq_friend fail");
      }

      public void onSucceed(JSONArray array)
      {
        LogUtil.i("Config", "notify_qq_friend format err");
      }

      public void onSucceed(JSONObject json)
      {
        try
        {
          if (json == null)
          {
            LogUtil.i("Config", "json is null");
            return;
          }
          LogUtil.i("Config", "notify_qq_friend, json=" + json.toString());
          if ((json.has("show_notify_view")) && ("0".equals(json.getString("show_notify_view"))))
            Config.sShowQNotify = false;
          if ((json.has("show_part_notify")) && ("0".equals(json.getString("show_part_notify"))))
            Config.sIsShowPartNotify = false;
          return;
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Expects a top-level array of objects. A device matches only when both model and version equal
   * its own values ignoring case. For example, version "8.1" does not match a release of "8.1.0".
   * An item missing either key throws and ends the scan.
   */
  private static void loadCloseVideoRecordConfig()
  {
    FileUtils.readOfflineJson("close_videorecord.json", new IJsonRead()
    {
      public void onFail(String msg)
      {
        LogUtil.i("Config", "notify_qq_friend fail");
      }

      public void onSucceed(JSONArray array)
      {
        if (array == null)
          return;
        String curModel = Build.MODEL.replace("\\*s", "");
        String curVersion = Build.VERSION.RELEASE;
        LogUtil.i("Config", "curModel=" + curModel + ", curVersion=" + curVersion);
        try
        {
          for (int i = 0; i < array.length(); ++i)
          {
            JSONObject item = array.getJSONObject(i);
            if (item != null)
            {
              LogUtil.i("Config", "close_videorecord.json=" + item.toString());
              if ((curModel.equalsIgnoreCase(item.getString("model"))) && (curVersion.equalsIgnoreCase(item.getString("version"))))
              {
                Config.sIsCloseVideoRecord = true;
                return;
              }
            }
          }
        }
        catch (JSONException e)
        {
          LogUtil.printStackTrace(e);
        }
      }

      public void onSucceed(JSONObject json)
      {
        LogUtil.i("Config", "notify_qq_friend format err");
      }
    });
  }

  /**
   * When the key is present, "0" turns offline push off and any other value turns it on; when the
   * key is absent, the current value is kept, which is true by default.
   */
  public static void loadImsdkSettings()
  {
    FileUtils.readOfflineJson("misc_ios.json", new IJsonRead()
    {
      public void onFail(String msg)
      {
        LogUtil.i("Config", "load imsdk config failed");
      }

      public void onSucceed(JSONArray array)
      {
        LogUtil.i("Config", "load imsdk json config content error");
      }

      public void onSucceed(JSONObject json)
      {
        if (json == null)
        {
          LogUtil.i("Config", "load imsdk json config failed, empty json content");
          return;
        }
        try
        {
          if (json.has("b_imsdk_offine_push"))
          {
            if ("0".equals(json.getString("b_imsdk_offine_push")))
            {
              LogUtil.i("Config", "imsdk_push_open");
              Config.mImsdkPushStateOpened = false;
            }
            else
              Config.mImsdkPushStateOpened = true;
          }
        }
        catch (JSONException e)
        {
          LogUtil.i("Config", "exception occurs on solving imsdk open state setting json");
        }
      }
    });
  }

  /**
   * Returns null until loadCameraConfig has found an entry for this device.
   */
  public static JSONObject getAVConfig()
  {
    return mAVConfig;
  }

  public static boolean isSupportHardwareEncode()
  {
    return mIsSupportHardwareEncode;
  }

  public static boolean isSupportHardwareDecoder()
  {
    return mIsSupportHardwareDecoder;
  }

  public static boolean isPtvFilterSupported()
  {
    return mIsPtvFilterSupported;
  }

  public static boolean isSupportOpenglesAPI()
  {
    return mIsSupportOpenglesAPI;
  }

  public static boolean isSupportBeauty()
  {
    return mIsSupportBeauty;
  }

  public static JSONObject getmVideoGearInfo()
  {
    return mVideoGearInfo;
  }

  /**
   * True unless the matched camera entry sets useRecordingHint to false.
   */
  public static boolean isSetRecordingHint()
  {
    return mIsSetRecordingHint;
  }

  public static int getBeautyWhiteValue()
  {
    return mBeautyWhiteValue;
  }

  public static int getBeautySkinValue()
  {
    return mBeautySkinValue;
  }

  /**
   * Reflects the last value read from misc_ios.json, or true if that file never set it.
   */
  public static boolean isImsdkStateOpened()
  {
    return mImsdkPushStateOpened;
  }

  /**
   * Kept apart from the JSON loaders and set only through this call; it is false until then.
   */
  public static void setSupportGestureAsPlugin(boolean supportGestureAsPlugin)
  {
    isSupportGestureAsPlugin = supportGestureAsPlugin;
  }

  public static boolean getIsSupportGestureAsPlugin()
  {
    return isSupportGestureAsPlugin;
  }

  /**
   * Reflects the screenrecord section of videoconfig_android.json, or true if that section was
   * never applied.
   */
  public static boolean isEnableScreenRecord()
  {
    return mIsEnableScreenRecord;
  }

}
