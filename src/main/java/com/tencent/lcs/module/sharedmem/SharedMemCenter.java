/*
 * Keeps one Bundle in the service process that clients fill and read through ProcessCenter. A
 * write request merges its bundle into it, and a read request gets back a copy sent through
 * LcsRuntime.response2Client.
 */
package com.tencent.lcs.module.sharedmem;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.interfaces.account.Account;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.core.LcsRuntimeComponent;
import com.tencent.lcs.service.reqrsp.ClientRequest;
import com.tencent.lcs.service.reqrsp.ToService;

public class SharedMemCenter implements LcsRuntimeComponent, ClientRequest {
	
	/**
	 * Shared store that every client writes into and reads from; no method here ever clears it.
	 */
	Bundle mMem = new Bundle();
	
	@Override
	public void setAccount(Account account) {
	}

	@Override
	public int what() {
		// ProcessCenter keys this handler by this value, so a ToService.cmd of 11 reaches process
		// below.
		return 11;
	}

	@Override
	public void process(ToService assembly) {
		Bundle bsrc = assembly.req;
		switch (assembly.subcmd) {
		case SharedConst.SUBCMD_WRITE:
			// putAll replaces values under keys already present and leaves keys the request lacks
			// untouched.
			mMem.putAll(bsrc);
			break;
		case SharedConst.SUBCMD_READ:
			// A fresh Bundle means later writes don't change a reply already sent; any subcmd
			// other than the two constants is ignored.
			Bundle msg = new Bundle();
			msg.putAll(mMem);
			LcsRuntime.getInstance().response2Client(assembly, msg);
			break;
		}
	}
	
	@Override
	public void onCreate(Context context) {

	}

	@Override
	public void onDestroy() {

	}

}
