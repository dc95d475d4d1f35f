/*
 * Builds and reads the Bundle that carries a business reply between processes: two result codes,
 * an optional error text and optional payload bytes, each under a fixed key. The readers accept a
 * null Bundle and fall back to default values.
 */
package com.tencent.lcs.ipc;

import android.os.Bundle;

public class LcsHelper {
	public static Bundle buildBizRsp(int bizCode1, int bizCode2, String msg, byte[] data) {
		Bundle rsp = new Bundle();
		// 所有返回bizCode1
		rsp.putInt("KEY_BIZ_CODE_1", bizCode1);
		rsp.putInt("KEY_BIZ_CODE_2", bizCode2);
		// 错误时，返回错误描述
		if (msg != null) {
			rsp.putString("KEY_BIZ_ERR_MSG", msg);
		}
		// 正确返回时，返回业务数据
		if (data != null) {
			rsp.putByteArray("KEY_BIZ_DATA", data);
		}
		return rsp;
	}

	/**
	 * Returns -1 for a null Bundle, a missing key, or any exception thrown while reading, so
	 * callers can treat -1 as no code.
	 */
	public static int readBizCode1(Bundle rsp) {
        int code;
        if(rsp == null) {
            return -1;
        } else {
            try{
                code = rsp.getInt("KEY_BIZ_CODE_1", -1);
            }catch (Exception e){
                code = -1;
            }
        }
		return code;
	}

	public static int readBizCode2(Bundle rsp) {
		if (rsp == null)
			return -1;
		return rsp.getInt("KEY_BIZ_CODE_2", -1);
	}

	public static String readBizErrMsg(Bundle rsp) {
		if (rsp == null)
			return "";
		return rsp.getString("KEY_BIZ_ERR_MSG", "");
	}

	public static byte[] readBizData(Bundle rsp) {
		if (rsp == null)
			return null;
		return rsp.getByteArray("KEY_BIZ_DATA");
	}
}
