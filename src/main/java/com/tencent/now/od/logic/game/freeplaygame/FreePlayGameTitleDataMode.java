/*
 * Fetches the two title logo URLs for the free-play game from the server's common config service
 * and caches them in a two-entry array. updateStateFromServer builds a flag-buffer request for
 * config index 5001 with the room id, client type, device and app version as dimensions, sends it
 * as command 20740 subcommand 2, and parses the first returned buffer as a JSON array. The first
 * object with game_id 2 supplies logo_stage_0 and logo_stage_1. The URLs are stored only when both
 * are non-empty, and the optional callback reports success or failure.
 */
package com.tencent.now.od.logic.game.freeplaygame;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.config.CommonConfigDataProto.CommFlagBufferReq;
import com.tencent.config.CommonConfigDataProto.CommFlagBufferRsp;
import com.tencent.config.CommonConfigDataProto.FlagBuffer;
import com.tencent.config.CommonConfigDataProto.RuleKeyMeta;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FreePlayGameTitleDataMode
{
    private static Logger sLogger = LoggerFactory.getLogger("FreePlayGameTitleDataMode");

    public interface UpdateStateCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Both entries are null until a successful update fills them, and they are only ever written
     * together.
     */
    private String[] mTitleLogoUrls = new String[2];

    /**
     * Returns the cached array itself, so a caller that writes into it changes the cache.
     */
    public String[] getTitleLogoUrls() {
        return mTitleLogoUrls;
    }

    public String getTitleLogoUrl(int index) {
        // Any index other than 0 or 1 falls back to entry 0; for example, 2 or -1 returns the
        // first logo.
        if (index < 0 || index > 1) {
            return mTitleLogoUrls[0];
        }

        return mTitleLogoUrls[index];
    }

    public void updateStateFromServer(final UpdateStateCallback callback) {
        CommFlagBufferReq flagBufferReq = new CommFlagBufferReq();
        flagBufferReq.uid.set(AppRuntime.getAccount().getUid());
        flagBufferReq.refer.set("now_love_client");

        //指定查询离线配置的ID
        FlagBuffer buf = new FlagBuffer();
        buf.indexId.set(5001);
        flagBufferReq.keys.add(buf);

        RuleKeyMeta meta = new RuleKeyMeta();
        // The room id is sent as a keyed dimension, so the returned config can depend on the
        // current room.
        meta.key.set(ByteStringMicro.copyFromUtf8("room_id"));
        meta.intValue.set(ODRoom.getIODRoom().getRoomId());
        flagBufferReq.dimensions.setHasFlag(true);
        flagBufferReq.dimensions.keyMetas.add(meta);
        flagBufferReq.dimensions.clientType.set(2);
        // Brand and model are joined by one space.
        flagBufferReq.dimensions.deviceType.set(Build.BRAND
                + " "
                + Build.MODEL);

        Context context = AppRuntime.getContext();
        // If there is no context or the package is not found, the version dimensions stay unset
        // and the request is still sent.
        if(context != null) {
            try {
                PackageInfo pi = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 1);
                flagBufferReq.dimensions.version.set(pi.versionCode);
                flagBufferReq.dimensions.strVersion.set(pi.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        new CsTask().cmd(20740).subcmd(2).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] rsp) {
                CommFlagBufferRsp flagBufferRsp = new CommFlagBufferRsp();
                try {
                    // Only the first data entry is read, and its buffer is decoded as UTF-8 text
                    // holding a JSON array.
                    flagBufferRsp.mergeFrom(rsp);
                    if(flagBufferRsp.datas.size() > 0 &&
                            flagBufferRsp.datas.get(0) != null) {
                        JSONArray configArray
                                = new JSONArray(flagBufferRsp.datas.get(0).buffer.get().toStringUtf8());
                        if (sLogger.isInfoEnabled()) {
                            sLogger.info("FreePlay logo config json: {}", configArray);
                        }
                        boolean hasConfig = false;
                        for (int i = 0; i < configArray.length(); i++) {
                            JSONObject config = configArray.getJSONObject(i);
                            // optInt defaults to -1, so objects without game_id are skipped along
                            // with those for other games.
                            if (config.optInt("game_id", -1) != 2) {
                                continue;
                            }
                            String titleLogo0 = config.optString("logo_stage_0");
                            String titleLogo1 = config.optString("logo_stage_1");
                            if (!TextUtils.isEmpty(titleLogo0) && !TextUtils.isEmpty(titleLogo1)) {
                                mTitleLogoUrls[0] = titleLogo0;
                                mTitleLogoUrls[1] = titleLogo1;
                                hasConfig = true;
                            }
                            // The loop stops at the first matching object even when its logos are
                            // empty. For example,
                            // [{"game_id":2,"logo_stage_0":"a","logo_stage_1":""}] leaves
                            // hasConfig false, onFailure is called and the cached URLs stay as
                            // they were.
                            break;
                        }

                        if (!hasConfig) {
                            if (sLogger.isErrorEnabled()) {
                                sLogger.error("get FreePlay logo config json error: not config. configArray", configArray);
                            }
                            if (callback != null) {
                                callback.onFailure();
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                        return;
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    // A protobuf or JSON parse error ends in onFailure; the URLs are assigned only
                    // after both logos are checked, so they are left unchanged.
                    if (sLogger.isErrorEnabled()) {
                        sLogger.error("get FreePlay logo config json from server error. ", e);
                    }
                    if (callback != null) {
                        callback.onFailure();
                    }
                } catch (JSONException e) {
                    if (sLogger.isErrorEnabled()) {
                        sLogger.error("get FreePlay logo config json from server error. ", e);
                    }
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int code, String errMsg) {
                // Channel errors and timeouts, handled below, also end in onFailure without
                // touching the cached URLs.
                if (sLogger.isErrorEnabled()) {
                    sLogger.error("get FreePlay logo config from server error. errCode={}, errMsg={}", code, errMsg);
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                if (sLogger.isErrorEnabled()) {
                    sLogger.error("get FreePlay logo config from server timeout.");
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }).send(flagBufferReq);
    }
}
