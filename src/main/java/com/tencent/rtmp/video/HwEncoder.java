/*
 * Drives an H.264 MediaCodec encoder that is fed through an input Surface and runs on its own
 * worker thread. startEncoder or startEncoderWithListener starts EncoderWorker and blocks on
 * surfaceLock until the worker has configured the codec, then returns the input surface, which is
 * null if setup failed. The setters leave codec state alone: they queue Runnables on pendingTasks,
 * and the worker runs at most one of them per loop pass before draining output. Encoded frames go
 * to TXRtmpApi while publishing and to the output listener otherwise; capture times queued by
 * addTimestamp are matched to output frames in order.
 */
package com.tencent.rtmp.video;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Range;
import android.view.Surface;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.LinkedList;

// 视频硬编码器类
public class HwEncoder {

    final static String TAG = "bn";
    private final String mimeType = "video/avc"; // H.264 Advanced Video
    MediaCodec encoder = null;
    MediaFormat format = null;
    EncoderWorker worker = null;
    private Thread workerThread = null;
    private Surface inputSurface = null;
    VideoEncodeConfig.EncodeConfig params = null;
    /**
     * The starting caller holds this lock while it waits, and the worker holds it during codec
     * setup; the worker's notify after setup releases the caller.
     */
    private Object surfaceLock = new Object();    // 等待编码器创建完成
    private Object queueLock = new Object();
    /**
     * Commands for the worker thread, guarded by queueLock; each one runs on the worker between
     * output drains rather than in the middle of one.
     */
    private LinkedList<Runnable> pendingTasks = new LinkedList<Runnable>();

    TXRtmpApi.OutputListener outputListener = null;    // 回调方式获取编码数据
    /**
     * Set when the output format changes while no listener is attached; cleared on start and by
     * StopEncoderTask.
     */
    boolean formatPending = false;

    /**
     * FIFO of capture times in ns from addTimestamp, paired with encoded output in the order it
     * arrives.
     */
    private ArrayDeque<Long> timestamps = new ArrayDeque<Long>(10);
    /**
     * Last output time handed out, used to keep output times strictly increasing.
     */
    private long lastPresentationNs = 0;

    /**
     * Tasks are not run here; they wait for the worker's next loop pass, so tasks queued while no
     * worker runs are picked up by the next one to start.
     */
    private void enqueueTask(Runnable task) {
        synchronized (queueLock) {
            if (pendingTasks != null)
                pendingTasks.add(task);
        }
    }

    public final void setOutputListener(TXRtmpApi.OutputListener listener) {
        enqueueTask(new SetOutputListenerTask(this, listener));
    }

    public final synchronized void addTimestamp(long pts) {
        timestamps.add(pts);
    }

    /**
     * Returns the oldest queued capture time, or 0 when the queue is empty, which the worker
     * treats as "use the current time".
     */
    private synchronized long pollTimestamp() {
        Long pts = timestamps.poll();
        return pts == null ? 0 : pts;
    }

