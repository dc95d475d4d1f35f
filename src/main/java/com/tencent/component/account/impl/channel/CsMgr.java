/*
 * Wraps a WNS client to send request tasks over the persistent connection and to deliver their
 * outcomes. init builds and starts the client, and login, send, setBackground, release and uninit
 * all use it afterwards. Tasks with a numeric cmd/subcmd are wrapped in a ForwardReq, tracked in
 * wnsSet and raced against a local timer, and their response callback decodes the reply, gunzips
 * it when flagged and retries on failure. Tasks with a string command are sent raw and answered
 * directly. A server response can also trigger a throttled upload of client logs.
 */
package com.tencent.component.account.impl.channel;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.account.CsMonitor;
import com.tencent.component.account.impl.AccountReport;
import com.tencent.component.account.impl.channel.CsUtil.TaskWrapper;
import com.tencent.component.account.impl.core.CoreInfo;
import com.tencent.component.account.impl.kickoff.OnInnerKickoff;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.component.utils.GZipUtil;
import com.tencent.component.utils.HexUtils;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.client.WnsClientLog;
import com.tencent.wns.client.WnsServiceHost;
import com.tencent.wns.data.Client;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;
import com.tencent.falco.channel.protobuf.wnshead;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 长连接操作入口
 */
public class CsMgr implements RuntimeComponent, ThreadCenter.HandlerKeyable {
	final String TAG = "cs_log";
	/**
	 * Local timeout in milliseconds, used when a task sets no timeoutLength. WNS itself gets this
	 * plus 5000 ms, so by default the local timer (20 s) fires before the transfer timeout (25 s).
	 */
	static final long kTimeoutMax = 20000;
	/**
	 * Minimum gap of 10 minutes between log uploads requested by server responses.
	 */
	final long REPORT_TIME_LIMIT = 10 * 60 * 1000;
	/**
	 * Length of the log window passed to reportLog: one hour.
	 */
	final long REPORT_TIME_LENGTH = 60 * 60 * 1000;
	/**
	 * Static, so every CsMgr instance in the process shares the upload throttle.
	 */
	static long sLastReportTime;
	final String WNSTHREAD = "WNSTHREAD";

	ChannelObserver channelObserver;
	CoreInfo coreInfo;
	/**
	 * Numeric-command tasks that are in flight. Whichever of the response callback or the timeout
	 * runnable removes a task first handles it, and the other finds it missing and drops it.
	 * TaskWrapper declares no equals or hashCode, so membership is by identity. All access locks
	 * on the set itself.
	 */
	Set<TaskWrapper> wnsSet = new HashSet<TaskWrapper>();

	Context mContext;
	HeartBeator hearBeator;

	CsMonitor csMonitor = new CsMonitor();

	/**
	 * Logs out every account on the client. mWnsClient is created only in init, so init must run
	 * first.
	 */
	public void release() {
		mWnsClient.logoutAll(true, new RemoteCallback.LogoutCallback() {
			@Override
			public void onLogoutFinished(RemoteData.LogoutArgs logoutArgs,
					RemoteData.LogoutResult logoutResult) {
				LogUtil.v(TAG, "wns logout " + logoutResult);
			}
		});
	}

	public void startHearbeat() {
		hearBeator.start();
	}

	public void stopHearbeat() {
		hearBeator.stop();
	}

	public void setBackground(boolean isBackground) {
		mWnsClient.setBackgroundMode(isBackground);
	}

	public void setKickoffListener(OnInnerKickoff listener) {
		this.onInnerKickoff = listener;
	}
	
	public WnsClient getClient()
	{
		return mWnsClient;
	}

	boolean testEnv = false;

