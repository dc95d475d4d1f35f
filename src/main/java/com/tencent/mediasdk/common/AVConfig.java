/*
 * Holds process-wide media configuration as static fields, and offers static getters and setters
 * for them. JSON sections are matched against Build.BRAND and Build.MODEL to switch device
 * features such as hardware encode and decode, OpenGL ES, beauty, PTU retouch and PTU video
 * filters on or off. Most of these switches start enabled, and a matching "disable" list turns
 * them off. The RTMP path runs through loadVideoConfigForRTMP, which fills the RTMP decoder flag
 * and the RtmpConfig holder once, and getRoleConfigParams and getRoleAudioConfigParams re-parse
 * AVRoomManagerConfig.mLocalEngineConfig on every call to build per-role capture and audio
 * parameters. isUsePtuRetouch also needs markPtuInitialed(true) before it can return true.
 */
package com.tencent.mediasdk.common;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.opensdk.AVRoomManagerConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AVConfig
{
	/**
	 * The log tag is "MediaSdk|" followed by the fully qualified class name.
	 */
	final static Logger mLogger = LoggerFactory
			.getLogger("MediaSdk|" + AVConfig.class.getName());
	public static int mToRoomID = -1;
	public static String mToUin = "";
	/**
	 * Holds the "models" entry whose "model" matched Build.MODEL. It stays null until a match is
	 * found, and loadCameraConfig never clears it, so an earlier match survives a later call that
	 * finds none.
	 */
	private static JSONObject mCameraConfig;
	private static JSONObject mOpenSDKConfig;
	private static boolean mIsConfigFileRead = false;
	/**
	 * Becomes true only after loadVideoConfigForRTMP has read both of its sections without a
	 * JSONException. After that, further calls return at once, so the RTMP configuration is
	 * applied at most once while this class stays loaded.
	 */
	private static boolean mIsConfigRtmp = false;
	private static JSONObject mVideoGearInfo = null;
	/**
	 * The brand and model loaders reset these flags to true before scanning, so only a brand and
	 * model that appear together in a "disable" list turn a feature off.
	 */
	private static boolean mIsSupportHardwareEncode = true;
	private static boolean mIsSupportHardwareDecoder = true;
	private static boolean mIsSupportHardwareDecodeForRTMP = true;
	private static boolean mIsSupportBeauty = true;
	private static boolean mIsSupportOpenglesAPI = true;
	private static boolean mIsSetRecordingHint = true;
	/**
	 * 3 and 1 are the values used when the beauty section has no "whiteValue" or "skinValue". That
	 * loader never resets these two values.
	 */
	private static int mBeautyWhiteValue = 3;
	private static int mBeautySkinValue = 1;
	private static boolean mIsEnableScreenRecord = true;
    /**
     * Screen record defaults are a bitrate of 1600 and a size of 1280x720. loadScreenRecordConfig
     * replaces each value only when its own key is present.
     */
    private static int mBitrateOfSreenrecord = 1600;
	private static int mWidthOfScreenrecord = 1280;
	private static int mHeightOfSceenrecord = 720;
	/**
	 * Null until setCurCaptureParams stores a parameter. The getter returns this same reference.
	 */
	private static CommonParam.CaptureParameter currentCapaterParam = null;
	public static String STREAM_BREAK = "streamBreak";
	public static String FRAME_LOST_THRES_HOLD = "frameLostThreshold";
	public static String FRAME_LOST_DURATION = "frameLostDuration";
	public static String currentRoles = "anchor";
	/**
	 * Both bounds are 0 when the filter section is missing or has no "begin" or "end" key.
	 */
	private static long mQQFilterBegin = 0L;
    private static long mQQFilterEnd = 0L;
	/**
	 * Kept as an int because it is copied straight from the integer "isUsePtuRetouch". Only the
	 * value 1 counts as on, both in the PTU checks and in switchUsePtuRetouch.
	 */
	private static int mIsUsePtuRetouch = 0; //是否使用PTU美颜
	private static boolean mPtuInitialed = false; //PTU美颜是否已初始化
	private static boolean mIsSupportPtuRetouch = false; //是否支持PTU美颜
	private static boolean mIsServerSupportPtuRetouch = false; //是否支持PTU美颜，可由APP调用setIsServerSupportPtuRetouch()设置
	private static boolean mIsBigVideoSize = true;
	/**
	 * loadRtmpVideoParamConfig replaces this object with a fresh RtmpConfig, so a caller that kept
	 * the old reference goes on seeing the old values.
	 */
	public  static RtmpConfig mRtmpConfig = new RtmpConfig();
	/**
	 * Only 1 enables PTU video filters in isSupportPtuVideoFilters. Any other integer read from
	 * "isAllOpen" disables them on every device.
	 */
	private static int mIsAllUsePtuVideoFilters = 1; //是否使用PTU视频滤镜
	private static boolean mIsCurrentDisablePtuVideoFilters = false; //当前机型是否禁用PTU视频滤镜
	private static boolean mIsRecvAudio = true; //是否收音
	private static boolean mIsDubNeedHeadset = false;

	/**
	 * The default 1 has the same value as NEW_PTU_BEAUTY below.
	 */
	public static int mPtuBeautyType = 1;
	public static int mPtuBeautyFilterID = -1;
	public static int mPtuBeautySecondFilterID = -1;

	/**
	 * The default 11 has the same value as RECORD_SCREEN_LEVEL_1280 below.
	 */
	public static int mRecordScreenLevel = 11;

	public static int mUseOpenSdkHwDecConfig = 0;				//是否使用OpenSDK软硬解配置
	public static int mUseOpenSdkHwEncConfig = 0;				//是否使用OpenSDK软硬编配置
	public static int mForceUseHwDecConfig = -1;				//是否强制使用硬解
	public static int mForceUseHwEncConfig = -1;				//是否强制使用硬编
	public static int mCheckVideoFrameException = 0;             //视频帧异常检测开关

    /**
     * A plain holder of public int tuning values for RTMP playback. The JSON keys that
     * loadRtmpVideoParamConfig reads are spelled exactly like these field names, so renaming a
     * field means changing the matching key string too.
     */
    public static class RtmpConfig
    {
        public int mRTMP_VIDEO_DECODER_SWITCH_TIMEIOUT_FRAMES = 200;
        public int mRTMP_RTMP_CONN_TIMEOUT_SEC = 20;
        public int mRTMP_RTMP_SERVER_CACHE_MILLS = 3000;
        public int mRTMP_CONCURRENT_CONNECTION_COUNT = 1;

        /**
         * The pool sizes evaluate to 2*1024*1024 = 2,097,152 for audio and 8*1024*1024 = 8,388,608
         * for video.
         */
        public int mRTMP_AUDIO_PACKET_MEMPOOL_SIZE = 2*1024*1024;
        public int mRTMP_AUDIO_PACKET_CACHE_SIZE = 0x3ff;
        public int mRTMP_VIDEO_PACKET_MEMPOOL_SIZE = 8*1024*1024;
        public int mRTMP_VIDEO_PACKET_CACHE_SIZE    = 0x3ff;
        public int mRTMP_VIDEO_FRAME_CACHE_SIZE = 15;

        public int mRTMP_AUDIO_BUFFERING_MIN_MS = 400;
        public int mRTMP_AUDIO_BUFFERING_RECOVERY_MS = 2000;
        public int mRTMP_AUDIO_CACHE_SKIP_MIN_MS = 3000;
        public int mRTMP_AUDIO_CACHE_SKIP_MAX_MS = 4000;
        public int mRTMP_AUDIO_CACHE_SKIP_RATE = 15;
        public int mRTMP_AUDIO_CACHE_SKIP_RECOVERY_MS = 2000;
        public int mRTMP_AUDIO_CACHE_EXTRE_MS = 5000;
        public int mRTMP_AUDIO_CACHE_EXTRE_SKIP_RATE = 20;
        public int mRTMP_AUDIO_CACHE_EXTRE_SKIP_RECOVERY_MS = 2000;
    }

	/**
	 * Walks the "models" array and stops at the first entry whose non-empty "model" matches
	 * Build.MODEL, ignoring case. A JSONException partway through keeps whatever was already
	 * assigned.
	 */
	private static void loadCameraConfig(JSONObject jsonData)
	{
        if (jsonData != null) {
            if (jsonData.has("models")) {
                try {
                    JSONArray arrayModels = jsonData.getJSONArray("models");
                    for (int i = 0; i < arrayModels.length(); i++){
                        JSONObject curModelConfig = arrayModels.getJSONObject(i);
                        String tmpModel = curModelConfig.optString("model");
                        // optString gives "" for a missing "model" key, and the isEmpty check
                        // skips such entries so they can never match.
                        if (!TextUtils.isEmpty(tmpModel) && tmpModel.compareToIgnoreCase(getModel()) == 0) {
                            mLogger.info("read avconfig success!");
                            mCameraConfig = curModelConfig;

                            // Reset before the optional override, so a matched entry without
                            // "useRecordingHint" gets true rather than a value left over from an
                            // earlier load.
                            mIsSetRecordingHint = true;
                            if (mCameraConfig != null && mCameraConfig.has("useRecordingHint")) {
                                mIsSetRecordingHint = mCameraConfig.getBoolean("useRecordingHint");
                            }

                            break;
                        }
                    }
                } catch (JSONException e) {
                    mLogger.error("exception:", e);
                }
            }
        }

		if (mCameraConfig == null) {
			mLogger.info("can not find camera config in config file");
		}
	}

	public static String getModel()
	{
		return Build.MODEL;
	}

	/**
	 * Resets the flag to true, finds the first "brands" entry whose "brand" matches Build.BRAND
	 * ignoring case, and scans that entry's "disable" list for Build.MODEL. A null section leaves
	 * the flag true. So does a missing "disable" key, because the JSONException it raises is
	 * caught after the reset has run.
	 */
	private static void loadHardwareDecoderConfig(JSONObject jsonData){
		try {
            LogUtil.i("loadAVConfig", "loadHardwareDecoderConfig");
			mIsSupportHardwareDecoder = true;
			if (jsonData == null) {
				return;
			}
			if (jsonData.has("brands")) {
				JSONArray arrayBrands = jsonData.getJSONArray("brands");
				int nCount = arrayBrands.length();
				for (int i = 0; i < nCount; i++) {
					JSONObject curBrandConf = arrayBrands.optJSONObject(i);
					String strCurBrand = curBrandConf.getString("brand");
					if (TextUtils.isEmpty(strCurBrand)) {
						continue;
					}
					if (strCurBrand.equalsIgnoreCase(Build.BRAND)) {
						JSONArray disableModels = curBrandConf.getJSONArray("disable");
                        int disableModelCount = disableModels.length();
                        int nFind = 0;
                        // nFind is declared outside the loop because its final value carries the
                        // result. It equals disableModelCount when no model matched, and the
                        // matching index when the loop broke. For example, with the list ["X","B"]
                        // and the model "b", the loop breaks at 1, and 1 != 2 turns the flag off.
                        for (nFind = 0 ; nFind < disableModelCount ; nFind ++){
                            String strDisableModel = disableModels.getString(nFind);
                            if (TextUtils.isEmpty(strDisableModel)) {
                                continue;
                            }
                            if (strDisableModel.equalsIgnoreCase(Build.MODEL)) {
                                break;
                            }
                        }
                        if (nFind != disableModelCount) {
                            mLogger.info("find current model from disable list,so disable hardwareEncode");
                            mIsSupportHardwareDecoder = false;
                        }
						// Only the first entry whose brand matches is examined, so a second entry
						// for the same brand is ignored.
						break;
					}
				}
			}

		} catch (JSONException e) {
			mLogger.error("exception:", e);
		}
	}

	/**
	 * Same brand and disable-list scan as loadHardwareDecoderConfig, but it sets the separate RTMP
	 * decoder flag. loadVideoConfigForRTMP feeds it the "rtmp_hddecoder" section.
	 */
	private static void loadHardwareDecoderConfigForRTMP(JSONObject jsonData){
		try {
			mIsSupportHardwareDecodeForRTMP = true;
			if (jsonData == null) {
				return;
			}
			if (jsonData.has("brands")) {
				JSONArray arrayBrands = jsonData.getJSONArray("brands");
				int nCount = arrayBrands.length();
				for (int i = 0; i < nCount; i++) {
					JSONObject curBrandConf = arrayBrands.optJSONObject(i);
					String strCurBrand = curBrandConf.getString("brand");
					if (TextUtils.isEmpty(strCurBrand)) {
						continue;
					}
					if (strCurBrand.equalsIgnoreCase(Build.BRAND)) {
						JSONArray disableModels = curBrandConf.getJSONArray("disable");
						int disableModelCount = disableModels.length();
						int nFind = 0;
						for (nFind = 0 ; nFind < disableModelCount ; nFind ++){
							String strDisableModel = disableModels.getString(nFind);
							if (TextUtils.isEmpty(strDisableModel)) {
								continue;
							}
							if (strDisableModel.equalsIgnoreCase(Build.MODEL)) {
								break;
							}
						}
						if (nFind != disableModelCount) {
							mLogger.info("loadHardwareDecoderConfigForRTMP, find current model from disable list,so disable hardwareEncode");
							mIsSupportHardwareDecodeForRTMP = false;
						}
						break;
					}
				}
			}
		} catch (JSONException e) {
			mLogger.error("exception:", e);
		}
	}

	/**
	 * Same brand and disable-list scan, applied to the hardware encode flag, which is reset to
	 * true first.
	 */
	private static void loadHardwareEncodeConfig(JSONObject jsonData){
		try {
			mIsSupportHardwareEncode= true;
			if (jsonData == null) {
				return;
			}
			if (jsonData.has("brands")) {
				JSONArray arrayBrands = jsonData.getJSONArray("brands");
				int nCount = arrayBrands.length();
				for (int i = 0; i < nCount; i++) {
					JSONObject curBrandConf = arrayBrands.optJSONObject(i);
					String strCurBrand = curBrandConf.getString("brand");
					if (TextUtils.isEmpty(strCurBrand)) {
						continue;
					}
					if (strCurBrand.equalsIgnoreCase(Build.BRAND)) {
						JSONArray disableModels = curBrandConf.getJSONArray("disable");
						int disableModelCount = disableModels.length();
						int nFind = 0;
						for (nFind = 0 ; nFind < disableModelCount ; nFind ++){
							String strDisableModel = disableModels.getString(nFind);
							if (TextUtils.isEmpty(strDisableModel)) {
								continue;
							}
							if (strDisableModel.equalsIgnoreCase(Build.MODEL)) {
								break;
							}
						}
						if (nFind != disableModelCount) {
							mLogger.info("find current model from disable list,so disable hardwareEncode");
							mIsSupportHardwareEncode = false;
						}
						break;
					}
				}
			}

		} catch (JSONException e) {
			mLogger.error("exception:", e);
		}
	}

	/**
	 * Returns the "begin" value from the filter section, or 0 when it was not given.
	 */
	public static long getQQFiltBegin()
    {
        return mQQFilterBegin;

    }
    public static long getQQFiltEnd()
    {
        return mQQFilterEnd;
    }

	/**
	 * Both bounds are zeroed first, so a null section or missing keys leave 0. getLong throws
	 * JSONException on a value that is not numeric. If that happens on "end", the "begin" value
	 * already read is kept and "end" stays 0.
	 */
	private static void loadCdnQQFilterConfig(JSONObject jsonData){
	    try {
            mQQFilterBegin = 0;
            mQQFilterEnd= 0;

            if (jsonData == null) {
                return;
            }
            if (jsonData.has("begin")) {
                mQQFilterBegin = jsonData.getLong("begin");
            }
            if (jsonData.has("end")) {
                mQQFilterEnd = jsonData.getLong("end");
            }
        } catch (JSONException e) {
	        mLogger.error("exception:", e);
        }
    }
	/**
	 * The beauty flag is reset to true and then cleared by the usual disable-list scan. The white
	 * and skin strengths are not reset, so an absent key keeps the previous value.
	 */
	private static void loadBeautyConfig(JSONObject jsonData){
		try {
			mIsSupportBeauty = true;
			if (jsonData == null) {
				return;
			}
			if (jsonData.has("whiteValue")) {
				mBeautyWhiteValue = jsonData.getInt("whiteValue");
			}
			if (jsonData.has("skinValue")) {
				mBeautySkinValue = jsonData.getInt("skinValue");
			}

			if (jsonData.has("brands")) {
				JSONArray arrayBrands = jsonData.getJSONArray("brands");
				int nCount = arrayBrands.length();
				for (int i = 0; i < nCount; i++) {
					JSONObject curBrandConf = arrayBrands.optJSONObject(i);
					String strCurBrand = curBrandConf.getString("brand");
					if (TextUtils.isEmpty(strCurBrand)) {
						continue;
					}
					if (strCurBrand.equalsIgnoreCase(Build.BRAND)) {
						JSONArray disableModels = curBrandConf.getJSONArray("disable");
						int disableModelCount = disableModels.length();
						int nFind = 0;
						for (nFind = 0 ; nFind < disableModelCount ; nFind ++){
							String strDisableModel = disableModels.getString(nFind);
							if (TextUtils.isEmpty(strDisableModel)) {
								continue;
							}
							if (strDisableModel.equalsIgnoreCase(Build.MODEL)) {
								break;
							}
						}
						if (nFind != disableModelCount) {
							mLogger.info("find current model from disable list,so disable beauty function");
							mIsSupportBeauty = false;
						}
						break;
					}
				}
			}

		} catch (JSONException e) {
			mLogger.error("exception:", e);
		}
	}

	/**
	 * Same brand and disable-list scan as the hardware loaders, applied to the OpenGL ES flag
	 * after resetting it to true.
	 */
	private static void loadDisableOpenglesConfig(JSONObject jsonData){
		try {
			mIsSupportOpenglesAPI= true;
			if (jsonData == null) {
				return;
			}
			if (jsonData.has("brands")) {
				JSONArray arrayBrands = jsonData.getJSONArray("brands");
				int nCount = arrayBrands.length();
				for (int i = 0; i < nCount; i++) {
					JSONObject curBrandConf = arrayBrands.optJSONObject(i);
					String strCurBrand = curBrandConf.getString("brand");
					if (TextUtils.isEmpty(strCurBrand)) {
						continue;
					}
					if (strCurBrand.equalsIgnoreCase(Build.BRAND)) {
						JSONArray disableModels = curBrandConf.getJSONArray("disable");
						int disableModelCount = disableModels.length();
						int nFind = 0;
						for (nFind = 0 ; nFind < disableModelCount ; nFind ++){
							String strDisableModel = disableModels.getString(nFind);
							if (TextUtils.isEmpty(strDisableModel)) {
								continue;
							}
							if (strDisableModel.equalsIgnoreCase(Build.MODEL)) {
								break;
							}
						}
						if (nFind != disableModelCount) {
							mLogger.info("find current model from disable list,so disable hardwareEncode");
							mIsSupportOpenglesAPI = false;
						}
						break;
					}
				}
			}

		} catch (JSONException e) {
			mLogger.error("exception:", e);
		}
	}

    /**
     * Nothing is reset here. Each key overwrites only its own field, so {"bitrate":1200} gives a
     * bitrate of 1200 and keeps 1280x720. An exception partway through keeps the values assigned
     * before it.
     */
    private static void loadScreenRecordConfig(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        try {
            if (jsonData.has("bitrate")) {
                mBitrateOfSreenrecord = jsonData.getInt("bitrate");
            }
            if (jsonData.has("width")) {
                mWidthOfScreenrecord = jsonData.getInt("width");
            }
            if (jsonData.has("height")) {
                mHeightOfSceenrecord = jsonData.getInt("height");
            }
        } catch (JSONException e) {
            mLogger.error("exception:", e);
        }
    }

    /**
     * PTU support can come from two places: a global "isAllOpen" of 1, or the current model
     * appearing in its brand's "enable" list. The brand list is an allow list, the opposite of the
     * disable lists elsewhere.
     */
    private static void loadUsePtuRetouchConfig(JSONObject jsonData) {
    	if (jsonData == null) {
    		return;
    	}
    	try {
    		if (jsonData.has("isUsePtuRetouch")) {
    			mIsUsePtuRetouch = jsonData.getInt("isUsePtuRetouch");
    		}
    		// This check has to follow the "isUsePtuRetouch" read, because it tests the value just
    		// loaded. When "isAllOpen" is absent or not 1, control falls through to the brand
    		// allow list.
    		if (jsonData.has("isAllOpen") && mIsUsePtuRetouch == 1) {
    			boolean nIsAllOpen = (jsonData.getInt("isAllOpen") == 1);
    			mLogger.info(" nIsAllOpen=" + nIsAllOpen);
    			if (nIsAllOpen) {
    				mIsSupportPtuRetouch = true;
    				return;
    			}
    		}

    		// The inner catch logs JSONExceptions from the brand scan. The outer catch covers the
    		// two top-level getInt calls.
    		try {
    			if (jsonData == null) {
    				return;
    			}
    			if (jsonData.has("brands")) {
    				// Cleared only when a "brands" list exists, so without one the support flag
    				// keeps its previous value.
    				mIsSupportPtuRetouch = false;
    				JSONArray arrayBrands = jsonData.getJSONArray("brands");
    				int nCount = arrayBrands.length();
    				for (int i = 0; i < nCount; i++) {
    					JSONObject curBrandConf = arrayBrands.optJSONObject(i);
    					String strCurBrand = curBrandConf.getString("brand");
    					if (TextUtils.isEmpty(strCurBrand)) {
    						continue;
    					}
    					if (strCurBrand.equalsIgnoreCase(Build.BRAND)) {
    						// Support becomes true only when Build.MODEL is found in this brand's
    						// "enable" list.
    						JSONArray enableModels = curBrandConf.getJSONArray("enable");
    						int enableModelCount = enableModels.length();
    						int nFind = 0;
    						for (nFind = 0 ; nFind < enableModelCount ; nFind ++){
    							String strEnableModel = enableModels.getString(nFind);
    							if (TextUtils.isEmpty(strEnableModel)) {
    								continue;
    							}
    							if (strEnableModel.equalsIgnoreCase(Build.MODEL)) {
    								mIsSupportPtuRetouch = true;
    								break;
    							}
    						}
    						break;
    					}
    				}
    			}

    		} catch (JSONException e) {
    			mLogger.error("exception:", e);
    		}

    	} catch (JSONException e) {
    		mLogger.error("exception:", e);
    	}
    }

	/**
	 * "isAllOpen" sets the global filter switch. The "brands" scan then marks the current device
	 * as disabled when Build.MODEL is found in its brand's "disable" list, even though the local
	 * variables are named enable. isSupportPtuVideoFilters combines the two.
	 */
	private static void loadUsePtuVideoFilters(JSONObject jsonData) {
		if (jsonData == null) {
			return;
		}
		try {
			if (jsonData.has("isAllOpen")) {
				mIsAllUsePtuVideoFilters = jsonData.getInt("isAllOpen");
			}
			try {
				if (jsonData == null) {
					return;
				}
				if (jsonData.has("brands")) {
					// Reset only when a "brands" list exists, so without one an earlier per-device
					// result is kept.
					mIsCurrentDisablePtuVideoFilters = false;
					JSONArray arrayBrands = jsonData.getJSONArray("brands");
					int nCount = arrayBrands.length();
					for (int i = 0; i < nCount; i++) {
						JSONObject curBrandConf = arrayBrands.optJSONObject(i);
						String strCurBrand = curBrandConf.getString("brand");
						if (TextUtils.isEmpty(strCurBrand)) {
							continue;
						}
						if (strCurBrand.equalsIgnoreCase(Build.BRAND)) {
							JSONArray enableModels = curBrandConf.getJSONArray("disable");
							int enableModelCount = enableModels.length();
							int nFind = 0;
							for (nFind = 0 ; nFind < enableModelCount ; nFind ++){
								String strEnableModel = enableModels.getString(nFind);
								if (TextUtils.isEmpty(strEnableModel)) {
									continue;
								}
								if (strEnableModel.equalsIgnoreCase(Build.MODEL)) {
									mIsCurrentDisablePtuVideoFilters = true;
									mLogger.info("loadUsePtuVideoFilters, mIsCurrentDisablePtuVideoFilters = " + mIsCurrentDisablePtuVideoFilters);
									break;
								}
							}
							break;
						}
					}
				}
			} catch (JSONException e) {
				mLogger.error("exception:", e);
			}
		} catch (JSONException e) {
			mLogger.error("exception:", e);
		}
	}

	/**
	 * Only the integer 1 turns receiving audio on, and any other integer turns it off. An absent
	 * key or any exception keeps the previous value, which starts as true.
	 */
	private static void loadRecvAudioConfig(JSONObject jsonData) {
		if (jsonData == null) {
			return;
		}
		try {
			if (jsonData.has("isRecvAudio")) {
				mIsRecvAudio = (jsonData.getInt("isRecvAudio") == 1);
			}
		} catch (Exception e) {
			mLogger.error("exception:", e);
		}
	}

	/**
	 * Only the integer 1 sets the headset requirement. An absent key or any exception keeps the
	 * previous value, which starts as false.
	 */
	private static void loadDubNeedHeadsetCfg(JSONObject jsonData) {
		if (jsonData == null) {
			return;
		}
		try {
			if (jsonData.has("isDubNeedHeadset")) {
				mIsDubNeedHeadset = (jsonData.getInt("isDubNeedHeadset") == 1);
			}
		} catch (Exception e) {
			mLogger.error("exception:", e);
		}
	}

    /**
     * The public entry point for RTMP settings. It applies "rtmp_hddecoder" before
     * "rtmp_param_config". If getJSONObject throws, for example because a key holds something
     * other than an object, the once-only flag stays false and the next call tries again.
     */
    public static void loadVideoConfigForRTMP(JSONObject jsonData)
    {
        try {
            if (jsonData == null || TextUtils.isEmpty(jsonData.toString())) {
                return;
            }
            // Once a load has finished, later configs are ignored, even ones that differ.
            if (mIsConfigRtmp) {
                return;
            }

            mLogger.info("loadVideoConfigForRTMP, current device BRAND: {}, MODEL: {}", Build.BRAND, Build.MODEL);
            mLogger.info("loadVideoConfigForRTMP, video config_android.json file context: {}", jsonData.toString());

            if (jsonData.has("rtmp_hddecoder")) {
                AVConfig.loadHardwareDecoderConfigForRTMP(jsonData.getJSONObject("rtmp_hddecoder"));
            }
            if (jsonData.has("rtmp_param_config")) {
                AVConfig.loadRtmpVideoParamConfig(jsonData.getJSONObject("rtmp_param_config"));
            }

            // Set only after both sections have been read, so a partial failure does not block a
            // retry.
            mIsConfigRtmp = true;
        } catch (JSONException e) {
            mLogger.error("exception:", e);
        }
    }

    /**
     * A public method, so it can also be called directly, outside the once-only guard of
     * loadVideoConfigForRTMP. A null argument keeps the current mRtmpConfig. Otherwise every key
     * that is present overwrites its field on a fresh object.
     */
    public static void loadRtmpVideoParamConfig(JSONObject jsonData)
    {
        int tmp_int;

        if (jsonData != null) {
            try {
                // A fresh object is created before any key is read, so a key missing from this
                // JSON returns to the class default rather than keeping a value from an earlier
                // load. If getInt throws, the object keeps the keys read so far and defaults for
                // the rest.
                mRtmpConfig = new RtmpConfig();
                if(jsonData.has("mRTMP_VIDEO_DECODER_SWITCH_TIMEIOUT_FRAMES")){
                    tmp_int = jsonData.getInt("mRTMP_VIDEO_DECODER_SWITCH_TIMEIOUT_FRAMES");
                    mRtmpConfig.mRTMP_VIDEO_DECODER_SWITCH_TIMEIOUT_FRAMES = tmp_int;
                }
                if(jsonData.has("mRTMP_RTMP_CONN_TIMEOUT_SEC")){
                    tmp_int = jsonData.getInt("mRTMP_RTMP_CONN_TIMEOUT_SEC");
                    mRtmpConfig.mRTMP_RTMP_CONN_TIMEOUT_SEC = tmp_int;
                }
                if(jsonData.has("mRTMP_RTMP_SERVER_CACHE_MILLS")){
                    tmp_int = jsonData.getInt("mRTMP_RTMP_SERVER_CACHE_MILLS");
                    mRtmpConfig.mRTMP_RTMP_SERVER_CACHE_MILLS = tmp_int;
                }
                if(jsonData.has("mRTMP_CONCURRENT_CONNECTION_COUNT")){
                    tmp_int = jsonData.getInt("mRTMP_CONCURRENT_CONNECTION_COUNT");
                    mRtmpConfig.mRTMP_CONCURRENT_CONNECTION_COUNT = tmp_int;
                }
                if(jsonData.has("mRTMP_AUDIO_PACKET_MEMPOOL_SIZE")){
                    tmp_int = jsonData.getInt("mRTMP_AUDIO_PACKET_MEMPOOL_SIZE");
                    mRtmpConfig.mRTMP_AUDIO_PACKET_MEMPOOL_SIZE = tmp_int;
                }
                if(jsonData.has("mRTMP_AUDIO_PACKET_CACHE_SIZE")){
                    tmp_int = jsonData.getInt("mRTMP_AUDIO_PACKET_CACHE_SIZE");
                    mRtmpConfig.mRTMP_AUDIO_PACKET_CACHE_SIZE = tmp_int;
                }
                if(jsonData.has("mRTMP_VIDEO_PACKET_MEMPOOL_SIZE")){
                    tmp_int = jsonData.getInt("mRTMP_VIDEO_PACKET_MEMPOOL_SIZE");
                    mRtmpConfig.mRTMP_VIDEO_PACKET_MEMPOOL_SIZE = tmp_int;
                }
                if(jsonData.has("mRTMP_VIDEO_PACKET_CACHE_SIZE")){
                    tmp_int = jsonData.getInt("mRTMP_VIDEO_PACKET_CACHE_SIZE");
                    mRtmpConfig.mRTMP_VIDEO_PACKET_CACHE_SIZE = tmp_int;
                }
                if(jsonData.has("mRTMP_VIDEO_FRAME_CACHE_SIZE")){
                    tmp_int = jsonData.getInt("mRTMP_VIDEO_FRAME_CACHE_SIZE");
                    mRtmpConfig.mRTMP_VIDEO_FRAME_CACHE_SIZE = tmp_int;
                }
                if(jsonData.has("mRTMP_AUDIO_BUFFERING_MIN_MS")){
                    tmp_int = jsonData.getInt("mRTMP_AUDIO_BUFFERING_MIN_MS");
                    mRtmpConfig.mRTMP_AUDIO_BUFFERING_MIN_MS = tmp_int;
                }
                if(jsonData.has("mRTMP_AUDIO_BUFFERING_RECOVERY_MS")){
                    tmp_int = jsonData.getInt("mRTMP_AUDIO_BUFFERING_RECOVERY_MS");
                    mRtmpConfig.mRTMP_AUDIO_BUFFERING_RECOVERY_MS = tmp_int;
                }
                if(jsonData.has("mRTMP_AUDIO_CACHE_SKIP_MIN_MS")){
                    tmp_int = jsonData.getInt("mRTMP_AUDIO_CACHE_SKIP_MIN_MS");
                    mRtmpConfig.mRTMP_AUDIO_CACHE_SKIP_MIN_MS = tmp_int;
                }
                if(jsonData.has("mRTMP_AUDIO_CACHE_SKIP_MAX_MS")){
                    tmp_int = jsonData.getInt("mRTMP_AUDIO_CACHE_SKIP_MAX_MS");
                    mRtmpConfig.mRTMP_AUDIO_CACHE_SKIP_MAX_MS = tmp_int;
                }
                if(jsonData.has("mRTMP_AUDIO_CACHE_SKIP_RATE")){
                    tmp_int = jsonData.getInt("mRTMP_AUDIO_CACHE_SKIP_RATE");
                    mRtmpConfig.mRTMP_AUDIO_CACHE_SKIP_RATE = tmp_int;
                }
                if(jsonData.has("mRTMP_AUDIO_CACHE_SKIP_RECOVERY_MS")){
                    tmp_int = jsonData.getInt("mRTMP_AUDIO_CACHE_SKIP_RECOVERY_MS");
                    mRtmpConfig.mRTMP_AUDIO_CACHE_SKIP_RECOVERY_MS = tmp_int;
                }
                if(jsonData.has("mRTMP_AUDIO_CACHE_EXTRE_MS")){
                    tmp_int = jsonData.getInt("mRTMP_AUDIO_CACHE_EXTRE_MS");
                    mRtmpConfig.mRTMP_AUDIO_CACHE_EXTRE_MS = tmp_int;
                }
                if(jsonData.has("mRTMP_AUDIO_CACHE_EXTRE_SKIP_RATE")){
                    tmp_int = jsonData.getInt("mRTMP_AUDIO_CACHE_EXTRE_SKIP_RATE");
                    mRtmpConfig.mRTMP_AUDIO_CACHE_EXTRE_SKIP_RATE = tmp_int;
                }
                if(jsonData.has("mRTMP_AUDIO_CACHE_EXTRE_SKIP_RECOVERY_MS")){
                    tmp_int = jsonData.getInt("mRTMP_AUDIO_CACHE_EXTRE_SKIP_RECOVERY_MS");
                    mRtmpConfig.mRTMP_AUDIO_CACHE_EXTRE_SKIP_RECOVERY_MS = tmp_int;
                }
            } catch (JSONException e) {
                mLogger.error("exception:", e);
            }
        }
    }

	/**
	 * Returns the matched "models" entry itself, or null when no model matched.
	 */
	public static JSONObject getCameraConfig() {
		return mCameraConfig;
	}

	public static boolean isSupportHardwareEncode(){
		return mIsSupportHardwareEncode;
	}

	public static boolean isSupportHardwareDecoder() {
		return mIsSupportHardwareDecoder;
	}

	/**
	 * Kept separate from isSupportHardwareDecoder, and filled only from the "rtmp_hddecoder"
	 * section.
	 */
	public static boolean isSupportHardwareDecoderForRTMP() {
		return mIsSupportHardwareDecodeForRTMP;
	}

	public static boolean isSupportOpenglesAPI(){
		return mIsSupportOpenglesAPI;
	}

	public static boolean isSupportBeauty() {
		return mIsSupportBeauty;
	}

	public static JSONObject getmVideoGearInfo() {
		return mVideoGearInfo;
	}

	public static boolean isSetRecordingHint() {
		return mIsSetRecordingHint;
	}

	public static int getBeautyWhiteValue() {
		return mBeautyWhiteValue;
	}

	public static int getBeautySkinValue() {
		return mBeautySkinValue;
	}
    /**
     * Returns whatever setCurCaptureParams last stored, or null.
     */
    public static CommonParam.CaptureParameter getCurCaptureParams()
    {
        return currentCapaterParam;
    }

    public static void setCurCaptureParams(CommonParam.CaptureParameter param)
    {
        currentCapaterParam = param;

    }

	/**
	 * Parses the role configuration the AV engine is handed (AVRoomManagerConfig.mLocalEngineConfig)
	 * on every call, then walks "data" and its
	 * "conf" array. Every entry whose "role" string equals roles (ignoring case) applies its
	 * "video" fps, format_fix_height and format_fix_width, so a later matching entry overrides an
	 * earlier one. Keys that are not found keep the CaptureParameter defaults. Any exception,
	 * including one from a configuration not read yet, is logged, and the parameter built so far is
	 * returned.
	 */
	public static CommonParam.CaptureParameter getRoleConfigParams(String roles){
		CommonParam.CaptureParameter captureParameter =  new CommonParam.CaptureParameter();
		try {
			String str = AVRoomManagerConfig.mLocalEngineConfig;
			JsonParser parser = new JsonParser();
			// If the root is not a JSON object, getAsJsonObject throws, and the catch below
			// returns the default parameter.
			JsonObject rootElementObject = parser.parse(str).getAsJsonObject();
			if (rootElementObject == null) {
				return captureParameter;
			}
			JsonElement dataElement =rootElementObject.get("data");
			if (dataElement!=null && dataElement.isJsonObject()){
				JsonObject dataElementObject = dataElement.getAsJsonObject();
				JsonElement confArray = dataElementObject.get("conf");
				if (confArray!= null && confArray.isJsonArray()){
					int confCount = confArray.getAsJsonArray().size();
					for (int i = 0; i < confCount; ++i) {
						JsonElement confElement = confArray.getAsJsonArray().get(i);
						if (confElement !=null && confElement.isJsonObject()) {
							JsonElement roleElement = confElement.getAsJsonObject().get("role");
							// getAsString also turns a numeric role into text, so a role of 1
							// matches "1". A null roles argument throws inside this comparison,
							// and the catch returns the defaults.
							if (roleElement != null && roleElement.isJsonPrimitive() && roleElement.getAsJsonPrimitive().getAsString().compareToIgnoreCase(roles) == 0) {
								JsonObject roleElementObject = confElement.getAsJsonObject();
								if (roleElementObject == null) {
									continue;
								}

								JsonElement videoElement = roleElementObject.get("video");
								if (videoElement!=null && videoElement.isJsonObject()){
									// The keys are read in the order fps, height, width. If the
									// height value cannot be read as an int, fps keeps its new
									// value and width keeps its default.
									JsonElement fpsElement = videoElement.getAsJsonObject().get("fps");
									if (fpsElement!= null) {
										captureParameter.mFps = fpsElement.getAsInt();
									}
									JsonElement heightElement = videoElement.getAsJsonObject().get("format_fix_height");
									if (heightElement!=null) {
										captureParameter.mHeight = heightElement.getAsInt();
									}
									JsonElement widthElement = videoElement.getAsJsonObject().get("format_fix_width");
									if (widthElement!=null){
										captureParameter.mWidth = widthElement.getAsInt();
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			mLogger.error("exception:", e);
		}
		return captureParameter;
	}

	/**
	 * Walks "data" and "conf" the same way getRoleConfigParams does, but reads each matching
	 * role's "audio" object. Every matching entry is applied in turn, so the last one wins.
	 * Missing keys keep the AudioConfigParameterForOpensdk defaults, and any exception is logged
	 * and the parameter built so far is returned.
	 */
	public static CommonParam.AudioConfigParameterForOpensdk getRoleAudioConfigParams(String roles){
		CommonParam.AudioConfigParameterForOpensdk audioConfigParameterForOpensdk =  new CommonParam.AudioConfigParameterForOpensdk();
		try {
			String str = AVRoomManagerConfig.mLocalEngineConfig;
			JsonParser parser = new JsonParser();
			JsonObject rootElementObject = parser.parse(str).getAsJsonObject();
			if (rootElementObject == null) {
				return audioConfigParameterForOpensdk;
			}
			JsonElement dataElement =rootElementObject.get("data");
			if (dataElement!=null && dataElement.isJsonObject()){
				JsonObject dataElementObject = dataElement.getAsJsonObject();

				JsonElement confArray = dataElementObject.get("conf");
				if (confArray!= null && confArray.isJsonArray()){
					int confCount = confArray.getAsJsonArray().size();
					for (int i = 0; i < confCount; ++i) {
						JsonElement confElement = confArray.getAsJsonArray().get(i);
						if (confElement !=null && confElement.isJsonObject()) {
							JsonElement roleElement = confElement.getAsJsonObject().get("role");
							if (roleElement != null && roleElement.isJsonPrimitive() && roleElement.getAsJsonPrimitive().getAsString().compareToIgnoreCase(roles) == 0) {
								JsonObject roleElementObject = confElement.getAsJsonObject();
								if (roleElementObject == null) {
									continue;
								}

								JsonElement audioElement = roleElementObject.get("audio");
								if (audioElement!=null && audioElement.isJsonObject()) {
									JsonElement aecElement = audioElement.getAsJsonObject().get("aec");
									if (aecElement != null) {
										// AEC is enabled only when "aec" is exactly 1. A value
										// such as 0 or 2 disables it.
										audioConfigParameterForOpensdk.mEnableAEC = (aecElement.getAsInt()==1);
									}

									JsonElement auSchemeElement = audioElement.getAsJsonObject().get("au_scheme");
									if (auSchemeElement != null) {
										audioConfigParameterForOpensdk.mAudioScheme = auSchemeElement.getAsInt();
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			mLogger.error("exception:", e);
		}
		return audioConfigParameterForOpensdk;
	}

    public static int getBitrateOfSreenrecord() {
        return mBitrateOfSreenrecord;
    }

	/**
	 * All three conditions must hold: the switch is 1, either the device or the server supports
	 * PTU, and markPtuInitialed(true) has been called. For example, with the switch at 1 and the
	 * server flag true but not yet initialized, this returns false while isSupportPtuRetouch
	 * returns true.
	 */
	public static boolean isUsePtuRetouch() {
		return (mIsUsePtuRetouch == 1)
			&& (mIsSupportPtuRetouch || mIsServerSupportPtuRetouch)
			&& mPtuInitialed;
	}

    /**
     * Like isUsePtuRetouch, but without the initialization check.
     */
    public static boolean isSupportPtuRetouch() {
        return (mIsUsePtuRetouch == 1)
                && (mIsSupportPtuRetouch || mIsServerSupportPtuRetouch);
    }

	/**
	 * This flag is ORed with the device-level support, so the server value can enable PTU on a
	 * model missing from the allow list.
	 */
	public static void setIsServerSupportPtuRetouch(boolean isServerSupportPtuRetouch) {
		mIsServerSupportPtuRetouch = isServerSupportPtuRetouch;
	}

    public static void setBigVideoSize(boolean bigVideoSize) {
        mIsBigVideoSize = bigVideoSize;
        mLogger.info("setBigVideoSize mIsBigVideoSize=" + mIsBigVideoSize);
    }



	/**
	 * Toggles between 1 and 0. Any value other than 1, such as 2, becomes 1.
	 */
	public static void switchUsePtuRetouch() {
		mIsUsePtuRetouch = (mIsUsePtuRetouch == 1) ? 0 : 1;
	}

	public static void markUsePtuRetouch(boolean isUsePtuRetouch) {
		mIsUsePtuRetouch = isUsePtuRetouch ? 1:0;
	}

	/**
	 * Until this is called with true, isUsePtuRetouch returns false.
	 */
	public static void markPtuInitialed(boolean isPtuInitialed) {
		mPtuInitialed = isPtuInitialed;
	}

	public static boolean getRecvAudioCfg()
	{
		return mIsRecvAudio;
	}

	public static boolean getDubNeedHeadsetCfg()
	{
		return mIsDubNeedHeadset;
	}

	/**
	 * Both conditions must hold. For example, an "isAllOpen" of 0 disables filters on every
	 * device, whatever the per-device list says.
	 */
	public static boolean isSupportPtuVideoFilters() {
	    return (mIsAllUsePtuVideoFilters == 1) && (!mIsCurrentDisablePtuVideoFilters);
    }

	public static final int PTU_BEAUTY=0;
	public static final int NEW_PTU_BEAUTY=1;
	public static final int NEW_PTU_FILTER_BEAUTY=2;
	public static final int NEW_PTU_MUL_FILTER_BEAUTY=3;
	public static final int NEW_PTU_WEISHI_BEAUTY=4;
	public static final int NEW_PTU_BEAUTY_SPECIFY=5;

	public static final int RECORD_SCREEN_LEVEL_1280 = 11;
	public static final int RECORD_SCREEN_LEVEL_640 = 12;

	public static final String PKG_KEY = "av_pkg_key";
	public static int AV_PKG_SRC = 0;
	public static int AV_PKG_PE = 1;
	/**
	 * Read once, when the class is initialized, from MultiProcessStorageCenter under PKG_KEY,
	 * falling back to AV_PKG_SRC (0). A later change in storage is not seen unless this field is
	 * assigned again.
	 */
	public static int mAVPkgType = MultiProcessStorageCenter.getInt(PKG_KEY, AV_PKG_SRC);

	/**
	 * True only when the stored package type equals AV_PKG_PE (1).
	 */
	public static boolean isAVPkgPE()
	{
		return mAVPkgType == AV_PKG_PE;
	}


	public static String mRtmpRoomID = "";
    public static int mRtmpPlayerIndex = -1;
    public static String mRtmpPlayerUrl = "";
}