    // 启动编码器
    public final Surface startEncoder(VideoEncodeConfig.EncodeConfig config) {
        // The caller takes surfaceLock before the worker thread starts, and the worker needs the
        // same lock for setup, so its notify cannot come before this wait. No wait happens when
        // createWorker started no thread, which is detected by comparing the thread reference, and
        // the current inputSurface is returned.
        synchronized (surfaceLock) {
            try {
                Thread previous = workerThread;
                createWorker(config);
                if (workerThread != previous)
                    surfaceLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return inputSurface;
    }

    // 启动编码器(带回调做输出节点)
    public final Surface startEncoderWithListener(VideoEncodeConfig.EncodeConfig config, TXRtmpApi.OutputListener listener) {
        synchronized (surfaceLock) {
            try {
                // The listener is set before the worker starts, so the first format change goes to
                // it instead of being marked pending.
                outputListener = listener;
                Thread previous = workerThread;
                createWorker(config);
                if (workerThread != previous)
                    surfaceLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return inputSurface;
    }

    @TargetApi(18)
    private void createWorker(VideoEncodeConfig.EncodeConfig config) {
        // Starts nothing below API 18, where createInputSurface does not exist, on a null config,
        // or while an encoder exists, so a running encoder's params are not replaced here.
        if (Build.VERSION.SDK_INT < 18)
            return;

        if (config == null)
            return;

        if (encoder != null)
            return;    // 已经启动了编码器，不允许修改配置的编码参数

        params = config;

        formatPending = false;
        worker = new EncoderWorker();
        workerThread = new Thread(worker, "HW264EncoderSurface");
        workerThread.start();
    }

    public final void stopEncoder() {
        // Only queues a flag; the worker leaves its loop on the pass that runs it, then releases
        // the codec and surface and clears workerThread.
        enqueueTask(new StopEncoderTask(this));
    }

    public final void setBitrate(int bitrate) {
        enqueueTask(new SetBitrateTask(this, bitrate));
    }

    public final void setParams(VideoEncodeConfig.EncodeConfig config) {
        enqueueTask(new SetParamsTask(this, config));
    }

    public final Surface getInputSurface() {
        return inputSurface;
    }

    // /视频编码线程
    final class EncoderWorker implements Runnable {
        /**
         * Set by StopEncoderTask from the worker's own queue; checked once per loop pass, and it
         * also suppresses the failure report on exit.
         */
        public boolean stopRequested = false;

        @Override
        @TargetApi(18)
        public final void run() {
            // Reports the start of hardware encoding with event code 1008 before any setup is
            // done.
            Bundle bundle2 = new Bundle();
            bundle2.putString("EVT_DESCRIPTION", "启动硬编");
            bundle2.putInt("EVT_PARAM1", 1);
            TXRtmpApi.onPushEvent("TXRTMPSDK_PUSHEVENT_SOURCE_OPENCAMERA", true, 1008, bundle2);
            ByteBuffer[] outputBuffers = null;
            // Counts completed setup stages: 2 after createEncoderByType, 3 after configure, 4
            // after createInputSurface, 5 after start and 6 after getOutputBuffers. The error path
            // uses it to know whether the codec was started.
            int step = 1;
            synchronized (surfaceLock) {

                try {
                    String encodeTypeText = "Default";
                    String profileLevelText = "base";

                    format = null;
                    format = MediaFormat.createVideoFormat(mimeType, params.width, params.height);
                    // The configured bitrate is shifted left by 10, i.e. multiplied by 1024, so
                    // 800 becomes 819,200 bit/s.
                    format.setInteger(MediaFormat.KEY_BIT_RATE, params.videoBitRate << 10);
                    format.setInteger(MediaFormat.KEY_FRAME_RATE, params.fps);
                    format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                    format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, params.gop);

                    // Bitrate mode, level, color range, complexity and profile are set only on API
                    // 21 and above, where these capability queries exist.
                    if (Build.VERSION.SDK_INT >= 21) {
                        // 检查本机硬编码支持的编码(VBR/CBR)、配置级别(Profile)
                        MediaCodecInfo encoderInfo = null;
                        int codecCount = MediaCodecList.getCodecCount();
                        // Takes the first encoder in the codec list whose types include video/avc;
                        // the inner break leaves the type loop, and the null check then leaves the
                        // codec loop.
                        for (int i = 0; i < codecCount; ++i) {
                            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                            if (info.isEncoder()) {
                                for (String type : info.getSupportedTypes()) {
                                    if (type.equalsIgnoreCase(mimeType)) {
                                        encoderInfo = info;
                                        break;
                                    }
                                }

                                if (null != encoderInfo)
                                    break;
                            }
                        }

                        MediaCodecInfo.CodecCapabilities videoCaps = encoderInfo.getCapabilitiesForType(mimeType);
                        // VBR is chosen only when the config asks for it and the encoder reports
                        // support; otherwise CBR is requested. The text is used only for the log
                        // line.
                        MediaCodecInfo.EncoderCapabilities encoderCaps = videoCaps.getEncoderCapabilities();
                        // 动态码率
                        if (params.vbrEnabled && encoderCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)) {
                            format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
                            encodeTypeText = "VBR";
                        } else {
                            format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
                            encodeTypeText = "CBR";
                        }

                        format.setInteger(MediaFormat.KEY_LEVEL, 1024);
                        // 视频帧颜色范围
                        format.setInteger(MediaFormat.KEY_COLOR_RANGE, 1);
                        // 编码质量速度平衡
                        Range<Integer> complexityRange = encoderCaps.getComplexityRange();
                        // Asks for complexity 5, clamped into the encoder's reported range; a
                        // range of 0..3, for example, gives 3.
                        format.setInteger(MediaFormat.KEY_COMPLEXITY, complexityRange.clamp(5));

                        // 配置级别(AVCProfile)
                        if (params.profileEnabled) {
                            // Keeps the highest AVC profile the codec lists, in the order Baseline
                            // < Main < Extended < High < High10 < High422 < High444. The platform
                            // constants grow in that order, which the bestProfile comparisons rely
                            // on. High444 ends the scan at once, and KEY_PROFILE is rewritten each
                            // time a higher profile is found. For example, Baseline, High and Main
                            // give High.
                            int bestProfile = 0;
                            MediaCodecInfo.CodecProfileLevel[] profileLevels = videoCaps.profileLevels;
                            for (MediaCodecInfo.CodecProfileLevel level : profileLevels) {
                                if (level.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444) {
                                    bestProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444;
                                    profileLevelText = "high444";
                                    format.setInteger(MediaFormat.KEY_PROFILE, bestProfile);
                                    break;
                                }

                                if (level.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422 && bestProfile < MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422) {
                                    bestProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422;
                                    profileLevelText = "high422";
                                    format.setInteger(MediaFormat.KEY_PROFILE, bestProfile);
                                }

                                if (level.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10 && bestProfile < MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10) {
                                    bestProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10;
                                    profileLevelText = "high10";
                                    format.setInteger(MediaFormat.KEY_PROFILE, bestProfile);
                                }

                                if (level.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh && bestProfile < MediaCodecInfo.CodecProfileLevel.AVCProfileHigh) {
                                    bestProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
                                    profileLevelText = "high";
                                    format.setInteger(MediaFormat.KEY_PROFILE, bestProfile);
                                }

                                if (level.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileExtended && bestProfile < MediaCodecInfo.CodecProfileLevel.AVCProfileExtended) {
                                    bestProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileExtended;
                                    profileLevelText = "Extended";
                                    format.setInteger(MediaFormat.KEY_PROFILE, bestProfile);
                                }

                                if (level.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileMain && bestProfile < MediaCodecInfo.CodecProfileLevel.AVCProfileMain) {
                                    bestProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileMain;
                                    profileLevelText = "main";
                                    format.setInteger(MediaFormat.KEY_PROFILE, bestProfile);
                                }

                                if (level.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline && bestProfile < MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline) {
                                    bestProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
                                    profileLevelText = "baseline";
                                    format.setInteger(MediaFormat.KEY_PROFILE, bestProfile);
                                }
                            }
                        }
                    }

                    Log.d("VideoEncodeType", Build.MANUFACTURER + "|" + Build.MODEL
                            + "\n" + "API:" + Build.VERSION.SDK_INT
                            + "\n" + "EncodeType:" + encodeTypeText
                            + "\n" + "Profile:" + profileLevelText);

                    encoder = MediaCodec.createEncoderByType(mimeType);
                    ++step;
                    encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);    // format(输入视频格式描述); surface(输出显示表面); crypto(内容保密); flags(CONFIGURE_FLAG_ENCODE)
                    ++step;
                    inputSurface = encoder.createInputSurface();
                    ++step;
                    encoder.start();
                    ++step;
                    outputBuffers = encoder.getOutputBuffers();
                    ++step;
                } catch (Exception e) {
                    e.printStackTrace();
                    TXLog.e(TAG, "createEncoderByType error[" + step + "] : " + e.toString());
                    // stop() runs only when step reached 5, i.e. start() returned. Release and
                    // surface cleanup run at any stage, and all three outputs are nulled so the
                    // check below ends the worker.
                    if (step >= 5 && encoder != null) {
                        encoder.stop();
                    }
                    if (encoder != null) {
                        encoder.release();
                    }
                    encoder = null;

                    if (null != inputSurface) {
                        inputSurface.release();
                    }
                    inputSurface = null;
                    outputBuffers = null;
                }

                // Wakes the caller blocked in startEncoder whether setup succeeded or not; that
                // caller then reads inputSurface, which is null after a failure.
                surfaceLock.notify();
            }

            // When setup failed, the worker ends before the encode loop, so no output is drained
            // and no failure event is sent from the end of run.
            if (encoder == null || outputBuffers == null || inputSurface == null) {
                TXLog.e(TAG, "EncoderWorker return when create encoder error[" + step + "]");
                return;
            }

            // Loop state: sps holds the latest codec-config bytes, iFrm counts key frames,
            // gopFrameIndex counts frames sent since the last key frame, and fpsTime and fpsCnt
            // measure the encode rate over millisecond windows.
            boolean bDone = false;
            boolean bEncFailed = false;
            byte[] sps = null;
            boolean bSentFirstFrame = false;
            int iFrm = 0;
            int gopFrameIndex = 0;
            long startTick = 0;
            long fpsTime = 0;
            int fpsCnt = 0;
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            TXRtmpApi.setVideoPixel(params.width, params.height);
            // Each dequeue waits at most 50 ms, so queued tasks and stop requests are picked up
            // within about that time even when no output arrives.
            final int TIMEOUT_USEC = 50000;    // 50ms, 20fps

            while (true) {
                Runnable task = null;

                // Takes at most one queued task per pass and runs it outside the lock, so threads
                // that enqueue never wait on a running task.
                synchronized (queueLock) {
                    if (pendingTasks != null && !pendingTasks.isEmpty()) {
                        task = pendingTasks.removeFirst();
                    }
                }

                if (task != null) {
                    task.run();
                }

                // The stop check comes after the task runs, so a StopEncoderTask takes effect on
                // the same pass that dequeues it.
                if (bDone || stopRequested) {
                    break;
                }

                int encoderStatus = -1;
                try {
                    // An IllegalStateException here counts as an encoder failure and ends the
                    // loop.
                    encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    TXLog.e(TAG, "dequeueOutputBuffer error:" + e);
                    bEncFailed = true;
                    break;
                }

                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    ;
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputBuffers = encoder.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    format = encoder.getOutputFormat();
                    if (null != format) {
                        TXLog.d(TAG, "New format " + format);
                    }
                    TXLog.w(TAG, "record:encoder format change listener:" + outputListener);
                    if (outputListener != null) {
                        outputListener.onOutput(0, format);
                    } else {
                        formatPending = true;
                    }
                } else if (encoderStatus >= 0) {
                    ByteBuffer encodedData = outputBuffers[encoderStatus];
                    if (encodedData == null) {
                        TXLog.e(TAG, "============It's NULL. BREAK! dequeueOutputBuffer encoderStatus:" + encoderStatus + " =============");
                        bEncFailed = true;
                        break;
                    }

                    // Copies the valid range out of the codec buffer, which moves its position to
                    // offset + size; the listener path later resets the position.
                    byte[] realData = new byte[bufferInfo.size];

                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);
                    encodedData.get(realData, 0, bufferInfo.size);
                    int iLen = realData.length;
                    boolean bKeyFrame = false;

                    // 数据以多个0字节开头时，跳过起始码之前的字节
                    if (bufferInfo.size > 5 && realData[0] == 0 && realData[1] == 0 && realData[2] == 0 && realData[3] == 0 && realData[4] == 0 && realData[5] == 0) {
                        // 查找起始码 00 00 00 01
                        int skip = 0;
                        // When the first six bytes are zero, this searches from index 3 for 00 00
                        // 00 01 and drops everything before it. For 00 00 00 00 00 00 00 00 00 01
                        // 65 the match is at i = 6, so the copy starts there with the start code.
                        // If nothing matches, skip stays 0 and the whole array is copied.
                        for (int i = 3; i < realData.length - 4; ++i) {
                            if (realData[i] == 0 && realData[i + 1] == 0 && realData[i + 2] == 0 && realData[i + 3] == 1) {
                                skip = i;
                                iLen -= skip;
                                break;
                            }
                        }

                        byte[] realData2 = new byte[iLen];
                        System.arraycopy(realData, skip, realData2, 0, iLen);
                        realData = realData2;
                    }

                    // A zero-size buffer ends the stream: it is released, and the loop stops on
                    // its next pass after one more task check.
                    if (bufferInfo.size == 0) {
                        try {
                            encoder.releaseOutputBuffer(encoderStatus, false);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                        bDone = true;
                        continue;
                    }

                    // Codec-config output (SPS/PPS) is stored instead of sent, and it is prepended
                    // to every later key frame so each key frame carries its parameter sets.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        if (sps == null || sps.length != realData.length) {
                            sps = new byte[realData.length];
                        }

                        System.arraycopy(realData, 0, sps, 0, realData.length);

                        encoder.releaseOutputBuffer(encoderStatus, false);
                        continue;
                    } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) == MediaCodec.BUFFER_FLAG_SYNC_FRAME) {
                        bKeyFrame = true;
                        iFrm++;
                        iLen = sps.length + realData.length;
                        byte[] realData2 = new byte[iLen];
                        System.arraycopy(sps, 0, realData2, 0, sps.length);
                        System.arraycopy(realData, 0, realData2, sps.length, realData.length);
                        realData = realData2;
                        gopFrameIndex = 0;
                    }

