/*
 * Adapts a shared camera capture object to the ICameraCapture interface. create reads a device
 * profile into per-camera rotation and mirror settings, and start, stop and switchCamera drive the
 * capture object with those settings. Each NV21 preview frame is converted into rotated planar YUV
 * and handed to the registered stream packet listener. Capture-layer completion codes 0 and 1003
 * are reported to callers as 0 and any other code as 1. create must run before start, because
 * start and the frame callback index mPreviewParams. A cut request is taken by the next buffered
 * frame, which is copied, saved to external storage after a delay, and then reported.
 */
package com.tencent.mediasdk.opensdk;

import com.tencent.mediasdk.opensdk.videoBeauty.OpenSdkBeautyRender;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.mediasdk.common.AVConfig;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.common.SystemDictionary;
import com.tencent.mediasdk.common.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.common.avdatareporter.AVReporterException;
import com.tencent.mediasdk.common.avdatareporter.video.AVDataReportSelfLive;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.interfaces.ICameraCapture;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.opensdk.videoCapture.CameraCaptureImpl;
import com.tencent.mediasdk.opensdk.videoCapture.ICameraCaptureImpl;
import com.tencent.qt.base.video.AVCEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频采集接口
 */
public class VideoCapture implements ICameraCapture {
  private static final String TAG = "AVRoom.VideoCapture";
  /**
   * Appended to the external storage root, and followed by a millisecond timestamp, to build the
   * file path in saveCutPicture.
   */
  public static final String TENCENT_NOW_CACHE_LIVE_OP_RTE = "/Tencent/now/cache/liveOpRte/";

  /**
   * Non-null only between start and stop; start returns early while it is set, and stop,
   * switchCamera, setFocus and cut do nothing while it is null.
   */
  CameraCaptureImpl mCapture = null;
  // 当前屏幕方向(以PORTRAIT为起点顺时针旋转)
  int mRotation = 0;
  // 设备的屏幕方向(以PORTRAIT为起点顺时针旋转)
  int mDefaultRotation = 1;

  /**
   * Replaced as a whole by setCaptureParameter; start pushes its size and fps to the camera, and
   * texture frames take their width and height from it.
   */
  private CommonParam.CaptureParameter mCaptureParameter =
      new CommonParam.CaptureParameter(); // 视频采集相关参数（分辨率、帧率）
  /**
   * Both entries stay null until create runs initPreviewParams; the frame callback indexes this
   * array by cameraId, which it first limits to 0 or 1.
   */
  PreviewParam[] mPreviewParams = new PreviewParam[2]; // 相机的预览参数：是否镜像，旋转角度   0:前置摄像头， 1： 后置摄像头

  /**
   * Each of these three callbacks is stored by the matching call; stop and switch completions
   * clear theirs after firing, so each fires at most once.
   */
  ICameraCapture.CaptureCallback mStartCallback = null;
  ICameraCapture.CaptureCallback mStopCallback = null;
  ICameraCapture.CaptureCallback mSwitchCallback = null;
  private boolean mIsMirror = false; // 是否镜像
  /**
   * Conversion scratch reused across frames; the sizes below are recomputed only when width*height
   * changes, e.g. 640x480 gives piexlSize 307200, uSize 76800, vPlaneOffset 384000 and
   * totalYUVNums 460800.
   */
  private byte[] tempData = null;
  private int totalYUVNums = 0;
  private int piexlSize = 0;
  private int uSize = 0;
  private int vPlaneOffset = 0;
  /**
   * 预览参数
   */
  static class PreviewParam {
    public PreviewParam(boolean isMirror, int rotation) {
      this.isMirror = isMirror;
      this.rotation = rotation;
    }

    public boolean isMirror = false; // 是否镜像
    public int rotation = 0; // 相对于PORTRAIT逆时针方向的旋转角度
  }

