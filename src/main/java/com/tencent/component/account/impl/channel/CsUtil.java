/*
 * Holds TaskWrapper, the request and callbacks that CsMgr sends and retries. Also holds
 * getWnsError, which turns WNS error codes into readable messages and falls back to the code as
 * decimal text.
 */
package com.tencent.component.account.impl.channel;

public class CsUtil {
	static public final String TAG = "Wns_Log";

	static public class TaskWrapper {
		/**
		 * When set, CsMgr sends data raw under this command instead of cmd/subcmd.
		 */
		public String strcmd;
		public int cmd;
		public int subcmd;
		public byte[] data;
		public OnCsRecv recv;
		public OnCsError error;
		public OnCsTimeout timeout;
		/**
		 * At 0, CsMgr uses its default kTimeoutMax.
		 */
		public long timeoutLength = 0;
		/**
		 * Total attempts: 0 or 1 means a single send.
		 */
		public int retry = 0;
		public long begintime;
		public Object task;
		public boolean cancel = false;
	}

	public static String getWnsError(int errorCode) {
		String errMsg = "";
		switch (errorCode) {
		case 513:
			errMsg = "网络连接超时";
			break;
		case 514:
		case 515:
			errMsg = "读写超时";
			break;
		case 516:
			errMsg = "连接失败";
			break;
		case 519:
			errMsg = "网络错误，检查网络连接";
			break;
		case 530:
			errMsg = "正在接收数据包";
			break;
		case 525:
			errMsg = "WTLogin未处理";
			break;

		case 535:
			errMsg = "IO异常";
			break;
		case 532:
			errMsg = "数据发送成功后网络断开";
			break;
		case 526:
			errMsg = "打包错误";
			break;
		case 527:
			errMsg = "网络等待超时";
			break;

		case 528:
			errMsg = "WNS异步调用超时";
			break;
		case 2103:
			errMsg = "命令字未在wns配置路由";
			break;
		case 1903:
			errMsg = "A2非法：用A1更换A2";
			break;
		case 1906:
			errMsg = "A2过期：用A1更换A2";
			break;
		case 531:
			errMsg = "后台模式下不可发送";
			break;
		default:
			errMsg = String.valueOf(errorCode);
			break;
		}
		return errMsg;
	}

}
