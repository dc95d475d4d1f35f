/*
 * Lays out and manages a fixed pool of four GLVideoView slots inside a GL view group, one
 * singleton per root view. Slot 0 fills the whole area as the main picture, and slots 1 to 3 share
 * one stored small-window rectangle. Streams are placed by identifier and video source type: a
 * lookup finds the slot already showing a stream, or the first slot whose identifier is null is
 * claimed. switchVideo swaps streams between slots without moving the views. Touch handling
 * records the touched slot in mTargetIndex for the scale, tap and move listeners, and link-mic
 * events pass through onUploadMicEvent to a static callback.
 */
package com.tencent.mediasdk.opensdk.videoRender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.gesturedetectors.MoveGestureDetector;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.opengl.ui.GLView;
import com.tencent.av.opengl.ui.GLViewGroup;
import com.tencent.av.opengl.utils.Utils;
import com.tencent.av.utils.QLog;
import com.tencent.component.core.log.LogUtil;
import com.tencent.mediasdk.opensdk.AVContextModel;
import com.tencent.mediasdk.opensdk.AVRoomManager;
import com.tencent.mediasdk.opensdk.linkMic.BaseLinkMic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoViewHelper extends GLViewGroup
{
	static final String TAG = "opensdk|AVRoom.VideoLayerUI";

	/**
	 * Set only by CreateVideoViewHelper and cleared by onDestroy, so getInstance returns null
	 * before creation and after destruction.
	 */
	private static VideoViewHelper INSTANCE =null;

	Context mContext = null;
	GraphicRendererMgr mGraphicRenderMgr = null;
	View mRootView = null;
	/**
	 * Both offsets are stored by setOffset; afterDrag uses mBottomOffset as the inset above a top
	 * corner.
	 */
	int mTopOffset = 0;
	int mBottomOffset = 0;
	GLRootView mGlRootView = null;
	/**
	 * Fixed at MAX_VIEW_COUNT entries by initQQGlView. Index 0 is the full-size main slot and the
	 * rest are small slots; a null identifier marks a slot as idle.
	 */
	GLVideoView[] mGlVideoView = null;
	/**
	 * Double-tap counter: odd counts zoom the main view in, even counts zoom it out.
	 */
	int mClickTimes = 0;
	/**
	 * Index of the slot touched last, written by TouchListener and read by the gesture listeners;
	 * -1 means no slot matched.
	 */
	int mTargetIndex = -1;
	GLView.OnTouchListener mTouchListener = null;
	GestureDetector		mGestureDetector = null;
	MoveGestureDetector mMoveDetector = null;
	ScaleGestureDetector mScaleGestureDetector = null;

	/**
	 * localViewIndex and remoteViewIndex record the slot last claimed for each kind of stream, and
	 * switchVideo swaps them.
	 */
	private int localViewIndex = -1;
	private int remoteViewIndex = -1;

	/**
	 * Size of the dragged small window (defaults 240x320) and its margin to the screen edge, used
	 * by checkAndChangeMargin and afterDrag.
	 */
	private int mWidth = 0;
	private int mHeight = 0;
	private int mEdgeX = 0;
	private int mEdgeY = 0;

	/**
	 * Minimum finger travel, in pixels, that getSmallViewDstPosition counts as a move along each
	 * axis.
	 */
	private int mThresholdX = 0;
	private int mThresholdY = 0;

	private String mSelfUin = "";
	/**
	 * Set when a first frame is awaited for mFirstFrameUin; onUploadMicEvent clears it once event
	 * 4 arrives for that identifier.
	 */
	private boolean mGLFirstFrame = false;
	private String mFirstFrameUin = "";

	int mRotation = 0;
	/**
	 * Copy of the last rotation, reapplied by onResume.
	 */
	int mCacheRotation = 0;
	/**
	 * Rectangle shared by every small slot; while it is null, layoutVideoView leaves the small
	 * slots where they are.
	 */
	public Rect mCurrRemoteVideoViewRect = null;

	private final int MAX_VIEW_COUNT = 4;
	boolean mCameraSurfaceCreated = false;

	/**
	 * Corner the small window snapped to after the last drag, as a Position constant.
	 */
	int mPosition = Position.LEFT_TOP;
	boolean mDragMoving = false;
	private int mLiveType=0;

	/**
	 * One-shot cover image: setBgBitmap and setMainViewNeedRenderVideo apply it to slot 0 once and
	 * then drop the reference.
	 */
	private Bitmap mCoverBmp;

	public static VideoViewHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * Once an instance exists, later calls ignore both arguments and return the existing helper.
	 */
	public static VideoViewHelper CreateVideoViewHelper(Context aCtx, GLRootView aView) {
		LogUtil.i(TAG, "CreateVideoViewHelper  ");
		if (INSTANCE==null){
			INSTANCE = new VideoViewHelper(aCtx,aView);
		}
		return INSTANCE;
	}

	/**
	 * mContext and mGlRootView must be assigned before initQQGlView, which builds the views from
	 * the context and installs this group as the root's content pane.
	 */
	private VideoViewHelper(Context aCtx, GLRootView aView) {
		LogUtil.i(TAG, "new VideoViewHelper  ");
		mContext = aCtx;
		mGlRootView = aView;
		mGraphicRenderMgr = GraphicRendererMgr.getInstance();
		initQQGlView();

		mWidth = 240;
		mHeight = 320;
		mEdgeX = 20;
		mEdgeY = 20;
		mThresholdX = 60;
		mThresholdY = 80;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		LogUtil.i(TAG, "onLayout|left: " + left + ", top: " + top + ", right: " + right + ", bottom: " + bottom);
		// Every layout pass stretches slot 0 to the new size and reapplies the stored small-window
		// rectangle.
		layoutVideoView(false);
	}

	public void showGlView()
	{
		if (null == mGlRootView)
			return;
		mGlRootView.setVisibility(View.VISIBLE);
	}

	public void hideGlView()
	{
		if (null == mGlRootView)
			return;
		mGlRootView.setVisibility(View.GONE);
	}

	public boolean IsFirstFrame(){
		return mGLFirstFrame;
	}
	/**
	 * Arms the first-frame wait. An empty or null aSelfUin falls back to the start parameter's
	 * identifier as the identifier whose first frame is awaited.
	 */
	public void reset(String aSelfUin)
	{
		mGLFirstFrame = true;
		LogUtil.i(TAG, " reset  ");
		if (TextUtils.isEmpty(aSelfUin)) {
			mFirstFrameUin = AVContextModel.getInstance().getStartParam().identifier;
		}else{
			mFirstFrameUin = aSelfUin;
		}
		LogUtil.i(TAG, " reset  mFirstFrameUin="+mFirstFrameUin);
	}

	public void onResume()
	{
		if (null != mGlRootView) {
			mGlRootView.onResume();
		}
		// Rotation set while paused is cached, so it is pushed to the children again here.
		this.setRotation(mCacheRotation);
	}

	public void onPause()
	{
		if (null != mGlRootView) {
			mGlRootView.onPause();
		}
	}

	public void onDestroy() {

		LogUtil.i(TAG, " onDestroy  ");
		mContext = null;
		// INSTANCE is cleared first, so the next CreateVideoViewHelper builds a fresh helper even
		// though this one is still being torn down.
		INSTANCE = null;
		mLiveType = 0;
		mCoverBmp  =null;
		removeAllView();
		// Each slot is flushed and its render cleared before its array entry is nulled, releasing
		// what the renderer holds for it.
		for (int i = 0; i < mGlVideoView.length; i++) {
			mGlVideoView[i].setZOrder(i);
			mGlVideoView[i].flush();
			mGlVideoView[i].clearRender();
			mGlVideoView[i] = null;
		}
		mGlRootView.setOnTouchListener(null);
		mGlRootView.setContentPane(null);
		mTouchListener = null;
		mGestureDetector = null;
		mMoveDetector = null;
		mScaleGestureDetector = null;
		mGraphicRenderMgr = null;
		mGlRootView = null;
		mGlVideoView = null;
	}

	/**
	 * The lookup uses source type 1 only, so a stream of another type with the same identifier is
	 * never mirrored here.
	 */
	public void setMirror(boolean aIsMirror, String aIdentifier) {

		LogUtil.e(TAG, "videoview setMirror=" + aIsMirror+" identifier="+aIdentifier);
		int index = getViewIndexById(aIdentifier, 1);
		LogUtil.e(TAG, "view  setMirror=" + aIsMirror+" identifier="+aIdentifier+" index="+index);

		if (index>=0) {
			mGlVideoView[index].setMirror(aIsMirror);
		}
	}

	public void setMirror(boolean aIsMirror) {
		LogUtil.e(TAG, "videoview2 setMirror=" + aIsMirror+" identifier="+mSelfUin);

		// Stops at the first slot showing mSelfUin, slot 0 included; nothing happens while
		// mSelfUin is empty.
		for (int i=0; i < mGlVideoView.length; i++) {
			GLVideoView view2 = mGlVideoView[i];
			if (!TextUtils.isEmpty(mSelfUin) && mSelfUin.equals(view2.getIdentifier())) {
				LogUtil.e(TAG, "view 2 setMirror=" + aIsMirror+" identifier="+mSelfUin+" index="+i);
				mGlVideoView[i].setMirror(aIsMirror);
				break;
			}
		}
	}
	/**
	 * Returns 1 if mirrored, 0 if not, and -1 when no slot shows the identifier with source type
	 * 1.
	 */
	public int getIsMirrorStatus(String aIdentifier) {

		int index = getViewIndexById(aIdentifier, 1);
		if (index>=0) {
			return mGlVideoView[index].isMirror()?1:0;
		}
		return -1;
	}

	/**
	 * Returns false without changing anything when there is no context or the GL version is 1, and
	 * true otherwise. A new stream claims the first idle slot counting from 0, so it becomes the
	 * main picture when slot 0 is free.
	 */
	public boolean setLocalHasVideo(boolean isLocalHasVideo, boolean needChangePos, String identifier) {
		LogUtil.i(TAG, "setLocalHasVideo identifier : "+identifier+" isLocalHasVideo="+isLocalHasVideo);
		if (mContext==null) {
			return false;
		}

		if (Utils.getGLVersion(mContext)==1){

			return false;
		}

		// 打开本地摄像头
		if (isLocalHasVideo) {

			GLVideoView view = null;
			int index = getViewIndexById(identifier, 1);
			if (index<0) {
				index = getIdleViewIndex(0);
				if (index>=0) {
					LogUtil.i(TAG, "  setLocalHasVideo exist mGlVideoView  identifier : " + identifier + " view index="+index);
					view = mGlVideoView[index];
					view.setRender(identifier,1);
					localViewIndex=index;
				}

			}else{
				view = mGlVideoView[index];
			}



			if (view != null) {
				view.setIsPC(false);
				view.enableLoading(false);
				if(index == 0) {
					view.setVisibility(View.VISIBLE);			// 本地摄像头作为主画面显示
					setBgBitmap();
				}
				//有可能设置了远端全屏画面,所以需要把新的画面按之前设置的区域显示
				if (mCurrRemoteVideoViewRect!=null && index>0) {
					view.layout(mCurrRemoteVideoViewRect.left, mCurrRemoteVideoViewRect.top, mCurrRemoteVideoViewRect.right, mCurrRemoteVideoViewRect.bottom);
				}
			}

			// With needChangePos the stream just placed in a small slot is swapped into the main
			// slot 0.
			if (needChangePos && index > 0) {
				switchVideo(0, index);
			}

		} else if (!isLocalHasVideo) {
			int index = getViewIndexById(identifier,1);
			// Only small slots are closed; a stream in slot 0 stays bound when its video stops.
			if (index > 0) {
				closeVideoView(index);
				localViewIndex=-1;
			}

		}

		return true;
	}

	public void setRemoteHasVideo(String aIdentifier, int aVideoSrcType, final boolean isRemoteHasVideo, boolean needChangePos, boolean isPC) {
		LogUtil.i(TAG, "  setRemoteHasVideo identifier : "+aIdentifier+" isRemoteHasVideo="+isRemoteHasVideo);
		if (mContext==null) {
			return;
		}

		if (Utils.getGLVersion(mContext)==1){

			return;
		}

		// isLocalFront is false only while slot 0's identifier is exactly "", and in that case the
		// new remote stream is always swapped into the main slot.
		if (needChangePos || !isLocalFront()) {
			needChangePos = true;
		}

		// 打开远程摄像头
		if (isRemoteHasVideo) {

			GLVideoView view = null;
			int index = getViewIndexById(aIdentifier, aVideoSrcType);
			if (index<0) {
				index = getIdleViewIndex(0);
				LogUtil.i(TAG, "   getIdleViewIndex  view index="+index+" identifier : "+aIdentifier);
				if (index>=0) {
					LogUtil.i(TAG, "   exist mGlVideoView  identifier : " + aIdentifier + " view index="+index);
					view = mGlVideoView[index];
					view.setRender(aIdentifier,aVideoSrcType);
					remoteViewIndex = index;
				}

			}else {
				LogUtil.i(TAG, "  exist getViewIndexById  view index=" + index+" identifier : "+aIdentifier);
				view = mGlVideoView[index];
			}



			if (view != null) {
				if (mCurrRemoteVideoViewRect!=null && index>0) {
					// Applies the stored rectangle to every small slot, not just this stream's
					// slot.
					setlayoutVideoView(aIdentifier, mCurrRemoteVideoViewRect);
				}
				view.setIsPC(isPC);
				// Remote streams are always shown unmirrored, even when the slot last held a
				// mirrored stream.
				view.setMirror(false);
				if(index == 0) {
					view.setVisibility(View.VISIBLE);			// 远程摄像头作为主画面显示
					setBgBitmap();
				}
			}

			if (needChangePos && index > 0) {
				switchVideo(0, index);
			}

		} else {

			int index = getViewIndexById(aIdentifier, aVideoSrcType);
			if (index > 0) {
				closeVideoView(index);
				remoteViewIndex=-1;
			}

		}


	}

	@Override
	public void setRotation(int aRoation){
		if(mContext==null){
			return ;
		}
		// The double-tap count resets only when the two remainders modulo 90 differ. For example
		// 90 to 180 gives 0 and 0 and keeps the count, while 45 to 90 resets it.
		if(aRoation%90 != mRotation%90)
		{
			mClickTimes = 0;
		}
		mRotation = aRoation;
		mCacheRotation = aRoation;
		// Only 0, 90, 180 and 270 reach the children; any other value is stored but leaves every
		// child as it was.
		switch (aRoation) {
		case 90:
			for (int i=0;i<getChildCount();i++) {
				try {
					GLView view = getChild(i);
					if (view != null) {

						view.setRotation(90);
					}
				}catch (ArrayIndexOutOfBoundsException e){

				}
			}
			break;
		case 180:
			for (int i=0;i<getChildCount();i++) {
				try {
					GLView view = getChild(i);
					if (view != null) {

						view.setRotation(180);
					}
				}catch (ArrayIndexOutOfBoundsException e){

				}
			}
			break;
		case 270:
			for (int i=0;i<getChildCount();i++) {
				try {
					GLView view = getChild(i);
					if (view != null) {

						view.setRotation(270);
					}
				}catch (ArrayIndexOutOfBoundsException e){

				}
			}
			break;
		case 0:
			for (int i=0;i<getChildCount();i++) {
				try {
					GLView view = getChild(i);
					if (view != null) {

						view.setRotation(0);
					}
				}catch (ArrayIndexOutOfBoundsException e){

				}
			}
			break;
		default:
			break;
		}
	}

	public void setOffset(int aTopOffset,int aBottomOffset)
	{
		mTopOffset = aTopOffset;
		mBottomOffset = aBottomOffset;
		layoutVideoView(true);
	}

	/**
	 * Claims an idle slot when the stream has none yet, so text can be shown before any video
	 * arrives.
	 */
	public void setText(String aIdentifier, int aVideoSrcType, String text, float alpha, int color){
		int index = getViewIndexById(aIdentifier,aVideoSrcType);
		if (index<0) {
			index = getIdleViewIndex(0);
			if (index>=0) {
				mGlVideoView[index].setRender(aIdentifier,aVideoSrcType);
			}
		}


		if (index>=0) {
			GLVideoView view = mGlVideoView[index];
			if (index==0) {
				view.setVisibility(View.VISIBLE);
			}
			view.setText(text, alpha, color);
		}

	}

	/**
	 * Like setText, this binds an idle slot if needed. When aIsNeedRenderVideo is false the
	 * loading indicator is turned off, since only the bitmap will show.
	 */
	public void setBackground(String aIdentifier, int aVideoSrcType, Bitmap bitmap, boolean aIsNeedRenderVideo){

		int index = getViewIndexById(aIdentifier,aVideoSrcType);
		if (index<0) {
			index = getIdleViewIndex(0);
			if (index>=0) {
				GLVideoView view = mGlVideoView[index];
				if (index==0) {
					view.setVisibility(View.VISIBLE);
				}
				view.setRender(aIdentifier,aVideoSrcType);
			}
		}


		if (index>=0) {
			GLVideoView view = mGlVideoView[index];
			view.setBackground(bitmap);
			view.setNeedRenderVideo(aIsNeedRenderVideo);
			if (!aIsNeedRenderVideo){
				view.enableLoading(false);
			}
		}

	}

	boolean isLocalFront()
	{
		// A null identifier (an idle slot) also counts as front here; only an empty string returns
		// false.
		return !"".equals(mGlVideoView[0].getIdentifier());
	}

	int getViewCount()
	{
		int nCount = 0;
		for (int i=0; i < mGlVideoView.length; i++) {
			if (mGlVideoView[i].getIdentifier()!=null) {
				nCount++;
			}
		}

		return nCount;
	}

	/**
	 * Scans from aMaxVideoPoolIdx upward and returns the first slot whose identifier is null, or
	 * -1 when all are taken. Callers pass 0, so the main slot is claimed first.
	 */
	int getIdleViewIndex(int aMaxVideoPoolIdx)
	{
		int					tIndex = -1;
		for(int j=aMaxVideoPoolIdx; j < mGlVideoView.length; j++) {
			if (mGlVideoView[j].getIdentifier()==null) {
				tIndex = j;
				break;
			}
		}
		return tIndex;
	}

	/**
	 * Both identifier and source type must match, so one user can hold two slots with different
	 * types. A null identifier returns -1 without scanning.
	 */
	public int getViewIndexById(String aIdentifier,int aVideoSrcType)
	{
		int					tIndex = -1;

		if (aIdentifier==null) {
			return -1;
		}

		for(int j = 0; j < mGlVideoView.length; j++)
		{
			GLVideoView view = mGlVideoView[j];
			if(aIdentifier.equals( view.getIdentifier())&&view.getVideoSrcType()==aVideoSrcType)
			{
				tIndex = j;
				break;
			}

		}
		return tIndex;
	}

	/**
	 * Unlike getViewIndexById, any source type matches here.
	 */
	public boolean IsExist(String aIdentifier) {
		int tIndex = -1;
		if (aIdentifier==null) {
			return false;
		}
		for(int j = 0; j < mGlVideoView.length; j++)
		{
			GLVideoView view = mGlVideoView[j];
			if(aIdentifier.equals(view.getIdentifier()))
			{
				tIndex = j;
				break;
			}

		}
		return ( tIndex>=0 );
	}


	public void setCurrRemoteVideoViewDrawRect(Rect aRect)
	{
		LogUtil.i(TAG, "setCurrRemoteVideoViewDrawRect aRect="+aRect);
		// A copy is stored so later changes to the caller's Rect do not move the views.
		mCurrRemoteVideoViewRect = new Rect(aRect);
		setlayoutVideoView("",aRect);

	}

	/**
	 * Returns the identifier of the first small slot not showing mSelfUin. An idle slot also
	 * differs, so if slot 1 is idle the result is null even when slot 2 holds a remote stream.
	 */
	public String getRemoteVideoViewIdentifier(){
		for (int i=1; i < mGlVideoView.length; i++) {
			GLVideoView view = mGlVideoView[i];
			if (!mSelfUin.equals(view.getIdentifier())) {
				return view.getIdentifier();
			}
		}
		return null;
	}

	public void setUploadMicRootLayout(String aIdentifier,ViewGroup aParent){

		int index = getViewIndexById(aIdentifier,1);
		if (index<0) {
			index = getIdleViewIndex(0);
			if (index>=0) {
				GLVideoView view = mGlVideoView[index];
			}
		}else {
			GLVideoView view = mGlVideoView[index];
		}
	}

	/**
	 * With a live type set, the pending cover is applied to slot 0 once, with the GL root paused
	 * around the swap. Live type 1 never renders video in slot 0. With no live type, rendering can
	 * only be switched on here, never off.
	 */
	public void setMainViewNeedRenderVideo(boolean aIsNeedRenderVideo) {
		LogUtil.i(TAG, "setMainViewNeedRenderVideo aIsNeedRenderVideo="+aIsNeedRenderVideo+" mLiveType="+mLiveType);
		if (mLiveType>0) {
			if (mCoverBmp!=null){
				onPause();
				mGlVideoView[0].setBackground(mCoverBmp);
				onResume();
				mCoverBmp = null;
			}
			mGlVideoView[0].enableLoading(false);
			if (mLiveType==1) {

				mGlVideoView[0].setNeedRenderVideo(false);
			}else {
				mGlVideoView[0].setNeedRenderVideo(aIsNeedRenderVideo);

			}
		}else {
			LogUtil.i(TAG, "setMainViewNeedRenderVideo aIsNeedRenderVideo="+aIsNeedRenderVideo);
			if (aIsNeedRenderVideo){
				mGlVideoView[0].setNeedRenderVideo(aIsNeedRenderVideo);
			}
		}



		invalidate();
	}


	/**
	 * Only source type 1 is looked up; an unknown identifier is logged and nothing changes.
	 */
	public void setLinkMicViewVisibility(String aIdentifier,boolean aIsVisibility) {
		LogUtil.i(TAG, "setLinkMicViewVisibility aIsVisibility="+aIsVisibility+" identifier="+aIdentifier);

		GLVideoView view = null;
		int index = getViewIndexById(aIdentifier, 1);
		LogUtil.i(TAG, "setLinkMicViewVisibility aIsVisibility="+aIsVisibility+" identifier="+aIdentifier+" index="+index);
		if (index<0) {
			LogUtil.i(TAG, "setLinkMicViewVisibility Err index="+index);
		}else
		{
			view = mGlVideoView[index];
		}
		if(view != null)
			if(aIsVisibility)
				view.setVisibility(View.VISIBLE);
			else
				view.setVisibility(View.INVISIBLE);
		else
			LogUtil.i(TAG, "setLinkMicViewVisibility Err view=null");

	}

	public void setDownloadMicViewVisibility(String aIdentifier,boolean aIsVisibility) {
		LogUtil.i(TAG, "setDownloadMicViewVisibility aIsVisibility="+aIsVisibility+" identifier="+aIdentifier);

		GLVideoView view = null;
		int index = -1;
		if (!TextUtils.isEmpty(aIdentifier)) {
			index = getViewIndexById(aIdentifier, 1);
		}
		LogUtil.i(TAG, "setDownloadMicViewVisibility aIsVisibility="+aIsVisibility+" identifier="+aIdentifier+" index="+index);
		// An empty identifier, an unknown one or slot 0 (index below 1) applies the visibility to
		// every small slot not showing mSelfUin. Otherwise all those slots are hidden first, then
		// the matched slot alone is shown or hidden.
		if (index<1) {
			LogUtil.i(TAG, "setDownloadMicViewVisibility Err index="+index);
			setLinkMicViewVisibility(aIsVisibility);
		}else {
			setLinkMicViewVisibility(false);
			view = mGlVideoView[index];

			if (view != null)
				if (aIsVisibility)
					view.setVisibility(View.VISIBLE);
				else
					view.setVisibility(View.INVISIBLE);
		}
	}

	public void setLinkMicViewVisibility(boolean aIsVisibility) {
		LogUtil.i(TAG, "setLinkMicViewVisibility aIsVisibility="+aIsVisibility );


		// The local user's own small view is left alone; idle slots still get their visibility
		// changed.
		for (int i=1; i < mGlVideoView.length; i++) {
			GLVideoView view = mGlVideoView[i];
			if (view!=null) {
				if (!mSelfUin.equals( view.getIdentifier())) {
					if (aIsVisibility)
						view.setVisibility(View.VISIBLE);
					else
						view.setVisibility(View.INVISIBLE);
				}
			}
		}



	}

	/**
	 * Clearing the shared rectangle stops layoutVideoView and later stream arrivals from moving
	 * this slot back to the common small-window position.
	 */
	public void setlayoutVideoViewEx(String aIdentifier, Rect aRect){

		mCurrRemoteVideoViewRect = null;
		LogUtil.i(TAG, "setlayoutVideoViewEx aRect="+aRect+" identifier="+aIdentifier);

		GLVideoView view = null;
		int index = getViewIndexById(aIdentifier, 1);
		if (index>=0) {
			view = mGlVideoView[index];
		}

		if (view!=null) {

			if (view != null) {
				view.layout(aRect.left, aRect.top, aRect.right, aRect.bottom);
				view.setBackgroundColor(0xFF000000);
				view.setPaddings(0, 0, 0, 0);
				invalidate();
			}
		}else{
			LogUtil.i(TAG, "setlayoutVideoView  not found index="+index+" identifier="+aIdentifier);
		}
	}

	/**
	 * aIdentifier is ignored: all small slots, idle ones included, are moved to the same
	 * rectangle, and the rectangle is remembered for later layouts.
	 */
	public void setlayoutVideoView(String aIdentifier, Rect aRect){
		LogUtil.i(TAG, "setlayoutVideoView aRect="+aRect);

		mCurrRemoteVideoViewRect = new Rect(aRect);
		for (int i=1; i < mGlVideoView.length; i++) {
			GLVideoView view = mGlVideoView[i];
			if (view!=null) {
				view.layout(aRect.left, aRect.top, aRect.right, aRect.bottom);
				view.setBackgroundColor(0xFF000000);
				view.setPaddings(0, 0, 0, 0);
				invalidate();
			}
		}
	}

	/**
	 * aIsLocPrv is only logged. Any exception during layout is printed and swallowed so a layout
	 * pass never throws.
	 */
	void layoutVideoView(boolean aIsLocPrv)
	{
		if (mContext==null) {
			return;
		}

		if (mGlVideoView==null){
			return;
		}
		try {
			final int width = getWidth();
			final int height = getHeight();

			LogUtil.i(TAG, "width: " + getWidth() + "height: " + getHeight() + "virtical: " + aIsLocPrv);
			// The main slot always fills the whole group, from (0,0) to the current width and
			// height.
			mGlVideoView[0].layout(0, 0, width, height);

			for (int i = 1; i < mGlVideoView.length; i++) {
				GLVideoView view = mGlVideoView[i];
				if (view != null) {
					//小窗口的位置
					if (mCurrRemoteVideoViewRect != null) {
						view.layout(mCurrRemoteVideoViewRect.left, mCurrRemoteVideoViewRect.top,
								mCurrRemoteVideoViewRect.right, mCurrRemoteVideoViewRect.bottom);
					} else {
						LogUtil.i(TAG, "layoutVideoView mCurrRemoteVideoViewRect ==null index=" + i + " identifier=" + view.getIdentifier() + " w=" + view.getWidth() + " h=" + view.getHeight());
					}

					view.setBackgroundColor(0xFF000000);
					view.setPaddings(0, 0, 0, 0);
				}
			}
			invalidate();
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the stream with source type 1 only if no slot shows it yet, without moving it to the
	 * main slot unless setRemoteHasVideo forces that.
	 */
	public void CheckRemoteView( String aIdentifier){

		int index = getViewIndexById(aIdentifier, 1);

		if (index<0) {
			LogUtil.i(TAG, " CheckRemoteView  aIdentifier : " + aIdentifier+ " index="+index);
			setRemoteHasVideo( aIdentifier,1,true,false,false);
		}
	}

	public void resetRemoteView() {

		LogUtil.i(TAG, " resetRemoteView  ");
		// Slot 0 is never closed here; every small slot not showing mSelfUin is closed, idle ones
		// included.
		for (int i = 1; i < mGlVideoView.length; i++) {
			GLVideoView view = mGlVideoView[i];
			if (!mSelfUin.equals(view.getIdentifier())) {
				closeVideoView(i);
			}
		}
	}

	/**
	 * aNotDelUin must be non-null, since equals is called on it. That identifier and mSelfUin keep
	 * their slots.
	 */
	public void resetRemoteView(String aNotDelUin) {

		LogUtil.i(TAG, " resetRemoteView  aNotDelUin="+aNotDelUin+" mSelfUin="+mSelfUin);
		for (int i = 1; i < mGlVideoView.length; i++) {
			GLVideoView view = mGlVideoView[i];
			if (!mSelfUin.equals(view.getIdentifier()) && !aNotDelUin.equals(view.getIdentifier())) {
				closeVideoView(i);
			}
		}
	}

	public void resetSelfView() {

		LogUtil.i(TAG, " resetSelfView  ");
		for (int i = 1; i < mGlVideoView.length; i++) {
			GLVideoView view = mGlVideoView[i];
			if (mSelfUin.equals(view.getIdentifier())) {
				closeVideoView( i);
			}
		}
	}


	/**
	 * Resets the slot's flags (render on, loading off, not PC) before clearing its render, so the
	 * next stream bound to this slot starts from defaults.
	 */
	public void closeVideoView(int aIndex) {

		GLVideoView view = mGlVideoView[aIndex];


		LogUtil.i(TAG,"dddddddddddd closeVideoView  identifier : "+view.getIdentifier()+" index="+aIndex );
		// Visibility 1 is the value switchVideo checks for to refuse a swap.
		view.setVisibility(1);
		view.setNeedRenderVideo(true);
		view.enableLoading(false);
		view.setIsPC(false);
		view.clearRender();

		invalidate();

	}

	void initQQGlView()
	{
		// Slot 0 is added first, then slots 3 down to 1, each with a z-order equal to its index.
		mGlVideoView = new GLVideoView[MAX_VIEW_COUNT];
		mGlVideoView[0] = new GLVideoView(mContext.getApplicationContext(),mGraphicRenderMgr);
		mGlVideoView[0].setZOrder(0);
		mGlVideoView[0].setVisibility(1);
		addView(mGlVideoView[0]);
		for(int i=MAX_VIEW_COUNT-1; i>=1; --i)
		{
			mGlVideoView[i] = new GLVideoView(mContext.getApplicationContext(),mGraphicRenderMgr);

			mGlVideoView[i].setZOrder(i);
			mGlVideoView[i].setVisibility(1);
			mGlVideoView[i].setZOrder(i);
			addView(mGlVideoView[i]);
		}

		// Installing this group as the content pane makes the root view draw and lay out the
		// slots.
		mGlRootView.setContentPane(this);
		// 初始化手势
		mScaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleGestureListener());
		mGestureDetector = new GestureDetector(mContext, new GestureListener());
		mMoveDetector  = new MoveGestureDetector(mContext, new MoveListener());

		mTouchListener = new TouchListener();
	}

	public void setSmallVideoViewLayout(boolean isAddToWindow, String identifier, int aVideoSrcType) {

		QLog.d(TAG, 0, "setSmallVideoViewLayout " + isAddToWindow + "," + identifier + "," + aVideoSrcType);
		if (mContext == null) {
			return;
		}

		if (isAddToWindow) {
			GLVideoView view = null;
			int index = getViewIndexById(identifier, aVideoSrcType);
			if (index < 0) {
				index = getIdleViewIndex(0);

				if (index >= 0) {
					view = mGlVideoView[index];
					view.setRender(identifier, aVideoSrcType);
					remoteViewIndex = index;
				}
			} else {
				view = mGlVideoView[index];
			}

			if (view != null) {

				view.setIsPC(false);
				view.setMirror(false);
				view.enableLoading(false);
				if (index == 0) {
					view.setVisibility(View.VISIBLE);
				}
			}
		}
		else {
			int index = getViewIndexById(identifier, aVideoSrcType);
			if (index >= 0) {
				closeVideoView(index);
				remoteViewIndex = -1;
			}
		}


	}

	/**
	 * Swaps identifier, source type, PC flag, mirror and loading state between the two slots; the
	 * views keep their own layout. Equal or out-of-range indices, or a slot with visibility 1,
	 * leave both unchanged.
	 */
	void switchVideo(int aIndex1,int aIndex2)  {

		QLog.d(TAG, 0, "switchVideo " + "index1: " + aIndex1 + ", index2: " + aIndex2);

		if (aIndex1==aIndex2 || aIndex1<0||aIndex1>=mGlVideoView.length||aIndex2<0||aIndex2>=mGlVideoView.length) {
			return;
		}
		if (1== mGlVideoView[aIndex1].getVisibility()||1== mGlVideoView[aIndex2].getVisibility()){
			Log.d("switchVideo", "can not switchVideo");
			return;
		}

		String tIdentifer = mGlVideoView[aIndex1].getIdentifier();
		int tVideoSrcType = mGlVideoView[aIndex1].getVideoSrcType();
		boolean tIsPC = mGlVideoView[aIndex1].isPC();
		boolean tIsMirror = mGlVideoView[aIndex1].isMirror();
		boolean tIsLoading = mGlVideoView[aIndex1].isLoading();

		String tIdentiferB = mGlVideoView[aIndex2].getIdentifier();
		int tVideoSrcTypeB = mGlVideoView[aIndex2].getVideoSrcType();
		boolean tIsPCB = mGlVideoView[aIndex2].isPC();
		boolean tIsMirrorB = mGlVideoView[aIndex2].isMirror();
		boolean tIsLoadingB = mGlVideoView[aIndex2].isLoading();

		mGlVideoView[aIndex1].setRender(tIdentiferB,tVideoSrcTypeB);
		mGlVideoView[aIndex1].setIsPC(tIsPCB);
		mGlVideoView[aIndex1].setMirror(tIsMirrorB);
		mGlVideoView[aIndex1].enableLoading(tIsLoadingB);
		mGlVideoView[aIndex2].setRender(tIdentifer,tVideoSrcType);
		mGlVideoView[aIndex2].setIsPC(tIsPC);
		mGlVideoView[aIndex2].setMirror(tIsMirror);
		mGlVideoView[aIndex2].enableLoading(tIsLoading);

		// The recorded local and remote slot indices are swapped whatever indices were passed.
		int tLocalViewIndex = localViewIndex;
		localViewIndex=remoteViewIndex;
		remoteViewIndex=tLocalViewIndex;

	}

	public int getPosition() {
		return mPosition;
	}
	/**
	 * Adds the drag delta to slot 1's current left and top and clamps the result to keep a mWidth
	 * by mHeight window inside the bounds. Example: 720 wide bounds, left 600 and delta +200 give
	 * 800, clamped to 720-240=480.
	 */
	void checkAndChangeMargin(int acceptedX, int acceptedY) {
		if (mContext == null) {
			return;
		}
		int w = mWidth;
		int h = mHeight;

		Rect pRect = getBounds();
		int maxX = pRect.width() - w;
		int maxY =  pRect.height() - h;
		int tmpX = acceptedX;
		int tmpY = acceptedY;
		Rect pRectB = mGlVideoView[1].getBounds();
		tmpX += pRectB.left;
		tmpY += pRectB.top;

		if (tmpX < 0)
			tmpX = 0;
		else if (tmpX > maxX)
			tmpX = maxX;

		if (tmpY < 0)
			tmpY = 0;
		else if (tmpY > maxY)
			tmpY = maxY;

		int tmpW = tmpX + w;
		int tmpH = tmpY + h;

		mGlVideoView[1].layout(tmpX, tmpY, tmpW, tmpH);
	}

	/**
	 * Finds the quadrant of slot 1's centre against the group's centre. A centre exactly on either
	 * axis gives 0 (CENTER). Example: bounds 720x1280 centre (360,640) and view centre (600,200)
	 * give RIGHT_TOP.
	 */
	int getSmallViewPosition() {

		final int UNKNOWN = 0;
		int position = UNKNOWN;
		Rect pRect = getBounds();
		int winCanterX = pRect.centerX();
		int winCanterY = pRect.centerY();

		Rect pRectB = mGlVideoView[1].getBounds();
		int viewCanterX = pRectB.centerX();
		int viewCanterY = pRectB.centerY();

		if(viewCanterX < winCanterX && viewCanterY < winCanterY){
			position = Position.LEFT_TOP;
		}else if(viewCanterX > winCanterX && viewCanterY < winCanterY) {
			position = Position.RIGHT_TOP;
		}else if(viewCanterX > winCanterX && viewCanterY > winCanterY) {
			position = Position.RIGHT_BOTTOM;
		}else if(viewCanterX < winCanterX && viewCanterY > winCanterY) {
			position = Position.LEFT_BOTTOM;
		}
		return position;
	}

	/**
	 * Records which slot was touched for the gesture listeners, forwards event 5 with the action
	 * code to the callback, and always consumes the touch.
	 */
	class TouchListener implements GLView.OnTouchListener {
		@Override
		public boolean onTouch(GLView v, MotionEvent event) {

			if (v == mGlVideoView[0]) {
				mTargetIndex = 0;
			} else if (v == mGlVideoView[1]) {
				mTargetIndex = 1;
			} else if (v == mGlVideoView[2]) {
				mTargetIndex = 2;
			} else if (v == mGlVideoView[3]) {
				mTargetIndex = 3;
			} else if (mGlVideoView.length > 4 && v == mGlVideoView[4]) {
				mTargetIndex = 4;
			} else {
				mTargetIndex = -1;
			}
			if (null != callback) {
				callback.onLinkMicEvent(5,0,"" + event.getAction());
			}
			return true;
		}
	}

	// 小窗的四个位置
	class Position {
		static final int CENTER = 0;
		static final int LEFT_TOP = 1;
		static final int RIGHT_TOP = 2;
		static final int RIGHT_BOTTOM = 3;
		static final int LEFT_BOTTOM = 4;
	}

	// 移动的距离范围
	enum MoveDistanceLevel {
		e_MoveDistance_Min,             // 不动
		e_MoveDistance_Positive,        // 正向动
		e_MoveDistance_Negative,		// 负向动
	};

	/**
	 * When the small window ended in a different quadrant than it started, it snaps to that new
	 * quadrant. When it stays in its starting quadrant, the travel direction picks the corner. A
	 * CENTER result keeps the default LEFT_TOP.
	 */
	int getSmallViewDstPosition(int aStartPosition, int aStartX, int aStartY, int aEndX, int aEndY) {
		MoveDistanceLevel dx,dy;
		int endpoint = Position.LEFT_TOP;
		int thresholdx = mThresholdX;
		int thresholdy = mThresholdY;
		dx = MoveDistanceLevel.e_MoveDistance_Min;
		dy = MoveDistanceLevel.e_MoveDistance_Min;
		int diffx = aEndX - aStartX;								// 移动的距离
		// Example with threshold 60: diffx 100 is Positive, -100 is Negative, and 40 is Min.
		dx = diffx > thresholdx ? MoveDistanceLevel.e_MoveDistance_Positive
				: ( diffx < -thresholdx ? MoveDistanceLevel.e_MoveDistance_Negative : MoveDistanceLevel.e_MoveDistance_Min );
		int diffy = aEndY - aStartY;								// 移动的距离
		dy = diffy > thresholdy ? MoveDistanceLevel.e_MoveDistance_Positive
				: ( diffy < -thresholdy ? MoveDistanceLevel.e_MoveDistance_Negative : MoveDistanceLevel.e_MoveDistance_Min );
		int tInnerPosition = getSmallViewPosition();

		if(Position.CENTER != tInnerPosition){
			//最后一次移动的位置, 在屏幕的这个角度范围内
			if(Position.RIGHT_BOTTOM == tInnerPosition){
				if(Position.LEFT_TOP == aStartPosition
						|| Position.RIGHT_TOP == aStartPosition
						|| Position.LEFT_BOTTOM == aStartPosition)
				{
					// 从 左上,右上,左下 角拖动到右下范围, 则小窗固定到右下角
					endpoint = Position.RIGHT_BOTTOM;
				}
				else if(Position.RIGHT_BOTTOM == aStartPosition)
				{
					// 右下角拖动, 根据移动的方向dx, dy来决定位置
					if(MoveDistanceLevel.e_MoveDistance_Negative == dx){
						if(MoveDistanceLevel.e_MoveDistance_Negative == dy){
							endpoint = Position.LEFT_TOP;
						}else{
							endpoint = Position.LEFT_BOTTOM;
						}
					}else{
						if(MoveDistanceLevel.e_MoveDistance_Negative == dy){
							endpoint = Position.RIGHT_TOP;
						}else{
							endpoint = Position.RIGHT_BOTTOM;
						}
					}

				}
			}
			//最后一次移动的位置, 在屏幕的这个角度范围内
			else if(Position.RIGHT_TOP == tInnerPosition){
				if(Position.LEFT_TOP == aStartPosition
						|| Position.RIGHT_BOTTOM == aStartPosition
						|| Position.LEFT_BOTTOM == aStartPosition)
				{
					// 从 左上,右下,左下 角拖动到右上范围, 则小窗固定到右上角
					endpoint = Position.RIGHT_TOP;
				}
				else if(Position.RIGHT_TOP == aStartPosition)
				{
					// 右上角拖动, 根据移动的方向dx, dy来决定位置
					if(MoveDistanceLevel.e_MoveDistance_Negative == dx){
						if(MoveDistanceLevel.e_MoveDistance_Positive == dy){
							endpoint = Position.LEFT_BOTTOM;
						}else{
							endpoint = Position.LEFT_TOP;
						}
					}else{
						if(MoveDistanceLevel.e_MoveDistance_Positive == dy){
							endpoint = Position.RIGHT_BOTTOM;
						}else{
							endpoint = Position.RIGHT_TOP;
						}
					}

				}
			}
			//最后一次移动的位置, 在屏幕的这个角度范围内
			else if(Position.LEFT_TOP == tInnerPosition){
				if(Position.RIGHT_TOP == aStartPosition
						|| Position.RIGHT_BOTTOM == aStartPosition
						|| Position.LEFT_BOTTOM == aStartPosition)
				{
					// 从 右上,右下,左下 角拖动到左上范围, 则小窗固定到左上角
					endpoint = Position.LEFT_TOP;
				}
				else if(Position.LEFT_TOP == aStartPosition)
				{
					// 左上角拖动, 根据移动的方向dx, dy来决定位置
					if(MoveDistanceLevel.e_MoveDistance_Positive == dx){
						if(MoveDistanceLevel.e_MoveDistance_Positive == dy){
							endpoint = Position.RIGHT_BOTTOM;
						}else{
							endpoint = Position.RIGHT_TOP;
						}
					}else{
						if(MoveDistanceLevel.e_MoveDistance_Positive == dy){
							endpoint = Position.LEFT_BOTTOM;
						}else{
							endpoint = Position.LEFT_TOP;
						}
					}

				}
			}
			//最后一次移动的位置, 在屏幕的这个角度范围内
			else if(Position.LEFT_BOTTOM == tInnerPosition){
				if(Position.LEFT_TOP == aStartPosition
						|| Position.RIGHT_TOP == aStartPosition
						|| Position.RIGHT_BOTTOM == aStartPosition)
				{
					// 从 左上,右上,右下 角拖动到左下范围, 则小窗固定到左下角
					endpoint = Position.LEFT_BOTTOM;
				}
				else if(Position.LEFT_BOTTOM == aStartPosition)
				{
					// 左下角拖动, 根据移动的方向dx, dy来决定位置
					if(MoveDistanceLevel.e_MoveDistance_Positive == dx){
						if(MoveDistanceLevel.e_MoveDistance_Negative == dy){
							endpoint = Position.RIGHT_TOP;
						}else{
							endpoint = Position.RIGHT_BOTTOM;
						}
					}else{
						if(MoveDistanceLevel.e_MoveDistance_Negative == dy){
							endpoint = Position.LEFT_TOP;
						}else{
							endpoint = Position.LEFT_BOTTOM;
						}
					}

				}
			}

		}

		return endpoint;
	}

	/**
	 * Computes the snapped corner rectangle for slot 1. Example: bounds 720 wide with bottom 1280
	 * and RIGHT_BOTTOM give l=720-20-240=460 and t=1280-20-320=940. CENTER or an unknown value
	 * keeps slot 1's current left and top.
	 */
	void afterDrag(int aPosition) {
		final int width = mWidth ;
		final int height = mHeight ;
		final int edgeX = mEdgeX;
		final int edgeY = mEdgeY;
		final int offsetBottom = mBottomOffset;

		int l, t, r, b;
		Rect pRectB = getBounds();
		Rect pRect = mGlVideoView[1].getBounds();
		l = pRect.left;
		t = pRect.top;

		switch(aPosition){
		case Position.LEFT_BOTTOM:
			l = edgeX;
			t = pRectB.bottom - edgeY - height;
			break;
		case Position.LEFT_TOP:
			l = edgeX;
			t = offsetBottom + edgeY;
			break;
		case Position.RIGHT_BOTTOM:
			l = pRectB.width() - edgeX - width;
			t = pRectB.bottom - edgeY - height;
			break;
		case Position.RIGHT_TOP:
			l = pRectB.width() - edgeX - width;
			t = offsetBottom + edgeY;
			break;
		default:
			break;
		}
		r = l + width;
		b = t + height;
	}

	class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

		@Override
		public boolean onScaleBegin(ScaleGestureDetector arg0) {
			return true;
		}

		/**
		 * The main view's current scale is multiplied by each step's factor around the pinch
		 * focus; the last flag is false while pinching and true in onScaleEnd.
		 */
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float focusx = detector.getFocusX();
			float focusy = detector.getFocusY();
			float factor = detector.getScaleFactor();
			float tScale = mGlVideoView[0].getScale();
			mGlVideoView[0].setScale(tScale * factor,(int)focusx,(int)focusy, false);
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			float focusx = detector.getFocusX();
			float focusy = detector.getFocusY();
			float factor = detector.getScaleFactor();
			float tScale = mGlVideoView[0].getScale();
			mGlVideoView[0].setScale(tScale * factor,(int)focusx,(int)focusy, true);
		}
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Zoom toggling applies only when the main slot was touched and shows source type 2;
			// other double taps go to the default handler.
			if (mTargetIndex == 0 &&
					mGlVideoView[0].getVideoSrcType() == 2)
			{
				// 放大
				++mClickTimes;
				if (mClickTimes % 2 == 1) {
					mGlVideoView[0].setScale(5, 0, 0, true);
				}
				// 缩小
				else {
					mGlVideoView[0].setScale(0.75f, 0, 0, true);
				}
				return true;
			}
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			QLog.d(TAG, 0, "GestureListener-->mTargetIndex=" + mTargetIndex);
			// A single tap on a small slot swaps its stream into the main slot.
			if (mTargetIndex>0) {
				switchVideo(0,mTargetIndex);
			}
			return true;
		}
	};

	class MoveListener implements MoveGestureDetector.OnMoveGestureListener {
		/**
		 * The start focus and start corner are captured in onMoveBegin so onMoveEnd can work out
		 * which corner the drag aims at.
		 */
		int startX=0,startY=0,endX=0,endY=0;
		int startPosition = 0;
		@Override
		public boolean onMoveBegin(MoveGestureDetector arg0) {
			if (mTargetIndex == 1) {
				startX = (int) arg0.getFocusX();
				startY = (int) arg0.getFocusY();
				startPosition = getSmallViewPosition();
			}
			return true;
		}

		@Override
		public boolean onMove(MoveGestureDetector arg0) {
			PointF aPoint = arg0.getFocusDelta();
			int tx = (int)aPoint.x;
			int ty = (int)aPoint.y;

			// A drag on the main slot pans its picture; a drag on slot 1 moves the small window.
			if (mTargetIndex==0){
				mGlVideoView[0].setOffset(tx,ty,false);

			}else if(mTargetIndex == 1) {
				// Moves larger than 4 pixels on either axis mark a real drag instead of a tap.
				if(Math.abs(tx) > 4|| Math.abs(ty) >4 ){
					mDragMoving = true; 
				}
				checkAndChangeMargin(tx, ty);
			}
			return true;
		}

		@Override
		public void onMoveEnd(MoveGestureDetector arg0) {
			PointF aPoint = arg0.getFocusDelta();
			int tx = (int)aPoint.x;
			int ty = (int)aPoint.y;
			if (mTargetIndex==0){
				mGlVideoView[0].setOffset(tx,ty,true);
			}else if(mTargetIndex == 1) {


				checkAndChangeMargin(tx, ty);
				endX = (int) arg0.getFocusX();
				endY = (int) arg0.getFocusY();
				// The snapped corner is kept in mPosition, so getPosition reports it after the
				// drag.
				mPosition = getSmallViewDstPosition(startPosition, startX, startY, endX, endY);
				afterDrag(mPosition);
			}
		}


	}

	public static void setEventCallback(BaseLinkMic.ILinkMicEventCallback aILinkMicEventCallback) {
		callback = aILinkMicEventCallback;
	}

	/**
	 * Static, so the callback outlives onDestroy and is shared by every helper instance.
	 */
	public static BaseLinkMic.ILinkMicEventCallback callback;
	/**
	 * Event 6 re-syncs link-mic streams with RequestViewModel, event 4 reports a first frame only
	 * for the awaited identifier, and any other event goes straight to the callback.
	 */
	public void onUploadMicEvent(int eventID, int param1, String param2) {

		if(eventID == 6)
		{
			String listener_identifier = AVContextModel.getInstance().getStartParam().identifier;
			LogUtil.i(TAG,"self identifier : "+listener_identifier +" eventInfo="+param2);
			for(int i = 1;i< mGlVideoView.length;i++)
			{
				LogUtil.i(TAG,"onLinkMicEvent mGlVideoView identifier : " + mGlVideoView[i].getIdentifier() + "  type="+mGlVideoView[i].getVideoSrcType());
				// Small slots that are self, idle or still requested are kept; each remaining one
				// gets event 8 (logged as STOP_LINKMIC_EVENT).
				if(AVContextModel.getInstance().getStartParam().identifier.equals(mGlVideoView[i].getIdentifier())
						||TextUtils.isEmpty(mGlVideoView[i].getIdentifier())
						||RequestViewModel.getInstance().contains(mGlVideoView[i].getIdentifier(),mGlVideoView[i].getVideoSrcType()))
				{
					continue;
				}else{
					LogUtil.e(TAG,"callback : "+callback+" mGlVideoView[i].getIdentifier()=" +mGlVideoView[i].getIdentifier()+" AVRoomManager.getInstance()="+AVRoomManager.getInstance()+" getAnchorUin="+AVRoomManager.getInstance().getAnchorUin());
					if (AVRoomManager.getInstance() != null  && !TextUtils.isEmpty(mGlVideoView[i].getIdentifier()) ){
						LogUtil.i(TAG, "dddddddddddd STOP_LINKMIC_EVENT  identifier : "+mGlVideoView[i].getIdentifier() +" callback="+callback);
						// The anchor's own stream is reported only under live types 2 to 4; any
						// other identifier is reported whatever the live type.
						if (callback!=null && (mGlVideoView[i].getIdentifier().compareToIgnoreCase(String.valueOf(AVRoomManager.getInstance().getAnchorUin()))!=0
								||mLiveType==2||mLiveType==3||mLiveType==4)) {
							callback.onLinkMicEvent(8, 0, mGlVideoView[i].getIdentifier());
						}
					}
				}
			}

			List<RequestView> nRequestViewList = RequestViewModel.getInstance().get();
			if (mLiveType==2||mLiveType==3||mLiveType==4) {
				if (!listener_identifier.equalsIgnoreCase(String.valueOf(AVRoomManager.getInstance().getAnchorUin())))
				{
				    if (!RequestViewModel.getInstance().contains(String.valueOf(AVRoomManager.getInstance().getAnchorUin()), 1)) {
                        LogUtil.i(TAG, " setMainViewNeedRenderVideo false ");
                    }
				}
			}

			LogUtil.i(TAG," nRequestViewList count: " + nRequestViewList.size());
			for(RequestView nRequestView:nRequestViewList) {
				LogUtil.i(TAG," onLinkMicEvent identifier : " + nRequestView.getIdentifier() + "  type="+nRequestView.getAVView().videoSrcType);
				// Requests with an empty identifier, source type 0 or the local identifier are
				// skipped.
				if(!TextUtils.isEmpty(nRequestView.getIdentifier())
						&& nRequestView.getAVView().videoSrcType != 0 && !AVContextModel.getInstance().getStartParam().identifier.equals(nRequestView.getIdentifier()))
				{
					if (nRequestView.getIdentifier().compareTo(AVContextModel.getInstance().getStartParam().identifier)==0) {
						continue;
					}
					// A stream already on screen is skipped, except the anchor's under live types
					// 2 to 4, which is reported again.
					if(IsExist(nRequestView.getIdentifier())
						&&!(((mLiveType==2||mLiveType==3||mLiveType==4)&&nRequestView.getIdentifier().compareToIgnoreCase(String.valueOf(AVRoomManager.getInstance().getAnchorUin()))==0))) {
						continue;
					}
					LogUtil.i(TAG, "dddddddddddd START_LINKMIC_EVENT  identifier : "+nRequestView.getIdentifier() + " callback="+callback);
					if (AVRoomManager.getInstance() != null  ){
						// Each started stream becomes the awaited first-frame identifier, so after
						// the loop the last one listed wins.
						mGLFirstFrame = true;
						mFirstFrameUin = nRequestView.getIdentifier();
						LogUtil.i(TAG, "   mGLFirstFrame : "+mGLFirstFrame+" mFirstFrameUin="+mFirstFrameUin + " callback="+callback);
					}
					if (callback!=null && (nRequestView.getIdentifier().compareToIgnoreCase(String.valueOf(AVRoomManager.getInstance().getAnchorUin()))!=0
							||mLiveType==2||mLiveType==3||mLiveType==4)) {
						callback.onLinkMicEvent(7, 0, nRequestView.getIdentifier());
					}
				}
			}
		}else if(eventID == 4) {

			int index = 1;
			if (mLiveType!=2&&mLiveType!=3&&mLiveType!=4 && !TextUtils.isEmpty(param2)){
				for (; index < mGlVideoView.length; index++) {
					if (param2.equals(mGlVideoView[index].getIdentifier())) {
						break;
					}
				}
			}
			LogUtil.i(TAG," FIRST_FRAME_EVENT  mGLFirstFrame : "+mGLFirstFrame+" mFirstFrameUin="+mFirstFrameUin+" identifier="+param2 + " callback="+callback);
			// param2 must be non-null. Only a first frame from mFirstFrameUin, matched ignoring
			// case, clears the wait and reaches the callback; with no callback the wait is
			// dropped.
			if (callback!=null && param2.equalsIgnoreCase(mFirstFrameUin)) {
				mGLFirstFrame = false;
				callback.onLinkMicEvent(eventID, param1, param2);
			}else{
				if (callback==null) {
					mGLFirstFrame = false;
				}
				LogUtil.i(TAG,"FIRST_FRAME_EVENT Err  callback="+callback+" identifier="+param2+ " mFirstFrameUin="+mFirstFrameUin);
			}
		}
		else if (null != callback)
			callback.onLinkMicEvent(eventID, param1, param2);
	}

	public String getSelfUin() {
		return mSelfUin;
	}
	/**
	 * The renderer manager receives the identifier with "_1" appended, for example "123" becomes
	 * "123_1".
	 */
	public void setSelfId(String aSelfUin) {
		mSelfUin = aSelfUin;
		if (mGraphicRenderMgr!=null){
			mGraphicRenderMgr.setSelfId(aSelfUin+"_1");
		}
	}

	/**
	 * Closes small slots whose stream is no longer requested, and fills an empty main slot with
	 * the anchor's stream. It then opens every requested remote stream with a non-zero source type
	 * and reapplies the cover.
	 */
	public void updateVideoView()
	{
		LogUtil.i(TAG,"self identifier : "+AVContextModel.getInstance().getStartParam().identifier);
		for(int i = 1;i< mGlVideoView.length;i++)
		{
			if(AVContextModel.getInstance().getStartParam().identifier.equals(mGlVideoView[i].getIdentifier())
					||TextUtils.isEmpty(mGlVideoView[i].getIdentifier())
					||RequestViewModel.getInstance().contains(mGlVideoView[i].getIdentifier(),mGlVideoView[i].getVideoSrcType()))
			{
				continue;
			}else{
				closeVideoView(i);
			}

		}

		if (TextUtils.isEmpty(mGlVideoView[0].getIdentifier()) &&AVRoomManager.getInstance() != null
				&&AVRoomManager.getInstance().getAnchorUin()!=0L	){
			// An anchor id of 0 means there is none, and slot 0 stays empty.
			setLocalHasVideo(true,false,String.valueOf(AVRoomManager.getInstance().getAnchorUin()));
		}

		LogUtil.i(TAG,"updateVideoView mGlVideoView[0] identifier : "+mGlVideoView[0].getIdentifier());
		List<RequestView> nRequestViewList = RequestViewModel.getInstance().get();
		for(RequestView nRequestView:nRequestViewList) {
			LogUtil.i(TAG,"updateVideoView identifier : "+nRequestView.getIdentifier() + "  type="+nRequestView.getAVView().videoSrcType);
			if(!TextUtils.isEmpty(nRequestView.getIdentifier())
					&& nRequestView.getAVView().videoSrcType != 0 && nRequestView.getIdentifier().compareTo(AVContextModel.getInstance().getStartParam().identifier)!=0)
			{
				setRemoteHasVideo(nRequestView.getIdentifier(),nRequestView.getAVView().videoSrcType,true,false,false);
			}
		}
		setBgBitmap();
	}

	/**
	 * The cover is applied right away if slot 0 already shows a stream; otherwise it waits for the
	 * next setBgBitmap or setMainViewNeedRenderVideo.
	 */
	public void setLiveType(int aLiveType, Bitmap aCoverBmp){
		LogUtil.i(TAG, " setLiveType aLiveType="+aLiveType+" aCoverBmp="+aCoverBmp);
		mLiveType=aLiveType;
		mCoverBmp = aCoverBmp;
		setBgBitmap();
	}
	/**
	 * Does nothing until slot 0 has an identifier. The cover is applied once, with the GL root
	 * paused around the swap. Video is then turned off for live type 1, or when slot 0 has no
	 * video.
	 */
	public void setBgBitmap(){
		if (!TextUtils.isEmpty(mGlVideoView[0].getIdentifier())) {
			LogUtil.i(TAG, " mLiveType=" + mLiveType + " mCoverBmp=" + mCoverBmp + " id=" + mGlVideoView[0].getIdentifier());
			if (mCoverBmp!=null) {
				LogUtil.i(TAG, " bmp info width=" + mCoverBmp.getWidth() + " height=" + mCoverBmp.getHeight());
			}

			if (mLiveType>0 && mCoverBmp!=null) {
				onPause();
				mGlVideoView[0].setFullScreenBackground(true);
				mGlVideoView[0].setBackground(mCoverBmp);
				onResume();
				mCoverBmp = null;

				mGlVideoView[0].enableLoading(false);
				if (mLiveType == 1) {
					mGlVideoView[0].setNeedRenderVideo(false);
				} else if (!mGlVideoView[0].hasVideo()) {
					mGlVideoView[0].setNeedRenderVideo(false);
				}


			}
			invalidate();
		}
	}

    /**
     * Sorts the occupied small slots by area, largest first, with the self view after another view
     * of equal area. It then assigns z-orders 1 upward in that order. Example: a 240x320 view
     * (76800) gets 1 before a 100x100 one (10000).
     */
    public void checkListZorder(){
		LogUtil.e(TAG, "checkListZorder ");
		ArrayList<GLVideoView> tList = new ArrayList<GLVideoView>();

		int nCount=0;
		for(int i = 1;i< mGlVideoView.length;i++) {
			GLVideoView view = mGlVideoView[i];
			if(view!=null && !TextUtils.isEmpty(view.getIdentifier()))
			{
				tList.add(mGlVideoView[i]);
				nCount++;
				LogUtil.e(TAG, "checkListZorder view 2 id=" + view.getIdentifier() + " index=" + i+"  zorder="+view.getZOrder());
			}

		}

		if (nCount>1) {
			LogUtil.e(TAG, "checkListZorder nCount="+nCount);
			Collections.sort(tList, new Comparator<GLVideoView>() {

				@Override
				public int compare(GLVideoView lhs, GLVideoView rhs) {
					int leftArea = lhs.getWidth() * lhs.getHeight();
					int rightArea = rhs.getWidth() * rhs.getHeight();
					return (leftArea >= rightArea && (leftArea != rightArea || !mSelfUin.equalsIgnoreCase(lhs.getIdentifier()))) ? -1 : 1;
				}
			});
			int nIndex = 1;
			for (GLVideoView view : tList) {
				view.setZOrder(nIndex);
				nIndex++;
				LogUtil.e(TAG, "checkListZorder setZOrder id=" + view.getIdentifier()+"  zorder="+view.getZOrder());
			}
		}
		tList.clear();

		// Second pass only logs the resulting z-orders.
		for(int i = 1;i< mGlVideoView.length;i++) {
			GLVideoView view = mGlVideoView[i];
			if(view!=null && !TextUtils.isEmpty(view.getIdentifier()))
			{
				LogUtil.e(TAG, "checkListZorder view 2 id=" + view.getIdentifier() + " index=" + i+"  zorder="+view.getZOrder());
			}

		}
	}
}
