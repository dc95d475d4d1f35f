/*
 * Adapts an RtmpPlayer to the media SDK's receiver and device-manager interfaces for play-only
 * use. VideoReceiveWrapper runs the player's lifecycle (start, URL switch, reconnect, pause, stop)
 * on the player field of the outer class, and registers the audio receiver and itself as the
 * player's stream and event listeners. Native audio and video callbacks pass through the two
 * receiver wrappers to whichever IStreamPacket listeners are set, and AudioSpeakerWrapper mutes or
 * unmutes the player's audio. While playing, a self-rescheduling task sends a monitor bundle every
 * 10 s, and a session summary is sent on stop or on a room switch.
 */
package com.j.rtmp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.mediasdk.common.AudioFrame;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.mediasdk.common.render.VideoRender360;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IAVMediaInfo;
import com.tencent.mediasdk.interfaces.IAudioReceiver;
import com.tencent.mediasdk.interfaces.ICameraCapture;
import com.tencent.mediasdk.interfaces.IDeviceManager;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.IMicrophone;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.IRtmpController;
import com.tencent.mediasdk.interfaces.ISpeaker;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.mediasdk.opensdkrtmp.MediaQualityReportLogic;
import com.tencent.mediasdk.opensdkrtmp.MediaQualityReportLogic.QualityContent;
import com.tencent.mediasdk.opensdkrtmp.QualityReporter;
import com.tencent.mediasdk.opensdkrtmp.RtmpPlayer;
import com.tencent.mediasdk.opensdkrtmp.VideoFrame;
import com.tencent.mediasdk.opensdkrtmp.VideoRender;

import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The nested receivers and the speaker all read and replace the single player field declared
 * below. Session counters and bundles live on the outer instance, so every inner class updates the
 * same values.
 */
public class RtmpPlayerWrapper implements IReceiverManager, IDeviceManager {

    /**
     * A new reporter is built on each successful start(). Every reader checks it for null, because
     * it stays null until a playable URL has been found.
     */
    QualityReporter qualityReporter;
   protected boolean enabled = false;
   MediaQualityReportLogic mediaQualityReport = new MediaQualityReportLogic();

    static {
        // Registered once per class load and not per instance, so every RtmpPlayer in the process
        // sends its native logs through this one listener.
        RtmpPlayer.setNativeLogListener(new RtmpPlayer.OnRtmpNativeLogListener() {
            public void onNativeLog(int level, String tag, String msg) {
                // Only the error, info and debug levels are forwarded to LogUtil. Any other level,
                // such as warn or verbose, falls to the default branch and is dropped.
                switch (level) {
                    case Log.ERROR:
                        LogUtil.e(tag, msg);
                        break;

                    case Log.INFO:
                        LogUtil.i(tag, msg);
                        break;

                    case Log.DEBUG:
                        LogUtil.d(tag, msg);
                        break;

                    default:
                        break;
                }

            }
        });
    }

