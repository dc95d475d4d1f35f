/*
 * Renders video frames into a GLRenderView that it adds to a FrameLayout parent, and, while
 * recording, can pass the rendered output to an output listener. create must run first. It takes
 * the Context from the parent, checks GLES 3.0 support, loads the native readpixels library at
 * most once per class, tells the lifecycle listeners and attaches the view. destroy drops that
 * state and the listener list. draw copies each VideoFrame into one reused ImageData, resizes the
 * view when the frame size changes and pushes the data to it. Most access to mRootView happens
 * under mViewLock.
 */
package com.tencent.mediasdk.opensdkrtmp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.av_plugin_afwrapper.AppRuntime;
import com.tencent.av_plugin_afwrapper.Util.DeviceUtils;
import com.tencent.mediasdk.common.AVCRenderHelper;
import com.tencent.mediasdk.common.ImageData;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.common.render.GLRenderView;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.opensdk.VFrame;
import com.tencent.now.rtmpsimple.R;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.util.ArrayList;

public class VideoRender  implements IRender
{
    private static final String TAG = "AVTRACE|VideoRender|Video2|RTMP";
    private FrameLayout mRootViewParent = null;
    private GLRenderView mRootView = null;
    private Context mContext = null;
    private static VFrame mVideoFrame = null;
    private ArrayList<IRenderLifeListener> mRenderLifeListenList = new ArrayList<IRenderLifeListener>();
    /**
     * Static, so the native load is tried at most once for all instances. mLoadlibFailed keeps a
     * failure so that later instances also turn GLES 3.0 support off.
     */
    private static boolean mLoadlib = false;
    private static boolean mLoadlibFailed = false;
    /**
     * True only when the API check in create passes and the native library loaded. Recording is
     * ignored while this is false.
     */
    private boolean mSupportGLES30 = false;
    private boolean mRecording = false;
    /**
     * One ImageData reused by every draw call. It is null until create, which makes draw return
     * false.
     */
    private ImageData mImageData = null;
    /**
     * Guards mRootView and mRecording across create, destroy, draw, lifecycle and record calls.
     */
    private Object mViewLock = new Object();

    @Override
    public void changeVideoSize(int videoWidth, int videoHeight) {

    }
    /**
     * Tears down the current view and builds a new one under the new parent. destroy clears
     * mContext, which is what lets create run again. It also empties the listener list, so create
     * here notifies only listeners added after that.
     */
    @Override
    public boolean switchParentView(View parentView) {
        stop();
        destroy();
        return create(parentView);
    }

    @Override
    public void setOnOutputListener(IStreamPacket listener) {
        mFrameListener = listener;

    }

    @Override
    public void setRotation(int rotationIndex) {
        synchronized (mViewLock) {
            if (mRootView != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                mRootView.setLayoutParams(params);
            }
        }
    }

    public VideoRender()
    {

    }

    /**
     * Only the first call across all instances tries the load. Later calls reuse the stored
     * outcome and clear mSupportGLES30 if that first load failed.
     */
    private void loadLibrary() {
        if (!mLoadlib) {
            try {
                System.loadLibrary("readpixels");
            } catch (UnsatisfiedLinkError | Exception e) {
                mSupportGLES30 = false;
                mLoadlibFailed = true;
            }
            // Set even on failure so the load is never retried.
            mLoadlib = true;
        }
        if (mLoadlibFailed) {
            mSupportGLES30 = false;
        }
    }