	/**
	 * Builds the WNS client, registers the observer and starts the service, and it must run before
	 * any method that uses mWnsClient. It passes mContext to csMonitor, so onCreate should have
	 * stored the context beforehand; otherwise null is passed.
	 */
	public void init(OnInnerKickoff listener, CoreInfo coreInfo,boolean testEnv) {
		this.coreInfo = coreInfo;
		this.testEnv = testEnv;

		// 初始化参数
		this.onInnerKickoff = listener;
		hearBeator = new HeartBeator(coreInfo);

		Client client = new Client();
		client.setAppId(AppConfig.getWnsAppId());
		client.setBuild("1");
		client.setQUA(testEnv? "V1_AND_LITELIVE_1.18.0_1000_RDM_A" : "V1_AND_LITELIVE_1.18.0_1000_RDM_B");
		client.setVersion("1.0");
		client.setRelease(1);
		mWnsClient = new WnsClient(client);

		// channelObserver stays null until this point, so a setOnChannelEvent call made before
		// init has no effect.
		channelObserver = new ChannelObserver(listener);
		mWnsClient.addObserver(channelObserver);

		WnsLog.getInstance().setEnabled(false);
		
		// Test mode pins the client to a fixed debug address, and passing null clears any such
		// override for the live environment.
		if(testEnv)
		{
			LogUtil.v(TAG, "wns in test env");
			mWnsClient.setDebugIp("203.0.113.24:80");
		}
		else
		{
			LogUtil.v(TAG, "wns in real env");
			mWnsClient.setDebugIp(null);
		}

		// If startService throws IllegalStateException, startDaemon and csMonitor.init are skipped
		// and only an error is logged.
		try {
			mWnsClient
					.startService(new WnsServiceHost.OnServiceStartListener() {
						@Override
						public void onServiceStarted(WnsServiceHost.ServiceStartResult result) {
							LogUtil.v(TAG, "wns start service: " + result);
						}
					});

			mWnsClient.startDaemon();
			
			csMonitor.init(mContext);
		} catch (IllegalStateException e) {
			LogUtil.e(TAG, "startService error ");
		}
	}

	String uid;

	/**
	 * Does nothing until login has stored a uid. Clearing the uid afterwards makes a second call a
	 * no-op.
	 */
	public void logout(RemoteCallback.LogoutCallback callback) {
		if (mWnsClient != null && uid != null) {
			mWnsClient.logout(uid, true, callback);
			uid = null;
		}
	}

	public void loginAuth(String account, String psw, int appId,
			RemoteCallback.OAuthLocalCallback callback) {
		LogUtil.e(TAG, account);
		mWnsClient.oAuthPassword(account, psw, appId, callback);
	}

	/**
	 * Remembers the id so that logout can later log the same account out.
	 */
	public void login(String openIdOrQq, int appId, RemoteCallback.LoginCallback callback) {
		this.uid = openIdOrQq;

		mWnsClient.oAuthLogin(openIdOrQq, openIdOrQq, false, true,
				1, callback, appId);
	}

	/**
	 * String-command path: the task's data goes to WNS unchanged, without ForwardReq wrapping,
	 * wnsSet tracking, a local timer or retry. callbackWithStrCmd handles the result.
	 */
	public void send(final String command, final TaskWrapper wrapper) {
		RemoteData.TransferArgs args = new RemoteData.TransferArgs();
		args.setCommand(command);
		args.setBusiData(wrapper.data);
		args.setTimeout((int) kTimeoutMax + 5 * 1000);
		args.setExtra(wrapper);

		mWnsClient.transferAnonymous(args, callbackWithStrCmd);
	}
	