  private ICameraCaptureImpl.CaptureCommonCallback mStartCompleteCallback =
      new ICameraCaptureImpl.CaptureCommonCallback() {
        @Override
            public void onComplete(int cameraId, int result) {
                LogUtil.i(TAG, " mStartCompleteCallback.onComplete cameraId = " + cameraId + ", result = " + result);
                // Exceptions from the caller's listener or the dictionary writes are logged here
                // and not passed back to the capture layer.
                try {
                    if (mStartCallback != null) {
                        // 0 and 1003 both count as success
                        boolean bSucc = (result == 0 || result == 1003);
                        mStartCallback.onComplete(cameraId, bSucc ? 0 : 1);
                        // Records a 0/1 failure flag and the raw result code in the
                        // SystemDictionary singleton.
                        SystemDictionary.instance().set("share_camera_failed", bSucc ? 0 : 1);
                        SystemDictionary.instance().set("share_failed_error_code", result);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, " mStartCallback exception  = " + e);
                }
            }
    };

  private ICameraCaptureImpl.CaptureCommonCallback mStopCompleteCallback =
      new ICameraCaptureImpl.CaptureCommonCallback() {

        @Override
            public void onComplete(int cameraId, int result) {
                LogUtil.i(TAG, " mStopCompleteCallback.onComplete result = " + result);
                if (mStopCallback != null) {
                    boolean bSucc = (result == 0 || result == 1003);
                    mStopCallback.onComplete(cameraId, bSucc ? 0 : 1);
                }
                // Cleared even when no callback was set, so a later stop completion reports
                // nothing unless stop stored a new callback.
                mStopCallback = null;
            }
    };

  private ICameraCaptureImpl.CaptureCommonCallback mSwitchCompleteCallback =
      new ICameraCaptureImpl.CaptureCommonCallback() {

        @Override
            public void onComplete(int cameraId, int result) {
                LogUtil.i(TAG,
                String.format("mSwitchCompleteCallback.onComplete cameraId = %d, result = %d",
                    cameraId, result));

                if (mSwitchCallback != null) {
                    boolean bSucc = (result == 0 || result == 1003);
                    mSwitchCallback.onComplete(cameraId, bSucc ? 0 : 1);
                }
            mSwitchCallback = null;
            }
      };

  /**
   * Receives every frame built in the frame callback; while it is null, frames are still converted
   * but dropped.
   */
  private IStreamPacket mPacket = null;
  private byte[] tempU = null;


  @Override
  public void create(IParam param, View view) {

    // The param argument is ignored; only the view path runs.
    create(view);
  }

  /** Fills mPreviewParams, which start() and frame handling index. */
  @Override
  public void create(View view) {

    initPreviewParams();

    // The front camera's mirror flag becomes the single mirror setting used for frames from either
    // camera.
    setCameraMirror(mPreviewParams[0].isMirror);
    LogUtil.i(TAG, "create ... setCameraMirror isMirror=" + mPreviewParams[0].isMirror);
  }

  @Override
  public void setCaptureParameter(IParam param) {
    if (param instanceof CommonParam.CameraCaptureParameter) {
      AVMediaFoundation.mConfigCameraParam.copyfrom(
          (CommonParam.CameraCaptureParameter) param);
    }
    if (param instanceof CommonParam.CaptureParameter) {
      mCaptureParameter = (CommonParam.CaptureParameter) param;
      // Widths up to 320 select the small video size, and anything wider selects the big one.
      if (mCaptureParameter.mWidth <= 320) {
        AVConfig.setBigVideoSize(false);
      } else {
        AVConfig.setBigVideoSize(true);
      }
      // While capturing, the new size and fps apply at once; otherwise start applies them later.
      if (mCapture != null) {
        mCapture.setCaptrueSize(mCaptureParameter.mWidth, mCaptureParameter.mHeight);
        mCapture.setCaptrueFps(mCaptureParameter.mFps);
        LogUtil.i(TAG, " setCaptureParameter.setCaptrueSize mWidth:" + mCaptureParameter.mWidth
            + " mHeight:" + mCaptureParameter.mHeight);
      }
    }
  }

  @Override
  public void destroy() {
  }