    @Override
    public boolean create(View parentView) {
        Logger.i(TAG, "create view=%s, mContext=%s", parentView, mContext);
        // mContext serves as the created flag. A second create without destroy does nothing but
        // still returns true.
        if (mContext == null) {
            mContext = parentView.getContext();
            mSupportGLES30 = AVCRenderHelper.isApiSupportGLES30(mContext);
            if (mSupportGLES30) {
                loadLibrary();
            }
            Logger.i(TAG, "video SurfaceTexutre create in");
            // Listeners hear onCreate before the view is built.
            if (mRenderLifeListenList != null) {
                for (int idx = 0; idx < mRenderLifeListenList.size(); idx++) {
                    IRenderLifeListener listen = mRenderLifeListenList.get(idx);
                    listen.onCreate();
                }
            }

            synchronized (mViewLock) {
                mRootView = new GLRenderView(mContext, 3, false);
                mRootView.setId(R.id.render_view);

                mRootView.setTag("av_videorender");
                // The parent must be a FrameLayout; any other View throws ClassCastException here.
                mRootViewParent = (FrameLayout) parentView;

                // The height is the real screen height minus the status bar rather than
                // MATCH_PARENT. For example, a 2340 px screen with an 80 px bar gives 2260.
                int nHeight = DeviceUtils.getScreenRealHeight(AppRuntime.getContext()) - DeviceUtils.getStatusBarHeight(AppRuntime.getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nHeight);
                Logger.d(TAG, "videoRender findViewWithTag");
                // drop a render view left over from an earlier create
                View nView = mRootViewParent.findViewWithTag("av_videorender");
                if (nView != null)
                {
                    mRootViewParent.removeView(nView);
                    Logger.d(TAG, "mRootViewParent.removeView(nView);");
                }
                mRootViewParent.addView(mRootView,params);
            }
            // Type 1 with no data yet; draw fills in size and bytes for each frame.
            mImageData = new ImageData(1, null, 0, 0, false);
        }
        return true;
    }

    @Override
    public boolean destroy() {
        // The view stays attached to its parent. The next create on that parent removes it by its
        // tag.
        synchronized (mViewLock) {
            Logger.i(TAG, "destroy mContext=%s", mContext);
            if (mContext != null) {
                mContext = null;
                mRootView = null;
                mRootViewParent = null;

                Logger.i(TAG, "video SurfaceTexutre onDestroy in");

                if (mRenderLifeListenList != null) {
                    for (int idx = 0; idx < mRenderLifeListenList.size(); idx++) {
                        IRenderLifeListener listen = mRenderLifeListenList.get(idx);
                        listen.onDestroy();
                    }
                }

                // Listeners are cleared after onDestroy, so they must register again before the
                // next create.
                mRenderLifeListenList.clear();
                // Returns false whether or not anything was torn down.
                return false;
            }
            return false;
        }
    }

