/*
 * Binder interface with a single call, send(FromWeb), in the usual Stub and Proxy shape. Proxy
 * marshals the argument into a Parcel and transacts code 1. Stub.onTransact checks the token,
 * rebuilds the FromWeb and calls the local send. asInterface returns the local object when the
 * binder lives in the same process and a Proxy otherwise. Both sides must agree on the descriptor
 * string and on the presence flag written before the payload.
 */
package com.tencent.now.app.web.webservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface ISendFromWeb extends IInterface
{
  public abstract void send(FromWeb fromWeb)
    throws RemoteException;
  
  public static abstract class Stub extends Binder
    implements ISendFromWeb
  {
    private static final String DESCRIPTOR = "com.tencent.now.app.web.webservice.ISendFromWeb";
    static final int TRANSACTION_send = 1;
    
    public Stub()
    {
      attachInterface(this, "com.tencent.now.app.web.webservice.ISendFromWeb");
    }
    
    /**
     * A null binder yields null, so callers must check the result before use.
     */
    public static ISendFromWeb asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface iin = binder.queryLocalInterface("com.tencent.now.app.web.webservice.ISendFromWeb");
      if ((iin != null) && ((iin instanceof ISendFromWeb))) {
        return (ISendFromWeb)iin;
      }
      return new Proxy(binder);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default: 
        return super.onTransact(code, data, reply, flags);
      // INTERFACE_TRANSACTION: report the descriptor
      case 1598968902: 
        reply.writeString("com.tencent.now.app.web.webservice.ISendFromWeb");
        return true;
      case 1: 
        data.enforceInterface("com.tencent.now.app.web.webservice.ISendFromWeb");
        // A leading int of 0 means the caller passed null; any other value means a FromWeb
        // follows, and its CREATOR reads it.
        FromWeb fromWeb = data.readInt() != 0 ? FromWeb.CREATOR.createFromParcel(data) : null;
        send(fromWeb);
        reply.writeNoException();
        return true;
      }
    }
    
    private static class Proxy
      implements ISendFromWeb
    {
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.tencent.now.app.web.webservice.ISendFromWeb";
      }
      
      public void send(FromWeb fromWeb)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.now.app.web.webservice.ISendFromWeb");
          // Writes the presence flag that the Stub reads first: 1 followed by the fields, or 0
          // alone for null.
          if (fromWeb != null)
          {
            data.writeInt(1);
            fromWeb.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(1, data, reply, 0);
          // Rethrows here any exception that the remote side recorded in the reply.
          reply.readException();
        }
        finally
        {
          // Both parcels come from a pool and are returned in finally, even when transact throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
