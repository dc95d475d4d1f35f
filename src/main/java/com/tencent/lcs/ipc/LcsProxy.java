/*
 * Client-side bridge from an app process to CoreService over Binder: it binds the service,
 * registers this process's ClientInfo together with a response binder, and forwards LcsTask
 * requests. Tasks sent before the binder arrives wait in waitToSend, and are flushed one per
 * logic-thread post once onServiceConnected runs. Tasks that expect a callback sit in waitToRsp,
 * keyed by sequence number, until a matching reply or a timeout removes them. Every reply or push
 * from the service is moved to the UI thread and dispatched by command, either to a listener or to
 * handleResponse.
 */
package com.tencent.lcs.ipc;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.lcs.client.LcsGlobal;
import com.tencent.lcs.client.LcsTask;
import com.tencent.lcs.module.account.AccountProxy;
import com.tencent.lcs.module.account.OnAccountListener;
import com.tencent.lcs.module.bgswitch.OnAppBackgroundListener;
import com.tencent.lcs.module.csc.OnCscListener;
import com.tencent.lcs.module.event.OnMultiProcessEvent;
import com.tencent.lcs.module.kickout.OnKickoutListener;
import com.tencent.lcs.module.network.OnNetworkListener;
import com.tencent.lcs.module.push.OnPushListener;
import com.tencent.lcs.service.CoreService;
import com.tencent.lcs.service.reqrsp.ClientInfo;
import com.tencent.lcs.service.reqrsp.FromService;
import com.tencent.lcs.service.reqrsp.ILcsRequest;
import com.tencent.lcs.service.reqrsp.ILcsResponse;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class LcsProxy implements ThreadCenter.HandlerKeyable {
	final String TAG = "lcs_proxy_log";

	/**
	 * Holds tasks while no binder is held. send adds to it, sendTask drains it after connection,
	 * and a RemoteException puts a task back.
	 */
	ConcurrentLinkedQueue<LcsTask> waitToSend = new ConcurrentLinkedQueue<LcsTask>();
	/**
	 * Holds tasks awaiting a reply, keyed by toService.seq. A second task with the same seq
	 * replaces the first. Entries leave on reply, on timeout or on disconnect.
	 */
	ConcurrentHashMap<Integer, LcsTask> waitToRsp = new ConcurrentHashMap<Integer, LcsTask>();

	OnNetworkListener networkListener;
	OnAccountListener accountListener;
	OnPushListener pushListener;
	OnMultiProcessEvent onMultiProcessEvent;
	OnKickoutListener onKickoutListener;
	OnCscListener onCscListener;
	OnAppBackgroundListener onAppBackgroundListener;

	/**
	 * Service proxy, where null means not connected. It is written only under the LcsProxy lock.
	 */
	ILcsRequest baseService;

	final String SEND_TASK = "SEND_TASK";

	final String TIMEOUT_TASK = "TIMEOUT_TASK";

	public AccountProxy accountProxy = new AccountProxy();

	/**
	 * Set from startLcs until a connection callback or the watchdog clears it. While set, repeated
	 * startLcs calls do not bind again.
	 */
	AtomicBoolean launchingLcs = new AtomicBoolean(false);

	boolean isBind = false;

	/**
	 * Bind start time, used only to log how long the connection took.
	 */
	long timeStartLcsBegin = 0;

	public void init() {
		startLcs();
	}

	void startLcs() {
		if (!launchingLcs.get()) {
			launchingLcs.set(true);
            LogUtil.w(TAG, "start lcs...");
			startService();

			// Watchdog after 3000 ms. A successful connection has already cleared the flag, so it
			// does nothing then. Otherwise, if lcsReady is false, it kills the LCS process by name
			// and launches again.
			ThreadCenter.postDelayedUITask(this, new Runnable() {

				@Override
				public void run() {
					if (launchingLcs.get()) {
						launchingLcs.set(false);
						if (!LcsProxy.this.lcsReady()) {
							LogUtil.e(TAG, "start lcs fail, kill it!");
							killLCS();
							startLcs();
						}
					}
				}
			}, 3000);
		} else {
            LogUtil.w(TAG, "lcs arleady in lauching, please wait...");
		}
	}

	void killLCS() {
		int pid = getPid(LcsGlobal.procContext, "com.tencent.now:LCS");
		// -1 means the LCS process was not found
		if (pid != -1) {
			android.os.Process.killProcess(pid);
		}
	}

	public void setPushListener(OnPushListener pushListener) {
		this.pushListener = pushListener;
	}

	public void setNetworkListener(OnNetworkListener networkListener) {
		this.networkListener = networkListener;
	}

	public void setAccountListener(OnAccountListener accountListener) {
		this.accountListener = accountListener;
	}

	public void setOnMultiProcessEvent(OnMultiProcessEvent o) {
		this.onMultiProcessEvent = o;
	}

	public void setOnKickoutListener(OnKickoutListener kickoutListener) {
		this.onKickoutListener = kickoutListener;
	}

	public void setOnCscListener(OnCscListener l) {
		this.onCscListener = l;
	}

	public void setOnAppBackgroundListener(OnAppBackgroundListener l) {
		this.onAppBackgroundListener = l;
	}

	/**
	 * Without a binder the task is queued and a launch is requested. It goes out when
	 * onServiceConnected posts sendTask.
	 */
	public void send(LcsTask task) {
		if (isServiceConnected()) {
			sendToService(task);
		} else {
			LogUtil.e(TAG, "core service not ready, start it");
			startLcs();
			waitToSend.offer(task);
		}
	}

	/**
	 * Sends one queued task per run and reposts itself while the queue is non-empty, so a backlog
	 * is spread over several logic-thread turns. It does nothing if the binder was lost in the
	 * meantime.
	 */
	private Runnable sendTask = new Runnable() {
		@Override
		public void run() {
			if (isServiceConnected()) {
				LogUtil.w(TAG, "send all waiting task...");
				LcsTask task = waitToSend.poll();
				if (task != null) {
					sendToService(task);
				}

				if (!waitToSend.isEmpty()) {
					ThreadCenter.postLogicTask(this, SEND_TASK);
				}
			}
		}
	};

	private void sendToService(final LcsTask task) {
		if (baseService != null) {
			synchronized (LcsProxy.this) {
				try {
					// Checked again inside the lock, because onServiceDisconnected can null the
					// field between the outer check and the call.
					if (baseService != null) {
						baseService.sendToService(task.toService);
						final int seq = task.toService.seq;
						// Only tasks with a recv or error callback are tracked and timed. Others
						// are sent without waiting for a reply.
						if (task.recv != null || task.error != null) {
							waitToRsp.put(seq, task);
							// The delay is the task's own timeout unless that is under 2000 ms, in
							// which case it is 20000 ms. For example, a timeout of 500 waits 20000
							// ms, and a timeout of 5000 waits 5000 ms.
							ThreadCenter.postDelayedLogicTask(new Runnable() {

								@Override
								public void run() {
									// If handleResponse already removed the entry, the reply came
									// first. Otherwise this removes it and reports error code 1 on
									// the UI thread.
									if(waitToRsp.containsKey(seq)) {
										waitToRsp.remove(seq);
										if (task.error != null) {
											LogUtil.e(
													TAG,
													task.toService.cmd + "/ seq " + seq + " time out");
											ThreadCenter
													.postUITask(LcsProxy.this, new Runnable() {
														@Override
														public void run() {
															if(task!=null && task.error!=null) {
																task.error.onError(
                                                                        1,"网络异常(30005)");
															}
														}
													});
										}
									}
								}
							}, task.toService.timeout<2000 ? 20000 : task.toService.timeout, TIMEOUT_TASK);

						}
					}
				} catch (RemoteException e) {
					LogUtil.e(TAG, "core service disconnected");
					// The task is resent only when a later connection posts sendTask.
					waitToSend.offer(task);
				}
			}
		}

	}

    public boolean lcsReady(){
        return true;
    }

	public boolean isServiceConnected() {
		return baseService != null;
	}

	private void startService() {
		try {
			timeStartLcsBegin = System.currentTimeMillis();
			// BIND_AUTO_CREATE creates the service if needed. The result arrives asynchronously in
			// conn.
			LcsGlobal.procContext.bindService(new Intent(LcsGlobal.procContext, CoreService.class), conn,
					Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			LogUtil.e(TAG, "start service error " + e.getMessage());
		}
	}

	public void stopService() {
		try {
			LcsGlobal.procContext.unbindService(conn);
			// A fresh AccountProxy replaces the old one, so parsed account state is not kept.
			accountProxy = new AccountProxy();
		} catch (Exception e) {
			LogUtil.e(TAG, "start service error " + e.getMessage());
		}
	}

	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// A host that binds without starting the service (a test host) hands no binder.
			if (service == null) {
				LogUtil.e(TAG, "lcs bound without a binder");
				launchingLcs.set(false);
				return;
			}
			// Assignment and registration share the lock that sendToService takes, so no task
			// reaches the service before this process is registered.
			synchronized (LcsProxy.this) {
				isBind = true;
				LogUtil.i(TAG,
						"start lcs ok, time cost " + (System.currentTimeMillis() - timeStartLcsBegin));
				baseService = ILcsRequest.Stub.asInterface(service);
				tellServiceClientInfo();
			}
			LogUtil.w(TAG, "Congratulation! LCS connected!");
			// Flushes the tasks queued while disconnected, then clears the launch flag.
			ThreadCenter.postLogicTask(sendTask, SEND_TASK);
			launchingLcs.set(false);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			synchronized (LcsProxy.this) {
				baseService = null;
				isBind = false;
			}
			// Queued and pending tasks are discarded without their callbacks. Their timeout
			// runnables later find no entry and stay silent.
			handelLcsDead();
			LogUtil.e(TAG, "LCS disconnected!");
			launchingLcs.set(false);
		}
	};

	/**
	 * Called while holding the lock. It passes the receive flags from LcsGlobal and the rsp
	 * binder, through which the service calls sendToClient.
	 */
	private void tellServiceClientInfo() {
		ClientInfo clientInfo = new ClientInfo();
		clientInfo.procName = LcsGlobal.procName;
		clientInfo.recvAccount = LcsGlobal.accountRecv;
		clientInfo.recvPush = LcsGlobal.pushRecv;
		clientInfo.recvNetwork = LcsGlobal.networkRecv;
		clientInfo.pid = android.os.Process.myPid();
		clientInfo.rsp = rsp.asBinder();
		try {
			baseService.register(clientInfo);
		} catch (RemoteException e) {
			LogUtil.e(TAG, "register to service error " + e.getMessage());
		}
	}

	/**
	 * A pending waitLcs callback fires only when parse reports a change. The account listener is
	 * notified either way.
	 */
	private void updateAccount(Bundle rsp) {
		LogUtil.w(TAG, "收到account更新push");
		boolean changed = accountProxy.parse(rsp);
		if (changed) {
			tellClientLcsReady();
		}
		if (this.accountListener != null) {
			accountListener.onRecv();
		}

	}

	void handleCsc(Bundle rsp) {
		if (this.onCscListener != null) {
			onCscListener.onRecv(rsp);
		}
	}

	void handleKickout(Bundle rsp) {
		if (this.onKickoutListener != null) {
			String kickoutMsg = rsp.getString("KEY_KICKOUT_MSG");
			onKickoutListener.onHandle(kickoutMsg);
		}
	}

	void handleBgSwitch(Bundle rsp) {
		boolean switchInForeground = rsp.getBoolean("KEY_IS_FOREGROUND", false);
		LogUtil.e(TAG, "forground? " + switchInForeground);
		if (this.onAppBackgroundListener != null) {
			onAppBackgroundListener.onAppStateChange(switchInForeground);
		}
	}

	void handleEvent(Bundle rsp) {
		if (this.onMultiProcessEvent != null) {
			String event = rsp.getString("KEY_EVENT");
			if (!TextUtils.isEmpty(event)) {
				LogUtil.e(TAG, "recv multi process event: " + event);
				onMultiProcessEvent.onRecv(event, rsp);
			}
		}
	}

	void handlePush(Bundle rsp) {
		if (pushListener != null) {
			pushListener.onRecv(rsp);
		}
	}

	/**
	 * Maps 100 to closed, 101 to Wi-Fi and 102 to 3G/4G. Any other value, including 0 for a
	 * missing key, is ignored.
	 */
	private void handleNetwork(Bundle rsp) {
		if (networkListener != null) {
			int netState = rsp.getInt("KEY_NETWORK_STATE");
			switch (netState) {
			case 100:
				networkListener.onNetClosed();
				break;
			case 101:
				networkListener.onWifiConnected();
				break;
			case 102:
				networkListener.on3G4GConnected();
				break;
			}
		}
	}

	private void handelLcsDead() {
		waitToSend.clear();
		waitToRsp.clear();
	}

	/**
	 * The service calls this on a binder thread. Each call is reposted to the UI thread, so every
	 * handler and listener runs there.
	 */
	private ILcsResponse rsp = new ILcsResponse.Stub() {

		@Override
		public void sendToClient(final FromService rspData) throws RemoteException {
			ThreadCenter.postUITask(LcsProxy.this, new Runnable() {

				@Override
				public void run() {
					// Commands 5 to 10 and 13 are pushes routed to their handlers. Any other
					// command is treated as a reply and matched by seq.
					switch (rspData.cmd) {
					case 5:
						handlePush(rspData.rsp);
						break;
					case 6:
						updateAccount(rspData.rsp);
						break;
					case 7:
						handleNetwork(rspData.rsp);
						break;

					case 8:
						handleEvent(rspData.rsp);
						break;
					case 9:
						handleKickout(rspData.rsp);
						break;
					case 13:
						handleCsc(rspData.rsp);
						break;
					case 10:
						handleBgSwitch(rspData.rsp);
						break;
					default:
						handleResponse(rspData);
						break;
					}
				}

			});
		}
	};

	void handleResponse(FromService rspData) {
		// Command 1 also carries the login result, so account state is updated before the seq
		// lookup.
		if (rspData.cmd == 1) {
			LogUtil.w(TAG, "收到登录结果通知");
			accountProxy.parse(rspData.rsp);
			if (this.accountListener != null) {
				accountListener.onRecv();
			}
		}

		// A reply with no entry, because it already timed out or was never tracked, is dropped. A
		// null rsp Bundle is reported as error code 2.
		LcsTask request = waitToRsp.get(rspData.seq);
		if (request != null) {
			waitToRsp.remove(rspData.seq);
			if (rspData.rsp != null) {
				if (request.recv != null) {
					request.recv.onRecv(rspData.rsp);
				}
			} else {
				if (request.error != null) {
					request.error.onError(2, "无返回数据");
				}
			}
			request.finish();
		}
	}

	public void selfkill() {
		killLCS();
	}

	/**
	 * Sends the same client fields as registration, but without the response binder.
	 */
	public void unregister() {
		synchronized (LcsProxy.this) {
			if (baseService != null) {
				try {
					ClientInfo clientInfo = new ClientInfo();
					clientInfo.procName = LcsGlobal.procName;
					clientInfo.recvAccount = LcsGlobal.accountRecv;
					clientInfo.recvPush = LcsGlobal.pushRecv;
					clientInfo.recvNetwork = LcsGlobal.networkRecv;
					clientInfo.pid = android.os.Process.myPid();
					baseService.unregister(clientInfo);
				} catch (RemoteException e) {
					LogUtil.e(TAG, "unreg error " + e.getMessage());
				}
			}
		}
	}

	OnLcsReady onLcsReady;

	/**
	 * If no binder exists when the 5000 ms check runs, onTimeout fires once and the listener is
	 * cleared. onReady comes only through tellClientLcsReady after an account change.
	 */
	public void waitLcs(OnLcsReady l) {
		startLcs();
		this.onLcsReady = l;
		ThreadCenter.postDelayedUITask(this, new Runnable() {

			@Override
			public void run() {
				if (!isServiceConnected()) {
					if (onLcsReady != null) {
						onLcsReady.onTimeout();
						onLcsReady = null;
					}
				}
			}
		}, 5000);
	}

	/**
	 * Clears the field before posting, so the callback runs at most once.
	 */
	void tellClientLcsReady() {
		if (onLcsReady != null) {
			final OnLcsReady callback = onLcsReady;
			onLcsReady = null;
			ThreadCenter.postUITask(this, new Runnable() {

				@Override
				public void run() {
					callback.onReady();
				}
			});
		}
	}

	/**
	 * Scans running app processes for an exact name match. Returns -1 when there is no match or no
	 * ActivityManager.
	 */
	static int getPid(Context context, String procName) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null && am.getRunningAppProcesses() != null) {
			List<ActivityManager.RunningAppProcessInfo> procInfos = am
					.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo rapi : procInfos) {
				if (rapi.processName.equals(procName)) {
					return rapi.pid;
				}
			}
		}

		return -1;
	}


}
