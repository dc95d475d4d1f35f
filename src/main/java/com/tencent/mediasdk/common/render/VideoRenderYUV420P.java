/*
 * Renders planar YUV420 frames pushed through draw into a GLRenderView attached to a caller's
 * FrameLayout. create builds the view once per context, swaps it in for any view tagged
 * "av_videorender" and tells registered life listeners onCreate; destroy tells them onDestroy and
 * clears them. For each VideoFrame, draw copies the dimensions and bytes into one reused
 * ImageData, resizes the view when the frame size changes and hands the data to the view under
 * mViewLock. start resumes the view, stop pauses it and releases its render, and switchParentView
 * chains stop, destroy and create.
 */
package com.tencent.mediasdk.common.render;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mediasdk.common.ImageData;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.opensdkrtmp.VideoFrame;
import com.tencent.qt.R;

import java.nio.BufferUnderflowException;
import java.util.ArrayList;

public class VideoRenderYUV420P  implements  IRender
{
	private final static String TAG = "AVTRACE|VideoRenderYUV420P|Video2|RTMP";
	
	private  FrameLayout mRootViewParent = null;
	private  GLRenderView mRootView = null;
	private  Context mContext = null;
	private   IStreamPacket mFrameListener;
	private  ArrayList<IRenderLifeListener> mRenderLifeListenList = new ArrayList<IRenderLifeListener> ();
	
	/**
	 * One ImageData is reused for every frame; draw overwrites its fields, so the size getters
	 * report the latest frame.
	 */
	private ImageData mImageData = null;
	
	//GLview lock.
	private Object mViewLock = new Object();
	
	Logger.IntervalFpsLogTimer mDrawLogTimer = new Logger.IntervalFpsLogTimer(4000);

	@Override
	public boolean switchParentView(View view)
	{
		stop();
		destroy();
		return create(view);
	}

	@Override
	public  boolean create(View view)
	{
		Logger.i(TAG, "create view=%s, mContext=%s", view, mContext);
		
		// When a context is already held, create returns true without building a view or notifying
		// listeners.
		if (null == mContext)
		{
			mContext = view.getContext();
			
			synchronized (mViewLock) 
			{
				mRootView = new GLRenderView(mContext, 3, false);
				
				mRootView.setId(R.id.render_view);
				mRootView.setTag("av_videorender");
				// The parent must be a FrameLayout for this cast.
				mRootViewParent = (FrameLayout) view;
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT
						);

				LogUtil.d(TAG, "videoRender findViewWithTag");
				// All renderers here share the "av_videorender" tag, so this replaces whichever
				// renderer's view was attached before.
				View nView = mRootViewParent.findViewWithTag("av_videorender");
				if (nView != null) {
					mRootViewParent.removeView(nView);
					LogUtil.d(TAG, "mRootViewParent.removeView(nView);");
				}
			
				mRootViewParent.addView(mRootView, params);
			
			}
		
			mImageData = new ImageData(1, null, 0, 0,
	                false);
			
			// onCreate is sent synchronously inside create, so only listeners registered before
			// this call receive it.
			LogUtil.i(TAG, "video SurfaceTexutre onCreate in");
			int i;
			if(mRenderLifeListenList != null)
			{
				for(i = 0; i < mRenderLifeListenList.size() ;i++){							
					mRenderLifeListenList.get(i).onCreate();
				}						
			}
		}
		
