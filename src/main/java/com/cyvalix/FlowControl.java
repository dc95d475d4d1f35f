/*
 * Stores role configs and a seat-to-role list in shared static state, and sends role changes to
 * the AV room one at a time. initFlowControlConfig registers each role's JSON with the engine
 * control and keeps it in roleMap, which getCurrentCameraConfig reads for the current role.
 * setFlowControl starts a change or holds one pending request; the shared callback records a
 * successful role, sends any pending request, and posts an event only when none is pending.
 * initFlowControlConfig clears both collections, so initRoleOnSeat must run after it.
 */
package com.cyvalix;

import android.text.TextUtils;

import com.valbetec.mediaevent.MediaEventManager;
import com.valbetec.mediaevent.MediaSetFlowControlEvent;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVCustomSpearEngineCtrl;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.mediasdk.interfaces.CommonParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlowControl {
    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + FlowControl.class.getName());

    /**
     * Role configs keyed by each entry's "role" field; a later entry with the same role replaces
     * an earlier one.
     */
    static final Map<String, JSONObject> roleMap = new HashMap<>();
    /**
     * Role names indexed by seat number, in config order.
     */
    static final List<String> rolesOnSeat = new ArrayList<>();

    /**
     * A role plus auth data; a null authBuffer makes setFlowControl use the name-only role change.
     */
    public static class AVRoleInfoWrapper {
        public String role;
        public long authBits;
        public byte[] authBuffer;

        public AVRoleInfoWrapper(String role, long authBits, byte[] authBuffer) {
            this.role = role;
            this.authBits = authBits;
            this.authBuffer = authBuffer;
        }

        public AVRoomMulti.AVChangeRoleInfo toAVRoleInfo() {
            return new AVRoomMulti.AVChangeRoleInfo.Builder(role).auth(authBits, authBuffer).build();
        }
    }

    /**
     * Non-null only while a change is in flight; every request while it is set goes through the
     * pending slot below.
     */
    private static AVRoleInfoWrapper requestingRoleInfo;
    /**
     * Holds at most one pending request, and a newer one overwrites it.
     */
    private static AVRoleInfoWrapper nextRequestRoleInfo;
    /**
     * Changes only through setDefaultRole or a callback with result 0.
     */
    private static String currentRole = "audience";

    public static String getCurrentRole() {
        return currentRole;
    }

    /**
     * Sets the local role only; nothing is sent to the room.
     */
    public static void setDefaultRole(String role) {
        currentRole = role;
    }

    /**
     * Reads format_fix_width, format_fix_height and fps from the current role's "video" object; if
     * the role is missing or any key is absent, it returns 640x480 at 15 fps.
     */
    static public CommonParam.CaptureParameter getCurrentCameraConfig() {
        int resultWidth;
        int resultHeight;
        int resultFps;
        JSONObject obj = roleMap.get(currentRole);
        if (obj != null) {
            JSONObject videoConfig = null;
            try {
                videoConfig = obj.getJSONObject("video");
                resultWidth = videoConfig.getInt("format_fix_width");
                resultHeight = videoConfig.getInt("format_fix_height");
                resultFps = videoConfig.getInt("fps");
                return new CommonParam.CaptureParameter(resultWidth, resultHeight, resultFps);
            } catch (JSONException e) {
                mLogger.error("getCurrentCameraConfig exception:", e);
            }
        }
        return new CommonParam.CaptureParameter(640, 480, 15);
    }

    private static AVCallback avChangeRoleCallback = new AVCallback() {
        @Override
        public void onComplete(int result, String errInfo) {
            // Read before the field is cleared so the event and the success update keep the
            // finished role's name.
            String requestRoleName = requestingRoleInfo.role;
            mLogger.info("onComplete requestingRoleInfo.role={}, retCode={}, errInfo={}, currentRole={}", requestingRoleInfo.role, result, errInfo, currentRole);
            if (result == 0) {
                currentRole = requestRoleName;
            }
            // Cleared before chaining, or setFlowControl would see a change in flight and queue
            // the pending request again instead of sending it.
            requestingRoleInfo = null;
            if (nextRequestRoleInfo != null) {
                mLogger.info("onComplete, request nextRequestRoleInfo.role={}", nextRequestRoleInfo.role);
                AVRoleInfoWrapper info1 = nextRequestRoleInfo;
                nextRequestRoleInfo = null;
                setFlowControl(info1);
            } else {
                mLogger.info("onComplete post MediaSetFlowControlEvent, retCode={}, requestRoleName={}", result, requestRoleName);
                MediaEventManager.getInstance().post(new MediaSetFlowControlEvent(result, requestRoleName));
            }
        }
    };

    /**
     * Returns 0 on success or 1101 when the context or engine control is missing; a bad scene is
     * only logged, while bad role JSON throws a RuntimeException. The collections are cleared
     * before the context check, so a failed call still empties them.
     */
    public static int initFlowControlConfig(String configJSONString, String scene) {
        mLogger.info("initFlowControlConfig");
        roleMap.clear();
        rolesOnSeat.clear();
        AVContext avContext = OpenSdkMedia.getInstance().getAVContext();
        if (avContext == null) {
            mLogger.error("initFlowControlConfig avContext == null");
            return 1101;
        }
        AVCustomSpearEngineCtrl avCustomSpearEngineCtrl = avContext.getCustomSpearEngineCtrl();
        if (avCustomSpearEngineCtrl == null) {
            mLogger.error("initFlowControlConfig customSpearEngineCtrl == null");
            return 1101;
        }
        try {
            // An empty or null scene skips setScene; a non-numeric scene is logged and setup
            // continues.
            if (!TextUtils.isEmpty(scene)) {
                int scheme = -1;
                try {
                    scheme = Integer.valueOf(scene);
                    avCustomSpearEngineCtrl.setScene(scheme);
                    mLogger.info("set scheme:" + scheme);
                } catch (Exception e) {
                    mLogger.error("set scheme: " + scheme + "+ err:" + e.getMessage());
                }
            }
            JSONArray jsonArray = new JSONArray(configJSONString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // Each entry goes to the engine as its full JSON text, keyed by its "role" value.
                avCustomSpearEngineCtrl.addParamByRole(obj.getString("role"), obj.toString());
                roleMap.put(obj.getString("role"), obj);
            }
            return 0;
        } catch (Exception e) {
            mLogger.error("initFlowControlConfig exception:", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Only appends, so calling it twice lists each seat twice; it throws a RuntimeException if
     * "roleOnSeat" is missing.
     */
    public static void initRoleOnSeat(String configJSONString) {
        final String roleOnSeatKey = "roleOnSeat";
        try {
            JSONObject params = new JSONObject(configJSONString);
            JSONArray jsonArray = params.getJSONArray(roleOnSeatKey);
            for (int i = 0; i < jsonArray.length(); i++) {
                String seat = jsonArray.getString(i);
                rolesOnSeat.add(seat);
            }
        } catch (Exception e) {
            mLogger.error("initFlowControlConfig exception:", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * miaoMicId is not read. An out-of-range seat falls back to seat 0: seat 5 with three roles
     * returns the first role.
     */
    public static String getRoleOnSelfSeat(int seat, int miaoMicId) {
        if(seat < 0 || seat >= rolesOnSeat.size()) {
            mLogger.error("getRoleOnSeat seat={} not in range 0:{}", seat, rolesOnSeat.size());
            seat = 0;
        }
        // Checked after the range fallback, so an empty list returns "audience" and never calls
        // get(0).
        if(rolesOnSeat.size() == 0) {
            mLogger.error("getRoleOnSeat rolesOnSeat.size() == 0");
            return "audience";
        }
        return rolesOnSeat.get(seat);
    }


    /**
     * A return of 0 only means the request was handled or queued; the result of the change comes
     * from the callback and the posted event. Wrong type returns 1004, and no context or room
     * returns 1101.
     */
    public static final int setFlowControl(Object request) {
        if (!(request instanceof AVRoleInfoWrapper)) {
            mLogger.error("setFlowControl invalid argument, need AVRoleInfoWrapper type");
            return 1004;
        }
        AVContext avContext = OpenSdkMedia.getInstance().getAVContext();
        if (avContext == null || avContext.getRoom() == null) {
            mLogger.error("setFlowControl avContext not start!!");
            return 1101;
        }
        if (requestingRoleInfo != null) {
            // a role change is in flight; keep only the latest differing request
            if (requestingRoleInfo.role.equals(((AVRoleInfoWrapper) request).role)) {
                mLogger.info("setFlowControl toRole == requestingRoleInfo.role: {}", requestingRoleInfo.role);
                nextRequestRoleInfo = null;
                return 0;
            } else {
                nextRequestRoleInfo = (AVRoleInfoWrapper) request;
                mLogger.info("setFlowControl requestingRoleInfo != null, cache request:{}", nextRequestRoleInfo.role);
                return 0;
            }
        } else {
            requestingRoleInfo = (AVRoleInfoWrapper) request;
            // A request for the role already held sends nothing and posts no event.
            if (currentRole.equals(requestingRoleInfo.role)) {
                mLogger.info("setFlowControl currentRole == requestingRoleInfo.role: {}", currentRole);
                requestingRoleInfo = null;
                return 0;
            }
            mLogger.info("setFlowControl AVRoomMulti.changeAVControlRoleWithRoleInfo to:{}", requestingRoleInfo.role);
            if (requestingRoleInfo.authBuffer == null) {
                avContext.getRoom().changeAVControlRole(requestingRoleInfo.role, avChangeRoleCallback);
            } else {
                avContext.getRoom().changeAVControlRoleWithRoleInfo(requestingRoleInfo.toAVRoleInfo(), avChangeRoleCallback);
            }
            return 0;
        }
    }
}
