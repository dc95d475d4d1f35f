/*
 * Dispatches each ToService request to the single handler registered for its cmd. The constructor
 * looks up nine components from LcsRuntime and keys each by its what() value, skipping any the
 * runtime returns as null. CoreService builds it after runtime init and then calls setAccount,
 * which passes the account to every registered handler.
 */
package com.tencent.lcs.service.processor;

import com.tencent.component.interfaces.account.Account;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.core.LcsRuntimeComponent;
import com.tencent.lcs.module.account.LoginCenter;
import com.tencent.lcs.module.account.LogoutCenter;
import com.tencent.lcs.module.account.UpdateOriginalInfoCenter;
import com.tencent.lcs.module.bgswitch.BgSwitchCenter;
import com.tencent.lcs.module.channel.ChannelCenter;
import com.tencent.lcs.module.csc.CscCenter;
import com.tencent.lcs.module.event.IPCEventCenter;
import com.tencent.lcs.module.report.ReportCenter;
import com.tencent.lcs.module.sharedmem.SharedMemCenter;
import com.tencent.lcs.service.reqrsp.ClientRequest;
import com.tencent.lcs.service.reqrsp.ToService;

import java.util.HashMap;
import java.util.Map;

public class ProcessCenter {

	/**
	 * Keyed by ClientRequest.what(); if two handlers return the same value, only the one
	 * registered later stays.
	 */
	public Map<Integer, ClientRequest> handlers = new HashMap<Integer, ClientRequest>();

	public ProcessCenter() {
		register(LcsRuntime.getInstance().getComponent(LoginCenter.class));
		register(LcsRuntime.getInstance().getComponent(LogoutCenter.class));
		register(LcsRuntime.getInstance().getComponent(ReportCenter.class));
		register(LcsRuntime.getInstance().getComponent(ChannelCenter.class));
		register(LcsRuntime.getInstance().getComponent(IPCEventCenter.class));
		register(LcsRuntime.getInstance().getComponent(BgSwitchCenter.class));
		register(LcsRuntime.getInstance().getComponent(SharedMemCenter.class));
		register(LcsRuntime.getInstance().getComponent(CscCenter.class));
		register(LcsRuntime.getInstance().getComponent(UpdateOriginalInfoCenter.class));
	}

	public void setAccount(Account account) {
		// Each handler must also implement LcsRuntimeComponent, or this cast throws
		// ClassCastException.
		for (Map.Entry<Integer, ClientRequest> x : handlers.entrySet()) {
			((LcsRuntimeComponent) x.getValue()).setAccount(account);
		}
	}

	private void register(ClientRequest rh) {
		if (rh != null) {
			synchronized (this) {
				handlers.put(rh.what(), rh);
			}
		}
	}

	public void process(ToService req) {
		if (req == null)
			return;
		// A cmd with no handler is ignored without any reply; for example, cmd 11 reaches
		// SharedMemCenter.
		final ClientRequest c = handlers.get(req.cmd);
		if (c != null) {
			c.process(req);
		}
	}

	public void onFinish() {
	}
}