		return true;
	}

	@Override
	public  boolean destroy()
	{
		synchronized (mViewLock) 
		{
			Logger.i(TAG, "destroy mContext=%s", mContext);
			
			LogUtil.i(TAG, "video SurfaceTexutre destroy in");
			int i;
			// onDestroy reaches each listener even if create never ran; the list is then cleared,
			// so listeners must register again.
			if(mRenderLifeListenList != null)
			{
				for(i = 0; i < mRenderLifeListenList.size() ;i++){							
					mRenderLifeListenList.get(i).onDestroy();
				}	
				mRenderLifeListenList.clear();
					
			}						
			
			if (null != mContext)
			{
				mContext = null;
				mRootView = null;
				mRootViewParent = null;
			}
			// Returns false on every path, including after a full teardown.
			return false;
		}
	}

	@Override
	public  boolean draw(IAVFrame frame)
	{
		if (mRootView == null) {
			
			Logger.d(TAG, "mRootView == null");
			return false;
		}
		
		if(mImageData == null)
		{
			return false;
		}
		
		// Only VideoFrame instances are drawn; null or any other IAVFrame returns false without
		// touching the view.
		if ((frame == null) || !(frame instanceof VideoFrame))
		{
			return false;
		}	
		
		boolean ret = true;
		try {
			VideoFrame videoFrame = (VideoFrame) frame;
			{
				mImageData.mType = 1; 
				mImageData.mHorizonalReverseRender = false;
				mImageData.mWidth = videoFrame.width;
				mImageData.mHeight = videoFrame.height;
				
				// YUV420 frame size: full luma plane plus two quarter-size chroma planes
				int bytelen = mImageData.mWidth*mImageData.mHeight*3/2;
				if(videoFrame.frameBytes != null)
				{
					if (mImageData.mData == null || mImageData.mData.length != bytelen)
					{
						mImageData.mData = new byte[bytelen];
					}
					
					// mData ends up referring to the frame's own array, whatever its length,
					// rather than holding a copy.
					mImageData.mData = videoFrame.frameBytes;
				} 
				else if(videoFrame.frameByteBuffer != null)
				{
					if (mImageData.mData == null || mImageData.mData.length != bytelen)
					{
						mImageData.mData = new byte[bytelen];
					}
					
					// The buffer is rewound to 0 and exactly bytelen bytes are read; a buffer
					// holding fewer throws BufferUnderflowException, caught below, and draw
					// returns false.
					videoFrame.frameByteBuffer.position(0);
					videoFrame.frameByteBuffer.get(mImageData.mData, 0, bytelen);	
				}
				
				if(mDrawLogTimer.isTimeToWriteLog())
				{
					Logger.i(TAG, "draw data=%s, fps=%d", mImageData.mData, mDrawLogTimer.getFps());
				}
					
				// mRootView is checked again under the lock because stop or destroy can null it
				// after the unlocked check at the top.
				synchronized (mViewLock) 
				{
					if (null != mRootView)
					{
						// The view is resized only when both dimensions are positive and one
						// differs, e.g. 640x360 followed by 1280x720; an unchanged size skips
						// setVideoSize.
						if((videoFrame.width > 0) && (videoFrame.height > 0)
								&& ( 
									(mRootView.getVideoWidth() != videoFrame.width) 
									|| (mRootView.getVideoHeight() != videoFrame.height)
									)
						)
						{
							mRootView.setVideoSize(videoFrame.width, videoFrame.height);
						}
							
						mRootView.update(mImageData);
					}
				}
			}
		} catch (BufferUnderflowException e) {
			LogUtil.e(TAG, "bytes error: " + e.getLocalizedMessage());
			ret = false;	
		} catch (Exception e) {
			LogUtil.e(TAG,"bytes error: "+e.getLocalizedMessage());
			ret = false;
		}
		
		return ret;
	}

	@Override
	public void start()
	{
		synchronized (mViewLock) 
		{
			Logger.i(TAG, "video render start, GLRenderView need resume ");
			if(mRootView != null)
			{ 
				// No effect before create, while mRootView is null.
				mRootView.onResume();
			}
		}
	}

	@Override
	public void stop() {
		synchronized (mViewLock) {
			Logger.i(TAG, "video render stop, GLRenderView need pause ");
			if (mRootView != null) { 
				// stop pauses the view and also releases its render, so switchParentView frees GL
				// resources before destroy drops the references.
				mRootView.onPause();
				mRootView.destroyRender();
			}
		}
	}

	@Override
	public void setOnOutputListener(IStreamPacket listener) {
		mFrameListener = listener;
	}

	@Override
	public void setRotation(int ori)
	{
		synchronized (mViewLock) 
		{
			if (mRootView != null)
			{
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		                ViewGroup.LayoutParams.MATCH_PARENT,
		                ViewGroup.LayoutParams.MATCH_PARENT);
		        
		        params.gravity = Gravity.CENTER;
		        mRootView.setLayoutParams(params);
			}
		}
	}

	@Override
	public void changeVideoSize(int width, int height) {
		synchronized (mViewLock) 
		{
			if (null != mRootView)
			{
				mRootView.setVideoSize(width, height);
			}
		}
	}

	@Override
	public void startRecordRender() {
	}

	@Override
	public void stopRecordRender() {
	}

	@Override
	public int getVideoWidth()
	{
		// Returns the width of the last frame drawn, whatever create set before any frame arrives,
		// or 0 before create.
		if(mImageData != null)
		{
			return mImageData.mWidth;
		}
		
		return 0;
	}

	@Override
	public int getVideoHeight()
	{
		if(mImageData != null)
		{
			return mImageData.mHeight;
		}
		
		return 0;
	}

	@Override
	public void setRenderLifeListener(IRenderLifeListener listener)
	{
		int i;
		// An existing entry for the same instance is removed before the append, so re-registering
		// moves the listener to the end instead of duplicating it.
		for(i=0;i < mRenderLifeListenList.size(); i++)
		{
			if(listener == mRenderLifeListenList.get(i))
			{
				mRenderLifeListenList.remove(listener);
			}
		}
		mRenderLifeListenList.add(listener);
		return ;
		
	}
}
