/*
 * Plays FLV over HTTP, play type 1 or 2, on top of HWDecodePlayer and moves all networking onto a
 * dedicated HandlerThread served by FlvMessageHandler. start only registers this player as the
 * URL's FLV connect listener. The native onFlvConnect callback creates the thread and handler and
 * calls seek(0). That runs the chain 104 → seekToOffset → openAtOffset → 100 → the 101 read loop.
 * pause, resume, native events 6102/6103 and stop steer the loop with 102 and 105 messages.
 * Failures pass through scheduleReconnect and retryConnection, which draw on
 * mConnectRetryLeftCount.
 */
package com.tencent.rtmp.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.rtmp.TXRtmpApi;

import java.io.InputStream;
import java.net.HttpURLConnection;

public final class FlvPlayer extends HWDecodePlayer implements TXRtmpApi.FlvConnectListener {
    private final int flvHeaderSize = 9;

    // 最大的帧长度
    private final int maxFrameSize = 1048576;

    // 打开连接
    private final int msgOpenConnection = 100;
    // 读取数据
    private final int msgRead = 101;
    // 断开连接
    private final int msgDisconnect = 102;
    // 尝试重连
    private final int msgReconnect = 103;
    // seek操作
    private final int msgSeek = 104;
    // resume操作
    private final int msgResume = 105;

    // 连接和读取超时(毫秒)
    private final int timeoutMs = 8000;
    // 每次读取的缓冲区大小
    private final int readBufferSize = 1388;

    /**
     * Created lazily in onFlvConnect and quit in stop. Every FlvMessageHandler message runs on its
     * looper.
     */
    private HandlerThread flvThread = null;
    /**
     * Null before onFlvConnect and after stop. Every sender checks it, so requests made outside
     * that window are dropped.
     */
    Handler flvHandler = null;

    /**
     * The fields below hold the current connection's state. They are written on the FLV thread by
     * FlvMessageHandler, openAtOffset and retryConnection.
     */
    InputStream inputStream = null;
    HttpURLConnection connection = null;

    byte[] readBuffer = null;
    boolean receivedFirstPacket = false;
    long contentLength = 0;
    long downloadedBytes = 0;

    public FlvPlayer(Context context, boolean isAsyncPlayer) {
        super(context, isAsyncPlayer);
    }

    @Override
    public final int start(String url) {
        if (TextUtils.isEmpty(url) || !url.contains(".flv")) {
            Log.d("TXFlvPlayer", "flv url is invalid :" + url);
            return -1;
        }
        if (this.mPlayType != 1 && this.mPlayType != 2) {
            Log.d("TXFlvPlayer", "start play flv stream failed with invalid play type" + this.mPlayType);
            return -1;
        }
        Log.d("TXFlvPlayer", "start play flv stream!");
        // The listener is registered before super.start so the native onFlvConnect callback can
        // reach this player. Networking begins in that callback, not here.
        TXRtmpApi.addFlvConnectListener(url, this);
        this.mConnectRetryLeftCount = this.mConnectRetryCount;
        super.start(url);
        return 0;
    }

