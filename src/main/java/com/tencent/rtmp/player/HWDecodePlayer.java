/*
 * Extends the base player with a hardware video decoder. The decoder draws either into a Surface
 * supplied by the caller or into the view's TextureView. Compressed frames arrive through
 * onVideoData, and while no decoder exists they are held in mFrameCache. The cache is replayed
 * once createDecoder runs, which start triggers for the external Surface and
 * onSurfaceTextureAvailable triggers for the view's texture. setHWDec reconfigures or creates the
 * decoder for the current surface and starts it when enabling. stop releases the decoder, and
 * onSurfaceTextureDestroyed releases it and also drops cached frames.
 */
package com.tencent.rtmp.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.video.HWVideoDecoder;

import java.util.ArrayList;
import java.util.List;

public class HWDecodePlayer extends RtmpMediaPlayer
{
    protected HWVideoDecoder mDecoder;
    /**
     * Frames received while mDecoder is null, each packed as an Intent holding the buffer and
     * frame metadata. The list is emptied after replay in createDecoder, when the surface is
     * destroyed, and when hardware decode is switched on.
     */
    private List<Intent> mFrameCache = new ArrayList();

    public HWDecodePlayer(Context context, boolean enableHWDec) {
        super(context, enableHWDec);
    }

    public void setHWDec(boolean enable)
    {
        super.setHWDec(enable);

        // Without a view nothing is configured here; only the final start call can act, and only
        // if a decoder already exists.
        if (mVideoView != null)
        {
            boolean bool = mVideoView.getHWVideoView().isAvailable();
            // Switching hardware decode on discards pending frames, so data cached before the
            // switch is never replayed.
            if (mEnableHWDec) {
                mFrameCache.clear();
            }
            if (bool) {
                if (mDecoder != null)
                {
                    // The external Surface is used when hardware decode is on and one is set;
                    // otherwise the decoder renders into the view's SurfaceTexture.
                    if ((mEnableHWDec) && (mSurface != null))
                    {
                        mDecoder.setSurface(mSurface);
                    }
                    else
                    {
                        mDecoder.setSurfaceTexture(mVideoView.getHWVideoView().getSurfaceTexture());
                    }
                    mDecoder.setStreamUrl(mPlayUrl);
                    TXLog.w("TXCloudVideoView", "config VideoDecoder when surface is available");
                }
                else
                {
                    // Same surface choice as createDecoder: the external Surface gets a fixed
                    // 720x1280 size, and the texture path uses the view's current width and
                    // height.
                    if ((mEnableHWDec) && (mSurface != null))
                    {
                        mDecoder = new HWVideoDecoder(this, mSurface, 720, 1280);
                    }
                    else
                    {
                        Surface surface = new Surface(mVideoView.getHWVideoView().getSurfaceTexture());
                        int width = mVideoView.getHWVideoView().getWidth();
                        int height = mVideoView.getHWVideoView().getHeight();
                        mDecoder = new HWVideoDecoder(this, surface, width, height);
                    }
                    mDecoder.setStreamUrl(mPlayUrl);
                    // Event 2008 is reported only when enabling, so a decoder created while
                    // disabling is not announced.
                    if (enable)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("EVT_DESCRIPTION", "启动硬解");
                        TXRtmpApi.onPushEvent(mPlayUrl, false, 2008, bundle);
                    }
                    TXLog.w("TXCloudVideoView", "create VideoDecoder when surface is available");
                }
            }
            // When enabling, the hardware view is shown only if no decoder could be created; every
            // other case leaves it invisible.
            if (enable)
            {
                if (mDecoder == null) {
                    mVideoView.getHWVideoView().setVisibility(View.VISIBLE);
                }else{
                    mVideoView.getHWVideoView().setVisibility(View.INVISIBLE);
                }
            }
            else{
                mVideoView.getHWVideoView().setVisibility(View.INVISIBLE);
            }

            // Re-registers this player for texture callbacks, which stop clears, so a texture that
            // becomes available later reaches onSurfaceTextureAvailable and createDecoder.
            mVideoView.setSurfaceTextureListener(this);
            mVideoView.adjustVideoSize();
        }