  @Override
  public boolean start(CaptureCallback callback) {

    // A repeated start reports success without storing the new callback, so that callback is never
    // notified.
    if (mCapture != null) {
      LogUtil.e(TAG, "start repeat!");
      return true;
    }
    // Logged only. With mRotation 0 and front rotation 2 this gives (0+2+1)%4 = 3.
    int angle = ((mRotation + mPreviewParams[0].rotation + 1) % 4);
    LogUtil.i(TAG,
        "start.isMirror=" + mIsMirror + " angle=" + angle + " mRotation=" + mRotation + " rotation="
            + mPreviewParams[0].rotation);

    mStartCallback = callback;
    mCapture = CameraCaptureImpl.getInstance();
    // The camera hands its frames through the OpenSDK's beauty render.
    mCapture.setBeautyRender(OpenSdkBeautyRender.instance());
    mCapture.setCaptrueSize(mCaptureParameter.mWidth, mCaptureParameter.mHeight);
    mCapture.setCaptrueFps(mCaptureParameter.mFps);
    // mIsUseMainCamera true opens position 1, false opens position 0; switchCamera toggles the
    // flag so the next start opens the other one.
    int position = (AVMediaFoundation.mConfigCameraParam.mIsUseMainCamera ? 1 : 0);
    // Each camera gets one extra quarter turn, wrapped to 0..3; the defaults 2 and 0 become 3 and
    // 1.
    mCapture.setFrontRotate(((mPreviewParams[0].rotation + 1) % 4));
    mCapture.setBackRotate((mPreviewParams[1].rotation + 1) % 4);
    mCapture.start(position, mStartCompleteCallback);
    mCapture.setCaptureFrameCallback(mCaptureFrameCallback);

    SystemDictionary.instance().set("start_share_camera", 1);
    // Position 0 is recorded as cameraid 2 and position 1 as cameraid 1, the same mapping
    // switchCamera uses.
    SystemDictionary.instance().set("cameraid", position == 0 ? 2 : 1);

    return true;
  }

  @Override
  public void stop(CaptureCallback callback) {

    if (mCapture == null) {
      return;
    }

    LogUtil.i(TAG, "stop.");
    mStopCallback = callback;
    // The frame callback is detached before stopping, so mPacket gets no further frames from this
    // capture.
    mCapture.setCaptureFrameCallback(null);
    mCapture.stop(mStopCompleteCallback);
    tempU = null;
    // Clearing the reference lets a later start run again, while mStopCallback is kept for the
    // pending stop completion.
    mCapture = null;
    mSwitchCallback = null;
    AVDataReportSelfLive.getCameraDataReport().dataReport();
    mStartCallback = null;
  }

  @Override
  public void switchCamera(CaptureCallback callback) {

    if (mCapture == null) {
      return;
    }

    LogUtil.i(TAG, "switchCamera.");

    mSwitchCallback = callback;

    // The shared flag is toggled before the switch so that cameraid and the next start follow the
    // new camera.
    AVMediaFoundation.mConfigCameraParam.mIsUseMainCamera =
        !AVMediaFoundation.mConfigCameraParam.mIsUseMainCamera;
    mCapture.switchCamera(-1, mSwitchCompleteCallback);
    SystemDictionary.instance().set("cameraid",
        AVMediaFoundation.mConfigCameraParam.mIsUseMainCamera ? 1 : 2);
  }


  /**
   * 调整焦点位置
   **/
  @Override
  public void setFocus(Rect rect) {
    if (mCapture != null) {
      mCapture.setFocus(rect);
    }
  }

