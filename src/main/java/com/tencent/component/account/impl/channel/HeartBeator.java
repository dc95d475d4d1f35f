/*
 * Sends a periodic heartbeat over the channel, with the server choosing the interval. start turns
 * the loop on and begins a new generation, and send builds a request with a rising sequence
 * number. Each reply, error or timeout schedules the next send through postNext. A scheduled send
 * runs only if its generation still matches, so a restart ends older chains, and stop makes the
 * next send return early.
 */
package com.tencent.component.account.impl.channel;

import com.tencent.component.account.impl.core.CoreInfo;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.heartbeat.HeartBeatProtocol;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class HeartBeator {
	final String TAG = "hearbeat_log";
	final String THREADID = "heartbeat";

	/**
	 * Seconds until the next beat, as last reported by the server; 0 falls back to 60.
	 */
	AtomicLong nextTime = new AtomicLong(60);
	/**
	 * Sequence numbers start at 0 and keep rising across restarts.
	 */
	AtomicInteger seq = new AtomicInteger(0);
	AtomicBoolean work = new AtomicBoolean(false);
	/**
	 * Bumped by start, so pending sends from an earlier start see a different value and do
	 * nothing. Example: start gives 1, then stop, then start gives 2; the gen-1 timer then fires
	 * and skips.
	 */
	AtomicInteger generation = new AtomicInteger(0);

	public int errorOfHeartbeat = 0;

	CoreInfo coreInfo;

	public HeartBeator(CoreInfo coreInfo) {
		this.coreInfo = coreInfo;
	}

	public void start() {
		errorOfHeartbeat = 0;
		LogUtil.e(TAG, "heart beat start");
		errorOfHeartbeat = 0;
		generation.incrementAndGet();
		work.set(true);
		send();
	}

	private void postNext(final int gen, int delayMs) {
		ThreadCenter.postDelayedLogicTask(new Runnable() {
			public void run() {
				if (gen == generation.get())
					send();
			}
		}, delayMs, THREADID);
	}

	public void stop() {
		LogUtil.e(TAG, "heart beat stop");
		work.set(false);
	}

	void send() {
		if (!work.get())
			return;
		final int theGen = generation.get();

		HeartBeatProtocol.HeartbeatReq req = new HeartBeatProtocol.HeartbeatReq();
		req.uid.set(coreInfo.uid);
		req.client_type.set(AppConfig.getClientType());
		req.client_version.set(AppConfig.getVersionCode());
		int theSeq = seq.getAndIncrement();
		req.heartbeat_seq.set(theSeq);

		new InnerChannelTask().cmd(20673 + 66).subcmd(1)
				.onRecv(new OnCsRecv() {
					public void onRecv(byte[] data) {
						try {
							HeartBeatProtocol.HeartbeatRsp rsp = new HeartBeatProtocol.HeartbeatRsp();
							rsp.mergeFrom(data);

							// next_time is in seconds, so a reply of 30 schedules the next beat
							// 30000 ms later.
							nextTime.set(rsp.next_time.get());

							LogUtil.v(TAG, "heart beat rsp, next send time "
									+ nextTime.get() + "s");

							if (nextTime.get() == 0)
								nextTime.set(60);

							postNext(theGen, (int) nextTime.get() * 1000);

						} catch (Exception e) {
							LogUtil.e(TAG, "heart beat rsp parse failed, next send time 60s");
							postNext(theGen, 60000);
						}
					}

				}).onError(new OnCsError() {

					@Override
					public void onError(int errCode, String errMsg) {
						LogUtil.e(TAG, "heart beat error, next send time 60s");
						postNext(theGen, 60000);
						// Only error responses raise the counter; timeouts and parse failures
						// reschedule without counting.
						errorOfHeartbeat++;
					}
				}).onTimeout(new OnCsTimeout() {

					@Override
					public void onTimeout() {
						LogUtil.e(TAG, "heart beat timeout, next send time 60s");
						postNext(theGen, 60000);
					}
				}).send(req);
	}

}
