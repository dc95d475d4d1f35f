/*
 * Renders video frames through the shared GraphicRendererMgr under one fixed render key, with a
 * GLRootView in a FrameLayout parent managed by a VideoViewHelper. create builds the view and
 * helper once, marks the key as having local video and tells the single lifecycle listener;
 * destroy undoes this. draw forwards byte-array or ByteBuffer frames to the GL renderer and keeps
 * their size. stop pauses the helper on a daemon thread and waits at most 500 ms for it. If that
 * wait is interrupted, it tries again with a resume-then-pause thread.
 */
package com.tencent.mediasdk.opensdkrtmp;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.component.core.log.LogUtil;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.opensdk.videoRender.VideoViewHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class VideoRenderPlugin  implements IRender
{
    static final String TAG = "AVRoom.VideoRenderPlugin";
    VideoViewHelper mVideoViewHelper = null;
    FrameLayout mRootViewParent = null;
    GLRootView mRootView = null;
    Context mContext = null;

    int mLastId = 0;
    /**
     * Holds only one listener; setRenderLifeListener replaces it.
     */
    private IRenderLifeListener mRenderLifeListener = null;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    @Override
    public void changeVideoSize(int videoWidth, int videoHeight) {

    }

    @Override
    public boolean switchParentView(View parentView) {
        stop();
        destroy();
        return create(parentView);
    }

    @Override
    public void setOnOutputListener(IStreamPacket listener) {

    }

    @Override
    public void setRotation(int rotationIndex) {

    }
    /**
     * Returns true whatever the state.
     */
    public boolean isEmpty()
    {
        return true;
    }
    /**
     * Key under which frames go to GraphicRendererMgr and the local view is registered with
     * VideoViewHelper. draw, showLocateView and hideLocateView all use it.
     */
    static final String mRenderKey = "10000";
    @Override
    public boolean create(View parentView) {
        // mContext marks the created state; a repeat create does nothing and returns true.
        if (mContext == null) {
            mContext = parentView.getContext();
            mRootView = new GLRootView(mContext);
            // The parent must be a FrameLayout, else ClassCastException.
            mRootViewParent = (FrameLayout) parentView;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            mRootViewParent.addView(mRootView,params);
            mVideoViewHelper = VideoViewHelper.CreateVideoViewHelper(parentView.getContext(), mRootView);
            // 显示本地view
            showLocateView();

            LogUtil.i(TAG, "video SurfaceTexutre create in");

            if (mRenderLifeListener != null) {
                mRenderLifeListener.onCreate();
            }
        }
        return true;
    }

    @Override
    public boolean destroy() {
        if (mContext != null) {
            // Runs before mVideoViewHelper is nulled, while the local view can still be cleared.
            hideLocateView();
            mContext = null;

            mVideoViewHelper.onDestroy();
            mVideoViewHelper = null;
            mRootView = null;
            mRootViewParent = null;

            LogUtil.i(TAG, "video SurfaceTexutre onDestroy in");

            if (mRenderLifeListener != null) {
                mRenderLifeListener.onDestroy();
            }
        }
        return true;
    }

    @Override
    public boolean draw(IAVFrame iAVFrame) {
        VideoFrame videoFrame = (VideoFrame) iAVFrame;

        // onDraw fires for every frame, even one with neither bytes nor buffer.
        if (mRenderLifeListener != null) {
            mRenderLifeListener.onDraw();
        }
        // A byte array takes priority over the ByteBuffer; rotate is passed through unchanged.
        if (videoFrame.frameBytes != null) {
            GraphicRendererMgr.getInstance().sendFrame2GLRender( mRenderKey, videoFrame.frameBytes, videoFrame.width, videoFrame.height, videoFrame.rotate);
        } else if (videoFrame.frameByteBuffer != null) {
            GraphicRendererMgr.getInstance().sendFrameByteBuffer2GLRender( mRenderKey, videoFrame.frameByteBuffer, videoFrame.width, videoFrame.height, videoFrame.rotate);
        }

        // The size is kept even when nothing was sent, and getVideoWidth and getVideoHeight return
        // it.
        mVideoWidth = videoFrame.width;
        mVideoHeight = videoFrame.height;

        return true;
    }

    public void start()
    {
        if (mVideoViewHelper != null) {
            mVideoViewHelper.onResume();
        }
    }

    /**
     * Runs onPause on a helper thread and waits up to 500 ms. A timeout with no interrupt returns
     * as if the stop finished normally.
     */
    public void stop() {
        if (LogUtil.isDebug()) {
            LogUtil.i(TAG,"VideoRender stop called");
        }

        if (mVideoViewHelper != null) {
            VideoRenderStopThread stopThread = new VideoRenderStopThread(false);
            try {
                stopThread.start();
                stopThread.tryStop(500);
                if (LogUtil.isDebug()) {
                    LogUtil.i(TAG,"VideoRender stop normally");
                }
                return;
            }
            catch (InterruptedException e) {
                e.printStackTrace();

                LogUtil.i(TAG,"VideoRender stop timeout , try to resume and stop");

                // After an interrupted wait, a second thread calls onResume then onPause, with its
                // own 500 ms wait.
                VideoRenderStopThread stopResumeThread = new VideoRenderStopThread(true);
                try {
                    stopResumeThread.start();
                    stopResumeThread.tryStop(500);
                    LogUtil.i(TAG,"VideoRender stop timeout , try to resume and stop success");
                    return;
                }
                catch (InterruptedException ee) {
                    ee.printStackTrace();
                    // When the second wait is also interrupted, both threads get an interrupt. As
                    // daemons, they do not hold the process open.
                    stopThread.interrupt();
                    stopResumeThread.interrupt();
                    LogUtil.i(TAG,"VideoRender stop timeout , try to resume and stop fail");
                }
            }
        }
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public void setRenderLifeListener(IRenderLifeListener listener) {
        mRenderLifeListener = listener;
    }

    @Override
    public void startRecordRender() {

    }

    @Override
    public void stopRecordRender() {

    }

    /**
     * Runs one pause step off the caller's thread. It holds a lock for the whole of run so the
     * caller can wait on it with a time limit.
     */
    private class VideoRenderStopThread extends Thread
    {
        private ReentrantLock mLock = new ReentrantLock();
        /**
         * Set in run only after the lock is taken, so tryStop does not probe the lock before run
         * holds it.
         */
        private boolean mIsStart = false;
        /**
         * When true, run calls onResume before onPause.
         */
        private boolean mIsTryMode = false;

        public VideoRenderStopThread(boolean isTryMode)
        {
            mIsTryMode = isTryMode;
            setDaemon(true);
        }

        /**
         * Polls in 10 ms steps until run holds the lock, then blocks up to timeout ms for run to
         * release it. It returns normally whether run finished or the time ran out.
         */
        public void tryStop(int timeout) throws InterruptedException
        {
            while (!mIsStart) {
                try {
                    // An interrupt during this loop is swallowed, so only the tryLock wait can
                    // throw InterruptedException.
                    Thread.sleep(10);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // wait up to the timeout for run() to release the lock
            try {
                if (mLock.tryLock(timeout, TimeUnit.MILLISECONDS)) {
                    // The lock is only probed and released at once, never kept.
                    mLock.unlock();
                }
            }
            catch (InterruptedException e) {
                throw e;
            }
            catch (IllegalMonitorStateException e) {
                throw e;
            }
        }

        @Override
        public void run() {
            try {
                // Taken before mIsStart is set, which tryStop relies on.
                mLock.lock();
                mIsStart = true;

                if (mIsTryMode) {
                    if (mVideoViewHelper != null) {
                        if (LogUtil.isDebug()) {
                            LogUtil.i(TAG,"VideoRenderStopThread call onResume and onPause start");
                        }
                        mVideoViewHelper.onResume();
                        mVideoViewHelper.onPause();
                        if (LogUtil.isDebug()) {
                            LogUtil.i(TAG,"VideoRenderStopThread call onResume and onPause end");
                        }
                    }
                }
                else {
                    if (mVideoViewHelper != null) {
                        if (LogUtil.isDebug()) {
                            LogUtil.i(TAG,"VideoRenderStopThread call onPause start");
                        }
                        mVideoViewHelper.onPause();
                        if (LogUtil.isDebug()) {
                            LogUtil.i(TAG,"VideoRenderStopThread call onPause end");
                        }
                    }
                }
            }
            catch (Exception e) {
                // Helper exceptions are logged and swallowed, and finally still releases the lock
                // so tryStop can return.
                e.printStackTrace();
                if (LogUtil.isDebug()) {
                    LogUtil.e(TAG,"VideoRenderStopThread exception:" + e.getMessage());
                }
            }
            finally {
                mLock.unlock();
            }

            if (LogUtil.isDebug()) {
                LogUtil.i(TAG,"VideoRender stop thread end");
            }
        }
    }

    /**
     * Registers the fixed key as this side's id and marks it as having video. It does nothing
     * until create builds the helper.
     */
    public void showLocateView() {
        if (mVideoViewHelper != null) {
            mVideoViewHelper.setSelfId("" + mRenderKey);
            mVideoViewHelper.setLocalHasVideo(true, false, "" + mRenderKey);
        }
    }

    /**
     * Clears the video flag for the same key. destroy calls it before dropping the helper.
     */
    public void hideLocateView() {
        if (mVideoViewHelper != null) {
            mVideoViewHelper.setLocalHasVideo(false, false, "" + mRenderKey);
        }
    }
}
