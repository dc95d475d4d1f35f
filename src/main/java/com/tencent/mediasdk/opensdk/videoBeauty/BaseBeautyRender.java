/*
 * Provides a default IBeautyRender whose drawing, surface and lifecycle methods do nothing. It
 * keeps beauty, whiten, eye and face levels in one shared parameter object and copies some of them
 * into SystemDictionary. create turns the frame size to portrait and then marks the render as
 * initialised through init(). Subclasses override draw and the level setters, and they reach the
 * output listener through mStreamPack. Three reporting methods send retouch usage, the saved
 * cut-picture path and retouch frame-rate statistics through AVReporterAgent, but only when its
 * report check passes.
 */
package com.tencent.mediasdk.opensdk.videoBeauty;

import android.graphics.SurfaceTexture;

import com.tencent.mediasdk.common.AVConfig;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.common.SystemDictionary;
import com.tencent.mediasdk.common.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.common.avdatareporter.AVReporterException;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IBeautyRender;
import com.tencent.mediasdk.interfaces.IStreamPacket;

public class BaseBeautyRender implements IBeautyRender {

    public final static int OPEN_BEAUTY = 0;
    public final static int PTU_BEAUTY = 1;

    public
    int mBeautyMode = PTU_BEAUTY;
    protected final static String TAG = "AVRoom.BaseBeautyRender";

    protected boolean initialed = false;

    /**
     * Default portrait size used until create supplies the real one.
     */
    protected int mVideoWidth = 368;
    protected int mVideoHeight = 640;

    /**
     * Listener set by setOnOutputListener; subclasses hand processed frames to it.
     */
    protected IStreamPacket mStreamPack = null;

    protected CommonParam.BeautyParameter mCurrBeautyParams = new CommonParam.BeautyParameter();

    protected Logger.IntervalProfileFpsLogTimer mLogPtuRetouchBench = new Logger.IntervalProfileFpsLogTimer(4000);

    /**
     * Its firstTime, count and executeTime are read by reportRetouchProfile and cleared after
     * every report, so each report covers one window.
     */
    protected Logger.IntervalBenchUtil mReportPtuRetouchBench = new Logger.IntervalBenchUtil();

    protected boolean mIsEnable = false;

    // 创建美颜特效对象
    public boolean create(int videoWidth, int videoHeight)
    {

        // Keeps width as the shorter side, so 640x368 becomes 368x640; a square size takes the
        // else branch unchanged.
        if (videoWidth > videoHeight) {
            mVideoWidth = videoHeight;
            mVideoHeight = videoWidth;
        } else {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
        }

        Logger.i(TAG, "BeautyRender create mVideoWidth="
                + mVideoWidth+ " mVideoHeight=" + mVideoHeight);

        Logger.i(TAG, "create");
        // 开始绘制，需要先初始化
        init();
        return true;
    }

    public void init() {
        // 设置初始化成功
        initialed = true;
        Logger.i(TAG, "initialed true");
    }

    public boolean isInitialed() {
        return initialed;
    }


    public void setOnOutputListener(IStreamPacket OnOutputListener) {
        mStreamPack = OnOutputListener;
    }

    public void reset()
    {
    }

    public void destroy()
    {
    }

    public SurfaceTexture getSurfaceTexture() {
        return null;
    }

    /**
     * 获取 SurfaceTexture 回调函数
     */
    public void UpdateSurfaceTexture() {}

    public void onPause() {
    }

    public void onResume() {
    }

    public void init(int w, int h) {}

    /**
     * Subclasses read mIsEnable to decide whether processed frames are passed to mStreamPack.
     */
    public void setEnable(boolean enable) {
        mIsEnable = enable;
    }

    /**
     * 给 ptu 特效提供的函数 ， 最终特效的绘制在这里操作
     */
    public boolean draw(IAVFrame frame) {
        return false;
    }

    public void changeFilter(int id, int value) {
    }

    // 切换 视频特效
    public boolean changeVideoFilter(String name) {
        return true;
    }


    // 将当前帧画面抓取到内存
    public void cut() {
    }

    public void ChangeBeautyMode(int mode)
    {
        mBeautyMode = mode;
    }

    public float getBeautyFace() {
        return mCurrBeautyParams.getBeautyLevel();
    }

    public float getClearFace() {
        return mCurrBeautyParams.getWhitenLevel();
    }

    /**
     * The float is truncated, so 55.9 stores 55 both in the parameter object and in
     * SystemDictionary under the "whiten" key.
     */
    public boolean setBeautyFace(float value) {
        mCurrBeautyParams.setBeautyLevel((int)value);
        SystemDictionary.instance().set("whiten", (long)value);
        return false;
    }

    public boolean setClearFace(float value) {
        // Truncates the same way, storing the whiten level and the "smooth" dictionary entry.
        mCurrBeautyParams.setWhitenLevel((int)value);
        SystemDictionary.instance().set("smooth", (long)value);
        return false;
    }

    public void UpdateVideoSize(int frameWidth, int frameHeight, int rot, int mirror) {
    }

