/*
 * Static entry points for the H.264 gift feature. Most methods forward directly to the GiftMgr or
 * DownLoaderMgr singletons, so callers never hold those objects. It also keeps a list of device
 * model names read from the offline file h264_android_models.json, filled by initMobileWhiteList
 * and read through getWhiteList.
 */
package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.utils;

import android.text.TextUtils;

import com.tencent.hy.common.utils.FileUtils;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.GiftInfo;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.GiftMgr;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftInfoListener;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftResListener;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.download.DownLoaderMgr;
import com.tencent.misc.utils.IJsonRead;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftUtils {

    /**
     * Must run before gift files are downloaded, since it configures the shared loader.
     */
    public static void initDownLoader() {
        DownLoaderMgr.getInstance().init();
    }

    public static void queryH264GiftInfo(String... ids) {
        GiftMgr.getInstance().queryH264GiftInfo(ids);
    }

    public static void queryH264GiftRes(List<GiftInfo> giftInfos) {
        GiftMgr.getInstance().queryH264GiftRes(giftInfos);
    }

    public static void fetchGiftResByGiftId(GiftInfo giftInfo) {
        GiftMgr.getInstance().fetchGiftResByGiftId(giftInfo);
    }

    public static void setGetGiftInfoListener(IGetGiftInfoListener giftInfoListener) {
        GiftMgr.getInstance().setGetGiftInfoListener(giftInfoListener);
    }

    public static void removeGetGiftInfoListener() {
        GiftMgr.getInstance().removeGetGiftInfoListener();
    }

    public static void setGetGiftResListener(IGetGiftResListener giftResListener) {
        GiftMgr.getInstance().setGetGiftResListener(giftResListener);
    }

    public static void removeGetGiftResListener() {
        GiftMgr.getInstance().removeGetGiftResListener();
    }

    /**
     * Only ever appended to. Each initMobileWhiteList call adds every model again, so calling it
     * twice duplicates the entries.
     */
    private static List<String> sWhiteList = new ArrayList<String>();

    /**
     * Returns the live list itself, so any change a caller makes affects every later reader.
     */
    public static List<String> getWhiteList() {
        return sWhiteList;
    }

    public static void initMobileWhiteList() {
        // Expects an object whose models array holds objects with a model string. The array
        // callback and onFail do nothing, which leaves the list unchanged.
        FileUtils.readOfflineJson("h264_android_models.json", new IJsonRead() {
            @Override
            public void onSucceed(JSONObject jsonObject) {
                if (jsonObject == null) return;
                // With org.json, a missing models key or a missing model field throws
                // JSONException instead of returning null. That ends the loop and keeps only the
                // models added before the bad entry.
                try {
                    JSONArray list = jsonObject.getJSONArray("models");
                    if (list == null) return;
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject obj = list.getJSONObject(i);
                        if (obj == null) continue;
                        String model = obj.getString("model");
                        // Empty model strings are skipped.
                        if (!TextUtils.isEmpty(model)) {
                            sWhiteList.add(model);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSucceed(JSONArray jsonArray) {
            }

            @Override
            public void onFail(String reason) {
            }
        });
    }
}