    public RtmpPlayerWrapper(boolean enable) {
        // Once start() posts this task, each run posts itself again after reportIntervalMs (10 000
        // ms). The chain ends only when stop() or the next start() removes the task by its
        // "ReportAVMonitor" tag.
        reportTask = new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != null) {
                        debugInfo = player.getDebugInfo();
                    }
                    // Parses the debug text just fetched, so the video_cache and audio_cache
                    // values written below match this run.
                    updateCacheTime(debugInfo);
                    // The bundle is reused on every run, and clearing it stops a key from an
                    // earlier report from leaking into this one.
                    monitorBundle.clear();
                    monitorBundle.putLong("room_id", roomId);
                    monitorBundle.putString("video_url", videoUrl);
                    monitorBundle.putLong("biz_id", 402L);
                    monitorBundle.putLong("audio_lag_times", audioLagTimes);
                    // These counters are static fields of QualityContent, read through the class
                    // name. They are shared by every wrapper instance and are not reset by stop().
                    monitorBundle.putLong("video_lag", QualityContent.videoLag);
                    monitorBundle.putLong("video_dec_fail", QualityContent.video_dec_fail);
                    monitorBundle.putLong("audio_dec_fail", QualityContent.audio_dec_fail);
                    monitorBundle.putLong("first_idr_hw_dec_fail", QualityContent.first_idr_hw_dec_fail);
                    monitorBundle.putLong("video_discountinu", QualityContent.video_discountinue);
                    monitorBundle.putLong("rec_connect", recConnectCount);
                    monitorBundle.putLong("recv_lag", QualityContent.recv_lag);
                    // Width and height stay 0 until the first video frame arrives, and they return
                    // to 0 after resetVideoState().
                    monitorBundle.putLong("video_width", videoInfo.mWidth);
                    monitorBundle.putLong("video_height", videoInfo.mHeight);
                    monitorBundle.putLong("video_cache", QualityContent.videocache);
                    monitorBundle.putLong("audio_cache", QualityContent.audiochache);
                    monitorBundle.putLong("video_fps", videoFps);
                    mediaQualityReport.reportAVMonitor(monitorBundle);
                    // reschedule the next monitor report
                    ThreadCenter.postDelayedLogicTask(reportTask, reportIntervalMs, "ReportAVMonitor");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The microphone does nothing and getCapture() returns null, so only the render, 360
        // render and speaker do real work in this device manager.
        microphone = new NullMicrophone();
        speaker = new AudioSpeakerWrapper();
        videoRender = new VideoRender();
        videoRender360 = new VideoRender360();
        enabled = enable;
    }

    /**
     * Null until the video receiver's start(), swtichUrl() or reconnect() creates it, and null
     * again after stop(). The speaker and the pause/resume methods skip the player while it is
     * null.
     */
    RtmpPlayer player;

    /**
     * start() fills the session's identity keys and reportStats() adds the timings before sending.
     * The same bundle carries keys across sessions unless a later write overwrites them.
     */
    private Bundle sessionBundle = new Bundle();
    private Bundle monitorBundle = new Bundle();

    private long roomId = 0;
    /**
     * recConnectCount only grows, on event 9. Both counters go out in the 10 s monitor report and
     * in the session summary.
     */
    private long  recConnectCount = 0,audioLagTimes =0;
    private long videoFps = 0;

    /**
     * Set only in start(), to the URL after onProcessUrl processing. A later swtichUrl() or
     * reconnect() leaves it unchanged.
     */
    private String videoUrl = "";
    private long   playStartTime = 0;
    private AudioSpeakerWrapper speaker;
    private VideoRender videoRender;
    private IRender videoRender360;

    IAVMediaInfo.IVideoInfo videoInfo = new IAVMediaInfo.IVideoInfo();

    private NullMicrophone microphone;

    /**
     * 上报间隔
     */
    public final long reportIntervalMs = 10 * 1000;
    /**
     * Built in the constructor because it reads and writes fields of this instance.
     */
    private Runnable reportTask;
    /**
     * Refreshed only by reportTask, so getQualityTips() returns "" before the first report and can
     * be up to 10 s old afterwards.
     */
    private String debugInfo = "" ;
    /**
     * Receives decoded audio from the player and forwards it only while started is true. start and
     * resume set the flag; stop and pause clear it.
     */
    class AudioReceiveWrapper implements IAudioReceiver, RtmpPlayer.OnRtmpAudioStreamListener {
        private boolean started = false;

        /**
         * One frame object is reused for every callback to avoid an allocation per packet.
         */
        AudioFrame frame = new AudioFrame();
        @Override
        public void start(IParam param, IAVCoreEventCallback cb) {
            started = true;
        }

        /**
         * Unlike pause(), stop() also drops the listener, so a later start() delivers nothing
         * until setOnReceiveListener is called again.
         */
        @Override
        public void stop() {
            started = false;
            listener = null;
            LogUtil.i("RtmpPlayerWrapper","AudioReceiveWrapper stop");
        }

        @Override
        public void resume(IParam param, IAVCoreEventCallback cb) {
            started = true;
            LogUtil.i("RtmpPlayerWrapper","AudioReceiveWrapper resume");
        }

        /**
         * Only gates forwarding here. The player keeps decoding audio, and muting is done through
         * AudioSpeakerWrapper.pauseAudio.
         */
        @Override
        public void pause() {
            started = false;
            LogUtil.i("RtmpPlayerWrapper","AudioReceiveWrapper pause");
        }

        IStreamPacket listener;
        @Override
        public void setOnReceiveListener(IStreamPacket ipacket) {
            listener = ipacket;
        }

        @Override
        public void reselectStreamServer(String s) {
        }

        /**
         * The quality reporter counts the frame even when no listener is set, as long as the
         * receiver is started.
         */
        @Override
        public void onAudioFrame(byte data[], int frameSize) {
            if (started) {
                if (qualityReporter != null) {
                    qualityReporter.triggerAudioFrame();
                }
                if (null != listener) {
                    frame.frameBytes = data;
                    frame.nFrameSize = frameSize;
                    listener.onDataArrived(frame);
                    // The reference is cleared after delivery, so the listener must read or copy
                    // the bytes inside onDataArrived and not keep the frame's array.
                    frame.frameBytes = null;
                }
            }
        }

        /**
         * Same path as the byte-array overload, using frameByteBuffer. The other overload's field
         * stays null, so a listener can tell which field to read.
         */
        @Override
        public void onAudioFrame(ByteBuffer data, int frameSize) {
            if (started) {
                if (qualityReporter != null) {
                    qualityReporter.triggerAudioFrame();
                }

                if (null != listener) {
                    frame.frameByteBuffer = data;
                    frame.nFrameSize = frameSize;
                    listener.onDataArrived(frame);
                    frame.frameByteBuffer = null;
                }
            }
        }
    }

    private  AudioReceiveWrapper audioReceiver = new AudioReceiveWrapper();

    /**
     * Owns the RtmpPlayer lifecycle and receives its video frames and events. start, stop,
     * swtichUrl and reconnect lock this instance's monitor, so they never overlap. The separate
     * lock object guards only controllerListener.
     */
    public  class VideoReceiveWrapper implements  IRtmpController,IVideoReceiver, RtmpPlayer.OnRtmpEventListener, RtmpPlayer.OnRtmpVideoStreamListener {
        protected IAVCoreEventCallback callback;
        /**
         * Set by start() and cleared by stop(). swtichUrl and reconnect return early while it is
         * null, so both need a prior successful start().
         */
        private RequestKey requestKey;

        /**
         * 0, 1 or 2 select getUrl, getUrl2 or getUrl3 of the request key. swtichUrl stores any
         * other value as given, while playing getUrl.
         */
        private int urlLevel = 0;
        private String curUrl = null;

        private  IRtmpControllerListener controllerListener = null;
        /**
         * Guards only controllerListener, so setRtmpControllerListner does not wait for a start or
         * switch that holds the instance monitor.
         */
        private Object lock = new Object();

        /**
         * Reused for every video frame, like the audio frame, and its buffer is detached after
         * each delivery.
         */
        VideoFrame frame = new VideoFrame();

        @Override
        public boolean IsInAVRoom() {
            return false;
        }

        /**
         * Replays curUrl at the current level. It reuses a live player after stopping it, or
         * builds and wires a new one if the player is null. It resets the first-frame timings so
         * the new connection reports its own.
         */
        @Override
        public void reconnect() {
            synchronized(VideoReceiveWrapper.this) {
                // Nothing to replay before start() or after stop(), which clear these fields.
                if (requestKey == null || curUrl == null) {
                    return;
                }

                String url = curUrl;
                if (url == null || url.length() == 0) {
                    LogUtil.e("RtmpPlayerWrapper", "fail to reconnect get rtmp url.");
                    return;
                }
                curUrl = url;

                // paused is set before stop() so that events the native side sends during teardown
                // are dropped in onRtmpEvent.
                if (RtmpPlayerWrapper.this.player != null) {
                    long lastTime = System.currentTimeMillis();
                    paused = true;
                    player.stop();
                    long pauseTime = System.currentTimeMillis() - lastTime;
                    LogUtil.e("RtmpPlayerWrapper","stop cost time " + pauseTime);
                } else {
                    // A new player must get the same three listeners as in start(), or its audio,
                    // video and events would go nowhere.
                    player = new RtmpPlayer();
                    player.setAudioStreamListener(audioReceiver);
                    player.setVideoStreamListener(this);
                    player.setEventListener(this);

                    if (requestKey.getRenderParentView() != null) {
                        player.setDevicesInfo(requestKey.getRenderParentView().getContext());
                    }else
                    {
                        LogUtil.e("RtmpPlayerWrapper","key.getRenderParentView() == NULL ?");
                    }
                }

                LogUtil.d("RtmpPlayerWrapper", "reconnect rtmp url =" + url);

                int ret = -1;

                try {

                    String url2play = null;
                    // The listener may rewrite the URL. A null return, or no listener at all,
                    // plays the stored URL unchanged.
                    synchronized (lock) {
                        if (controllerListener != null ) {
                            url2play = controllerListener.onProcessUrl(url);
                        }

                        if (url2play == null) {
                            url2play = url;
                        }
                    }

                    // Zeroed so that reportStats sends 0 for any stage the new connection never
                    // reaches.
                    firstPacketCost =0;
                    firstDecodeCost =0;
                    firstRenderCost =0;
                    player.setVideoDecodeMode(decodeMode);
                    // Cleared just before play so the new session's events reach onRtmpEvent
                    // again.
                    paused = false;
                    // Builds a new String with the same characters as url2play. The empty first
                    // argument is passed as is.
                    ret = player.play("", String.valueOf(url2play.toCharArray()));

                } catch (RtmpPlayer.RtmpPlayerException e) {
                    e.printStackTrace();
                    LogUtil.e("RtmpPlayerWrapper", "fail to reconnect start rtmp player , reason:" + e.getMessage());
                }

                // A negative return or a thrown RtmpPlayerException (ret stays -1) is only logged,
                // and the player is left as it is. stalled is cleared only on success.
                if (ret < 0) {
                    LogUtil.e("RtmpPlayerWrapper", "fail to reconnect start rtmp player , ret = " + ret);
                } else {
                    LogUtil.i("RtmpPlayerWrapper", "rtmp player reconnect start success");
                    stalled = false;
                }
            }
        }

        private final int retryCount = 2;
        private final int maxFrameGap = 10;
        private final int waitTimeoutMs = 4 * 1000;

        private final int stateIdle = 0;
        private final int stateStarting = 1;
        private final int stateRunning = 3;
        private final int stateStopped =5;
        /**
         * 3 by default and 2 when the request's content type is 5. It is applied with
         * setVideoDecodeMode before every play.
         */
        private int decodeMode = 3;
        private int firstPacketCost = 0;
        private int firstDecodeCost = 0;
        private int firstRenderCost = 0;
        private int connectCost = 0;

        /**
         * Asking for the level already in use returns at once, with no restart. An empty URL for
         * the new level leaves the old level and URL in place.
         */
        @Override
        public void swtichUrl(final int urlLevel) {
            synchronized(VideoReceiveWrapper.this) {
                // Compares against the stored level, so with the stored level at 0, swtichUrl(7)
                // still restarts and plays getUrl(), then reports level 7.
                if (urlLevel == VideoReceiveWrapper.this.urlLevel) {
                    return;
                }

                if (requestKey == null) {
                    return;
                }
                String url = null;
                // Levels outside 0 to 2 fall back to the main URL.
                switch (urlLevel) {
                    case 0:
                        url = requestKey.getUrl();
                        break;
                    case 1:
                        url = requestKey.getUrl2();
                        break;
                    case 2:
                        url = requestKey.getUrl3();
                        break;
                    default:
                        url = requestKey.getUrl();
                        break;
                }

                if (url == null || url.length() == 0) {
                    LogUtil.e("RtmpPlayerWrapper", "fail to switch get rtmp url.");
                    return;
                }

                // The level and URL are stored before play, so they change even if the play call
                // below fails.
                this.urlLevel = urlLevel; //维护一个url地址
                curUrl = url;
                // Video frames are dropped from here until the UI task below clears the flag 1500
                // ms later. This hides frames that arrive during the restart.
                switchingUrl = true;

                // Same stop-or-create step as reconnect(). An existing player is stopped and
                // reused, not replaced.
                if (RtmpPlayerWrapper.this.player != null) {
                    long lastTime = System.currentTimeMillis();
                    paused = true;
                    player.stop();
                    long pauseTime = System.currentTimeMillis() - lastTime;
                    LogUtil.e("RtmpPlayerWrapper","stop cost time " + pauseTime);
                } else {
                    player = new RtmpPlayer();
                    player.setAudioStreamListener(audioReceiver);
                    player.setVideoStreamListener(this);
                    player.setEventListener(this);

                    if (requestKey.getRenderParentView() != null) {
                        player.setDevicesInfo(requestKey.getRenderParentView().getContext());
                    }else
                    {
                        LogUtil.e("RtmpPlayerWrapper","key.getRenderParentView() == NULL ?");
                    }
                }

                LogUtil.d("RtmpPlayerWrapper", "swtich rtmp url =" + url);

                int ret = -1;

                try {

                    String url2play = null;
                    synchronized (lock) {
                        if (controllerListener != null ) {
                            url2play = controllerListener.onProcessUrl(url);
                        }

                        if (url2play == null) {
                            url2play = url;
                        }
                    }
                    firstPacketCost =0;
                    firstDecodeCost =0;
                    firstRenderCost =0;
                    player.setVideoDecodeMode(decodeMode);
                    paused = false;
                    ret = player.play("", String.valueOf(url2play.toCharArray()));

                } catch (RtmpPlayer.RtmpPlayerException e) {
                    e.printStackTrace();
                    LogUtil.e("RtmpPlayerWrapper", "fail to swtich start rtmp player , reason:" + e.getMessage());
                }

                if (ret < 0) {
                    LogUtil.e("RtmpPlayerWrapper", "fail to swtich start rtmp player , ret = " + ret);
                } else {
                    LogUtil.i("RtmpPlayerWrapper", "rtmp player switch start success");
                    stalled = false;
                }

                // Runs on the UI thread after 1500 ms whether the play call succeeded or not, so
                // the flag cannot stay set.
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        switchingUrl = false;
                    }
                }, 1500);
            }
        }

        @Override
        public int getUrlLevel() {
            synchronized(VideoReceiveWrapper.this) {
                return urlLevel;
            }
        }

        public String getCurUrl() {
            synchronized(VideoReceiveWrapper.this) {
                return curUrl;
            }
        }

        /**
         * Only the listener set when a URL is processed is used. Setting it after start() affects
         * only later switches and reconnects.
         */
        @Override
        public void setRtmpControllerListner(IRtmpControllerListener listener) {
            synchronized (lock) {
                controllerListener = listener;
            }
        }

        private Logger.IntervalFpsLogTimer fpsLogTimer = null;
        /**
         * 0 means no frame yet. The first frame sets it to now, so the first gap handed to the
         * report is 0 ms.
         */
        private long lastFrameTime = 0;
        private long fpsWindowStart =0;
        private long fpsFrameCount = 0;


        /**
         * Written here and by the delayed UI task, and read in onVideoFrame on the player's
         * callback thread.
         */
        boolean switchingUrl = false;//是否在切换url状态中
        /**
         * Set by event 1 and cleared by event 2, by any successful play, and by stop(). Frames are
         * dropped while it is true.
         */
        private boolean stalled = false;//是否在卡状态

        /**
         * The param must be a RequestKey, since other IParam types throw ClassCastException at the
         * cast. The content type chooses the URL level and decode mode, then a new reporter, the
         * monitor task and a new player are started.
         */
        @Override
        public synchronized void start(IParam param, IAVCoreEventCallback cb) {
            LogUtil.i("RtmpPlayerWrapper","VideoReceiveWrapper start");

            // On a room switch with a live player, the old session is stopped and its summary is
            // sent before the request key and counters are replaced.
            if( RtmpPlayerWrapper.this.player != null && ((RequestKey)param).isSwitchRoom()) {
                paused = true;
                player.stop();
                qualityReporter.stop();
                reportStats();

                resetVideoState();
            }

            // The callback and request key are stored before the URL check, so they are kept even
            // when start returns early for a missing URL.
            callback = cb;
            requestKey = (RequestKey)param;
            playStartTime = System.currentTimeMillis();
            String url = null;

            // Content types 1 and 3 start on the second URL at level 1. All others start on the
            // main URL at level 0.
            if (requestKey.getContentType() == 1 || requestKey.getContentType() == 3) {
                url = requestKey.getUrl2();
                this.urlLevel  = 1;
            } else {
                url = requestKey.getUrl();
                this.urlLevel  = 0;
            }

            // The decode mode is chosen by content type alone here, and resetVideoState() sets it
            // back to 3.
            if (requestKey.getContentType() == 5) {
                decodeMode = 2;
            }else {
                decodeMode = 3;
            }
            // With no URL, nothing is created or scheduled and the player field is left untouched.
            if (url == null || url.length() == 0) {
                LogUtil.e("RtmpPlayerWrapper", "fail to get rtmp url.");
                urlLevel = 0;
                LogUtil.i("RtmpPlayerWrapper","VideoReceiveWrapper start end");
                return;
            }
            curUrl = url;

            roomId = requestKey.getRoomId();
            // The reporter is rebuilt for each session with this request's user and room ids.
            qualityReporter = new QualityReporter(((RequestKey)param).getSelfUin(), roomId, requestKey.getSubRoomId());
            qualityReporter.start();

            if (RtmpPlayerWrapper.this.sessionBundle != null) {
                sessionBundle.putLong("room_id", requestKey.getRoomId());
                sessionBundle.putString("video_url", curUrl);
                sessionBundle.putLong("anchor_uin", 0);
                sessionBundle.putLong("ui_duration", 0);
                sessionBundle.putLong("biz_id", 402L);
                // isFreeFlow is true only when the signature array is non-null and has at least
                // one byte.
                sessionBundle.putBoolean("isFreeFlow", !(requestKey.getFreeFlowSig()== null || requestKey.getFreeFlowSig().length == 0));
            }

            // Removing first ensures that repeated starts keep a single 10 s report chain and not
            // one per call.
            ThreadCenter.removeLogicTask(reportTask, "ReportAVMonitor");
            ThreadCenter.postDelayedLogicTask(reportTask, RtmpPlayerWrapper.this.reportIntervalMs, "ReportAVMonitor");

            // A new player is created on every start, and its three listeners are wired before
            // play so that no early callback is missed.
            player = new RtmpPlayer();
            player.setAudioStreamListener(audioReceiver);
            player.setVideoStreamListener(this);
            player.setEventListener(this);
            if (requestKey.getRenderParentView() != null) {
                player.setDevicesInfo(requestKey.getRenderParentView().getContext());
            }else
            {
                LogUtil.e("RtmpPlayerWrapper","key.getRenderParentView() == NULL ?");
            }

            LogUtil.d("RtmpPlayerWrapper", "rtmp url =" + url);
            int ret = -1;

            try {
                String url2play = null;
                synchronized (lock) {
                    if (controllerListener != null ) {
                        url2play = controllerListener.onProcessUrl(url);
                    }

                    if (url2play == null) {
                        url2play = url;
                    }
                }
                firstPacketCost =0;
                firstDecodeCost =0;
                firstRenderCost =0;
                paused = false;
                player.setVideoDecodeMode(decodeMode);
                // The processed URL, not the raw one, is what the monitor and session reports send
                // as video_url.
                videoUrl = url2play;
                ret = player.play("", String.valueOf(url2play.toCharArray()));
            } catch (RtmpPlayer.RtmpPlayerException e) {
                e.printStackTrace();
                LogUtil.e("RtmpPlayerWrapper", "fail to start rtmp player , reason:" + e.getMessage());
            }

            if (ret < 0) {
                LogUtil.e("RtmpPlayerWrapper", "fail to start rtmp player , ret = " + ret);
            } else {
                LogUtil.i("RtmpPlayerWrapper", "rtmp player start success");
                stalled = false;
            }

            LogUtil.i("RtmpPlayerWrapper","VideoReceiveWrapper start end");
        }

        /**
         * Adds this session's timings and counters to the bundle filled in start() and sends it.
         * It must run before resetVideoState(), which zeroes the first-frame costs.
         */
        private void reportStats() {
            if (RtmpPlayerWrapper.this.sessionBundle != null) {
                sessionBundle.putLong("first_decode_duration", firstDecodeCost);
                sessionBundle.putLong("connect_server_duration",0);
                sessionBundle.putLong("recv_first_packet_duration", firstPacketCost);
                sessionBundle.putLong("first_render_frame_duration", firstRenderCost);
                sessionBundle.putLong("dns_duration", 0);
                // The sum of the first-render cost and connectCost, so first render at 800 ms with
                // connectCost 0 reports 800.
                sessionBundle.putLong("totals_duration", firstRenderCost + connectCost);
                sessionBundle.putString("interface_server_ip", "");
                sessionBundle.putLong("rec_connect", recConnectCount);
                sessionBundle.putLong("video_lag_times", QualityContent.videoLag);
                sessionBundle.putLong("audio_lag_times", audioLagTimes);
                sessionBundle.putLong("net_flowrate", 0);
                // Measured from playStartTime, which start() sets. Stopping 60 000 ms after
                // start() gives 60000.
                sessionBundle.putLong("playduration", System.currentTimeMillis()- playStartTime);

                mediaQualityReport.report(sessionBundle);
            }
        }

        /**
         * Clearing the stored width and height means the first frame of the next session always
         * differs in size and fires onAVMediaInfoChange again.
         */
        private void resetVideoState() {
            {
                RtmpPlayerWrapper.this.videoInfo.mWidth= 0;
                RtmpPlayerWrapper.this.videoInfo.mHeight= 0;
                firstPacketCost =0;
                firstDecodeCost =0;
                firstRenderCost =0;
                decodeMode = 3;
            }

            LogUtil.i("RtmpPlayerWrapper","VideoReceiveWrapper clearRTMPEnvar function end");
        }

        /**
         * Tears down in order: events are muted, the summary is sent while the costs still hold
         * their values, the monitor chain is cancelled, and then the player is stopped and
         * dropped.
         */
        @Override
        public synchronized void stop() {
            LogUtil.i("RtmpPlayerWrapper","VideoReceiveWrapper stop");
            // Set first so that events the native side emits while stopping are ignored.
            paused = true;

            // Must come before resetVideoState() below, or the summary would send zeroed timings.
            reportStats();

            ThreadCenter.removeLogicTask(reportTask, "ReportAVMonitor");
            if(qualityReporter != null) {
                qualityReporter.stop();
            }

            if ( RtmpPlayerWrapper.this.player != null) {
                long lastTime = System.currentTimeMillis();

                player.stop();
                // Nulling the field makes later pause, resume and speaker calls skip the player,
                // and lets swtichUrl or reconnect build a new one.
                player = null;
                long pauseTime = System.currentTimeMillis() - lastTime;
                LogUtil.e("RtmpPlayerWrapper","stop cost time " + pauseTime);
            }

            if(qualityReporter != null) {
                qualityReporter.stop();
            }
            urlLevel = 0;//重置url地址
            curUrl = null;
            requestKey = null;
            fpsLogTimer = null;
            synchronized (lock) {
                controllerListener = null;
            }
            callback = null;
            videoListener = null;
            // Returns decodeMode to 3 and clears the size, so the next start begins from defaults.
            resetVideoState();

            LogUtil.i("RtmpPlayerWrapper","VideoReceiveWrapper stop function end");
            stalled =false;//重置卡状态
        }

        /**
         * Resumes video only. Audio is resumed separately through the speaker's start(). The
         * reporter is restarted if one exists.
         */
        @Override
        public void resume(IParam param, IAVCoreEventCallback cb) {
            LogUtil.i("RtmpPlayerWrapper","VideoReceiveWrapper resume");
           if(qualityReporter != null) {
                qualityReporter.start();
           }
            if ( RtmpPlayerWrapper.this.player != null) {
                player.pauseVideo(false);
            }
            LogUtil.i("RtmpPlayerWrapper","VideoReceiveWrapper resume function end");
        }

        /**
         * Pauses video decoding on the live player without stopping the session. The stored URL
         * and level are kept for resume.
         */
        @Override
        public void pause() {
            LogUtil.i("RtmpPlayerWrapper","VideoReceiveWrapper pause");
           if(qualityReporter != null) {
               qualityReporter.stop();
           }
            if ( RtmpPlayerWrapper.this.player != null) {
                player.pauseVideo(true);
            }

            LogUtil.i("RtmpPlayerWrapper","VideoReceiveWrapper pause function end");
        }

        IStreamPacket videoListener;

        @Override
        public void setOnReceiveListener(IStreamPacket ipacket) {
            videoListener = ipacket;
        }

        @Override
        public void reselectStreamServer(String s) {
        }

        /**
         * Bound to the main looper so onAVMediaInfoChange is always called on the main thread,
         * whatever thread delivers the frames.
         */
        private Handler handler ;

        public VideoReceiveWrapper() {
            Looper looper = Looper.getMainLooper();
            handler   = new Handler(looper);
        }

        /**
         * Called by the player for every decoded frame. It feeds the frame-gap and fps statistics,
         * reports size changes and passes the frame to videoListener.
         */
        @Override
        public void onVideoFrame(ByteBuffer data, int frameIndex, int width, int height) {
            // Frames dropped here do not count toward fps, the frame gap or the quality reporter.
            if(switchingUrl)
            {
                return ;
            }
            if(stalled)
            {
                return;
            }

            if (qualityReporter != null) {
                qualityReporter.triggerVideoFrame();
            }

            if(mediaQualityReport != null) {
                // The gap is the time since the previous frame that got past the checks above, so
                // a stall raises the next gap.
                if (lastFrameTime <= 0)
                    lastFrameTime = System.currentTimeMillis();

                mediaQualityReport.calculateMediaFrameGapDuration(System.currentTimeMillis() - lastFrameTime);
                lastFrameTime = System.currentTimeMillis();
            }
            // The size is stored only while a callback is set. Frames received with no callback
            // leave the stored size unchanged.
            if (callback != null
                    && videoInfo != null
                    && (videoInfo.mWidth != width || videoInfo.mHeight != height)) {
                videoInfo.mHeight= height;
                videoInfo.mWidth= width;

                // The shared videoInfo object is posted, so the callback sees whatever size it
                // holds when the task runs on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callback != null)
                        {
                            callback.onAVMediaInfoChange(videoInfo);
                        }
                    }
                });
            }

            fpsFrameCount++;
            if(fpsWindowStart <= 0 )
            {
                fpsWindowStart = System.currentTimeMillis();
            }

            // For example, 25 frames over 1040 ms gives 25 × 1000 / 1040 = 24 after integer
            // division.
            long fpsElapsed = System.currentTimeMillis() - fpsWindowStart;
            if(fpsElapsed >= 1000) {
                // fpsFrameCount counts every delivered frame. Once a second has passed since
                // fpsWindowStart, videoFps is set to the frames per second of that window and
                // the count starts again from zero. The same field is read by the 10 s monitor
                // report.
                videoFps = fpsFrameCount * 1000 / fpsElapsed;
                fpsFrameCount = 0;
                fpsWindowStart = System.currentTimeMillis();
            }

            // The listener gets the shared frame and must use its buffer before returning, because
            // the reference is cleared right after.
            if (null != videoListener) {
                frame.frameByteBuffer = data;
                frame.width = width;
                frame.height = height;
                videoListener.onDataArrived(frame);
                frame.frameByteBuffer = null;
            }
        }

        /**
         * paused 后面的数据是不需要处理的
         */
        private boolean paused = false;

        /**
         * Events 8, 9, 1, 2 and 10 are handled on the UI thread. The first-packet, first-decode
         * and first-render costs (5, 6, 7) are stored and forwarded at once on the calling thread.
         */
        @Override
        public void onRtmpEvent(final int eventType, final int eventValue, final byte[] bytes) {
            // While paused is true, during stop or a restart, every event is dropped, including
            // the cost events below.
            if (paused ) {
                LogUtil.e("RtmpPlayerWrapper", "Pause status , not notify msg !");
                return;
            }

            // State changes made here, such as stalled, take effect only when the UI task runs,
            // not when the event arrives.
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    if (eventType == 8) {
                        if (callback != null) {
                            callback.onAVEvent(1, 1002016);

                        }
                    } else if (eventType == 9) {
                        if (callback != null) {
                            callback.onAVEvent(1, 1002015);
                            // The count goes up only when a callback is set, and it appears as
                            // rec_connect in both reports.
                            recConnectCount += 3;
                        }
                    } else if(eventType == 1){
                        // playback stalled
                        MediaQualityReportLogic.QualityContent.videoLag++;

                        // Makes onVideoFrame drop frames until event 2 or a successful play clears
                        // it.
                        stalled = true;

                    }  else if(eventType == 2){
                        // stall ended
                        stalled = false;

                    } else if (eventType == 10) {
                        if (callback != null) {
                            // The payload bytes are decoded with the platform default charset into
                            // the tip text passed to the callback.
                            String tipMessage = new String(bytes);
                            callback.onAVTimeEvent(201, eventValue, tipMessage);
                        }
                    }
                }
            });

            // These costs are kept for reportStats and also sent to the callback as action codes
            // 101, 102 and 103.
            if (eventType == 5) {
                this.firstPacketCost = eventValue;
                LogUtil.i("RtmpPlayerWrapper", "AV_PLAYER_EVENT_FIRST_VIDEO_PACKET_COST = " + firstPacketCost);
                if ( callback != null ) {
                    callback.onAVActionEvent(101,firstPacketCost,null);
                }
            } else if (eventType == 6) {
                this.firstDecodeCost = eventValue;
                LogUtil.i("RtmpPlayerWrapper", "AV_PLAYER_EVENT_FIRST_DECODE_FRAME_COST = " + firstDecodeCost);
                if ( callback != null ) {
                    callback.onAVActionEvent(102,firstDecodeCost,null);
                }
            } else if (eventType == 7) {
                this.firstRenderCost = eventValue;
                LogUtil.i("RtmpPlayerWrapper", "AV_PLAYER_EVENT_FIRST_RENDER_FRAME_COST = " + firstRenderCost);
                if ( callback != null ) {
                    callback.onAVActionEvent(103,firstRenderCost,null);
                }
            }
        }

        @Override
        public void setRoomCoverBmp(Bitmap bitmap) {

        }

        @Override
        public void setRoomCoverBmpAndType(int roomCoverType, Bitmap bitmap) {

        }
    }

    /**
     * Built together with the outer instance and reused across sessions, so start and stop can be
     * called repeatedly on the same object.
     */
    private  VideoReceiveWrapper videoReceiver = new VideoReceiveWrapper();

    public synchronized IAudioReceiver getAudioReceiver() {
        return audioReceiver;
    }


    public IVideoReceiver getVideoReceiver() {
        return videoReceiver;
    }

    /**
     * Video is stopped first, which sends the session summary and drops the player, then audio
     * forwarding ends and its listener is cleared.
     */
    @Override
    public void stop() {
        videoReceiver.stop();
        audioReceiver.stop();
    }

    /**
     * Returns the raw player debug text cached by the last monitor report.
     */
    @Override
    public String getQualityTips() {
        return debugInfo;
    }

    @Override
    public IRender getRender() {
        return videoRender;
    }

    @Override
    public IRender getRender360() {
        return videoRender360;
    }

    @Override
    public ISpeaker getSpeaker() {
        return speaker;
    }

    /** The RTMP path only plays; it has no camera. */
    @Override
    public ICameraCapture getCapture() {
        return null;
    }

    @Override
    public IMicrophone getMicrophone() {
        return microphone;
    }



    /**
     * A placeholder capture device for this play-only manager. Every method does nothing, volumes
     * read 0 and it never reports running.
     */
    public class NullMicrophone implements IMicrophone{

        @Override
        public void start(CaptureCallback captureCallback) {

        }

        @Override
        public void stop(CaptureCallback captureCallback) {

        }

        @Override
        public void setCaptureParameter(IParam iParam) {

        }

        @Override
        public long getVolume() {
            return 0;
        }

        @Override
        public void setVolume(long l) {

        }

        @Override
        public long getDynamicVolume(long l) {
            return 0;
        }

        @Override
        public void setOnCaptureListener(IStreamPacket iStreamPacket) {

        }

        @Override
        public boolean isRunning() {
            return false;
        }

        @Override
        public int getMicCapType() {
            return 0;
        }
    }

    /**
     * Mutes and unmutes the live player's audio through pauseAudio, and passes frames handed to
     * play() to a speaker listener while playing.
     */
    public class AudioSpeakerWrapper implements ISpeaker {

        boolean  playing = false;
        /**
         * If no player exists yet, only the flag is set, and the player's own audio state is not
         * touched.
         */
        @Override
        public void start() {
            LogUtil.i("RtmpPlayerWrapper","AudioSpeaker start");
            playing = true;
            if ( RtmpPlayerWrapper.this.player != null) {
                player.pauseAudio(false);
            }
            LogUtil.i("RtmpPlayerWrapper","AudioSpeaker start function end");
        }

        @Override
        public void stop() {
            LogUtil.i("RtmpPlayerWrapper","AudioSpeaker stop");
            playing = false;
            if ( RtmpPlayerWrapper.this.player != null) {
                player.pauseAudio(true);
            }
            LogUtil.i("RtmpPlayerWrapper","AudioSpeaker stop function end");
        }

        /**
         * Returns 1 only when playing is true and a listener took the frame, and 0 in every other
         * case.
         */
        @Override
        public int play(IAVFrame iavFrame) {
            if (!playing) {
                return 0;
            }

            if (null != speakerListener) {
                speakerListener.onDataArrived(iavFrame);
                return 1;
            }
            return 0;
        }

        @Override
        public boolean isRunning() {
            return playing;
        }

        IStreamPacket speakerListener = null;
        @Override
        public void setSpeakerListener(IStreamPacket istreamPacket) {
            speakerListener = istreamPacket;
        }

        @Override
        public long getCurrLrcTimeStamp(String s) {
            return 0;
        }

        @Override
        public long getVolume() {
            return 0;
        }

        @Override
        public void setVolume(long l) {

        }

        @Override
        public long getDynamicVolume(long l) {
            return 0;
        }

        @Override
        public void onSetMusicDubLrcTime(long l, long l1) {

        }


    }


    /**
     * Pulls the audio and video cache times out of the player's debug text into the static quality
     * counters. When the text does not match, the old values are kept.
     */
    private void updateCacheTime(String statsString) {
       // For text like "audio cache time:120ms, video cache time:340ms", group 1 is "120" and
       // group 2 is "340". DOTALL lets the leading ".*" cross line breaks.
       Pattern r = Pattern.compile(".*audio cache time:(.*)ms.+video cache time:(\\d*)ms", Pattern.DOTALL); // 可以先编译

        Matcher m = r.matcher(statsString); // 获取 matcher 对象
        // lookingAt anchors at the start of the text but allows trailing text after the video
        // time. An empty string does not match, so nothing changes.
        if (m.lookingAt()) {
            try {
                // A non-numeric audio group makes valueOf throw after the video value is already
                // stored. The catch keeps the report running.
                MediaQualityReportLogic.QualityContent.videocache = Integer.valueOf(m.group(2));
                MediaQualityReportLogic.QualityContent.audiochache = Integer.valueOf(m.group(1));

                // Only the video cache size goes to the gap calculation, and the audio value is
                // kept only in the counter.
                mediaQualityReport.calculateMediaCacheGapSize(QualityContent.videocache);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