	/**
	 * Main entry for sending a task. It records the start time for latency stats, then either
	 * takes the string-command path or wraps the data in a ForwardReq carrying the session
	 * credentials, sends it and schedules a local timeout. A retry calls this again with the same
	 * task, which adds it back to wnsSet and schedules a new timer.
	 */
	public void send(final TaskWrapper task)
	{
		LogUtil.d(TAG, "retry#" + task.retry + " cmd/subcmd 0x" + Integer.toHexString(task.cmd) + "/0x" + Integer.toHexString(task.subcmd));
		
		task.begintime = System.currentTimeMillis();
		
		if(null != task.strcmd)
		{
			send(task.strcmd, task);
			return;
		}
		
		// Registered before the transfer starts, so the response callback can find the task.
		synchronized (wnsSet) {
			wnsSet.add(task);
		}

		wnshead.ForwardReq req = new wnshead.ForwardReq();
		req.platform.set(AppConfig.getClientType());
		// The a2 credential bytes are sent as a hex string.
		req.a2.set(HexUtils.bytesToHexString(coreInfo.a2));
		req.busi_buf.set(ByteStringMicro.copyFrom(task.data));
		req.version.set(DeviceUtils.getVersionName());
		req.version_code.set(DeviceUtils.getVersionCode());
		req.uid.set(coreInfo.uid);
		req.tinyid.set(coreInfo.tinyId);
		req.stream_type.set(1);
		
		if (coreInfo.originalSkey != null)
			req.original_key.set(new String(coreInfo.originalSkey));

		req.original_id_type.set(coreInfo.loginType + 1);

		// loginType 0 sends originalQQ, 4 sends originalExtId, and any other value sends openid,
		// each as decimal text.
		if (coreInfo.loginType == 0) {
			req.original_id.set(String.valueOf(coreInfo.originalQQ));
		} else if (coreInfo.loginType == 4) {
			req.original_id.set(String.valueOf(coreInfo.originalExtId));
		} else {
			req.original_id.set(String.valueOf(coreInfo.openid));
		}
		
		// The key follows the same split: login type 4 uses originalExtKey and every other type
		// uses originalSkey. A null key leaves the field as it was.
		if(coreInfo.loginType == 4)
		{
			if (coreInfo.originalExtKey != null)
				req.original_key.set(new String(coreInfo.originalExtKey));
		}
		else
		{
			if (coreInfo.originalSkey != null)
				req.original_key.set(new String(coreInfo.originalSkey));
		}
		req.original_id_type.set(coreInfo.originalExtLoginType);
		
		// Example: cmd 0x1a2 and subcmd 0x5 give ilive.commproxy.noauth.0x1a2_0x5, because %x
		// prints lowercase hex without padding.
		String command = String.format("ilive.commproxy.noauth.0x%x_0x%x",
				task.cmd, task.subcmd);

		RemoteData.TransferArgs args = new RemoteData.TransferArgs();
		args.setCommand(command);
		args.setBusiData(req.toByteArray());
		args.setTimeout((int)kTimeoutMax + 5 * 1000);
		args.setExtra(task);

		mWnsClient.transferAnonymous(args, callbackWithDigitCmd);
		
		// After timeoutLength ms, or after kTimeoutMax when timeoutLength is 0 or negative, a task
		// still in wnsSet is counted as timed out. It is removed so that a late response is
		// ignored, and its timeout callback runs if one is set; the error callback is not called.
		ThreadCenter.postDelayedLogicTask(new Runnable() {

			@Override
			public void run() {
				synchronized (wnsSet) {
					if(wnsSet.contains(task))
					{
						csMonitor.addTimeout(task.cmd, task.subcmd);
						wnsSet.remove(task);
						if(null != task.timeout)
						{
							LogUtil.e(TAG, "wns timeout 0x" + Integer.toHexString(task.cmd) + "/0x" + Integer.toHexString(task.subcmd));
							task.timeout.onTimeout();
						}
					}
				}
			}
			
		}, task.timeoutLength > 0? task.timeoutLength : kTimeoutMax, WNSTHREAD);
	}
	
