/*
 * Applies AVBeautyEngine to each VFrame and then passes the frame to the output listener, through
 * one lazily created instance. The beauty and whitening levels live in
 * AVMediaFoundation.mBeautyValue and mClearValue. The setters write those globals and push them to
 * the engine, and draw syncs the engine again whenever they differ. The getters read the values
 * back from the engine rather than from the base parameter object.
 */
package com.tencent.mediasdk.opensdk.videoBeauty;

import com.tencent.av.sdk.AVBeautyEngine;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.opensdk.VFrame;

public class OpenSdkBeautyRender extends BaseBeautyRender {

    private final static String TAG = "AVRoom.OpenSdkBeautyRender";

    private static OpenSdkBeautyRender gInstance = null;
    private AVBeautyEngine mBeautyEngine = new AVBeautyEngine();

    public static OpenSdkBeautyRender instance() {
        if (gInstance == null) {
            gInstance = new OpenSdkBeautyRender();
        }
        return gInstance;
    }

    private OpenSdkBeautyRender() {}

    public boolean draw(IAVFrame frame) {
        // An argument that is not a VFrame throws ClassCastException here.
        VFrame openSdkFrame = (VFrame)frame;
        int err = 0;
        boolean bRet = true;

        if (openSdkFrame == null) {
            return bRet;
        }

        // Frames flagged bPtu are neither processed nor passed on, and the method returns true.
        if ((openSdkFrame != null && openSdkFrame.bPtu)) {
            return bRet;
        }


        // 美颜算法处理
        if (AVMediaFoundation.mClearValue != 0 || AVMediaFoundation.mBeautyValue != 0) {
            // Pushes a level only when the engine's current value differs from the global.
            if (mBeautyEngine.getBeautyParam() != AVMediaFoundation.mBeautyValue) {
                mBeautyEngine.inputBeautyParam(AVMediaFoundation.mBeautyValue);
            }
            if (mBeautyEngine.getWhiteningParam() != AVMediaFoundation.mClearValue) {
                mBeautyEngine.inputWhiteningParam(AVMediaFoundation.mClearValue);
            }
            // Passes the frame's raw buffer with its length, size and format; a nonzero result
            // marks failure.
            err = mBeautyEngine.processExternalFrame(openSdkFrame.data, openSdkFrame.data.length
                    , openSdkFrame.width, openSdkFrame.height, openSdkFrame.format);
        }

        try {
            // Frames go out only when a listener is set and setEnable(true) was called; listener
            // exceptions are printed and do not change the result.
            if (mStreamPack != null && mIsEnable) {
                mStreamPack.onDataArrived(frame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns false only for an engine error, after the frame has already been passed on.
        if (err != 0) {
            bRet = false;
        }

        return bRet;
    }

    @Override
    public boolean setBeautyFace(float value) {
        Logger.i(TAG, "BeautyRender setBeautyFace value="+ value);
        // The base call also records the truncated level in the parameter object and
        // SystemDictionary.
        super.setBeautyFace(value);

        AVMediaFoundation.mBeautyValue = (int) value;

        mBeautyEngine.inputBeautyParam(AVMediaFoundation.mBeautyValue);
        return true;
    }

    public boolean setClearFace(float value) {
        Logger.i(TAG, "BeautyRender setClearFace value="+ value);

        super.setClearFace(value);

        AVMediaFoundation.mClearValue = (int) value;

        mBeautyEngine.inputWhiteningParam(AVMediaFoundation.mClearValue);
        return true;
    }

    public float getBeautyFace() {
        return mBeautyEngine.getBeautyParam();
    }

    public float getClearFace() {
        return mBeautyEngine.getWhiteningParam();
    }
}
