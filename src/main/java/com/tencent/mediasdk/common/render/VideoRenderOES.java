/*
 * Attaches a GLRenderView to a caller's FrameLayout and exposes the Surface and SurfaceTexture the
 * view creates, so video is written straight into that texture instead of being passed through
 * draw. create builds the view once per context and installs a surface listener. The listener
 * records the surface pair, logs the first update and a throttled timestamp, and relays create,
 * update and destroy to registered IRenderLifeListeners as onCreate, onDraw and onDestroy. destroy
 * releases the view and clears the listeners. switchParentView chains stop, destroy and create,
 * and mViewLock guards the view during creation, teardown, layout and resizing.
 */
package com.tencent.mediasdk.common.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mediasdk.common.ImageData;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.IRenderOES;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.ISurfaceTextureRenderListener;
import com.tencent.qt.R;

import java.util.ArrayList;

public class VideoRenderOES  implements  IRenderOES
{
	private final static String TAG = "AVTRACE|VideoRenderOES|Video2";
	
	private  FrameLayout mRootViewParent = null;
	private  GLRenderView mGLView = null;
	private  Context mContext = null;
	private   IStreamPacket mFrameListener;
	private ImageData mImageData = null;
	//video surface, video renderer output surface.
	private Surface mVideoSurface;
	
	//video surface textute, video renderer output surface.
	private SurfaceTexture mVideoSurfaceTexture;
	
	//GLview lock.
	private Object mViewLock = new Object();
	
	/**
	 * Cleared by create, start, stop and destroy; the first texture update after any of them logs
	 * its timestamp through LogUtil and sets the flag again.
	 */
	private boolean mFirstFrame = false;
	
	private ArrayList<IRender.IRenderLifeListener> mRenderLifeListenList = new ArrayList<IRender.IRenderLifeListener> ();
	
	/**
	 * Throttles the per-update timestamp log so onUpdate does not write a line for every frame.
	 */
	private Logger.IntervalFpsLogTimer mOnPreviewFrameLogTimer = new Logger.IntervalFpsLogTimer(5000);
	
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
		
		// The flag is reset even when the guard below skips construction, so the next update is
		// logged as a first frame.
		mFirstFrame = false;
		
		// While a context is held no second view is built and true is still returned; destroy must
		// clear mContext first.
		if (null == mContext)
		{
			mContext = view.getContext();
			
			synchronized (mViewLock) 
			{
				mGLView = new GLRenderView(mContext, 1, true);
			
				mGLView.setSurfaceTextureRenderListener(new ISurfaceTextureRenderListener() {

					@Override
					public void onCreate(Surface surface,
							SurfaceTexture videoSurfaceTexture) {
						// Runs when the GL view has created its texture; getVideoSurface and
						// getVideoSurfaceTexture return null until this point.
						LogUtil.i(TAG, "video SurfaceTexutre create surface in "+surface);
						mVideoSurface = surface;
						mVideoSurfaceTexture = videoSurfaceTexture;
						int i;
						if(mRenderLifeListenList != null)
						{							
							for(i = 0; i < mRenderLifeListenList.size() ;i++){							
								mRenderLifeListenList.get(i).onCreate();
							}						
						}
					}

					@Override
					public void onUpdate(long timestamp) {
						if(mFirstFrame == false){
							LogUtil.i(TAG, "video SurfaceTexutre update in " + timestamp);
							mFirstFrame = true;
						}
						// Checked on every update, so the interval log and the first-frame log can
						// both fire on the same call.
						if(mOnPreviewFrameLogTimer.isTimeToWriteLog())
						{
							Logger.i(TAG, "SurfaceTexutre update timestamp = %d  in", timestamp);
						}					
						
						int i;
						if(mRenderLifeListenList != null)
						{
							// Each texture update becomes one onDraw call on every listener, in
							// list order.
							for(i = 0; i < mRenderLifeListenList.size() ;i++){							
								mRenderLifeListenList.get(i).onDraw();
							}						
						}
					}

					@Override
					public void onDestroy() {
						LogUtil.i(TAG, "video SurfaceTexutre onDestroy in");
						// The references are nulled before listeners are told, so getter calls
						// made inside their onDestroy return null.
						mVideoSurface = null;
						mVideoSurfaceTexture = null;
						int i;
						if(mRenderLifeListenList != null)
						{
							for(i = 0; i < mRenderLifeListenList.size() ;i++){							
								mRenderLifeListenList.get(i).onDestroy();
							}						
						}						
					}
					
				}
				);
				
				mGLView.setId(R.id.render_view);
				mGLView.setTag("av_videorender");
				// The parent view must be a FrameLayout for this cast to succeed.
				mRootViewParent = (FrameLayout) view;
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT
						);

				LogUtil.d(TAG, "videoRender findViewWithTag");
				// Any view already attached with the shared "av_videorender" tag is removed, so
				// switching renderer classes on one parent leaves a single render view.
				View nView = mRootViewParent.findViewWithTag("av_videorender");
				if (nView != null) {
					mRootViewParent.removeView(nView);
					LogUtil.d(TAG, "mRootViewParent.removeView(nView);");
				}
			
				mRootViewParent.addView(mGLView, params);
			}
			