    public boolean IsSupportPtuBeautyRender() {
        return false;
    }

    public void setupCosmeticsLevel(int isUseEye, int level) {
        Logger.i(TAG, "BaseBeautyRender setupCosmeticsLevel type="+ isUseEye + " level=" + level);

        // Type code 4 sets the eye level and 2 sets the face level; any other code, 1 included,
        // sets the beauty level and its "whiten" dictionary entry.
        if (isUseEye == 4) {
            mCurrBeautyParams.setEyeLevel(level);
        } else if (isUseEye == 2) {
            mCurrBeautyParams.setFaceLevel(level);
        } else {
            mCurrBeautyParams.setBeautyLevel(level);
            SystemDictionary.instance().set("whiten", level);
        }
    }

    public boolean IsUsePtuBeautyRender() {
        return false;
    }

    public boolean IsHavePtuInstance() {
        return false;
    }

    public void reportIsUseRetouch() {

        Logger.i(TAG, "reportIsUseRetouch:");

        // Nothing is sent unless the agent's check passes; a failed report is logged and not
        // rethrown.
        if (AVReporterAgent.isReportCheck()) {
            try {

                AVReporterAgent.createAVInfo(3)
                        .addReportItem("recordDataName", "reportIsUseRetouch")
                        .addReportItem("RTRExcepModule", 2231218)
                        .addReportItem("RTRExcepCMD", 32767)
                        .addReportItem("RTRExcepSubCMD", 258)
                        .addReportItem("desc", "reportIsUseRetouch")
                        .addReportItem("isUseRetouch", (AVConfig.isUsePtuRetouch())) // 视频特效总开关
                        .addReportItem("beautyValue", AVMediaFoundation.mBeautyValue)
                        .addReportItem("clearValue", AVMediaFoundation.mClearValue)
                        .reportAVInfo();

                // Restarts the profiling window after a usage report.
                mReportPtuRetouchBench.reset();
            }catch (AVReporterException e) {
                Logger.e(TAG,e.getMessage());
            }
        }
    }

    protected void reportCutPictureInfo() {
        Logger.i(TAG, "reportCutPictureInfo:");

        if (AVReporterAgent.isReportCheck()) {
            try {
                AVReporterAgent.createAVInfo(3)
                        .addReportItem("recordDataName", "StartLiveRenderInfo")
                        .addReportItem("RTRExcepModule", 2231218)
                        .addReportItem("RTRExcepCMD", 32767)
                        .addReportItem("RTRExcepSubCMD", 256)
                        .addReportItem("desc", "StartLiveRenderInfo")
                        .addReportItem("isBackground", (AVMediaFoundation.mConfigCameraParam.mIsUseMainCamera?1:0))
                        .addReportItem("isUseRetouch", (AVConfig.isUsePtuRetouch()))
                        .addReportItem("url", CutPictureUtils.instance().getPath())
                        .reportAVInfo();
            }catch (AVReporterException e) {
                Logger.e(TAG,e.getMessage());
            }
        }
    }

    public void reportRetouchProfile() {

        Logger.i(TAG, "reportRetouchProfile:");

        if (AVReporterAgent.isReportCheck()) {
            try {
                // A firstTime of zero means no sample has been recorded since the last reset, so
                // no report is sent.
                if (mReportPtuRetouchBench.firstTime != 0) {
                    // Frames times 1000 over elapsed milliseconds; for example, 120 frames in 4000
                    // ms gives 30.
                    int fps = (int)(mReportPtuRetouchBench.count * 1000 / (System.currentTimeMillis() - mReportPtuRetouchBench.firstTime));
                    // Mean execution time per frame; for example, 600 over 120 frames gives 5.
                    int averageExeTime = (int)(mReportPtuRetouchBench.executeTime / mReportPtuRetouchBench.count);
                    AVReporterAgent.createAVInfo(3)
                            .addReportItem("recordDataName", "PtuRetouchProfile")
                            .addReportItem("RTRExcepModule", 2231218)
                            .addReportItem("RTRExcepCMD", 32767)
                            .addReportItem("RTRExcepSubCMD", 258)
                            .addReportItem("desc", "PtuRetouchProfile")
                            .addReportItem("fps", fps)
                            .addReportItem("averageExeTime", averageExeTime)
                            .addReportItem("totalTime", mReportPtuRetouchBench.executeTime)
                            .addReportItem("beautyValue", AVMediaFoundation.mBeautyValue)
                            .addReportItem("clearValue", AVMediaFoundation.mClearValue)
                            .reportAVInfo();

                    mReportPtuRetouchBench.reset();

                    Logger.i(TAG, "report Ptu retouch fps=%d, averageTime=%d", fps, averageExeTime);
                }
            }catch (AVReporterException e) {
                Logger.e(TAG,e.getMessage());
            } catch (ArithmeticException e) {
                Logger.e(TAG,e.getMessage());
            }
            finally {
                // Resets on every path, failures included, so a broken window is not carried into
                // the next report.
                mReportPtuRetouchBench.reset();
            }
        }
    }
}
