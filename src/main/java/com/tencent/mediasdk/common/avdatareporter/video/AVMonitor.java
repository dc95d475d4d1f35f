/*
 * Runs a once-per-second statistics tick for the live session and holds the per-role info objects
 * that the reports read. start creates a Handler on the main looper whose message re-posts itself
 * every TIME_INTERVAL ms. Each tick calls markStatistics on the anchor info when anchor mode is
 * set, and otherwise on the viewer info. stop cancels the pending tick, drops the handler and
 * stops whichever info objects exist; the timestamp setters only store values, and Cleanup zeroes
 * them.
 */
package com.tencent.mediasdk.common.avdatareporter.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * AVMonitor monitor audio-video stream quality status:
 * 1.audio-video stream jitter rate
 * 2.rtt/packetloss
 * 3.audio &video serve ping
 * 4.audio-video joinroom time used
 */
public class AVMonitor {
	private static final String AVTAG = "AVTRACE";
	
	/**AV STREM REPORT**/
	private final static int AV_QULITY_EVENT_REPORT = 1; 
	
	private static ViewerLiveInfo mViewerLiveInfo;
	/**ROOM INFO**/
	private static AnchorLiveInfo mAnchorLiveInfo;
	
	private static AVMonitor mAVMonitor = null;

	private EventLoop mMessageLoop;
	
	public static AVMonitor getInstance(){
		if (mAVMonitor == null) {
			mAVMonitor = new AVMonitor();
			return mAVMonitor;
		} else {
			return mAVMonitor;
		}
	}
	
	/**
	 * A new monitor starts disabled and in viewer mode until setAnchorMode(true) is called.
	 */
	private AVMonitor(){
		mMonitorEnable = false;
		currentAnchorMode = false;
	}
	
	final private long TIME_INTERVAL = 1000;
	/**
	 * Set by EventLoop.start and cleared by EventLoop.stop; a tick that sees false returns without
	 * re-posting, which ends the chain.
	 */
	private boolean mMonitorEnable;
	
	private long StartpingVideoserverTime = 0;
	private long ResponsepingVideoserverTime = 0;
	private long ResponsePingTimeout = 0;
	private long StartJoinVideoserverTime = 0;
	private long ResponseJoinVideoserverTime = 0;
	private long StartSendMediatypeTime = 0;
	private long ResponseSendMediatypeTime = 0;
	private long StartCaptureCameraTime = 0;
	private long StopCapturecameraTime = 0;
	private long StartRequestVideoStateTime = 0;
	private long ResponseRequestVideoStateTime = 0;
	private long ResponseRequestVideoStateTimeoutTime = 0;
	private long StopRequestVideoStateTime = 0;
	private long ResponseStopRequestVideoStateTime = 0;
	
	
	/**
	 * Read on every tick, so switching modes takes effect at the next tick without a restart.
	 */
	private boolean currentAnchorMode = false;
	
	public void setAnchorMode(boolean isAnchormode){
		currentAnchorMode = isAnchormode;
	}
	
	/**
	 * Created on first use and kept across stop, which stops the object but does not drop it;
	 * AVDataReportSelfLive reads its RTT counters.
	 */
	public AnchorLiveInfo LiveInfo(){
		if (mAnchorLiveInfo != null) {
			return mAnchorLiveInfo;
		} else {
			mAnchorLiveInfo = new AnchorLiveInfo();
			return mAnchorLiveInfo;
		}
	}
	
	public ViewerLiveInfo ViewInfo(){
		if (mViewerLiveInfo != null) {
			return mViewerLiveInfo;
		} else {
			mViewerLiveInfo = new ViewerLiveInfo();
			return mViewerLiveInfo;
		}
	}
	
	/**
	 * Reuses an existing handler; because EventLoop.start removes any pending tick first, repeated
	 * start calls leave a single pending tick.
	 */
	public void start(){
		if (mMessageLoop == null) {
			mMessageLoop = new EventLoop(Looper.getMainLooper());
		}
		if (mMessageLoop != null) {
			mMessageLoop.start();
		}
	}
	
