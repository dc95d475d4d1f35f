/*
 * Stand-in for the QAV SDK: AVRoomMulti, the room a context entered. It records what it is asked
 * to do and answers with success on the main looper.
 */
package com.tencent.av.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AVRoomMulti {
    final EventListener mListener;
    final EnterParam mEnterParam;

    AVRoomMulti(EventListener listener, EnterParam param) {
        mListener = listener;
        mEnterParam = param;
    }

    public interface EventListener {
        void onEnterRoomComplete(int result, String errInfo);

        void onExitRoomComplete();

        void onRoomDisconnect(int reason, String errInfo);

        void onSwitchRoomComplete(int result, String errInfo);

        void onEndpointsUpdateInfo(int eventId, String[] updateList);

        void onPrivilegeDiffNotify(int privilege);

        void onSemiAutoRecvCameraVideo(String[] identifierList);

        void onSemiAutoRecvScreenVideo(String[] identifierList);

        void onSemiAutoRecvMediaFileVideo(String[] identifierList);

        void onRecvCustomData(AVCustomData data, String identifier);

        void onCameraSettingNotify(int width, int height, int fps);

        void onRoomEvent(int type, int subType, Object data);

        void onDisableAudioIssue();

        void onHwStateChangeNotify(boolean isEncoder, boolean isMainVideo, boolean switchToSoft, String identifier);
    }

    public static class EnterParam {
        public int roomId;
        public long authBits;
        public byte[] authBuffer;
        public String avControlRole;
        public boolean autoCreateRoom;
        public int videoRecvMode;
        public byte[] freeFlowSignature;
        public boolean isEnableSpeaker;
        public boolean isEnableMic;
        public int audioCategory;
        public boolean isEnableHwEnc;
        public boolean isEnableHwDec;
        public boolean isEnableHdAudio;
    }

    public static class AVCustomData {
        public byte[] data;
    }

    public static class ChangeRoomInfo {
        public int roomId;
        public long authBits;
        public byte[] authBuffer;

        public static class Builder {
            private final ChangeRoomInfo mInfo = new ChangeRoomInfo();

            public Builder(int roomId) {
                mInfo.roomId = roomId;
            }

            public Builder auth(long authBits, byte[] authBuffer) {
                mInfo.authBits = authBits;
                mInfo.authBuffer = authBuffer;
                return this;
            }

            public ChangeRoomInfo build() {
                return mInfo;
            }
        }
    }

    public static class AVChangeRoleInfo {
        public String role;
        public long authBits;
        public byte[] authBuffer;

        public static class Builder {
            private final AVChangeRoleInfo mInfo = new AVChangeRoleInfo();

            public Builder(String role) {
                mInfo.role = role;
            }

            public Builder auth(long authBits, byte[] authBuffer) {
                mInfo.authBits = authBits;
                mInfo.authBuffer = authBuffer;
                return this;
            }

            public AVChangeRoleInfo build() {
                return mInfo;
            }
        }
    }

    private final Map<String, AVEndpoint> mEndpoints = new LinkedHashMap<>();
    private final AVQualityStats mQualityStats = new AVQualityStats();
    private String mRole;
    private long mAuthBits;
    private int mNetType;
    private String[] mRequestedAudio = new String[0];
    private String[] mRequestedViews = new String[0];
    private String mLinkedRoom;

    /**
     * Every callback routed here gets result 0 and an empty error string on the main looper, with
     * no server round trip, so this stub never reports a failed request, unlike the QAV SDK, whose
     * callbacks can carry an error code.
     */
    private void answer(final AVCallback callback) {
        AVContext.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(0, "");
                }
            }
        });
    }

    /**
     * Only authBits is kept; authBuffer and authBufferLen are ignored, and the change always
     * succeeds, unlike the SDK, which submits the buffer with the request.
     */
    public int changeAuthority(long authBits, byte[] authBuffer, int authBufferLen, AVCallback callback) {
        AVContext.record("changeAuthority " + authBits);
        mAuthBits = authBits;
        answer(callback);
        return 0;
    }

    public int changeAVControlRole(String role, AVCallback callback) {
        AVContext.record("changeAVControlRole " + role);
        mRole = role;
        answer(callback);
        return 0;
    }

    public int changeAVControlRoleWithRoleInfo(AVChangeRoleInfo info, AVCallback callback) {
        AVContext.record("changeAVControlRole " + info.role + " " + info.authBits);
        mRole = info.role;
        mAuthBits = info.authBits;
        answer(callback);
        return 0;
    }

    /**
     * The authBuffer argument is ignored, and any room id and identifier are accepted; the link
     * only sets the text that getLinkedRoom returns.
     */
    public int linkRoom(long roomId, String identifier, String authBuffer, AVCallback callback) {
        AVContext.record("linkRoom " + roomId + " " + identifier);
        mLinkedRoom = roomId + "/" + identifier;
        answer(callback);
        return 0;
    }

    public int unlinkRoom(AVCallback callback) {
        AVContext.record("unlinkRoom");
        mLinkedRoom = null;
        answer(callback);
        return 0;
    }

    public String getLinkedRoom() {
        return mLinkedRoom;
    }

    public void setNetType(int netType) {
        mNetType = netType;
    }

    public int requestAudioList(String[] identifiers) {
        AVContext.record("requestAudioList " + identifiers.length);
        mRequestedAudio = identifiers.clone();
        return 0;
    }

    public String[] getRequestedAudio() {
        return mRequestedAudio.clone();
    }

    public int cancelAudioList() {
        AVContext.record("cancelAudioList");
        mRequestedAudio = new String[0];
        return 0;
    }

    /**
     * The views are neither checked nor used except to be echoed back, and the result is always 0;
     * Arrays.copyOf pads with null when count exceeds identifiers.length and throws when count is
     * negative.
     */
    public int requestViewList(final String[] identifiers, final AVView[] views, final int count,
                               final RequestViewListCompleteCallback callback) {
        AVContext.record("requestViewList " + count);
        mRequestedViews = java.util.Arrays.copyOf(identifiers, count);
        AVContext.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.OnComplete(identifiers, views, count, 0, "");
                }
            }
        });
        return 0;
    }

    public int cancelAllView(AVCallback callback) {
        AVContext.record("cancelAllView");
        mRequestedViews = new String[0];
        answer(callback);
        return 0;
    }

    public String[] getRequestedViews() {
        return mRequestedViews.clone();
    }

    public AVEndpoint getEndpointById(String identifier) {
        synchronized (mEndpoints) {
            return mEndpoints.get(identifier);
        }
    }

    public AVQualityStats getAVQualityStats() {
        return mQualityStats;
    }

    public String getQualityParam() {
        return "role=" + mRole + " auth=" + mAuthBits + " net=" + mNetType;
    }

    /** A member joins (or changes what it sends); the listener hears it as the SDK tells it. */
    public void updateEndpoint(final AVEndpoint endpoint, final int eventId) {
        synchronized (mEndpoints) {
            mEndpoints.put(endpoint.getId(), endpoint);
        }
        AVContext.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onEndpointsUpdateInfo(eventId, new String[]{endpoint.getId()});
                }
            }
        });
    }

    /** The room's connection is lost; the listener hears it as the SDK tells it. */
    public void disconnect(final int reason, final String errInfo) {
        AVContext.record("disconnect " + reason);
        AVContext.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRoomDisconnect(reason, errInfo);
                }
            }
        });
    }

    public interface RequestViewListCompleteCallback {
        void OnComplete(String[] identifierList, AVView[] viewList, int count, int result, String errInfo);
    }
}
