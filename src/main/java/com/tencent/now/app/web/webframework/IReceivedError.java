/*
 * Callback for a load error, carrying its code, description and the failing URL.
 */
package com.tencent.now.app.web.webframework;

public interface IReceivedError {
	
	public void onReceivedErr(int errCode, String description, String url);

}
