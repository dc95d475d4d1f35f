/*
 * Holds the lucky-draw entry settings for the room's input bar: whether to show its icon and the
 * base jump URL. updateStateFromServer sends a flag-buffer config request scoped to the current
 * room id and client type. Its receive callback parses the first returned buffer as a JSON array
 * and fills both fields from the entry named "draw_icon". getJumpUrl later appends the host id,
 * room id and room source to that base URL. Both fields start as false and null, so
 * isShowEntryIcon returns false and getJumpUrl returns null until a response has been parsed.
 */
package com.tencent.now.od.logic.app.room;

import android.text.TextUtils;

import com.tencent.component.utils.AppConfig;
import com.tencent.config.CommonConfigDataProto;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Desc: 直播间输入工具栏数据 model
 */
public class InputBarLuckyDrawDataMode {
    private static Logger sLogger = LoggerFactory.getLogger("InputBarLuckyDraw");

    /**
     * Base URL from the server config; it is null before any response, and optString turns a
     * missing jump_url key into an empty string.
     */
    private String mJumpUrl;
    private boolean mShowEntryIcon;

    /**
     * Does nothing; state comes only from updateStateFromServer.
     */
    public void init() {
    }

    public boolean isShowEntryIcon() {
        return mShowEntryIcon;
    }

    public String getJumpUrl() {
        //后面拼接 anchor_id=%1s&roomId=%2s&room_source=%3s
        if (TextUtils.isEmpty(mJumpUrl)) {
            return mJumpUrl;
        }

        //确保格式正确: 如果结尾有?, 则不拼接 "&"
        String jumpUrl;
        // A base ending in "?" takes the parameters directly; any other base gets them after a
        // "&".
        if (mJumpUrl.endsWith("?")) {
            jumpUrl = mJumpUrl + "anchor_id=%1s&roomId=%2s&room_source=%3s";
        } else {
            jumpUrl = mJumpUrl + "&anchor_id=%1s&roomId=%2s&room_source=%3s";
        }

        //%1s - anchor_id , %2s - roomId, %3s - room_source
        return String.format(jumpUrl,
                StageHelper.getHostId(),
                ODRoom.getIODRoom().getRoomId(),
                ODRoom.getIODRoom().getSource());
    }

    /**
     * 从server拉取最新的状态
     *
     * @param callback 回调
     */
    public void updateStateFromServer(final UpdateStateCallback callback) {

        // The request carries the login uid, a refer string, one flag key and the room-id
        // dimension, so the server answers with config for this room and client type.
        CommonConfigDataProto.CommFlagBufferReq req = new CommonConfigDataProto.CommFlagBufferReq();
        //login uid
        req.uid.set(AppRuntime.getAccount().getUid());
        //refer
        req.refer.set("now_love_client");
        CommonConfigDataProto.FlagBuffer flagBuffer = new CommonConfigDataProto.FlagBuffer();
        flagBuffer.indexId.set(15251);
        req.keys.add(flagBuffer);

        CommonConfigDataProto.RuleKeyMeta ruleKeyMeta = new CommonConfigDataProto.RuleKeyMeta();
        ruleKeyMeta.key.set(ByteStringMicro.copyFromUtf8("room_id"));
        ruleKeyMeta.intValue.set(ODRoom.getIODRoom().getRoomId());
        // Marks the dimensions message as present so that its key meta and client type are
        // serialized.
        req.dimensions.setHasFlag(true);
        req.dimensions.keyMetas.add(ruleKeyMeta);
        req.dimensions.clientType.set(AppConfig.getClientType());
        // The request is sent with the channel's command and subcommand pair, and results come
        // back through the callbacks registered below.
        new CsTask()
                .cmd(20740)
                .subcmd(2)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] buffer) {

                        CommonConfigDataProto.CommFlagBufferRsp commFlagBufferRsp
                                = new CommonConfigDataProto.CommFlagBufferRsp();
                        try {
                            boolean hasConfig = false;
                            // mergeFrom throws InvalidProtocolBufferMicroException on bad bytes,
                            // which the catch below handles.
                            commFlagBufferRsp.mergeFrom(buffer);
                            // Only the first data entry is read; its buffer holds UTF-8 JSON text
                            // such as [{"name":"draw_icon","show":true,"jump_url":"..."}].
                            if (commFlagBufferRsp.datas.size() > 0 && commFlagBufferRsp.datas.get(0) != null) {
                                JSONArray configArray = new JSONArray(commFlagBufferRsp.datas.get(0).buffer.get().toStringUtf8());
                                if (sLogger.isInfoEnabled()) {
                                    sLogger.info("input bar lucky draw config json: {}", configArray);
                                }
                                for (int i = 0; i < configArray.length(); i++) {
                                    JSONObject jsonObject = configArray.getJSONObject(i);
                                    // The first entry named draw_icon wins; the break stops later
                                    // entries from being read.
                                    if ("draw_icon".equals(jsonObject.optString("name"))) {
                                        // A missing show key reads as false, and a missing
                                        // jump_url reads as an empty string.
                                        mShowEntryIcon = jsonObject.optBoolean("show", false);
                                        mJumpUrl = jsonObject.optString("jump_url");
                                        // For example, show true with jump_url "" leaves the icon
                                        // hidden, so it never opens an empty link.
                                        if (mShowEntryIcon && TextUtils.isEmpty(mJumpUrl)) {
                                            if (sLogger.isErrorEnabled()) {
                                                sLogger.error("input bar lucky draw config error: show is true, bug jump_url is null. config:{}", jsonObject);
                                            }

                                            //如果该字段show=true, 但是httpurl为空, 本地预防一次
                                            mShowEntryIcon = false;
                                        }
                                        hasConfig = true;
                                        break;
                                    }
                                }

                                // Without a draw_icon entry the previous field values stay, and
                                // the callback still gets onSuccess.
                                if (!hasConfig) {
                                    if (sLogger.isErrorEnabled()) {
                                        sLogger.error("input bar lucky draw config error: not found luck draw config. configArray", configArray);
                                    }
                                }

                                if (callback != null) {
                                    callback.onSuccess();
                                }

                                return;

                            }

                        } catch (InvalidProtocolBufferMicroException e) {
                            // Malformed protobuf bytes and malformed JSON both log the exception
                            // and end in onFailure.
                            if (sLogger.isErrorEnabled()) {
                                sLogger.error("get input bar lucky draw config from server error. ", e);
                            }

                            if (callback != null) {
                                callback.onFailure();
                            }
                        } catch (JSONException e) {
                            if (sLogger.isErrorEnabled()) {
                                sLogger.error("get input bar lucky draw config from server error. ", e);
                            }
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        if (sLogger.isErrorEnabled()) {
                            sLogger.error("get input bar lucky draw config from server error. errCode={}, errMsg={}", i, s);
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        if (sLogger.isErrorEnabled()) {
                            sLogger.error("get input bar lucky draw config from server timeout.");
                        }

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                })
                .send(req);

    }

    /**
     * Receives the outcome of updateStateFromServer; onFailure is called only from the receive
     * path's parse errors.
     */
    public interface UpdateStateCallback {
        void onSuccess();

        void onFailure();
    }
}
