/*
 * Sends periodic heartbeat requests over a Channel, and each beat schedules the next one only
 * after its reply, error or timeout arrives. start bumps a generation counter and sends at once.
 * Each later beat is posted on the heartbeat thread tagged with the generation it was scheduled
 * under, and it is dropped if start has run since, so repeated starts leave one live chain. stop
 * clears the work flag that send checks, which ends the chain at its next beat. The delay comes
 * from the reply's next_time in seconds, with 60 seconds used on a zero value, a parse failure, an
 * error or a timeout.
 */
package com.tencent.account_customized.impl;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.AppConfig;
import com.tencent.heartbeat.HeartBeatProtocol;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class HeartBeator {

    final String TAG = "hearbeat_log";
    final String THREADID = "heartbeat";
    Channel channel;

    CustomizedCoreInfo coreInfo;

    /**
     * Delay in seconds taken from the last reply; a value of 0 is replaced by 60.
     */
    AtomicLong nextTime = new AtomicLong(60L);
    /**
     * Sequence number for each beat; it keeps increasing across starts and is never reset.
     */
    AtomicInteger seq = new AtomicInteger(0);
    AtomicBoolean work = new AtomicBoolean(false);
    AtomicInteger generation = new AtomicInteger(0);

    public HeartBeator(CustomizedCoreInfo info, Channel channel) {
        this.coreInfo = info;
        this.channel = channel;
    }

    public void start() {
        LogUtil.e(TAG, "hear beat start");
        // Incrementing before the send invalidates any beat already posted by an earlier start, so
        // calling start twice does not run two chains.
        generation.incrementAndGet();
        work.set(true);
        send();
    }

    // A beat posted before the latest start belongs to an older chain and is not sent.
    private void postNext(final int gen, int delayMs) {
        ThreadCenter.postDelayedLogicTask(new Runnable() {
            @Override
            public void run() {
                if (gen == generation.get()) {
                    send();
                }
            }
        }, delayMs, THREADID);
    }

    public void stop() {
        // generation is left unchanged, so a beat that is already posted still runs, but send
        // returns at once.
        LogUtil.e(TAG, "hear beat stop");
        work.set(false);
    }

    void send() {
        if (!work.get()) {
            return;
        }
        // Captured so that the reply callbacks schedule the next beat under this beat's
        // generation.
        final int theGen = generation.get();

        HeartBeatProtocol.HeartbeatReq req = new HeartBeatProtocol.HeartbeatReq();
        req.uid.set(coreInfo.getUid());
        req.client_type.set(AppConfig.getClientType());
        req.client_version.set(AppConfig.getVersionCode());
        int curSeq = seq.getAndIncrement();
        req.heartbeat_seq.set(curSeq);

        channel.send(20739, 1, req.toByteArray(), new Channel.OnChannel() {

            @Override
            public void onRecv(byte[] rsp) {
                try {
                    HeartBeatProtocol.HeartbeatRsp heartbeatRsp = new HeartBeatProtocol.HeartbeatRsp();
                    heartbeatRsp.mergeFrom(rsp);
                    nextTime.set(heartbeatRsp.next_time.get());
                    LogUtil.v(TAG, "heart beat rsp, next send time " + nextTime.get()
                            + "s");
                    if (nextTime.get() == 0) {
                        nextTime.set(60);
                    }

                    // next_time is in seconds, so next_time 30 schedules the next beat after 30000
                    // ms. The cast to int happens before the multiply, so values above 2147483
                    // seconds wrap around as int.
                    postNext(theGen, (int) nextTime.get() * 1000);

                } catch (Exception e) {
                    LogUtil.e(TAG, "heart beat rsp parse error, next send time 60s");
                    postNext(theGen, 60 * 1000);
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.e(TAG, "heart beat error, next send time 60s");
                postNext(theGen, 60 * 1000);
            }

            @Override
            public void onTimeout() {
                LogUtil.e(TAG, "heart beat timeout, next send time 60s");
                postNext(theGen, 60 * 1000);
            }

        });
    }
}
