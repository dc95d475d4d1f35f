/*
 * Runs the bound Android service that hosts the runtime. onCreate initialises LcsRuntime and sets
 * up AccountCenter, then hands its account to ProcessCenter and to the push, kickout and network
 * components. Clients bind, get the ILcsRequest binder and register a ClientInfo, then send
 * ToService requests, which the binder passes to ProcessCenter for dispatch by command. The static
 * initialized flag is true from the end of onCreate until onDestroy.
 */
package com.tencent.lcs.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.utils.AppConfig;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.module.account.AccountCenter;
import com.tencent.lcs.module.kickout.KickoutCenter;
import com.tencent.lcs.module.network.NetworkCenter;
import com.tencent.lcs.module.push.PushCenter;
import com.tencent.lcs.module.report.AutoReportTestHelper;
import com.tencent.lcs.service.processor.ProcessCenter;
import com.tencent.lcs.service.reqrsp.ClientInfo;
import com.tencent.lcs.service.reqrsp.ILcsRequest;
import com.tencent.lcs.service.reqrsp.ToService;

public class CoreService extends Service implements ThreadCenter.HandlerKeyable {

	final String TAG = "lcs_coreservice";

	ProcessCenter processCenter;

	/**
	 * Static and volatile, so a read from any thread sees the latest set or clear.
	 */
	public static volatile boolean initialized = false;

	long borntime = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.e(TAG, "onUnbind ok");
		// Returning false tells Android not to call onRebind when clients bind again later.
		return false;
	}

	@Override
	public void onRebind(Intent intent) {
		LogUtil.e(TAG, "onRebind ok");
	}

	@Override
	public void onCreate() {
		borntime = System.currentTimeMillis();
		super.onCreate();
		// The runtime must be initialised before any getComponent call below.
		LcsRuntime.getInstance().init(getApplicationContext());
		LogUtil.e(TAG,
				"CoreService created ok" + "\n" + "\n" + "test: "
						+ AppConfig.getTestEnv() + "\n" + "plugin: "
						+ AppConfig.isPluginMode());

		// AccountCenter is initialised before getAccount is called on it on the next statement.
		LcsRuntime.getInstance().getComponent(AccountCenter.class)
		.init(getApplicationContext(), AppConfig.getTestEnv());

		Account account = LcsRuntime.getInstance()
				.getComponent(AccountCenter.class).getAccount();
		// ProcessCenter's constructor fetches its handlers from the runtime, so it also needs init
		// to have run; setAccount then gives each handler the same account.
		this.processCenter = new ProcessCenter();
		this.processCenter.setAccount(account);

		LcsRuntime.getInstance().getComponent(PushCenter.class)
				.setAccount(account);
		LcsRuntime.getInstance().getComponent(KickoutCenter.class)
				.setAccount(account);
		LcsRuntime.getInstance().getComponent(NetworkCenter.class)
				.setAccount(account);
		initialized = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.e(TAG, "onstartcommand");

		// In plugin mode Android does not recreate the service after killing it; otherwise
		// START_STICKY asks for a restart.
		if (AppConfig.isPluginMode()) {
			return START_NOT_STICKY;
		} else {
			return START_STICKY;
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.e(TAG, "onDestroyed");
		// Passes this service, as its HandlerKeyable key, to ThreadCenter.clear before the base
		// onDestroy runs.
		ThreadCenter.clear(this);
		super.onDestroy();
		initialized = false;
	}

	/**
	 * Binder returned from onBind; calls from other processes arrive on this process's binder
	 * threads.
	 */
	Binder binder = new ILcsRequest.Stub() {

		@Override
		public void sendToService(ToService req) throws RemoteException {
			// Requests that arrive before onCreate has built ProcessCenter are dropped without a
			// reply.
			if (processCenter != null) {
				processCenter.process(req);
			}
		}

		@Override
		public void register(ClientInfo info) throws RemoteException {
			LogUtil.i(TAG, "register Called " + info.procName + " "
					+ info.rsp.toString());
			// The client is registered with the runtime first, then AccountCenter pushes the
			// account to that process name; one fixed process name also starts the report test
			// helper.
			LcsRuntime.getInstance().registerClient(info);
			LcsRuntime.getInstance().getComponent(AccountCenter.class)
					.pushAccount2Client(info.procName);
			
			if("com.tencent.now".equals(info.procName)) {
				AutoReportTestHelper.init();
			}
		}

		@Override
		public void unregister(ClientInfo info) throws RemoteException {
			// Only logs; nothing is removed from the runtime here.
			LogUtil.i(TAG, "unregister Called");
		}
	};

}
