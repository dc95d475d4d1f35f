/*
 * Runs the HTTP-FLV download for a FlvPlayer on the player's own looper thread as a loop driven by
 * messages. Message 100 opens a connection and then posts 101. Each 101 reads one chunk, hands it
 * to the native parser and posts itself again until end of stream or an error. Failures go to
 * scheduleReconnect, which later posts 103, and 103 calls retryConnection. Message 102 tears down
 * the connection and stream, 104 seeks, and 105 reopens after a pause. All connection state lives
 * in package fields of the owning FlvPlayer, which both classes read and write.
 */
package com.tencent.rtmp.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.rtmp.TXRtmpApi;

import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

final class FlvMessageHandler extends Handler {
    final FlvPlayer owner;

    FlvMessageHandler(FlvPlayer owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 100) {
            try {
                // Any previous connection is dropped first, so a reopen never leaves two sockets
                // open.
                if (this.owner.connection != null) {
                    this.owner.connection.disconnect();
                    this.owner.connection = null;
                }
                URL url = new URL(this.owner.mPlayUrl);
                this.owner.connection = (HttpURLConnection) url.openConnection();
                this.owner.connection.setConnectTimeout(8000);
                this.owner.connection.setReadTimeout(8000);
                this.owner.connection.setRequestProperty("Accept-Encoding", "identity");
                // Only play type 2 asks for a byte range. For example, arg1=5000 sends
                // "bytes=5000-". Type 1 always reads from the start of the stream.
                if (this.owner.mPlayType == 2) {
                    this.owner.connection.setRequestProperty("Range", "bytes=" + msg.arg1 + "-");
                }
                this.owner.connection.setInstanceFollowRedirects(true);
                this.owner.connection.connect();
                this.owner.inputStream = this.owner.connection.getInputStream();
                this.owner.readBuffer = new byte[1388];
                // This runs only after getInputStream has succeeded. If that call throws, the flag
                // keeps its value from the previous connection.
                this.owner.receivedFirstPacket = false;
                // With a Range request the server reports only the remaining bytes, which is why
                // downloadedBytes restarts at 0. An unknown length comes back as -1.
                this.owner.contentLength = (long) this.owner.connection.getContentLength();
                this.owner.downloadedBytes = 0;
                Log.d("TXFlvPlayer", "http ContentLength: " + this.owner.contentLength);
                // Load is marked unfinished (0) for the new connection. It is set to 1 only when
                // the download completes.
                TXRtmpApi.setLoadFinished(this.owner.mPlayUrl, 0);
                String ipAddr = InetAddress.getByName(this.owner.connection.getURL().getHost()).getHostAddress();
                Bundle data = new Bundle();
                data.putString("EVT_DESCRIPTION", "step1：已连接服务器");
                TXRtmpApi.onPushEvent(this.owner.mPlayUrl, false, 2001, data);
                TXRtmpApi.notifyConnectedServerIP(this.owner.mPlayUrl, ipAddr);
                Log.d("TXFlvPlayer", "flv play start connect at offset[" + msg.arg1 + "] serverIP:" + ipAddr);
            } catch (SocketTimeoutException e) {
                this.owner.scheduleReconnect();
                return;
            } catch (FileNotFoundException e2) {
                // HttpURLConnection throws FileNotFoundException for a not-found response. For
                // type 1, or for type 2 before any data has arrived, this is fatal. For type 2
                // after data has arrived, for example a range past the end on a reconnect, it is
                // treated as a finished download and the connection is closed through 102.
                if ((!this.owner.receivedFirstPacket && this.owner.mPlayType == 2) || this.owner.mPlayType == 1) {
                    this.owner.reportFatalError("该流地址无视频");
                    return;
                }
                TXRtmpApi.setLoadFinished(this.owner.mPlayUrl, 1);
                if (this.owner.flvHandler != null) {
                    this.owner.flvHandler.sendEmptyMessage(102);
                    return;
                }
                return;
            } catch (Exception e3) {
                e3.printStackTrace();
                this.owner.scheduleReconnect();
                return;
            }
            // This point is reached only when the connection succeeded, and it starts the read
            // loop.
            if (this.owner.flvHandler != null) {
                this.owner.flvHandler.sendEmptyMessage(101);
            }
        } else if (msg.what == 101) {
            if (this.owner.inputStream != null) {
                try {
                    // Each message reads a single chunk, so queued 102, 104 and 105 messages run
                    // between chunks instead of waiting for the stream to end.
                    int realReadSize = this.owner.inputStream.read(this.owner.readBuffer, 0, 1388);
                    if (realReadSize > 0) {
                        this.owner.downloadedBytes += (long) realReadSize;
                        if (!this.owner.receivedFirstPacket) {
                            Log.w("TXFlvPlayer", "flv play receive first packet");
                            this.owner.receivedFirstPacket = true;
                        }
                        int frameSize = TXRtmpApi.parseStreamData(this.owner.mPlayUrl, this.owner.readBuffer, realReadSize);
                        // Any frame larger than 1048576 bytes (maxFrameSize) causes a reconnect
                        // instead of further parsing.
                        if (frameSize > 1048576) {
                            Log.e("TXFlvPlayer", "flv play parse frame: " + frameSize + ",sart recoonect");
                            this.owner.scheduleReconnect();
                            return;
                        }
                    } else if (realReadSize < 0) {
                        // At end of stream, type 2 counts as finished only when downloadedBytes >=
                        // contentLength. With contentLength 10000 and 8000 downloaded, it
                        // reconnects. With contentLength -1, any count passes. Type 1 always
                        // reconnects.
                        if (this.owner.downloadedBytes < this.owner.contentLength || this.owner.mPlayType != 2) {
                            Log.w("TXFlvPlayer", "http read: " + realReadSize + ", asyncReconnect");
                            this.owner.scheduleReconnect();
                        } else {
                            Log.d("TXFlvPlayer", "http download finished: downloaded:" + this.owner.downloadedBytes + " contentLength:" + this.owner.contentLength);
                            TXRtmpApi.setLoadFinished(this.owner.mPlayUrl, 1);
                            if (this.owner.flvHandler != null) {
                                this.owner.flvHandler.sendEmptyMessage(102);
                            }
                        }
                        return;
                    }
                    // A read of 0 bytes also reaches this point and loops again. Every successful
                    // read restores the full retry budget, so only consecutive failures use it up.
                    this.owner.mConnectRetryLeftCount = this.owner.mConnectRetryCount;
                    if (this.owner.flvHandler != null) {
                        this.owner.flvHandler.sendEmptyMessage(101);
                    }
                } catch (SocketTimeoutException e4) {
                    this.owner.scheduleReconnect();
                } catch (SocketException e5) {
                    this.owner.scheduleReconnect();
                } catch (Exception e6) {
                    // The loop stops here and nothing posts 101 again. Because connection is now
                    // null, a later 105 or seek can reopen it.
                    this.owner.inputStream = null;
                    this.owner.connection = null;
                    e6.printStackTrace();
                }
            }
        } else if (msg.what == 102) {
            if (this.owner.connection != null) {
                try {
                    Log.d("TXFlvPlayer", "fly play disconnect");
                    this.owner.connection.disconnect();
                    this.owner.connection = null;
                    if (this.owner.inputStream != null) {
                        this.owner.inputStream.close();
                        this.owner.inputStream = null;
                    }
                } catch (Exception e7) {
                    Log.e("TXFlvPlayer", "disconnect http error");
                    e7.printStackTrace();
                }
            }
        } else if (msg.what == 103) {
            this.owner.retryConnection();
        } else if (msg.what == 104) {
            int pos = msg.arg1;
            this.owner.seekToOffset((long) pos);
        } else if (msg.what == 105) {
            // A reopen happens only when a pause (102) has left no connection. It resumes at the
            // byte offset the native parser reports.
            if (this.owner.connection == null) {
                Log.w("TXFlvPlayer", "flv play resume");
                int fileOffset = TXRtmpApi.getFileOffset(this.owner.mPlayUrl);
                this.owner.openAtOffset(fileOffset);
            }
        }
    }
}
