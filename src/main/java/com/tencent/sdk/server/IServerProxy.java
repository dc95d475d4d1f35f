/*
 * Common contract for sending a described method call to a server and delivering its typed result
 * to a callback.
 */
package com.tencent.sdk.server;

import android.content.Context;

import com.tencent.sdk.scf.account.IAccountInfo;
import com.tencent.sdk.util.Type;

public interface IServerProxy {

    void init(Context context);

    void setAccountInfo(IAccountInfo accountInfo);

    void sendReq(MethodInfo methodInfo, Object callback, Type returnType);
}