			mImageData = new ImageData(4, null, 0, 0,
	                false);
		}
		
		return true;
	}

	@Override
	public  boolean destroy()
	{
		synchronized (mViewLock) 
		{
			Logger.i(TAG, "destroy mContext=%s", mContext);

			if(mGLView != null)
			{ 
				// Only this branch nulls the surface pair; when no view exists the getters keep
				// their previous values.
				mGLView.destroyRender();
				mVideoSurface = null;
				mVideoSurfaceTexture = null;
				mFirstFrame = false;
			}
			
			// Returns true only for the first destroy after a create; with mContext already null
			// nothing else is reset and false is returned.
			if (null != mContext)
			{
				mContext = null;
				mGLView = null;
				mRootViewParent = null;
				mFirstFrame = false;
				// Registered listeners are dropped, so callers must call setRenderLifeListener
				// again after switchParentView.
				mRenderLifeListenList.clear();
				
				return true;
			}
			return false;
		}
	}

	@Override
	public  boolean draw(IAVFrame frame)
	{
		// Every path returns false and the frame argument is never used; frames enter through the
		// SurfaceTexture instead.
		if (mGLView == null) {
			Logger.d(TAG, "mGLView == null");
			return false;
		}
		
		if(mImageData == null)
		{
			return false;
		}
		
		return false;
	}

	@Override
	public synchronized void setOnOutputListener(IStreamPacket listener) {
		mFrameListener = listener;
	}

	@Override
	public void setRotation(int ori)
	{
		// ori plays no part: the view is re-laid out as a centred, parent-filling child.
		synchronized (mViewLock) 
		{
			if (mGLView != null)
			{
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		                ViewGroup.LayoutParams.MATCH_PARENT,
		                ViewGroup.LayoutParams.MATCH_PARENT);
		        
		        params.gravity = Gravity.CENTER;
		        mGLView.setLayoutParams(params);
			}
		}
	}

	@Override
	public void changeVideoSize(int width, int height) {
		synchronized (mViewLock) 
		{
			if (null != mGLView)
			{
				// Forwarded under the lock so a concurrent destroy cannot null mGLView between the
				// check and the call.
				mGLView.setVideoSize(width, height);
			}
		}
	}

	@Override
	public synchronized void startRecordRender() {
	}

	@Override
	public synchronized void stopRecordRender() {
	}
	
	@Override
	public int getVideoWidth()
	{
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
	public void start()
	{
		synchronized (mViewLock) 
			{
			Logger.i(TAG, "video render start, GLRenderView need resume ");
			// The GL view is neither resumed nor paused here; only the first-frame log is
			// re-armed.
			mFirstFrame = false;
		}
	}

	@Override
	public void stop()
	{
		synchronized (mViewLock) 
		{
			Logger.i(TAG, "video render stop, GLRenderView need pause ");
			mFirstFrame = false;
		}
	}
	
	@Override
	public void setRenderOESListener(ISurfaceTextureRenderListener listener)
	{
		// Silently ignored before create, while mGLView is null.
		if(mGLView != null)
		{	
			mGLView.setSurfaceTextureRenderListener(listener);
		}
	}
	
	/**
	  * @function:Set render draw and create destroy call back. 
	  * @param listener
	  */	
	@Override
	public void setRenderLifeListener(IRender.IRenderLifeListener listener)
	{
		int i;
		// The same instance is removed before being appended, so registering it twice moves it to
		// the end instead of duplicating its callbacks.
		for(i=0;i < mRenderLifeListenList.size(); i++)
		{
			if(listener == mRenderLifeListenList.get(i))
			{
				mRenderLifeListenList.remove(listener);
			}
		}
		mRenderLifeListenList.add(listener);
		
		LogUtil.i(TAG, "RenderLifeListenSize = " + mRenderLifeListenList.size());
		return ;	
	}
	
	/**
	  * @function:get video surface
	  */	
	@Override
	public Surface getVideoSurface()
	{
		// Null until the GL view's create callback fires, and null again after its destroy
		// callback.
		return mVideoSurface;
	}
	
	/**
	  * @function:get video SurfaceTexture.
	  */	
	@Override
	public SurfaceTexture getVideoSurfaceTexture()
	{
		return mVideoSurfaceTexture;
	}
}
