/*
 * Holds account login data as a runtime component. fill copies it into a Bundle under fixed
 * KEY_ACCOUNT_* keys, and clean resets every field to its initial state.
 */
package com.tencent.lcs.service.kernel;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.runtime.impl.RuntimeComponent;

public class CoreInfo implements RuntimeComponent{

	public byte[] stkey;
	public byte[] a2;
	public byte[] skey;
	public byte[] st;
	public String openid;
	public String access_token;
	/**
	 * -1 is both the initial and the cleared value.
	 */
	public int loginType = -1;
	public long originalQQ;
	public long uid;
	public long tinyId;
	public long extId;
	public long cpuTime;
	public long serverTime;

	/**
	 * Array and string fields go in only when non-null, so a reader finds them absent rather than
	 * null; the int and long fields are always written, zero if unset.
	 */
	public void fill(Bundle bd) {
		if (a2 != null)
			bd.putByteArray("KEY_ACCOUNT_A2", a2);
		if (skey != null)
			bd.putByteArray("KEY_ACCOUNT_SKEY", skey);
		if (st != null)
			bd.putByteArray("KEY_ACCOUNT_ST", st);
		if (stkey != null)
			bd.putByteArray("KEY_ACCOUNT_STKEY", stkey);
		if (openid != null)
			bd.putString("KEY_ACCOUNT_OPENID", openid);
		if (access_token != null)
			bd.putString("KEY_ACCOUNT_ACCESSTOEKN", access_token);
		bd.putInt("KEY_ACCOUNT_LOGINTYPE", loginType);
		bd.putLong("KEY_ACCOUNT_ORIGINALQQ", originalQQ);
		bd.putLong("KEY_ACCOUNT_UID", uid);
		bd.putLong("KEY_ACCOUNT_TINYID", tinyId);
		bd.putLong("KEY_ACCOUNT_EXTID", extId);
		bd.putLong("KEY_ACCOUNT_SERVER_TIME", serverTime);
		bd.putLong("KEY_ACCOUNT_CPU_TIME", cpuTime);
	}

	/**
	 * Resets all thirteen fields: references to null, longs to 0 and loginType to -1, matching a
	 * new instance.
	 */
	public void clean() {
		loginType = -1;
		stkey = null;
		a2 = null;
		skey = null;
		st = null;
		openid = null;
		access_token = null;
		originalQQ = 0;
		uid = 0;
		tinyId = 0;
		extId = 0;
		serverTime = 0;
		cpuTime = 0;
	}

	@Override
	public void onCreate(Context context) {
		
	}

	@Override
	public void onDestroy() {
		
	}

}
