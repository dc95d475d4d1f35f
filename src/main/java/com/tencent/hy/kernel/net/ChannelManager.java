/*
 * Singleton that turns network-type changes and channel breakdowns into NetStateEvent and
 * ChannelChangeEvent posts through NotificationCenter. It keeps at most two server addresses from
 * addIps, and reuseIp rotates them when switching is enabled. init reads that switch from the
 * offline config, and release clears the tasks posted with this object as the key.
 */
package com.tencent.hy.kernel.net;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.hy.common.utils.NetworkStatus;
import com.tencent.hy.common.utils.Reachabilility;
import com.tencent.misc.utils.IJsonRead;
import com.tencent.now.framework.login.LoginUtil;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelManager implements ThreadCenter.HandlerKeyable, ChannelDelegate {

	/**
	 * Both state fields start at -1, so onNetworkStateChange treats the first real type it
	 * receives as a change.
	 */
	private static final int TYPE_INVALID = -1;
	private int mLastState = TYPE_INVALID;// 网络上一次状态
	private int mCurrState = TYPE_INVALID;// 网络当前状态
	public static final String TAG = "channel_log";
	private boolean ipChange = false;
	private final int reconnMax = 5;
	
	public static final ChannelManager kInst = new ChannelManager();
	
	private LinkedList<LoginUtil.NetAddress> ips = new LinkedList<LoginUtil.NetAddress>();
	private boolean shouldSwitch = false;
	private int mConnSeq = 0;
	private boolean mReconnecting = false;
	private int mLastReloginCode = -1;
	private String curIp = "";
	private int curPort = 0;
	
	public static ChannelManager getInstance() {
		return kInst;
	}

	private ChannelManager() {
	}
	
	public void init() {
		FileUtils.readOfflineJson("proxyreconnectconfig.json", new IJsonRead() {
			@Override
			public void onSucceed(JSONObject jsonObject) {
				if (jsonObject.has("retryotheripafterlogin")) {
					try {
						// Any nonzero value turns switching on; if the key is missing,
						// shouldSwitch stays false.
						shouldSwitch = jsonObject.getInt("retryotheripafterlogin") == 0 ? false : true;
						LogUtil.v(TAG, "should switch " + shouldSwitch);
					} catch (JSONException e) {
						LogUtil.v(TAG, "get switch error " + e.getMessage());
					}
				}
			}
			
			@Override
			public void onSucceed(JSONArray jsonArray) {
			}
			
			@Override
			public void onFail(String error) {
				LogUtil.e(TAG, error);
			}
		});
	}
	
	public void release() {
		ThreadCenter.clear(this);
	}
	
	/**
	 * pop removes up to two entries from the caller's list. Example: [A,B,C] gives ips [A,B] and
	 * curIp A, and leaves the caller with [C]; null or empty input keeps the old state.
	 */
	public void addIps(LinkedList<LoginUtil.NetAddress> addresses) {
		if (addresses == null || addresses.isEmpty()) {
			return ;
		}
		ips.clear();
		if (!addresses.isEmpty()) {
			ips.add(addresses.pop());
		}
		if (!addresses.isEmpty()) {
			ips.add(addresses.pop());
		}
		curIp = ips.getFirst().ip;
		curPort = ips.getFirst().port;
		LogUtil.v(TAG, "current using " + curIp + ":" + curPort);
	}
	
	public LoginUtil.NetAddress reuseIp() {
		LoginUtil.NetAddress result = null;
		if (ips.isEmpty()) {
			// With an empty list, the last address stored by addIps is re-added at the head.
			result = new LoginUtil.NetAddress(curIp, curPort);
			ips.addFirst(result);
		} else {
			result = ips.getFirst();
		}
		LogUtil.v(TAG, "next using " + result.ip + ":" + result.port);
		// rotate the address list so the next call picks another address
		if (shouldSwitch && isNetworkConnected()) {
			ips.removeFirst();
			ips.addLast(result);
		}
		return result;
	}

	/**
	 * 未知状态下返回为true，只有明确告知不可用才返回false
	 */
	public boolean isNetworkConnected() {
		return Reachabilility.reachability() != NetworkStatus.NotReachable;
	}

	public boolean isWifiOr3G() {
		return isNetworkConnected();
	}

	public void onNetworkStateChange(final int type) {
		mCurrState = type;
		int lastState = mLastState;
		mLastState = mCurrState;

		// Repeated reports of the same type return early. Types -1, 0 and 1 are handled, and any
		// other value updates the state but posts a task that does nothing.
		if (mCurrState == lastState) {
			return;
		}

		LogUtil.i(TAG, "network (-1 none 0gprs 1wifi)：" + type);
		ThreadCenter.postUITask(this, new Runnable() {
			public void run() {
				switch (type) {
				case -1:// none
					LogUtil.i(TAG, ">>>>>network NOT AVAIABLE");
					notifyEvent(false);
					break;
				case 0:// gprs
				case 1:// wifi
					LogUtil.i(TAG, ">>>>>network AVAIABLE");
					notifyEvent(true);
					reConnect();
					break;
				}
			}
		});
	}
	
	@Override
	public void onBreakDown(final int type, final int cause) {
		// Breakdowns that arrive while mReconnecting is true are dropped.
		if (mReconnecting) {
			LogUtil.i(TAG, "reconnecting so return, cause " + cause);
			return;
		}

		// Runs 1000 ms later on the UI thread. The ChannelChangeEvent goes out for every type, but
		// the invalid NetStateEvent and reConnect happen only for the proxy channel.
		ThreadCenter.postDelayedUITask(this, new Runnable() {
			@Override
			public void run() {
				NotificationCenter.defaultCenter().publish(new ChannelChangeEvent(false, false));
				LogUtil.i(TAG, "断线重连: type = " + type + " , cause = " + cause);
				if (type == ChannelDelegate.CHANNEL_TYPE_RPOXY) {
					NetStateEvent event = new NetStateEvent();
					event.isValid = false;
					NotificationCenter.defaultCenter().publish(event);
					ChannelManager.this.reConnect();
				}
			}
			
		}, 1000);
	}
	
	public void notifyEvent(boolean isValid) {
		NetStateEvent event = new NetStateEvent();
		event.isValid = isValid;
		NotificationCenter.defaultCenter().publish(event);
	}

	@Override
	public void onRestore(int channelType) {
		if (channelType == ChannelDelegate.CHANNEL_TYPE_RPOXY) {
			NetStateEvent event = new NetStateEvent();
			event.isValid = true;
			NotificationCenter.defaultCenter().publish(event);
		}
	}

	@Override
	public int getChannelType() {
		// Returns the last network type given to onNetworkStateChange, not a CHANNEL_TYPE_* value.
		return mCurrState;
	}

	private void reConnect() {
	}
	
	public void setProxyServer() {
		
	}
}
