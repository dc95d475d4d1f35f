/*
 * Defines the client-to-service binder interface, following Android's Binder Stub and Proxy
 * pattern. Stub is the receiving Binder: onTransact checks the interface token, rebuilds the
 * argument from the parcel and calls the matching method, which CoreService implements. Proxy is
 * the calling side: each method writes the token, a presence flag and the parcelled argument, then
 * sends a one-way transaction. asInterface picks between the local Stub and a Proxy, so callers
 * use the same interface in either case.
 */
package com.tencent.lcs.service.reqrsp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILcsRequest extends IInterface {
	public void sendToService(ToService req) throws RemoteException;
	public void register(ClientInfo info) throws RemoteException;
	public void unregister(ClientInfo info) throws RemoteException;
	
	public static abstract class Stub extends Binder implements ILcsRequest {
		/**
		 * Token written by every Proxy call and checked by enforceInterface; both sides must use
		 * the same string.
		 */
		private static final String DESCRIPTOR = "com.tencent.lcs.service.reqrsp.ILcsRequest";
	    /**
	     * These codes tie each Proxy call to its onTransact case; renumbering on one side alone
	     * sends calls to the wrong method.
	     */
	    static final int TRANSACTION_sendToService = (IBinder.FIRST_CALL_TRANSACTION + 0);
	    static final int TRANSACTION_register = (IBinder.FIRST_CALL_TRANSACTION + 1);
	    static final int TRANSACTION_unregister = (IBinder.FIRST_CALL_TRANSACTION + 2);
	    
	    public Stub() {
			// Registers this object under DESCRIPTOR so queryLocalInterface can find it within the
			// same process.
			this.attachInterface(this, DESCRIPTOR);
		}

	    @Override
	    public IBinder asBinder() {
	        return this;
	    }
	    
	    public static ILcsRequest asInterface(IBinder obj){
	        if (obj == null) {
	            return null;
	        }
	        // In the Stub's own process this returns the Stub itself and calls skip parcelling;
	        // otherwise a Proxy wraps the remote binder.
	        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
	        if ((iin != null) && (iin instanceof ILcsRequest)) {
	            return (ILcsRequest) iin;
	        }
	        return new ILcsRequest.Stub.Proxy(obj);
	    }
	    
	    private static class Proxy implements ILcsRequest {

	        private IBinder mRemote;
	        
	        Proxy(IBinder remote) {
	            mRemote = remote;
	        }
	        
	        @Override
	        public IBinder asBinder() {
	            return mRemote;
	        }

	        public String getInterfaceDescriptor() {
	            return DESCRIPTOR;
	        }
			@Override
			public void sendToService(ToService req) throws RemoteException {
				Parcel _data = Parcel.obtain();
	            try {
	                _data.writeInterfaceToken(DESCRIPTOR);
	                
	                // The leading int tells onTransact whether a ToService follows: 1 means it
	                // does, 0 means the argument was null.
	                if (req != null) {
	                    _data.writeInt(1);
	                    req.writeToParcel(_data, 0);
	                }
	                else {
	                    _data.writeInt(0);
	                }
	                
	                // One-way with no reply parcel: transact returns without waiting, and nothing
	                // the receiving side throws comes back to this caller.
	                mRemote.transact(Stub.TRANSACTION_sendToService, _data, null, FLAG_ONEWAY);
	            } finally {
	                // Recycled in finally, so the pooled parcel goes back even if writing or
	                // transact throws.
	                _data.recycle();
	            }
			}
			@Override
			public void register(ClientInfo req) throws RemoteException {
				Parcel _data = Parcel.obtain();
	    		try {
	                _data.writeInterfaceToken(DESCRIPTOR);
	                
	                if (req != null) {
	                    _data.writeInt(1);
	                    req.writeToParcel(_data, 0);
	                }
	                else {
	                    _data.writeInt(0);
	                }
	                
	                // Same layout as sendToService, so a null ClientInfo arrives on the receiving
	                // side as null.
	                mRemote.transact(Stub.TRANSACTION_register, _data, null, FLAG_ONEWAY);
	            } finally {
	                _data.recycle();
	            }
			}

			@Override
			public void unregister(ClientInfo req) throws RemoteException {
				Parcel _data = Parcel.obtain();
	    		try {
	                _data.writeInterfaceToken(DESCRIPTOR);
	                
	                if (req != null) {
	                    _data.writeInt(1);
	                    req.writeToParcel(_data, 0);
	                }
	                else {
	                    _data.writeInt(0);
	                }
	                
	                mRemote.transact(Stub.TRANSACTION_unregister, _data, null, FLAG_ONEWAY);
	            } finally {
	                _data.recycle();
	            }
			}
	    }

	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	        // The default branch is listed first, but Java still matches every case label before
	        // falling to it.
	        switch (code) {

	            default: {
	            	
					// INTERFACE_TRANSACTION asks for the descriptor, which is answered in reply;
					// any other unknown code goes to Binder's own handling.
					if(code == INTERFACE_TRANSACTION ) {
						reply.writeString( DESCRIPTOR );
	                    return true;
					}
	                return super.onTransact(code, data, reply, flags);
	            }
	            
	            case TRANSACTION_sendToService: {
	                // Throws SecurityException if the caller wrote a different token, before any
	                // argument is read.
	                data.enforceInterface(DESCRIPTOR);
	                ToService req = null;
	                // A 0 flag leaves req null; it is still passed on, and ProcessCenter.process
	                // returns early on null.
	                if( data.readInt() != 0 ) {
	                    req = ToService.CREATOR.createFromParcel(data);
	                }
                	sendToService( req );
                	// Nothing is written to reply, matching the one-way Proxy call that sends
                	// none.
                	return true;
	            }
	            
	            case TRANSACTION_register: {
	                data.enforceInterface(DESCRIPTOR);
	                ClientInfo req = null;
	                if( data.readInt() != 0 ) {
	                    req = ClientInfo.CREATOR.createFromParcel(data);
	                }
                	register( req );
                	return true;
	            }
	            
	            case TRANSACTION_unregister: {
	                data.enforceInterface(DESCRIPTOR);
	                ClientInfo req = null;
	                if( data.readInt() != 0 ) {
	                    req = ClientInfo.CREATOR.createFromParcel(data);
	                }
                	unregister( req );
                	return true;
	            }
	        }
	    }
	}
}
