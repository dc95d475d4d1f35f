/*
 * Binder interface through which a client registers with the service and sends it requests.
 * setClient passes an IChannelClient binder so the service can call back, and sendMessage delivers
 * a ToService. Stub unpacks calls in onTransact for a subclass to handle, and Proxy packs them and
 * calls transact. The two must keep the same token, transaction codes and field order. asInterface
 * returns the local Stub when it lives in the same process and wraps a remote binder in a Proxy.
 */
package com.tencent.intervideo.nowproxy.proxyinner.channel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IChannelServer extends IInterface {

    public abstract class Stub extends Binder implements IChannelServer {

        /**
         * Must match on both sides; enforceInterface rejects calls whose token differs.
         */
        private static final String DESCRIPTOR = "com.tencent.intervideo.nowproxy.proxyinner.channel.IChannelServer";

        /**
         * These positions must stay in step between Stub and Proxy.
         */
        static final int TRANSACTION_setClient = (FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_sendMessage = (FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registers this object for queryLocalInterface, so in-process callers skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder.
         */
        public static IChannelServer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof IChannelServer) {
                return ((IChannelServer) iface);
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setClient: {
                    data.enforceInterface(DESCRIPTOR);
                    IChannelClient client;
                    // IChannelClient.Stub.asInterface hands the service either the client object
                    // itself or a Proxy that calls back across processes; a null binder yields
                    // null.
                    client = IChannelClient.Stub.asInterface(data.readStrongBinder());
                    this.setClient(client);

                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    int cmd;
                    cmd = data.readInt();
                    ToService service;
                    // The presence flag written by Proxy.sendMessage decides whether a ToService
                    // is read; 0 gives null.
                    if ((0 != data.readInt())) {
                        service = ToService.CREATOR.createFromParcel(data);
                    } else {
                        service = null;
                    }
                    this.sendMessage(cmd, service);
                    // Proxy reads this header back through readException.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IChannelServer {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void setClient(IChannelClient client) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null client is sent as a null binder, which the Stub turns back into null.
                    _data.writeStrongBinder((client != null ? client.asBinder() : null));
                    // A two-way call: it blocks until the service's setClient returns.
                    mRemote.transact(Stub.TRANSACTION_setClient, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void sendMessage(int cmd, ToService service) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmd);
                    // Writes 1 and then the fields, or 0 for null, so the Stub knows whether to
                    // read a ToService.
                    if ((service != null)) {
                        _data.writeInt(1);
                        service.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Parcels return to the pool even if transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void sendMessage(int cmd, ToService service) throws RemoteException;

    public void setClient(IChannelClient client) throws RemoteException;
}
