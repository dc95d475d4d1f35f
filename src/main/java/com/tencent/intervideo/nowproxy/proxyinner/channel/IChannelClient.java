/*
 * Binder interface through which a service calls into a client: sendToClient delivers a
 * FromService, and getProcessName asks for the client's process name. Stub is the receiving side:
 * subclasses implement both methods, and onTransact unpacks each call from the parcel. Proxy is
 * the sending side: it packs the same fields in the same order and calls transact. asInterface
 * returns the local Stub when it lives in the caller's process, and a Proxy otherwise.
 */
package com.tencent.intervideo.nowproxy.proxyinner.channel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IChannelClient extends IInterface {

    public abstract class Stub extends Binder implements IChannelClient {

        /**
         * Written as the interface token on each call and checked by enforceInterface, so both
         * sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.tencent.intervideo.nowproxy.proxyinner.channel.IChannelClient";

        /**
         * Transaction codes are assigned by position from FIRST_CALL_TRANSACTION; Stub and Proxy
         * must agree on them.
         */
        static final int TRANSACTION_sendToClient = (FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_getProcessName = (FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Lets queryLocalInterface find this object, so callers in the same process skip
            // parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder.
         */
        public static IChannelClient asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IChannelClient) {
                return ((IChannelClient) iin);
            }
            return new Stub.Proxy(binder);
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
                case TRANSACTION_sendToClient: {
                    data.enforceInterface(DESCRIPTOR);
                    int cmd = data.readInt();
                    FromService fromService;
                    // A leading int flags whether a FromService follows: 0 means null, anything
                    // else means one is parcelled next, as Proxy.sendToClient writes it.
                    if ((0 != data.readInt())) {
                        fromService = FromService.CREATOR.createFromParcel(data);
                    } else {
                        fromService = null;
                    }
                    this.sendToClient(cmd, fromService);
                    // Writes the no-exception header that Proxy reads back with readException.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getProcessName: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getProcessName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IChannelClient {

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

            public void sendToClient(int cmd, FromService fromService) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmd);
                    if ((fromService != null)) {
                        _data.writeInt(1);
                        fromService.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // With flags 0 the call is two-way: the caller blocks until the remote
                    // onTransact returns.
                    mRemote.transact(Stub.TRANSACTION_sendToClient, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getProcessName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getProcessName, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException succeeds; a null result from the remote comes
                    // back as null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    public String getProcessName() throws RemoteException;

    public void sendToClient(int cmd, FromService fromService) throws RemoteException;
}