	/**
	 * Nulling the handler makes the next start build a new one; the info objects are stopped only
	 * if they were created.
	 */
	public void stop(){
		if (mMessageLoop != null) {
			mMessageLoop.stop();
			mMessageLoop = null;
		}
		if (mViewerLiveInfo != null) {
			mViewerLiveInfo.stop();
		}
		if (mAnchorLiveInfo != null) {
			mAnchorLiveInfo.stop();
		}
	}
	
	/**
	 * Zeroes only the stored timestamps and leaves the tick loop, the mode and the info objects as
	 * they are.
	 */
	public void Cleanup() {
		/**临时记录时间用**/
		StartpingVideoserverTime = 0;
		ResponsepingVideoserverTime = 0;
		ResponsePingTimeout = 0;
		StartJoinVideoserverTime = 0;
		ResponseJoinVideoserverTime = 0;
		StartSendMediatypeTime = 0;
		ResponseSendMediatypeTime = 0;
		StartCaptureCameraTime = 0;
		StopCapturecameraTime = 0;
		StartRequestVideoStateTime = 0;
		ResponseRequestVideoStateTime = 0;
		ResponseRequestVideoStateTimeoutTime = 0;
		StopRequestVideoStateTime = 0;
		ResponseStopRequestVideoStateTime = 0;
	}
	
	public void setStartPingVideoServerTime(long time){
		StartpingVideoserverTime = time;
	}
	
	public void setResponsepingVideoserverTime(long time){
		ResponsepingVideoserverTime = time;
	}
	
	public void setResponsePingTimeoutTime(long time){
		ResponsePingTimeout = time;
	}
	
	public void setStartjoinVideoServerTime(long time){
		StartJoinVideoserverTime = time;
	}
	
	public void setResponseJoinVideoserverTime(long time){
		ResponseJoinVideoserverTime = time;
	}
	
	public void setSendMediatypeTime(long time){
		StartSendMediatypeTime = time;
	}
	
	public void setResponseSendMediatypeTime(long time){
		ResponseSendMediatypeTime = time;
	}
		
	public void setStartCaptureCameraTime(long time){
		StartCaptureCameraTime = time;
	}
	
	public void setStopCapturecameraTime(long time){
		StopCapturecameraTime = time;
	}
	
	public void setStartRequestVideoState(long time){
		StartRequestVideoStateTime = time;
	}
	
	public void setResponseVideoStateTime(long time){
		ResponseRequestVideoStateTime = time;
	}
	
	public void setResponseRequestVideoStateTimeoutTime(long time){
		ResponseRequestVideoStateTimeoutTime = time;
	}
	
	public void setStopRequestVideoStateTime(long time){
		StopRequestVideoStateTime = time;
	}
	public void setResponseStopRequestVideoStateTime(long time){
		ResponseStopRequestVideoStateTime = time;
	}

	/**
	 * Ticks run on the main thread because the handler is bound to the main looper.
	 */
	private class EventLoop extends Handler {
		EventLoop(Looper looper) {
            super(looper);
		}
		
		public void start(){
			// Works through the outer mMessageLoop field, which AVMonitor.start has already set to
			// this handler.
			if (mMessageLoop != null) {
				mMessageLoop.removeMessages(AV_QULITY_EVENT_REPORT);	
				mMessageLoop.sendEmptyMessageDelayed(AV_QULITY_EVENT_REPORT, TIME_INTERVAL);
				mMonitorEnable = true;
			}
		}
		
		public void stop(){
			if (mMessageLoop != null) {
				mMessageLoop.removeMessages(AV_QULITY_EVENT_REPORT);
				mMonitorEnable = false;
			}
			
		}
		
		@Override 
		public void handleMessage(Message msg) {			
			// For example, a start at time t posts the first tick for t+1000 ms; each tick then
			// posts the next, so ticks follow about every 1000 ms until stop.
			if(msg.what == AV_QULITY_EVENT_REPORT){
				if (!mMonitorEnable) {
					return;
				}
				
				if (currentAnchorMode) {
					LiveInfo().markStatistics();
				} else {
					ViewInfo().markStatistics();
				}
				mMessageLoop.sendEmptyMessageDelayed(AV_QULITY_EVENT_REPORT, TIME_INTERVAL);
			}
		}
	}
}
