/*
 * Builder that collects a script callback's name or call index, error code, result pairs and
 * flags, then passes them all to the manager's web adapter in one notifyJs call. With no manager
 * or no adapter, it logs and drops the call.
 */
package com.tencent.now.app.web.webframework;

import com.tencent.component.core.log.LogUtil;

import java.util.HashMap;

public class JSCallDispatcher {

	private static final String TAG = "JSCallDispatcher";
	private WebManager mManager;
	private String mCallBack;
	private String mCallIndex;
	private int mErrorCode;
	private boolean isSendEvent = false;
	private boolean mIsUseOldFunc = false;

	/**
	 * Created only when the first non-null pair is added, so a call with no results passes null to
	 * notifyJs.
	 */
	private HashMap<String, Object> mResultMap;

	public JSCallDispatcher(WebManager manager) {
		mManager = manager;
	}

	public JSCallDispatcher callback(String callBack) {
		mCallBack = callBack;
		return this;
	}

	public JSCallDispatcher errCode(int errorCode) {
		mErrorCode = errorCode;
		return this;
	}

	public JSCallDispatcher callIndex(String index) {
		mCallIndex = index;
		return this;
	}

	public JSCallDispatcher useOldFunc(boolean isUseOld) {
		mIsUseOldFunc = isUseOld;
		return this;
	}

    public JSCallDispatcher isSendEvent(boolean isSend) {
        isSendEvent = isSend;
        return this;
    }

	public JSCallDispatcher addResultKV(String key, Object obj) {
		// Pairs with a null key or value are skipped silently; a repeated key replaces the earlier
		// value.
		if (key == null || obj == null) {
			return this;
		}

		if (mResultMap == null) {
			mResultMap = new HashMap<>();
		}

		mResultMap.put(key, obj);
		return this;
	}

	public void dispatcher() {
		if (mManager == null) {
			LogUtil.e(TAG, "web manager is null, return");
			return;
		}

		WebAdapterWrapper adapter = mManager.getWebAdapter();
		if (adapter == null) {
			LogUtil.e(TAG, "web adapter is null, return");
			return;
		}
		// Unset fields go through as their defaults: null strings, code 0 and false flags.
		adapter.notifyJs(mCallBack, mCallIndex, mResultMap, mErrorCode, mIsUseOldFunc, isSendEvent);
	}
}