	private void reportFail(String type, int code)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(type, String.valueOf(code));
	}

	/**
	 * Handles numeric-command responses. A task no longer in wnsSet has already timed out and is
	 * dropped. On success the ForwardRsp is parsed and the receive callback is posted to the UI
	 * thread. A parse failure, a biz error or a WNS error each consume one retry, and the error
	 * callback runs only once the retries are used up.
	 */
	private RemoteCallback.TransferCallback callbackWithDigitCmd = new RemoteCallback.TransferCallback() {

		@Override
		public void onTransferFinished(RemoteData.TransferArgs args,
				RemoteData.TransferResult result) {
			final TaskWrapper cb = (TaskWrapper) args.getExtra();
			if (null == cb)
				return;

			synchronized (wnsSet) {
				if (!wnsSet.contains(cb)) {
					LogUtil.v(TAG, "expired 0x" + Integer.toHexString(cb.cmd) + "/0x" + Integer.toHexString(cb.subcmd));
					return;
				}

				LogUtil.v(TAG, "wns succeed back 0x" + Integer.toHexString(cb.cmd) + "/0x" + Integer.toHexString(cb.subcmd));
				wnsSet.remove(cb);
			}
			
			// Cancellation is checked after removal, so a cancelled task is still cleared from
			// wnsSet but gets no callback.
			if(cb.cancel)
			{
				LogUtil.d(TAG, "请求已取消");
				return;
			}

			int wnsErr = result.getWnsCode();
			if (0 == wnsErr) {
				int bizError = result.getBizCode();
				if (0 == bizError) {
					csMonitor.addSucceed(System.currentTimeMillis() - cb.begintime);
					
					byte[] data = result.getBizBuffer();

					final wnshead.ForwardRsp response = new wnshead.ForwardRsp();
					try {
						response.mergeFrom(data);
						byte[] busiBuf = response.busi_buf.get().toByteArray();

						if (response.stream_type.has()
								&& response.stream_type.get() == 1) {
							try {
								busiBuf = GZipUtil.decompress(busiBuf);
							} catch (Exception e) {
								// A failed decompression leaves busiBuf null, so no receive
								// callback is posted.
								busiBuf = null;
								LogUtil.printStackTrace(e);
							}
						}

						if (busiBuf != null) {
							final byte[] callbackBuf = busiBuf;
							// Posted with this object as key. The receive callback is skipped when
							// the response carried no busi_buf field.
							ThreadCenter.postUITask(CsMgr.this, new Runnable() {
								@Override
								public void run() {
									if (null != cb.recv
											&& response.busi_buf.has())
										cb.recv.onRecv(callbackBuf);
								}

							});
						}

						// The server asks for a log upload by setting report to 1, and
						// reportColorLog throttles these requests.
						if (response.report.has() && response.report.get() == 1) {
							reportColorLog();
						}
					} catch (InvalidProtocolBufferMicroException e) {
						// The pre-decrement makes retry the total number of attempts. With retry 3
						// the task is sent up to three times (3→2 resend, 2→1 resend, 1→0 give
						// up); the default 0 becomes -1 and fails at once.
						if(--cb.retry > 0)
						{
							send(cb);
						}
						else if (null != cb.error)
							cb.error.onError(1000001, "解析出错");
					}

				} else {
					LogUtil.e(TAG, "业务后台错误(0x" + Integer.toHexString(cb.cmd) + "/0x" + Integer.toHexString(cb.subcmd) + "#" + bizError + ")");
					csMonitor.addFail(cb.cmd, cb.subcmd, bizError, false);
					reportFail("biz", bizError);
					// A resend returns before the report flag is checked. Only after the last
					// attempt does it call the error callback and then parse the buffer for a
					// report request.
					if(--cb.retry > 0)
					{
						send(cb);
						return;
					}
					else if (null != cb.error)
						cb.error.onError(bizError, "业务后台错误" + bizError);
					
					// Parse errors here are swallowed, since the error callback has already run.
					try {
						byte[] data = result.getBizBuffer();
						if(null != data && 0 < data.length)
						{
							wnshead.ForwardRsp rsp = new wnshead.ForwardRsp();
							rsp.mergeFrom(data);
							
							if (rsp.report.has() && rsp.report.get() == 1) {
								reportColorLog();
							}
						}
						
						
					} catch (Exception e) {

					}
				}
			} else {
				LogUtil.e(TAG, "WNS错误：" + CsUtil.getWnsError(wnsErr) + "(0x" + Integer.toHexString(cb.cmd) + "/0x" + Integer.toHexString(cb.subcmd) + "#" + wnsErr + ")");
				csMonitor.addFail(cb.cmd, cb.subcmd, wnsErr, true);
				reportFail("wns", wnsErr);
				if(--cb.retry > 0)
				{
					send(cb);
				}
				else if (null != cb.error)
					cb.error.onError(wnsErr, "WNS错误："
							+ CsUtil.getWnsError(wnsErr));
				
			}
		}
	};
	/**
	 * Handles string-command responses. There is no wnsSet check, no cancel flag and no retry, and
	 * the receive callback gets the raw biz buffer directly inside this callback instead of being
	 * posted to the UI thread.
	 */
	private RemoteCallback.TransferCallback callbackWithStrCmd = new RemoteCallback.TransferCallback() {
		
		@Override
		public void onTransferFinished(RemoteData.TransferArgs args,
				RemoteData.TransferResult result) {
			TaskWrapper cb = (TaskWrapper) args.getExtra();
			if (null == cb)
				return;

			int wnsErr = result.getWnsCode();
			if (0 == wnsErr) {
				int bizError = result.getBizCode();
				if (0 == bizError) {
					csMonitor.addSucceed(System.currentTimeMillis() - cb.begintime);
					if (null != cb.recv)
					{
						byte[] data = result.getBizBuffer();
						cb.recv.onRecv(data);
					}
				} else {
					LogUtil.e(TAG, "业务后台错误(0x" + Integer.toHexString(cb.cmd) + "/0x" + Integer.toHexString(cb.subcmd) + "#" + bizError + ")");
					csMonitor.addFail(cb.cmd, cb.subcmd, bizError, false);
					if (null != cb.error)
						cb.error.onError(bizError, "业务后台错误" + bizError);
				}
			} else {
				LogUtil.e(TAG, "WNS错误：" + CsUtil.getWnsError(wnsErr) + "(0x" + Integer.toHexString(cb.cmd) + "/0x" + Integer.toHexString(cb.subcmd) + "#" + wnsErr + ")");
				csMonitor.addFail(cb.cmd, cb.subcmd, wnsErr, true);
				if (null != cb.error)
					cb.error.onError(wnsErr, "WNS错误："
							+ CsUtil.getWnsError(wnsErr));
			}
		}
	};

	WnsClient mWnsClient;
	OnInnerKickoff onInnerKickoff;

	/**
	 * Stops the WNS service and calls ThreadCenter.clear with this object, the same key used to
	 * post receive callbacks.
	 */
	public void uninit() {
		mWnsClient.stopService(true);
		ThreadCenter.clear(this);
	}

	@Override
	public void onCreate(Context context) {
		this.mContext = context;
	}

	@Override
	public void onDestroy() {

	}

	/**
	 * Uploads client logs at most once per REPORT_TIME_LIMIT, and a current time earlier than the
	 * last report also allows an upload. Example: with the last upload at T, a request at T+300000
	 * is ignored and one at T+600001 uploads. Logs are flushed to file first, and the upload is
	 * posted 5 s later with the current time and the one-hour length; any exception from it is
	 * ignored.
	 */
	private void reportColorLog() {
		long currentTime = System.currentTimeMillis();
		if (currentTime < sLastReportTime
				|| currentTime - sLastReportTime > REPORT_TIME_LIMIT) {
			LogUtil.i(TAG,
					"wnsLogReport,title=wns_cmd_report,content=report");
			sLastReportTime = currentTime;
			WnsClientLog.ensureLogsToFile();

			// 5s后再上报
			ThreadCenter.postDelayedLogicTask(new Runnable() {

				@Override
				public void run() {
					long uid = coreInfo.uid;
					try {
						getClient().reportLog(uid, "wns_cmd_report", "report",
								System.currentTimeMillis(),
								REPORT_TIME_LENGTH, "", null);
					} catch (Exception e) {

					}

				}
			}, 5 * 1000, "COLORLOG");

		}
	}
	
	public void setOnChannelEvent(Channel.OnChannelEvent channelEvent)
	{
		if(channelObserver!=null)
			channelObserver.setOnChannelEvent(channelEvent);
	}
	
	/**
	 * Packs a quality report into a Bundle, with the codes as hex strings, and posts it through
	 * EventCenter as an AccountReport.
	 */
	void reportCsError(String action, long cmd, long suc, long fail, int wnscode, int bizcode)
	{
		Bundle bundle = new Bundle();
		bundle.putString("tid", "personal_live_liveroom_quality");
		bundle.putString("module", "cserror");
		bundle.putString("action", action);
		bundle.putString("obj1", String.valueOf(cmd));
		bundle.putString("obj2", String.valueOf(suc));
		bundle.putString("obj3", String.valueOf(fail));
		bundle.putString("obj4", Integer.toHexString(wnscode));
		bundle.putString("obj5", Integer.toHexString(bizcode));
		
		EventCenter.post(new AccountReport(bundle));
	}
	
	/**
	 * Count of heartbeat error responses since the last start or reset; timeouts are not counted.
	 */
	public int howManyHeartbeatError()
	{
		return hearBeator.errorOfHeartbeat;
	}
	
	public void resetHeartbeatError()
	{
		hearBeator.errorOfHeartbeat = 0;
	}
	
	/**
	 * Returns false for the WNS codes that getWnsError describes as a connect, read/write or async
	 * timeout, a connection failure, a network error, or a disconnect after sending. Any other
	 * code, including 0, returns true.
	 */
	public static boolean isNetworkAvaiable(int wnscode)
	{
		// WNS codes that indicate a network-level failure
		switch (wnscode) {
		case 513:
		case 514:
		case 515:
		case 516:
		case 519:
		case 528:
		case 532:
			return false;
		default:
			return true;
		}
	}
}