    /**
     * Limits the fps log in draw to one line every 4 s.
     */
    Logger.IntervalFpsLogTimer mDrawLogTimer = new Logger.IntervalFpsLogTimer(4000);//4s
    private IStreamPacket mFrameListener;
    @Override
    public boolean draw(IAVFrame iAVFrame) {
        if (mRootView == null) {
            Logger.d(TAG, "mRootView == null");
            return false;
        }
       if (mImageData == null){
           return false;
       }

        if (iAVFrame == null || !(iAVFrame instanceof VideoFrame)) {
            return false;
        }
        try {
            VideoFrame videoFrame = (VideoFrame) iAVFrame;
            if (mImageData != null) {
                mImageData.mType = 1;
                mImageData.mHorizonalReverseRender = false;
                mImageData.mWidth = videoFrame.width;
                mImageData.mHeight = videoFrame.height;

                // Byte count at 1.5 bytes per pixel. For example, 640x480 gives 640*480*3/2 =
                // 460800.
                int size = mImageData.mWidth * mImageData.mHeight * 3/2;
                if (videoFrame.frameBytes != null) {
                    if (mImageData.mData == null || mImageData.mData.length != size) {
                        mImageData.mData = new byte[size];
                    }
                    // A byte-array frame is used directly, so mImageData shares the frame's array
                    // instead of copying it.
                    mImageData.mData = videoFrame.frameBytes;
                } else if (videoFrame.frameByteBuffer != null) {
                    // A ByteBuffer frame is copied into the reused array, which is reallocated
                    // only when size changes.
                    if (mImageData.mData == null || (mImageData.mData != null && mImageData.mData.length != size)) {
                        mImageData.mData = new byte[size];
                    }

                    ((Buffer)videoFrame.frameByteBuffer).position(0);
                    // Throws BufferUnderflowException, caught below, when the buffer holds fewer
                    // than size bytes after position 0.
                    videoFrame.frameByteBuffer.get(mImageData.mData, 0, size);
                }

               if (mDrawLogTimer.isTimeToWriteLog()) {
                    Logger.i(TAG, "draw data=%s, fps=%d", mImageData.mData, mDrawLogTimer.getFps());
               }

            } else {
                return false;
            }
            synchronized (mViewLock) {
                if (mRootView != null) {
                    // A zero or negative size skips the resize, but the data is still pushed to
                    // the view.
                    if (videoFrame.width > 0 && videoFrame.height > 0) {
                        if (mRootView.getVideoWidth() != videoFrame.width || mRootView.getVideoHeight() != videoFrame.height) {
                            mRootView.setVideoSize(videoFrame.width, videoFrame.height);
                        }
                    }
                    mRootView.update(mImageData);
                    // Needs both startRecordRender and GLES 3.0 support with the native library
                    // loaded.
                    if (mRecording && mSupportGLES30) {
                        final byte[] recordByte = mRootView.getRenderRecordByte();
                        if(recordByte != null && mFrameListener != null) {
                            // The same ImageData is retyped and refilled with the record output.
                            // The next draw resets its type, size and data.
                            mImageData.mType = 2;
                            mImageData.mData = recordByte;
                            mImageData.mWidth = mRootView.getRecordWidth();
                            mImageData.mHeight = mRootView.getRecordHeight();
                            synchronized (mRootView) {
                                // The listener gets mImageData with the record data. It runs
                                // while holding both mViewLock and the mRootView monitor.
                                mFrameListener.onDataArrived(mImageData);
                            }
                        }
                    }
                }
            }

        }
       catch (BufferUnderflowException ex) {
           Logger.e(TAG, "bytes error: " + ex.getLocalizedMessage());
           return false;
       }
        catch (Exception ex) {
            Logger.e(TAG, "bytes error: " + ex.getLocalizedMessage());
            return false;
        }
        return true;
    }
    /**
     * Resumes GL rendering on the existing view; it does nothing before create or after destroy.
     */
    public void start()
    {
        synchronized (mViewLock) {
            Logger.i(TAG, "video render start, GLRenderView need resume ");
            if (mRootView != null) {
                mRootView.onResume();
            }
        }
    }
    /**
     * Pauses the view and releases its renderer but keeps the reference. destroy clears it.
     */
    public void stop()
    {
        synchronized (mViewLock) {
            Logger.i(TAG, "video render stop, GLRenderView need pause ");
            if (mRootView != null) {
                mRootView.onPause();
                mRootView.destroyRender();
            }
        }
    }

    @Override
    public void setRenderLifeListener(IRenderLifeListener listener) {
        IRenderLifeListener listen = null;
        for (int idx = 0; idx < mRenderLifeListenList.size(); idx++) {
            listen = mRenderLifeListenList.get(idx);
            if (listener == listen) {
                mRenderLifeListenList.remove(listener);
            }
        }
        mRenderLifeListenList.add(listener);
    }

    @Override
    public void startRecordRender() {
        synchronized (mViewLock) {
            if (mSupportGLES30 && mRootView != null) {
                mRootView.enableRenderRecord(true);
                mRecording = true;
            }
        }
    }

    @Override
    public void stopRecordRender() {
        synchronized (mViewLock) {
            if (mSupportGLES30 && mRootView != null) {
                mRootView.enableRenderRecord(false);
                mRecording = false;
            }
        }
    }

    @Override
    public int getVideoWidth() {
        if (mImageData != null) {
            return mImageData.mWidth;
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (mImageData != null) {
            return mImageData.mHeight;
        }
        return 0;
    }
}