        // Runs even when mVideoView is null, so a decoder built earlier from the external Surface
        // still starts.
        if ((enable) && (mDecoder != null))
            mDecoder.start();
    }

    //配置VideoView
    public void setVideoView(TXCloudVideoView videoView)
    {
        if (videoView != null) {
            super.setVideoView(videoView);
            // Re-applies the current URL after the base class attaches the view, so an existing
            // decoder stays on the same stream.
            if ((mDecoder != null) && (mPlayUrl != null))
                mDecoder.setStreamUrl(mPlayUrl);
        }
    }

    private void releaseDecoder()
    {
        // Errors from release are printed and swallowed; mDecoder is set to null only when release
        // returns normally.
        try
        {
            if (mDecoder != null) {
                mDecoder.release();
                mDecoder = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int start(String playUrl)
    {
        // With a null texture this creates a decoder only when hardware decode is on and an
        // external Surface is set; otherwise creation waits for onSurfaceTextureAvailable.
        createDecoder((SurfaceTexture)null);

        if (mPlayType == 0) {
            TXLog.d("TXRtmpPlayer", "start play rtmp stream!");
        }
        super.start(playUrl);

        // createDecoder ran before super.start updated mPlayUrl, so the decoder is given the new
        // URL here.
        if (mDecoder != null) {
            mDecoder.setStreamUrl(mPlayUrl);
        }

        return 0;
    }

    public void stop()
    {
        if (mPlayType == 0) {
            TXLog.d("TXRtmpPlayer", "stop play rtmp stream!");
        }
        // The base class stops playback and detaches the texture listener before the decoder is
        // torn down.
        super.stop();
        releaseDecoder();
    }

    //接受视频数据
    public void onVideoData(byte[] data, int frameType, int gopIndex, int frameIndex, int frameAngle, long timestamp)
    {
        // With hardware decode off, frames are neither decoded nor cached here.
        if (!mEnableHWDec) {
            return;
        }

        if (mDecoder != null)
        {
            mDecoder.decode(data, frameType);
        }
        else
        {
            // 解码器未就绪时缓存帧，遇到新的关键帧则丢弃旧缓存
            if (frameType == 0)
            {
                // The frames about to be dropped are reported to TXRtmpApi as consumed, counted
                // from the cache size before it is cleared.
                TXRtmpApi.notifyVideoFrameConsumed(mPlayUrl, mFrameCache.size());
                TXLog.e("TXCloudVideoView", "mHWVideoDecoder is null, drop " + mFrameCache.size() + " video frames");
                mFrameCache.clear();
            }
            Intent intent = new Intent("com.tencent.rtmp.TXLivePlayer.OnReceiveVideoFrame");
            intent.putExtra("buffer", data);
            intent.putExtra("frameType", frameType);
            intent.putExtra("gopIndex", gopIndex);
            intent.putExtra("frameIndex", frameIndex);
            intent.putExtra("frameAngle", frameAngle);
            intent.putExtra("timeStamp", timestamp);
            mFrameCache.add(intent);

            TXLog.e("TXCloudVideoView", "mHWVideoDecoder is null , cache videoFrame[" + frameType + "], index[" + mFrameCache.size() + "]");
        }
    }

    //投递到主线程处理
    public final void postIntent(Intent intent)
    {
        // Runs the task on mNotifyHandler, which the base constructor binds to the main looper.
        mNotifyHandler.post(new IntentTask(this, intent));
    }

    //创建解码器
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        TXLog.i("TXRtmpPlayer", "onSurfaceTextureAvailable");
        createDecoder(surface);
    }

    //释放解码器
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        TXLog.w("TXCloudVideoView", "onSurfaceTextureDestroyed release decoder");
        releaseDecoder();
        mFrameCache.clear();
        // Returning false tells TextureView that the SurfaceTexture is not released automatically
        // after this callback.
        return false;
    }

    private void createDecoder(SurfaceTexture surfaceTexture)
    {
        // An existing decoder is kept, so repeated texture callbacks or start calls never replace
        // it.
        if (mDecoder != null) {
            return;
        }

        if (mEnableHWDec == true && mSurface != null)
        {
            mDecoder = new HWVideoDecoder(this, mSurface, 720, 1280);
        }
        else {
            // Unless hardware decode is on and an external Surface is set, a texture is required,
            // so the null passed from start ends here without a decoder.
            if (surfaceTexture == null) {
                return;
            }
            Surface surface = new Surface(surfaceTexture);
            // The texture path dereferences mVideoView, so a view must be attached when it runs.
            int width = mVideoView.getHWVideoView().getWidth();
            int height = mVideoView.getHWVideoView().getHeight();
            mDecoder = new HWVideoDecoder(this, surface, width, height);
        }

        mDecoder.setStreamUrl(mPlayUrl);

        if (mEnableHWDec)
        {
            Bundle bundle = new Bundle();
            bundle.putString("EVT_DESCRIPTION", "启动硬解");
            TXRtmpApi.onPushEvent(mPlayUrl, false, 2008, bundle);
        }

        if (mVideoView != null) {
            mVideoView.adjustVideoSize();
        }

        TXLog.w("TXCloudVideoView", "onSurfaceTextureAvailable create VideoDecoder, cached videoFrame[" + mFrameCache.size() + "]");
        // Replays cached frames in arrival order into the new decoder, passing only buffer and
        // frameType to decode. A null entry is instead reported to TXRtmpApi as one consumed
        // frame.
        for (int i = 0; i < mFrameCache.size(); i++)
        {
            Intent intent = (Intent)mFrameCache.get(i);
            if ((mDecoder != null) && (intent != null))
            {
                mDecoder.decode(intent.getByteArrayExtra("buffer"), intent.getIntExtra("frameType", -1));
                intent.getIntExtra("gopIndex", -1);
                intent.getIntExtra("frameIndex", -1);
                intent.getIntExtra("frameAngle", -1);
                intent.getLongExtra("timeStamp", -1L);

                TXLog.e("TXCloudVideoView", "decode cached video frame, index[" + (1 + i) + "]");
            }
            else
            {
                TXRtmpApi.notifyVideoFrameConsumed(mPlayUrl, 1);
            }
        }
        // Cleared after replay, so the same frames are not decoded again on a later creation.
        mFrameCache.clear();
    }
}
