/*
 * Binder plumbing for a one-method callback that carries a JSON string between processes. A caller
 * turns an IBinder into an ISPSListener with Stub.asInterface, getting the object itself when it
 * lives in the same process or a Proxy otherwise. Proxy.txnCompleted writes the interface token
 * and the string into a Parcel and waits on transact. Stub.onTransact checks the token, reads the
 * string back in the same order and calls the implementer's txnCompleted.
 */
package com.welmeren.sps;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the payment app calls with each completed operation as JSON.
 */
public interface ISPSListener extends IInterface {

    void txnCompleted(String json) throws RemoteException;

    /**
     * No-op implementation; its asBinder returns null, so it has no binder to hand to another
     * process.
     */
    class Default implements ISPSListener {
        @Override
        public void txnCompleted(String json) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements ISPSListener {
        private static final String DESCRIPTOR = "com.welmeren.sps.ISPSListener";
        /**
         * Proxy and onTransact must use the same code, or the call falls through to Binder's
         * default handling.
         */
        static final int TRANSACTION_txnCompleted = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it and no Proxy is made.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISPSListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                return (iInterface == null || !(iInterface instanceof ISPSListener)) ? new ISPSListener.Stub.Proxy(obj) : (ISPSListener) iInterface;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION -> {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_txnCompleted -> {
                    // Throws SecurityException when the incoming Parcel does not start with this
                    // DESCRIPTOR token.
                    data.enforceInterface(DESCRIPTOR);
                    this.txnCompleted(data.readString());
                    // An empty exception header lets the Proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                default -> {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ISPSListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void txnCompleted(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    this.mRemote.transact(TRANSACTION_txnCompleted, _data, _reply, 0);
                    // Rethrows on the calling side any exception the Stub wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
