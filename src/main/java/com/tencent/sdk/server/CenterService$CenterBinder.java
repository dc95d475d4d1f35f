/*
 * Server side of a Binder exchange: a client first hands over its own binder, then sends method
 * requests that are run through MethodBridge and answered by calling back into that stored client
 * binder. Each request carries a sequence number that is echoed in the answer so the client can
 * match it. The codes 65536, 131072 and 131073 equal the client's 0x00010000, 0x00020000 and
 * 0x00020001.
 */
package com.tencent.sdk.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.h.a.a.a.a.a_2;
import com.qcloud.services.scf.runtime.events.APIGatewayProxyRequestEvent;
import com.tencent.sdk.scf.MethodBridge;

import java.util.HashMap;
import java.util.Map;

class CenterBinder extends Binder {
    /**
     * Set by code 65536 and used for every answer, so a request arriving before registration fails
     * inside the try and is only logged.
     */
    private IBinder clientBinder;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        //收到client的binder
        if (code == 65536) {
            clientBinder = data.readStrongBinder();
            reply.writeNoException();
            return true;
        } else if (code == 131072) {//收到client的请求
            try {
                long sequence = data.readLong();
                String methodInfoJsonStr = data.readString();

                a_2 apiGatewayProxyRequestEvent = new a_2();
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("method_info", methodInfoJsonStr);
                apiGatewayProxyRequestEvent.a(parameters);
                Object result = MethodBridge.bridge((APIGatewayProxyRequestEvent) (Object) apiGatewayProxyRequestEvent);
                String resultJsonStr = (new Gson()).toJson(result);

                Parcel sendData = Parcel.obtain();
                Parcel obtainReply = Parcel.obtain();

                // The string is written before the sequence, the order in which the client reads
                // them.
                sendData.writeString(resultJsonStr);
                sendData.writeLong(sequence);
                clientBinder.transact(131073, sendData, obtainReply, 0);
                obtainReply.readException();
            } catch (Exception ex) {
                Log.e("CenterService", "onTransact err " + ex);
            }
            reply.writeNoException();
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