                    // The output time is the oldest queued capture time, or the current time if
                    // none is queued. It is forced above the last one (last 1000 and polled 900
                    // give 1001), then capped at the codec's presentationTimeUs in ns (40,000 µs
                    // caps it at 40,000,000 ns).
                    long presentationTimeNs = pollTimestamp();
                    if (presentationTimeNs == 0)
                        presentationTimeNs = System.nanoTime();

                    if (presentationTimeNs <= lastPresentationNs)
                        presentationTimeNs = lastPresentationNs + 1;    // 时间戳单调递增

                    if (presentationTimeNs > bufferInfo.presentationTimeUs * 1000)
                        presentationTimeNs = bufferInfo.presentationTimeUs * 1000;

                    lastPresentationNs = presentationTimeNs;

                    // While publishing, frames go to TXRtmpApi with millisecond timestamps;
                    // otherwise the raw codec buffer goes to outputListener, if one is set.
                    if (TXRtmpApi.isPublishing() == true) {
                        // 首帧时间基准
                        if (startTick == 0) {
                            // The base time is fetched once, on the first frame output while
                            // publishing, and is kept for the rest of the run.
                            startTick = TXRtmpApi.getStartTick(System.nanoTime());
                        }

                        // 视频编码帧率
                        long ts = System.nanoTime() / 1000 / 1000;
                        ++fpsCnt;
                        // Reports the encode rate about every 2 s: 50 frames over 2,001 ms give 50
                        // * 1000 / 2001 = 24 fps.
                        if (ts > 2000 + fpsTime) {
                            TXRtmpApi.setVideoEncFPS((int) (fpsCnt * 1000 / (ts - fpsTime)));
                            fpsTime = ts;
                            fpsCnt = 0;
                        }

                        // Frames before the first key frame are dropped so the stream starts on a
                        // key frame; after that every frame is sent.
                        if (!bSentFirstFrame && !bKeyFrame) {
                            ;
                        } else {
                            if (!bSentFirstFrame) {
                                bSentFirstFrame = true;
                            }

                            // 编码时间戳
                            long encPTS = (presentationTimeNs - startTick) / 1000 / 1000;
                            // 采集时间戳
                            long pra1 = (bufferInfo.presentationTimeUs / 1000) - (startTick / 1000 / 1000);
                            // encPTS is the output time minus startTick, in ms; pra1 is the
                            // codec's own time in ms minus the same base. Frame type 0 marks a key
                            // frame and 1 any other frame.
                            TXRtmpApi.sendVideoWithH264DataWithPTS(realData, bKeyFrame ? 0 : 1, iFrm, gopFrameIndex, encPTS, pra1);
                            gopFrameIndex++;
                        }
                    } else {
                        if (outputListener != null) {
                            // Resets the position because get() above consumed the buffer; the
                            // listener gets the buffer before releaseOutputBuffer below hands it
                            // back to the codec.
                            encodedData.position(bufferInfo.offset);
                            outputListener.onOutput(0, encodedData, bufferInfo);
                        }
                    }