  /**
   * 初始化前置摄像头和后置的摄像头的旋转角度
   **/
  private void initPreviewParams() {
    // Defaults (front mirrored with rotation 2, back unmirrored with rotation 0) stay in effect
    // when there is no profile or no matching model.
    mPreviewParams[0] = new PreviewParam(true, 2);
    mPreviewParams[1] = new PreviewParam(false, 0);
    if (AVMediaFoundation.mProfile == null) {
      LogUtil.i(TAG, " initPreviewParams|  mProfile = null");
      return;
    }
    try {
      final JSONArray models_rotation =
          AVMediaFoundation.mProfile.getJSONObject("camera").getJSONArray("models_rotation");
      if (models_rotation == null || models_rotation.length() == 0) {
        return;
      }
      final String model = Build.MODEL;
      LogUtil.i(TAG, " initPreviewParams|  model = " + model);
      for (int i = 0; i < models_rotation.length(); i++) {
        JSONObject item = models_rotation.getJSONObject(i);
        final String temp = item.getString("model");
        // Every entry matching the device model is applied in order, so a later match overrides
        // mirror flags and back rotation but adds to front rotation again.
        if (model.equalsIgnoreCase(temp)) {
          // 配置前置摄像头参数
          if (item.has("frontCamera")) {
            final JSONObject frontCamera = item.getJSONObject("frontCamera");
            try {
              final int angle = Integer.parseInt(frontCamera.getString("angle"));
              // Front rotation is added onto the default 2, so angle "90" gives 3 and "270" gives
              // 5, which later wraps through %4: (0+5+1)%4 = 2.
              mPreviewParams[0].rotation += (angle / 90);
              // A missing "Mirror" key throws JSONException, which ends the whole loop through the
              // outer catch, keeping any rotation already added.
              if (frontCamera.getString("Mirror").equals("1")) {
                mPreviewParams[0].isMirror = true;
              } else {
                mPreviewParams[0].isMirror = false;
              }
            } catch (NumberFormatException e) {
              LogUtil.e(TAG,
                  " initPreviewParams|  json format is invalid,  frontCamera =  " + frontCamera
                      .toString());
            }
          }
          // 配置后置摄像头的参数
          if (item.has("postCamera")) {
            final JSONObject postCamera = item.getJSONObject("postCamera");
            try {
              final int angle = Integer.parseInt(postCamera.getString("angle"));
              // Back rotation replaces the default rather than adding to it; angle "180" gives 2.
              mPreviewParams[1].rotation = angle / 90;
              if (postCamera.getString("Mirror").equals("1")) {
                mPreviewParams[1].isMirror = true;
              } else {
                mPreviewParams[1].isMirror = false;
              }
            } catch (NumberFormatException e) {
              LogUtil.e(TAG,
                  " initPreviewParams|  json format is invalid,  postCamera =  " + postCamera
                      .toString());
            }
          }
        }
      }
    } catch (JSONException e) {

      LogUtil.e(TAG, " initPreviewParams|  mProfile is invalid. mProfile = " + AVMediaFoundation.mProfile);
      e.printStackTrace();
    }
  }


  @Override
  public void setOnCaptureListener(IStreamPacket callback) {

    mPacket = callback;
  }

  /**
   * 设置摄像头镜像开关
   *
   * @param isMirror 是否镜像    true：镜像， false：非镜像
   */
  @Override
  public void setCameraMirror(boolean isMirror) {
    LogUtil.i(TAG, "setCameraMirror isMirror=" + isMirror);
    // Only stores the flag; the frame callback reads it for each frame.
    mIsMirror = isMirror;
  }

  private boolean mFlagCutPicture = false;
  private byte[] mCutPictureBuffer = null;

  @Override
  public void cut() {
    // Ignored while not capturing; the flag is consumed by the next frame that carries buffer
    // data.
    if (mCapture != null) {
      // 截屏
      mFlagCutPicture = true;
    }
  }

