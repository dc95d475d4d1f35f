/*
 * Hosts a GLRenderView inside a caller-supplied FrameLayout and exposes the Surface and
 * SurfaceTexture that the view hands back, so a producer can write video into them instead of
 * calling draw. create builds the view once per context and installs an
 * ISurfaceTextureRenderListener. That listener stores the surface pair and forwards the create,
 * update and destroy events to each registered IRenderLifeListener as onCreate, onDraw and
 * onDestroy. destroy releases the view and empties the listener list, and switchParentView runs
 * stop, destroy and create in that order to move the view to a new parent. mViewLock serialises
 * view creation, teardown, layout and size changes.
 */
package com.tencent.mediasdk.common.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mediasdk.common.ImageData;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.IRenderOES;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.ISurfaceTextureRenderListener;
import com.tencent.now.rtmpsimple.R;

import java.util.ArrayList;

public class VideoRender360OES  implements  IRenderOES
{
	private final static String TAG = "AVTRACE|VideoRender360OES|Video2";
	
	private  FrameLayout mRootViewParent = null;
	private  GLRenderView mGLView = null;
	private  Context mContext = null;
	private   IStreamPacket mFrameListener;
	/**
	 * Notified in list order from the surface callbacks; setRenderLifeListener keeps each instance
	 * at most once, and destroy empties the list.
	 */
	private  ArrayList<IRender.IRenderLifeListener> mRenderLifeListenList = new ArrayList<IRender.IRenderLifeListener> ();
	/**
	 * Built in create and read only by getVideoWidth and getVideoHeight, which report 0 while it
	 * is null.
	 */
	private ImageData mImageData = null;

	//video surface, video renderer output surface.
	private Surface mVideoSurface;
	
	//video surface textute, video renderer output surface.
	private SurfaceTexture mVideoSurfaceTexture;
	
	//GLview lock.
	private Object mViewLock = new Object();

	Logger.IntervalFpsLogTimer mDrawLogTimer = new Logger.IntervalFpsLogTimer(4000);

	@Override
	public boolean switchParentView(View view)
	{
		// stop only logs here, so destroy does the real work of releasing the old view; create
		// would build nothing while mContext is still set.
		stop();
		destroy();
		return create(view);
	}

	@Override
	public  boolean  create(View view)
	{
		Logger.i(TAG, "create view=%s, mContext=%s", view, mContext);
		
		// While a context is held, create returns true without building another view, so destroy
		// must run before the view can be re-created.
		if (null == mContext)
		{
			mContext = view.getContext();
			
			synchronized (mViewLock) 
			{
				mGLView = new GLRenderView(mContext, 6, true);
			
				mGLView.setSurfaceTextureRenderListener(new ISurfaceTextureRenderListener() {

					@Override
					public void onCreate(Surface surface,
							SurfaceTexture videoSurfaceTexture) {
						// Fired by the GL view once its texture exists; until then getVideoSurface
						// and getVideoSurfaceTexture return null.
						mVideoSurface = surface;
						mVideoSurfaceTexture = videoSurfaceTexture;
						Logger.i(TAG, "video SurfaceTexutre create in");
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
						// Each texture update becomes one onDraw call on every registered
						// listener.
						int i;
						if(mRenderLifeListenList != null)
						{
							for(i = 0; i < mRenderLifeListenList.size() ;i++){							
								mRenderLifeListenList.get(i).onDraw();
							}						
						}
					}

					@Override
					public void onDestroy() {
						Logger.i(TAG, "video SurfaceTexutre onDestroy in");
						// The surface pair is cleared before listeners hear onDestroy, so a
						// listener that queries the getters inside onDestroy sees null.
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
				// The cast requires the parent to be a FrameLayout; mContext is already set by
				// this point.
				mRootViewParent = (FrameLayout) view;
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT
						);

				Logger.d(TAG, "videoRender findViewWithTag");
				// All three renderers in this package tag their view "av_videorender", so any one
				// already attached is removed and the parent holds a single render view.
				View nView = mRootViewParent.findViewWithTag("av_videorender");
				if (nView != null) {
					mRootViewParent.removeView(nView);
					Logger.d(TAG, "mRootViewParent.removeView(nView);");
				}
				mRootViewParent.addView(mGLView, params);		
			}
			
			
			mImageData = new ImageData(6, null, 0, 0,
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
				// The view's render is released under the lock before the references are dropped.
				mGLView.destroyRender();
				mVideoSurface = null;
				mVideoSurfaceTexture = null;
			}
			
			// Returns true only when create has run since the last destroy; a repeated destroy
			// finds mContext null and returns false.
			if (null != mContext)
			{
				mContext = null;
				mGLView = null;
				mRootViewParent = null;
				mVideoSurface = null;
				mVideoSurfaceTexture = null;
				// Listeners must register again after destroy or switchParentView.
				mRenderLifeListenList.clear();
				
				return true;
			}
			
			return false;
		}
	}

	@Override
	public  boolean draw(IAVFrame frame)
	{
		// Every path returns false and the frame is never read; video reaches this renderer
		// through the exposed SurfaceTexture.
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
		// ori is ignored: the view is only re-laid out to fill the parent, centred.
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
		// start and stop only log under the lock; they do not pause or resume the GL view.
		synchronized (mViewLock) 
		{
			Logger.i(TAG, "video render start, GLRenderView need resume ");
		}
	}

	@Override
	public void stop()
	{
		synchronized (mViewLock) 
		{
			Logger.i(TAG, "video render stop, GLRenderView need pause ");
		}
	}
	
	@Override
	public void setRenderOESListener(ISurfaceTextureRenderListener listener)
	{
		// Has no effect before create, while mGLView is null.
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
		// An existing registration of the same instance is removed before the append, so
		// re-registering moves that listener to the end of the notification order.
		for(i=0;i < mRenderLifeListenList.size(); i++)
		{
			if(listener == mRenderLifeListenList.get(i))
			{
				mRenderLifeListenList.remove(listener);
			}
		}
		mRenderLifeListenList.add(listener);
		
		Logger.i(TAG, "RenderLifeListenSize = " + mRenderLifeListenList.size());
		return ;	
	}
	
	/**
	  * @function:get video surface
	  */	
	@Override
	public Surface getVideoSurface()
	{
		// Null until the GL view's onCreate callback fires, and null again after onDestroy or
		// destroy.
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
