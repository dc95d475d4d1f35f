/*
 * Binder interface for calls into the web process: send(ToWeb) is transaction code 1 and
 * register(ToWebRegister) is code 2. Proxy writes the interface token, a presence flag and the
 * parcelable, then transacts and reads back any remote exception. Stub.onTransact enforces the
 * token, rebuilds the argument and dispatches to the local method. asInterface returns the local
 * Stub for an in-process binder and wraps a remote one in a Proxy.
 */
package com.tencent.now.app.web.webservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface ISendToWeb extends IInterface
{
  public abstract void register(ToWebRegister toWebRegister)
    throws RemoteException;
  
  public abstract void send(ToWeb toWeb)
    throws RemoteException;
  
  public static abstract class Stub extends Binder
    implements ISendToWeb
  {
    private static final String DESCRIPTOR = "com.tencent.now.app.web.webservice.ISendToWeb";
    /**
     * These codes must match the numbers passed to transact in Proxy and the case labels in
     * onTransact.
     */
    static final int TRANSACTION_register = 2;
    static final int TRANSACTION_send = 1;
    
    public Stub()
    {
      // Registers this object under the descriptor, so queryLocalInterface finds it for callers in
      // the same process.
      attachInterface(this, "com.tencent.now.app.web.webservice.ISendToWeb");
    }
    
    public static ISendToWeb asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      // Non-null only when the binder is a local object of this interface; a remote binder gives
      // null and is wrapped in a Proxy.
      IInterface iin = binder.queryLocalInterface("com.tencent.now.app.web.webservice.ISendToWeb");
      if ((iin != null) && ((iin instanceof ISendToWeb))) {
        return (ISendToWeb)iin;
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
        reply.writeString("com.tencent.now.app.web.webservice.ISendToWeb");
        return true;
      case 1: 
        data.enforceInterface("com.tencent.now.app.web.webservice.ISendToWeb");
        // A zero flag makes toWeb null, and it is handed to send as null.
        ToWeb toWeb = data.readInt() != 0 ? ToWeb.CREATOR.createFromParcel(data) : null;
        send(toWeb);
        reply.writeNoException();
        return true;
      case 2: 
        data.enforceInterface("com.tencent.now.app.web.webservice.ISendToWeb");
        // Rebuilding a ToWebRegister reads a strong binder from the parcel, which gives the
        // receiver a handle to the caller's object.
        ToWebRegister toWebRegister = data.readInt() != 0 ? ToWebRegister.CREATOR.createFromParcel(data) : null;
        register(toWebRegister);
        reply.writeNoException();
        return true;
      }
    }
    
    private static class Proxy
      implements ISendToWeb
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
        return "com.tencent.now.app.web.webservice.ISendToWeb";
      }
      
      public void register(ToWebRegister toWebRegister)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.now.app.web.webservice.ISendToWeb");
          // A null argument travels as a lone 0, and the Stub turns it back into null.
          if (toWebRegister != null)
          {
            data.writeInt(1);
            toWebRegister.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 2 routes to the register case in onTransact; flags 0 makes this a blocking call
          // that waits for the reply.
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void send(ToWeb toWeb)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.now.app.web.webservice.ISendToWeb");
          if (toWeb != null)
          {
            data.writeInt(1);
            toWeb.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(1, data, reply, 0);
          // Rethrows any exception that the remote side recorded in the reply.
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
