/*
 * Client side of the Binder exchange with a separately installed service: it binds to that
 * service, hands it a ClientBinder for replies, and sends each method call as Base64 text of its
 * JSON with a sequence number. Calls made before the connection exists wait in pendingReqInfoList
 * and are flushed after the client binder is registered. Calls in flight are kept in
 * sendingReqInfoList by sequence; the reply transaction looks them up, parses the JSON result into
 * the expected return type and invokes the caller's callback on the handler's thread.
 */
package com.tencent.sdk.server;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.sdk.scf.account.IAccountInfo;
import com.tencent.sdk.util.ScfBase64;
import com.tencent.sdk.util.Type;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class LocalServerProxy implements IServerProxy {

    private static final String TAG = "LocalServerProxy";
    /**
     * Used by startService for bindService, so init must run before the first sendReq.
     */
    private Context context;

    /**
     * 设置client binder 消息码
     */
    private static final int CODE_SET_CLIENT_BINDER = 0x00010000;
    /**
     * client 发送请求消息码
     */
    private static final int CODE_SEND_CLIENT_REQ = 0x00020000;

    /**
     * server发送response消息码
     */
    private static final int CODE_SEND_CLIENT_RSP = 0x00020001;

    /**
     * Null until onServiceConnected and again after onServiceDisconnected; sendReq uses it to
     * choose between queuing and sending.
     */
    private IBinder serverBinder;

    /**
     * Copy-on-write, so processPendingReq can remove entries while iterating over a snapshot.
     */
    private List<ReqInfo> pendingReqInfoList = new CopyOnWriteArrayList<>();

    private Map<Long, ReqInfo> sendingReqInfoList = new ConcurrentHashMap<>();

    /**
     * Seeded with the current time in milliseconds; incrementAndGet makes the first sequence one
     * higher, e.g. seed 1000 gives 1001, then 1002.
     */
    private final AtomicLong sequenceGenerator = new AtomicLong(System.currentTimeMillis());

    private ExecutorService executorService = Executors.newFixedThreadPool(3);

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * proxy, and every callback runs there.
     */
    private Handler mainHandler = new Handler();

    private IAccountInfo accountInfo = null;

    /**
     * Receives server replies on a Binder thread; codes other than CODE_SEND_CLIENT_RSP fall
     * through to Binder.
     */
    private class ClientBinder extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == CODE_SEND_CLIENT_RSP) {
                // The read order, string then long, must mirror the server's write order.
                String resultJsonStr = data.readString();
                long sequence = data.readLong();
                Log.e(TAG, "ClientBinder onTransact sequence " + sequence);
                if (sendingReqInfoList.containsKey(sequence)) {
                    final ReqInfo info = sendingReqInfoList.get(sequence);
                    // Maps the expected return Type to a class for Gson: primitives map to
                    // primitive classes, sort 10 (the model-class case) is loaded by name, and any
                    // other type leaves clazz null, so the callback gets null.
                    Class clazz = null;
                    if (info.returnType == Type.BOOLEAN_TYPE) {
                        clazz = boolean.class;
                    } else if (info.returnType == Type.BYTE_TYPE) {
                        clazz = byte.class;
                    } else if (info.returnType == Type.INT_TYPE) {
                        clazz = int.class;
                    } else if (info.returnType == Type.SHORT_TYPE) {
                        clazz = short.class;
                    } else if (info.returnType == Type.CHAR_TYPE) {
                        clazz = char.class;
                    } else if (info.returnType == Type.LONG_TYPE) {
                        clazz = long.class;
                    } else if (info.returnType == Type.DOUBLE_TYPE) {
                        clazz = double.class;
                    } else if (info.returnType == Type.FLOAT_TYPE) {
                        clazz = float.class;
                    } else if (info.returnType.getSort() == 10) {//模型类
                        try {
                            clazz = Class.forName(info.returnType.getClassName());
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // Parsing happens on the Binder thread and only the callback moves to the
                    // handler's thread; e.g. INT_TYPE with the JSON text 42 gives Integer 42.
                    final Object finalResult = clazz != null ? (new Gson()).fromJson(resultJsonStr, clazz) : null;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (info.callback != null) {
                                try {
                                    // Looks up onResult(int, Object) declared directly on the
                                    // callback's class, so an inherited method is not found;
                                    // errCode is always 0 here and failures are only logged.
                                    info.callback.getClass().getDeclaredMethod("onResult", int.class, Object.class).invoke(info.callback, 0, finalResult);
                                } catch (Exception e) {
                                    Log.e(TAG, "sendReq callback onResult ex " + e);
                                }
                            }
                        }
                    });
                } else {
                    Log.e(TAG, "sendingReqInfoList not contains sequence " + sequence);
                }
                // Answers with no exception even for an unknown sequence, so the server's
                // readException does not throw.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
        startService();
    }

    @Override
    public void setAccountInfo(IAccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    @Override
    public void sendReq(MethodInfo methodInfo, Object callback, Type returnType) {
        // The sequence is drawn even for a queued request, so it stays the same when the request
        // is sent later.
        long sequence = sequenceGenerator.incrementAndGet();
        ReqInfo reqInfo = new ReqInfo(sequence, methodInfo, callback, returnType);
        if (serverBinder == null) {
            pendingReqInfoList.add(reqInfo);
            startService();
        } else {
            sendReqInner(reqInfo);
        }
    }

    private void sendReqInner(final ReqInfo info) {
        Log.i(TAG, "sendReqInner sequence = " + info.sequence);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Registered before transact, so a reply that arrives before transact returns
                    // can still find it.
                    sendingReqInfoList.put(info.sequence, info);
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    data.writeLong(info.sequence);
                    String jsonStr = (new Gson()).toJson(info.methodInfo);
                    String base64JsonStr = ScfBase64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
                    data.writeString(base64JsonStr);
                    serverBinder.transact(CODE_SEND_CLIENT_REQ, data, reply, 0);
                    // Rethrows a failure reported by the server; like a failed transact, it
                    // removes the entry so no reply is waited for.
                    reply.readException();
                } catch (RemoteException ex) {
                    sendingReqInfoList.remove(info.sequence);
                    Log.e(TAG, "sendReq ex " + ex);
                } catch (Exception e) {
                    sendingReqInfoList.remove(info.sequence);
                    Log.e(TAG, "sendReq ex " + e);
                }
            }
        });
    }

    private void startService() {
        Intent intent = new Intent();
        // Binds by explicit package and class name, so that package must be installed;
        // BIND_AUTO_CREATE creates the service if it is not running.
        intent.setClassName("com.tencent.server", "com.tencent.sdk.server.CenterService");
        Log.i(TAG, "startService --start");
        context.bindService(intent, new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "startService --onServiceConnected");
                serverBinder = service;
                try {
                    Parcel data = Parcel.obtain();
                    data.writeStrongBinder(new ClientBinder());
                    Parcel reply = Parcel.obtain();
                    //将client端的Binder传递到server端，这样server就可以通过Binder来向Client发送请求了
                    serverBinder.transact(CODE_SET_CLIENT_BINDER, data, reply, 0);
                    reply.readException();
                    // Runs only after registration succeeds, so the server has a reply target; if
                    // registration throws, queued requests stay queued.
                    processPendingReq();
                } catch (RemoteException ex) {
                    Log.i(TAG, "transact CODE_SET_CLIENT_BINDER err " + ex);
                }
            }

            public void onServiceDisconnected(ComponentName name) {
                // Clearing the binder makes later sendReq calls queue and bind again.
                serverBinder = null;
                Log.i(TAG, "startService --onServiceDisconnected");
            }
        }, Context.BIND_AUTO_CREATE);
    }

    private void processPendingReq() {
        Log.i(TAG, "processPendingReq size = " + pendingReqInfoList.size());
        if (pendingReqInfoList.size() > 0) {
            for (ReqInfo info : pendingReqInfoList) {
                sendReqInner(info);
                pendingReqInfoList.remove(info);
            }
        }
    }

    /**
     * Ties a call to its callback and expected return type between sending and the reply.
     */
    private class ReqInfo {
        long sequence;
        MethodInfo methodInfo;
        Object callback;
        Type returnType;

        ReqInfo(long sequence, MethodInfo methodInfo, Object callback, Type returnType) {
            this.sequence = sequence;
            this.methodInfo = methodInfo;
            this.callback = callback;
            this.returnType = returnType;
        }
    }

}