    @Override
    public final void stop() {
        // Unregistering first stops onFlvConnect from rebuilding the thread during teardown.
        TXRtmpApi.delFlvConnectListener(this.mPlayUrl);
        super.stop();
        if (this.mPlayType == 1 || this.mPlayType == 2) {
            Log.d("TXFlvPlayer", "stop play flv stream!");
        }
        try {
            if (this.flvHandler != null) {
                // Pending reads and retries are cleared, then a disconnect is queued. quitSafely
                // still delivers messages already due, so the 102 runs on the FLV thread before
                // the looper ends.
                this.flvHandler.removeCallbacksAndMessages(null);
                this.flvHandler.sendEmptyMessage(102);
                this.flvHandler = null;
            }
            this.mConnectRetryLeftCount = 0;
            if (this.flvThread != null) {
                this.flvThread.quitSafely();
                this.flvThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void pause() {
        // Only the HTTP connection is closed. The native layer keeps the position, which resume
        // uses for type 2.
        TXRtmpApi.pause(this.mPlayUrl);
        this.mIsPlaying = false;
        if (this.flvHandler != null) {
            Log.w("TXFlvPlayer", "flv play pause");
            this.flvHandler.sendEmptyMessage(102);
        }
    }

    @Override
    public final void resume() {
        TXRtmpApi.resume(this.mPlayUrl);
        this.mIsPlaying = true;
        // Type 2 reopens at the native file offset through 105. Type 1, logged as live, restarts
        // from position 0 through seek.
        if (this.mPlayType == 2) {
            if (this.flvHandler != null) {
                Log.w("TXFlvPlayer", "flv vod play resume");
                this.flvHandler.sendEmptyMessage(105);
            }
        } else if (this.mPlayType == 1) {
            Log.w("TXFlvPlayer", "flv live play resume");
            seek(0);
        }
    }

    @Override
    public final void seek(long position) {
        // The position travels in the int arg1, so it must fit in an int.
        TXRtmpApi.setLoadFinished(this.mPlayUrl, 0);
        Message msg = new Message();
        msg.what = 104;
        msg.arg1 = (int) position;
        try {
            if (this.flvHandler != null) {
                Log.d("TXFlvPlayer", "flv play seek");
                this.flvHandler.sendMessage(msg);
            }
        } catch (Exception e) {
        }
    }

    void seekToOffset(long offset) {
        // Runs on the FLV thread from 104 and retryConnection. The native seek turns the playback
        // time into a byte offset, the decoder reset drops frames buffered for the old position,
        // and the stream is then reopened at that offset.
        this.mCurrentPlaybackTime = (int) offset;
        int offsetRet = TXRtmpApi.seek(this.mPlayUrl, this.mCurrentPlaybackTime);
        try {
            if (this.mDecoder != null) {
                this.mDecoder.reset();
            }
            openAtOffset(offsetRet);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPlayEvent(int event, Bundle bundle) {
        try {
            // Native event 6102 closes the connection and 6103 reopens it through 105, like pause
            // and resume but without changing mIsPlaying. Event 6101 is swallowed, and every other
            // event goes to the superclass.
            if (event == 6102) {
                if (this.flvHandler != null) {
                    Log.w("TXFlvPlayer", "flv play pause");
                    this.flvHandler.sendEmptyMessage(102);
                    return;
                }
                return;
            } else if (event == 6103) {
                if (this.flvHandler != null) {
                    Log.w("TXFlvPlayer", "flv play resume");
                    this.flvHandler.sendEmptyMessage(105);
                    return;
                }
                return;
            } else if (event == 6101) {
                return;
            } else {
                super.onPlayEvent(event, bundle);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Reports event -2301 with the message prefixed by "step1：".
     */
    void reportFatalError(String message) {
        Log.w("TXFlvPlayer", "flv play final stop");
        Bundle data = new Bundle();
        data.putString("EVT_DESCRIPTION", "step1：" + message);
        TXRtmpApi.onPushEvent(this.mPlayUrl, false, -2301, data);
    }

    /**
     * Clears the stream and connection right away, then queues message 100. It is called on the
     * FLV thread, so the open runs after the current message finishes.
     */
    void openAtOffset(int offset) {
        Message msg;
        this.inputStream = null;
        if (this.connection != null) {
            this.connection.disconnect();
            this.connection = null;
        }
        TXRtmpApi.setLoadFinished(this.mPlayUrl, 0);
        msg = new Message();
        msg.what = 100;
        msg.arg1 = offset;
        if (this.flvHandler != null) {
            this.flvHandler.sendMessage(msg);
        }
    }

    /**
     * The thread and handler are built once and reused on later connect callbacks. Each callback
     * restarts playback from seek(0).
     */
    @Override
    public final void onFlvConnect() {
        try {
            if (this.flvThread == null) {
                Log.d("TXFlvPlayer", "FlvThread start");
                this.flvThread = new HandlerThread("FlvThread");
                this.flvThread.start();
            }
            if (this.flvHandler == null) {
                Log.d("TXFlvPlayer", "FlvHandler start");
                this.flvHandler = new FlvMessageHandler(this, this.flvThread.getLooper());
            }
            seek(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The delay is mConnectRetryInterval seconds; for example, 3 gives 3000 ms before message 103.
     */
    void scheduleReconnect() {
        if (this.flvHandler != null) {
            this.flvHandler.sendEmptyMessageDelayed(103, (long) (this.mConnectRetryInterval * 1000));
        }
    }

    void retryConnection() {
        // While budget remains, type 2 reopens at the native file offset and type 1 restarts at 0,
        // and each attempt sends event 2103. With a budget of 3, three reconnects are tried before
        // the next failure ends playback.
        if (this.mConnectRetryLeftCount > 0) {
            if (this.mPlayType == 2) {
                openAtOffset(TXRtmpApi.getFileOffset(this.mPlayUrl));
            } else if (this.mPlayType == 1) {
                seekToOffset(0);
            }
            this.mConnectRetryLeftCount--;
            Log.w("TXFlvPlayer", "flv play reconnect " + this.mConnectRetryLeftCount);
            Bundle data = new Bundle();
            data.putString("EVT_DESCRIPTION", "step1：网络断连, 已启动自动重连!");
            TXRtmpApi.onPushEvent(this.mPlayUrl, false, 2103, data);
            return;
        }
        // Once the budget is spent, type 2 reports -2301 through setLoadFinished and type 1
        // through the fatal error event.
        this.inputStream = null;
        if (this.connection != null) {
            this.connection.disconnect();
        }
        if (this.mPlayType == 2) {
            TXRtmpApi.setLoadFinished(this.mPlayUrl, -2301);
            return;
        }
        reportFatalError("网络断连, 且经多次抢救无效, 可以放弃治疗!");
    }
}
