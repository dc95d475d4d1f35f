/*
 * Defines the Binder IPC used between the app process and a config storage process, as two
 * interfaces. One is a data manager that syncs the uid, writes a ConfigModel, reads configs back
 * through a callback, reads one key before init and deletes local data. The other is a callback
 * that receives a ConfigModel. Each Stub's asInterface returns the local object when the binder
 * lives in the same process; otherwise it wraps the binder in a Proxy. The Proxy packs each call
 * into a Parcel, and onTransact on the other side unpacks it by transaction code. Descriptors,
 * codes and the order of written values must match on both sides.
 */
package com.tencent.csc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

class ConfigIPC {

    interface IOnDataReadyListener extends IInterface {

        /**
         * Written as the interface token by the proxy and checked by enforceInterface in
         * onTransact, so both processes must use the identical string.
         */
        String DESCRIPTOR = "com.tencent.lcs.module.csc.ConfigProviderLocalMultiProcess.OnDataReadyListener";

        /**
         * The only transaction of the listener; it carries one Parcelable ConfigModel.
         */
        int TRANSACTION_onModelDataReady = IBinder.FIRST_CALL_TRANSACTION + 0;

        void onDataReady(ConfigModel model) throws RemoteException;
    }

    static abstract class IOnDataReadyListenerStub extends Binder implements IOnDataReadyListener {

        IOnDataReadyListenerStub() {
            // Registers this object under the descriptor so queryLocalInterface finds it when
            // caller and callee share a process.
            this.attachInterface(this, IOnDataReadyListener.DESCRIPTOR);
        }

        /**
         * A null binder yields a null listener, so callers must handle a null result.
         */
        static IOnDataReadyListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // 说明调用服务的是同一进程
            if (iin != null && (iin instanceof IOnDataReadyListener)) {
                return (IOnDataReadyListener) iin;
            }
            //说明调用服务的是不同进程
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {

                // Answers the standard Binder interface query with this descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_onModelDataReady:
                    data.enforceInterface(DESCRIPTOR);
                    // The class loader is passed so the ConfigModel CREATOR can be resolved while
                    // reading.
                    ConfigModel model = data.readParcelable(getClass().getClassLoader());
                    this.onDataReady(model);
                    // Writes the success header that the proxy consumes with readException before
                    // reading any result.
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }

            // Codes not handled here fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy extends IOnDataReadyListenerStub {
            private IBinder mRemote;

            Proxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public void onDataReady(ConfigModel model) throws RemoteException {
                // A null model is dropped without any transaction, so the remote listener never
                // receives null.
                if(model == null) { return; }
                Utils.log(DESCRIPTOR, "[config] [IPC-Service] " + model);

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {

                    // The token must come before the payload, because the receiver calls
                    // enforceInterface before readParcelable.
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeParcelable(model, 0);

                    // Flags 0 makes this a synchronous call, so the caller blocks until the remote
                    // onDataReady returns.
                    mRemote.transact(TRANSACTION_onModelDataReady, data, reply, 0);

                    // Rethrows on this side any exception the remote side recorded in the reply.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the remote binder, so passing this proxy onward hands over the original
             * binder.
             */
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }

    interface IConfigDataMgr extends IInterface {

        String DESCRIPTOR = "com.tencent.lcs.module.csc.ConfigProviderLocalMultiProcess.IConfigDataMgr";

        /**
         * The codes are positional offsets from FIRST_CALL_TRANSACTION; TRANSACTION_setUid carries
         * syncUid. Reordering them breaks callers in the other process.
         */
        int TRANSACTION_setUid = IBinder.FIRST_CALL_TRANSACTION + 0;
        int TRANSACTION_writeConfigs = IBinder.FIRST_CALL_TRANSACTION + 1;
        int TRANSACTION_readConfigs = IBinder.FIRST_CALL_TRANSACTION + 2;
        int TRANSACTION_readConfigBeforeInit = IBinder.FIRST_CALL_TRANSACTION + 3;
        int TRANSACTION_deleteLocalData = IBinder.FIRST_CALL_TRANSACTION + 4;

        void syncUid(long uid) throws RemoteException;

        void writeConfigs(ConfigModel model) throws RemoteException;

        void readConfigs(IOnDataReadyListener listener) throws RemoteException;

        String readConfigBeforeInit(String key) throws RemoteException;

        void deleteLocalData() throws RemoteException;
    }

    static abstract class IConfigDataMgrStub extends Binder implements IConfigDataMgr {

        IConfigDataMgrStub() {
            this.attachInterface(this, IConfigDataMgr.DESCRIPTOR);
        }

        static IConfigDataMgr asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // 说明调用服务的是同一进程
            if (iin != null && (iin instanceof IConfigDataMgr)) {
                return (IConfigDataMgr) iin;
            }
            //说明调用服务的是不同进程
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {

                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_setUid: {
                    data.enforceInterface(DESCRIPTOR);
                    long uid = data.readLong();
                    this.syncUid(uid);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_writeConfigs: {
                    data.enforceInterface(DESCRIPTOR);
                    ConfigModel model = data.readParcelable(getClass().getClassLoader());
                    this.writeConfigs(model);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_readConfigs: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder and is wrapped into a local object or a
                    // Proxy; a null binder gives a null listener.
                    IOnDataReadyListener listener = IOnDataReadyListenerStub.asInterface(data.readStrongBinder());
                    this.readConfigs(listener);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_readConfigBeforeInit: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    String text = this.readConfigBeforeInit(key);
                    // The reply layout is the exception header and then the string, matching the
                    // proxy's readException followed by readString.
                    reply.writeNoException();
                    reply.writeString(text);
                    return true;
                }

                case TRANSACTION_deleteLocalData: {
                    data.enforceInterface(DESCRIPTOR);
                    this.deleteLocalData();
                    reply.writeNoException();
                    return true;
                }

                default:
                    break;
            }

            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IConfigDataMgr {
            private IBinder mRemote;

            Proxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void syncUid(long uid) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {

                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(uid);

                    mRemote.transact(TRANSACTION_setUid, data, reply, 0);
                    reply.readException();

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void writeConfigs(ConfigModel model) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {

                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeParcelable(model, 0);

                    mRemote.transact(TRANSACTION_writeConfigs, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void readConfigs(IOnDataReadyListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {

                    data.writeInterfaceToken(DESCRIPTOR);

                    // A null listener is sent as a null binder rather than failing here.
                    data.writeStrongBinder((listener != null) ? listener.asBinder() : null);

                    mRemote.transact(TRANSACTION_readConfigs, data, reply, 0);

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String readConfigBeforeInit(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {

                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    mRemote.transact(TRANSACTION_readConfigBeforeInit, data, reply, 0);

                    reply.readException();

                    // The string is read before finally recycles the reply, so the returned value
                    // survives the recycle.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void deleteLocalData() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    mRemote.transact(TRANSACTION_deleteLocalData, data, reply, 0);

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }
}
