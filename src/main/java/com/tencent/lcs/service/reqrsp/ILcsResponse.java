/*
 * Defines the binder interface with its one method, sendToClient, which carries a FromService. It
 * follows the same Stub and Proxy pattern as ILcsRequest, but the call is synchronous: the Proxy
 * waits for a reply parcel, and the Stub writes a no-exception marker once the handler returns.
 * The receiving process implements sendToClient in a Stub subclass.
 */
package com.tencent.lcs.service.reqrsp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILcsResponse extends IInterface {
	public void sendToClient(FromService req) throws RemoteException;;
	
	public static abstract class Stub extends Binder implements ILcsResponse{
		private static final String DESCRIPTOR = "com.tencent.lcs.service.reqrsp.ILcsResponse";
	    static final int TRANSACTION_sendToClient = (IBinder.FIRST_CALL_TRANSACTION + 0);
	    
	    public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

	    @Override
	    public IBinder asBinder() {
	        return this;
	    }
	    
	    public static ILcsResponse asInterface(IBinder obj){
	        if (obj == null) {
	            return null;
	        }
	        // Same-process callers get the Stub itself; others get a Proxy around the binder.
	        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
	        if ((iin != null) && (iin instanceof ILcsResponse)) {
	            return (ILcsResponse) iin;
	        }
	        return new ILcsResponse.Stub.Proxy(obj);
	    }
	    
	    private static class Proxy implements ILcsResponse {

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
			public void sendToClient(FromService req) throws RemoteException {
				Parcel _data = Parcel.obtain();
	            // A reply parcel is needed because this call is synchronous, unlike ILcsRequest's
	            // one-way calls.
	            Parcel _reply = Parcel.obtain();
	            try {
	                _data.writeInterfaceToken(DESCRIPTOR);
	                
	                if (req != null) {
	                    _data.writeInt(1);
	                    req.writeToParcel(_data, 0);
	                }
	                else {
	                    _data.writeInt(0);
	                }
	                
	                // Flag 0 blocks the caller until the remote onTransact has returned.
	                mRemote.transact(Stub.TRANSACTION_sendToClient, _data, _reply, 0);
	                // Rethrows an exception the remote side wrote into the reply; after
	                // writeNoException it returns normally.
	                _reply.readException();
	            } finally {
	                // Both pooled parcels are recycled in finally, even when transact or
	                // readException throws.
	                _reply.recycle();
	                _data.recycle();
	            }
			}
	    }

	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	        switch (code) {
	        
	        	default: {
	            	
					if(code == INTERFACE_TRANSACTION ) {
						reply.writeString( DESCRIPTOR );
	                    return true;
					}
	                return super.onTransact(code, data, reply, flags);
	            }
	        
	        	case TRANSACTION_sendToClient: {
	                // Checks the token before reading; a mismatch throws SecurityException.
	                data.enforceInterface(DESCRIPTOR);

	                FromService req = null;
	                if( data.readInt() != 0 ) {
	                    req = FromService.CREATOR.createFromParcel(data);
	                }
	                
	                sendToClient( req );
	                
	                // Marks success for the caller's readException; it is reached only after
	                // sendToClient has returned.
	                reply.writeNoException();
                	return true;
	        	}
	        }
	    }

	    
	}

	
}
