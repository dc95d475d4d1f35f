package com.tencent.mediasdk.common;

import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.interfaces.IDeviceManager;
import com.tencent.mediasdk.interfaces.ILinkMicManager;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.ISenderManager;
import com.tencent.mediasdk.opensdkrtmp.OpenSdkRtmpWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry to a media SDK by type: 0 plays over RTMP (receivers and devices of OpenSdkRtmpWrapper,
 * nothing to send), 1 is the OpenSDK room. Also holds the settings shared by every SDK: the media
 * profile (JSON), the beauty and whitening levels and the camera choice.
 */
public class AVMediaFoundation {
    public static final int SDK_TYPE_RTMP = 0;
    public static final int SDK_TYPE_OPENSDK = 1;

    public static int mSDKType = SDK_TYPE_RTMP;
    public static JSONObject mProfile = new JSONObject();
    public static int mBeautyValue = 0;
    public static int mClearValue = 0;
    public static CommonParam.CameraCaptureParameter mConfigCameraParam = new CommonParam.CameraCaptureParameter();

    private static final AVMediaFoundation[] sInstances = new AVMediaFoundation[2];
    private static IReceiverManager sOpenSdkReceiver;
    private static IDeviceManager sOpenSdkDevice;
    private static ISenderManager sOpenSdkSender;
    private static ILinkMicManager sOpenSdkLinkMic;

    private final int mType;

    private AVMediaFoundation(int type) {
        mType = type;
    }

    public static synchronized AVMediaFoundation instance(int sdkType) {
        int type = sdkType == SDK_TYPE_OPENSDK ? SDK_TYPE_OPENSDK : SDK_TYPE_RTMP;
        mSDKType = type;
        if (sInstances[type] == null) {
            sInstances[type] = new AVMediaFoundation(type);
        }
        return sInstances[type];
    }

    /** The OpenSDK room's managers, set by OpenSdkMedia.initSDK when it starts the OpenSDK. */
    public static synchronized void setOpenSdkManagers(IReceiverManager receiver, IDeviceManager device,
                                                       ISenderManager sender, ILinkMicManager linkMic) {
        sOpenSdkReceiver = receiver;
        sOpenSdkDevice = device;
        sOpenSdkSender = sender;
        sOpenSdkLinkMic = linkMic;
    }

    /** Takes the media profile: a JSONObject, or its text. */
    public static void setProfile(Object profile) {
        if (profile instanceof JSONObject) {
            mProfile = (JSONObject) profile;
        } else if (profile instanceof String) {
            try {
                mProfile = new JSONObject((String) profile);
            } catch (JSONException e) {
                Logger.e("AVMediaFoundation", "bad profile: " + e.getMessage());
            }
        }
    }

    public int getType() {
        return mType;
    }

    public IReceiverManager getRecieve() {
        return mType == SDK_TYPE_RTMP ? OpenSdkRtmpWrapper.getInstance() : sOpenSdkReceiver;
    }

    public IDeviceManager getDeviceMgr() {
        return mType == SDK_TYPE_RTMP ? OpenSdkRtmpWrapper.getInstance() : sOpenSdkDevice;
    }

    public ISenderManager getSender() {
        return mType == SDK_TYPE_RTMP ? null : sOpenSdkSender;
    }

    /** Link mic runs only in the OpenSDK room; RTMP has none. */
    public ILinkMicManager getLinkManager() {
        return mType == SDK_TYPE_RTMP ? null : sOpenSdkLinkMic;
    }
}
