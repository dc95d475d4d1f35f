/*
 * Uploads a new avatar picture. The picture file is read and Base64-encoded, then posted as a form
 * together with a hash value derived from the account's a2 bytes, all from a task handed to
 * ThreadCenter. The form goes to the test or production upload endpoint, chosen by a debug switch.
 * The outcome reaches the caller as a single integer through OnModifyHeadListener. A separate
 * static helper builds a login cookie string from the account uid, skey and app id.
 */
package com.tencent.hy.kernel.account;

import android.util.Base64;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.login.LoginUtil;
import com.tencent.now.util.CookieProvider;
import com.tencent.qt.framework.network.HostNameResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 修改用户头像功能类
 * 
 */
public class ModifySelfHead {
	
	/**
	 * Three production values paired with three test values; DebugSwitch.DEV_TEST_ENVIROMENT picks
	 * one whole set so the URL, Host and Referer always match.
	 */
	private final static String S_UPLOAD_HOST = "media.example"; 
	private final static String S_UPLOAD_UID64 = "https://media.example/cgi-bin/web/user/upload_pic_base64";
	private final static String S_UPLOAD_REFER = "http://media.example";
	private final static String S_UPLOAD_HOST_TESTEW = "test.media.example";
	private final static String S_UPLOAD_UID64_TESTENV = "https://test.media.example/cgi-bin/web/user/upload_pic_base64";
	private final static String S_UPLOAD_REFER_TESTEW = "http://test.media.example";

	/**
	 * The code is the server "retcode" when the HTTP status is successful, the HTTP status code
	 * when it is not, and -1 when any exception is thrown.
	 */
	public interface OnModifyHeadListener {
		void onModifyResult(int code);
	}

	/**
	 * @param newHeadFilePath
	 *            新头像地址
	 * @param listener
	 *            成功失败回调
	 * @param originPic
	 *            是否为相册图片
	 * @param directRetrun
	 *            是否同步审核头像
	 * @see ModifySelfHead.OnModifyHeadListener
	 * 
	 */
	public void modifyHead(final String newHeadFilePath,
			final OnModifyHeadListener listener,final boolean originPic ,final boolean directRetrun) {
  
		// The blocking file read and execute() call run inside the posted task, so modifyHead
		// returns before the upload finishes and the listener is called from that task.
		ThreadCenter.postLogicTask(new Runnable() {
			@Override
			public void run() {
				try {
					OkHttpClient client = new OkHttpClient();
					client.retryOnConnectionFailure();

					// "sync_check_face" is always sent as 1 or 0, while "is_album" is only added
					// when originPic is true.
					FormBody.Builder formBuilder = new FormBody.Builder()
							.add("pic", encodeFileToBase64Binary(newHeadFilePath))
							.add("bkn", String.valueOf(getbkn()));
							if(originPic){
								formBuilder.add("is_album",String.valueOf(1));
							}
							if(directRetrun){
								formBuilder.add("sync_check_face",String.valueOf(1));
							}else {
								formBuilder.add("sync_check_face",String.valueOf(0));
							}
							FormBody formBody = formBuilder.build();

					String url = DebugSwitch.DEV_TEST_ENVIROMENT ? S_UPLOAD_UID64_TESTENV : S_UPLOAD_UID64;
					String host = DebugSwitch.DEV_TEST_ENVIROMENT ? S_UPLOAD_HOST_TESTEW : S_UPLOAD_HOST;
					String refer = DebugSwitch.DEV_TEST_ENVIROMENT ? S_UPLOAD_REFER_TESTEW : S_UPLOAD_REFER;
					// The Host header is set explicitly from the chosen host, whatever URL
					// HostNameResolver.resovleURL returns.
					Request request = new Request.Builder().url(HostNameResolver.resovleURL(url))
							.addHeader("Content-Type", "application/x-www-form-urlencoded")
							.addHeader("Referer", refer)
							.addHeader("Host", host)
							.addHeader("Cookie", CookieProvider.getCookie(url, "media.example"))
							.post(formBody)
							.build();

					Response response = client.newCall(request).execute();

					String responseStr = response.body().string();

					LogUtil.d("ModifySelfHead", "ModifySelfHead response body : " + responseStr);

					if (response.isSuccessful()) {
						JSONObject obj = new JSONObject(responseStr);

						// getInt throws if "retcode" is missing, which ends in the catch block and
						// a result of -1.
						int retCode = obj.getInt("retcode");
						listener.onModifyResult(retCode);
					} else {
						listener.onModifyResult(response.code());
					}

					response.body().close();

				} catch (Exception e) {
					e.printStackTrace();
					listener.onModifyResult(-1);
				}

			}
		});
	}

	/**
	 * Reads the whole file into one array; files longer than Integer.MAX_VALUE bytes are rejected
	 * because Java arrays are indexed by int.
	 */
	private String encodeFileToBase64Binary(String path) throws IOException {

		File originalFile = new File(path);
		InputStream inputStream = new FileInputStream(originalFile);
		long fileSize = originalFile.length();
		if (fileSize > Integer.MAX_VALUE) {
			throw new IOException("Could not read too large file " + fileSize);
		}
		byte[] buffer = new byte[(int) fileSize];
		int offset = 0;
		int numRead = 0;
		// read may return fewer bytes than asked, so the loop keeps reading until the buffer is
		// full or read returns -1 at end of stream.
		while (offset < buffer.length
				&& (numRead = inputStream.read(buffer, offset,
						buffer.length - offset)) >= 0) {
			offset += numRead;
		}
		if (offset < buffer.length) {
			throw new IOException("Could not completely read file "
					+ originalFile.getName());
		}
		inputStream.close();
		return Base64.encodeToString(buffer, android.util.Base64.DEFAULT);
	}
	
	/**
	 * Hashes the hex text of the a2 bytes as hash = hash * 33 + char, starting at 5381, then masks
	 * off the sign bit. For "0a": 5381*33+48 = 177621, then 177621*33+97 = 5861590.
	 */
	private String getbkn() {
		byte[] a2 = AppRuntime.getAccount().getA2();
		if (a2 != null) {
			String a2Str = LoginUtil.bytesToHexString(a2);
			int length = a2Str.length();
			int startHash = 5381;

			for (int index = 0; index < length; index++) {
				startHash += (startHash << 5) + a2Str.charAt(index);
			}

			return String.valueOf(startHash & 0x7fffffff);
		}
		return null;
	}

	/**
	 * 拼接带登录态的 cookie
	 */
	public static String getCookie(){
		// With uid 12345 and a null skey the result starts
		// "uin=o12345;skey=;versioncode=1;__client_type=", followed by the app id.
		long uin = AppRuntime.getAccount().getUid();
		byte[] skey = AppRuntime.getAccount().getSKey();
		String mCookies = "uin=o" + uin + ";skey=" +((null != skey )? (new String(skey)) : "");
		mCookies += ";versioncode=" + 1;
		String uiAppid = com.tencent.av_plugin_afwrapper.AppRuntime.getAppid();
		mCookies += ";__client_type=" + uiAppid;
		return mCookies;
	}
}