                    // The end-of-stream flag stops the loop once this buffer is released.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                        bDone = true;
                    try {
                        encoder.releaseOutputBuffer(encoderStatus, false);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        bEncFailed = true;
                        TXLog.e(TAG, "releaseOutputBuffer error:" + e);
                        break;
                    }
                } else {
                    // Any other negative status from dequeueOutputBuffer ends the loop as a
                    // failure.
                    bEncFailed = true;
                    break;
                }
            }

            TXLog.w(TAG, "exit hw264 encode thread!!! + bEncFailed:" + bEncFailed);

            // Drops tasks that were queued but not run, so a later worker does not pick them up.
            synchronized (queueLock) {
                if (pendingTasks != null) {
                    pendingTasks.clear();
                }
            }

            // An IllegalStateException from stop or release is logged, and the codec reference is
            // dropped in either case.
            try {
                if (encoder != null) {
                    encoder.stop();
                    encoder.release();
                }
                encoder = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                TXLog.w(TAG, "mediacodec stop error:" + e);
                encoder = null;
            }

            if (inputSurface != null) {
                inputSurface.release();
            }
            inputSurface = null;
            format = null;
            // Cleared so the next start call sees a new thread and waits for its setup.
            workerThread = null;

            // The failure is reported, with code -1303 and the encode settings, only when the loop
            // ended on an error and no stop was requested.
            if (!stopRequested && bEncFailed == true) {
                bundle2 = new Bundle();
                bundle2.putString("EVT_DESCRIPTION", "硬编失败");
                bundle2.putLong("EVT_TIME", System.currentTimeMillis());
                TXRtmpApi.onPushEvent("TXRTMPSDK_PUSHEVENT_SOURCE_OPENCAMERA", true, -1303, bundle2);

                TXRtmpApi.reportEvt40003(2006, "Android HW encode failed",
                        " Device:" + Build.MANUFACTURER + "|" + Build.MODEL
                                + " Width:" + params.width
                                + " Height:" + params.height
                                + " videoBitRate:" + params.videoBitRate + "kbps"
                                + " FPS:" + params.fps
                                + " GOP:" + params.gop);
            }
        }
    }
}