  /**
   * 保存截屏（要存放的目录：/sdcard/Tencent/now/cache/liveOpRte/）
   */
  public void saveCutPicture() {
    Long timeStamp = System.currentTimeMillis();
    String cutFullPath =
        Environment.getExternalStorageDirectory().getPath() + TENCENT_NOW_CACHE_LIVE_OP_RTE
            + timeStamp;
    // The path is stored before the buffer checks, so the report that follows sends it even when
    // nothing was written.
    mPath = cutFullPath;
    byte[] buffer = mCutPictureBuffer;
    if (buffer == null) {
      return;
    }
    File file = new File(cutFullPath);
    // A file already present at this timestamp path is left as it is and not overwritten.
    if (file.exists()) {
      return;
    }
    FileOutputStream streamo = null;
    try {
      file.getParentFile().mkdirs();
      file.createNewFile();
      streamo = new FileOutputStream(file);
      streamo.write(buffer);
      // The buffer is cleared only after a successful write; after an IOException it stays until
      // the next cut replaces it.
      mCutPictureBuffer = null;
      streamo.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (streamo != null) {
        try {
          streamo.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private ICameraCaptureImpl.CaptureFrameCallback mCaptureFrameCallback =
      new ICameraCaptureImpl.CaptureFrameCallback() {
        @Override
        public void onFrameReceive(int cameraId, byte[] data, int width, int height, int format) {

          // Only ids 0 and 1 have preview parameters.
          if (cameraId < 0 || cameraId >= 2) {
            return;
          }

          // Frames in any other format are dropped, including texture frames that report a
          // different format.
          if (format != ImageFormat.NV21) {

            return;
          }

          VFrame frame = new VFrame();
          frame.flip = false;
          int dstWidth = width;
          int dstHeight = height;
          // With mRotation 0 and the default back rotation 0 this is 1, a quarter turn passed to
          // the converter as 90 degrees.
          int rotate = (mRotation + mPreviewParams[cameraId].rotation + 1) % 4;
          // converted frames are already rotated, so only texture frames carry the rotation
          int frameRotate = 0;
          byte[] realData = data;

          // Texture frames have no data to copy, so the cut flag stays set until a buffered frame
          // arrives.
          if (mFlagCutPicture) {
            if (data != null) {
              mCutPictureBuffer = new byte[data.length];
              System.arraycopy(data, 0, mCutPictureBuffer, 0, data.length);
              mFlagCutPicture = false;
              // Saving and reporting run on the logic thread 1000 ms later, off the frame path.
              ThreadCenter.postDelayedLogicTask(mSavePicTask, 1000);
            }
          }

          // A null buffer is sent as a texture frame: it keeps mirror and rotation for the
          // receiver and takes its size from the capture parameters.
          if (data == null) {
            frame.format = 1;
            frame.flip = mIsMirror;
            frame.dstWidth = mCaptureParameter.mWidth;
            frame.dstHeight = mCaptureParameter.mHeight;
            frame.bPtu = true;
            frameRotate = rotate;
          } else {
            frame.bPtu = false;
            // Rotate nv21
            if (piexlSize != (width * height) || tempData == null) {
              piexlSize = width * height;
              uSize = piexlSize / 4;
              vPlaneOffset = uSize + piexlSize;
              totalYUVNums = piexlSize + uSize + uSize;
              tempData = new byte[totalYUVNums];
            }

            if (mIsMirror) {
              // The last argument selects mirroring during conversion, 1 when mIsMirror is set.
              AVCEncoder.nv21toi420androtate(tempData, realData, width, height, rotate * 90, 1);
            } else {
              AVCEncoder.nv21toi420androtate(tempData, realData, width, height, rotate * 90, 0);
            }

            // The chroma swap below goes through this scratch because it copies whole planes
            // between places in the same array.
            if (tempU == null || tempU.length < uSize) {
              tempU = new byte[uSize];
            }

            // swap the U and V planes
            System.arraycopy(tempData, piexlSize, tempU, 0, uSize);
            System.arraycopy(tempData, vPlaneOffset, tempData, piexlSize, uSize);
            System.arraycopy(tempU, 0, tempData, vPlaneOffset, uSize);
            realData = tempData;

            frame.format = 0;
            // Converted frames report width and height swapped when rotate is a quarter or three
            // quarter turn. For example, a 640x480 input rotated 90 degrees is sent as 480x640.
            if (rotate % 2 == 1) {
              dstWidth = height;
              dstHeight = width;
            }
          }

          // The same tempData array is handed out for every converted frame and rewritten by the
          // next one.
          frame.data = realData;
          frame.width = dstWidth;
          frame.height = dstHeight;
          frame.rotate = frameRotate;
          frame.cameraId = cameraId;

          try {
            if (mPacket != null) {
              mPacket.onDataArrived(frame);
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }

        }
      };

  private String mPath;
  /**
   * Saves the copied frame first, so mPath is set before the report reads it.
   */
  Runnable mSavePicTask = new Runnable() {
    @Override
    public void run() {
      saveCutPicture();
      reportCutPictureInfo();
    }
  };

  private void reportCutPictureInfo() {
    Logger.i(TAG, "reportCutPictureInfo:");

    // Nothing is reported unless the reporter agent's check passes.
    if (!AVReporterAgent.isReportCheck()) {
      return;
    }

    try {
      // isBackground is 1 when the main-camera flag is set, and url carries the path of the saved
      // cut.
      AVReporterAgent.createAVInfo(3).addReportItem("recordDataName", "StartLiveCameraInfo")
            .addReportItem("RTRExcepModule",
              2231218)
            .addReportItem("RTRExcepCMD", 0x7fff)
            .addReportItem("RTRExcepSubCMD", 0x100).addReportItem("desc",
            "StartLiveCameraInfo")
            .addReportItem("isBackground",
              AVMediaFoundation.mConfigCameraParam.mIsUseMainCamera ? 1 : 0)
            .addReportItem("url", mPath).reportAVInfo();
    } catch (AVReporterException e) {
      Logger.e(TAG,e.getMessage());
    }
  }

}
