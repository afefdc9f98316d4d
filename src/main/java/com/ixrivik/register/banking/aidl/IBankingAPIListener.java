/*
 * Defines a Binder callback that carries one result code and an optional Bundle across processes.
 * Stub.asInterface returns a local implementation directly or wraps a remote binder in Proxy.
 * Proxy writes the interface token, the code, a presence flag and the Bundle into a Parcel and
 * transacts code 1. Stub.onTransact reads them back in the same order and calls onResult. A
 * process-wide default implementation, settable once, takes the call when the remote transaction
 * returns false.
 */
package com.ixrivik.register.banking.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBankingAPIListener extends IInterface {


    void onResult(int resultCode, Bundle response) throws RemoteException;

    abstract class Stub extends Binder implements IBankingAPIListener {
        /**
         * Interface token written by Proxy and checked by enforceInterface; both ends must use the
         * identical string or the incoming call is rejected.
         */
        private static final String DESCRIPTOR = "com.ixrivik.register.banking.aidl.IBankingAPIListener";
        static final int TRANSACTION_onResult = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IBankingAPIListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface finds the stub itself when the binder lives in this process, so
            // calls then skip marshalling entirely; any other binder is wrapped in a Proxy.
            return iin != null && iin instanceof IBankingAPIListener ? (IBankingAPIListener) iin : new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onResult:
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    Bundle response;
                    // Presence flag mirrors Proxy.onResult: nonzero means a Bundle follows, 0
                    // means null; reads must follow the exact order the proxy wrote.
                    if (0 != data.readInt()) {
                        response = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        response = null;
                    }

                    this.onResult(resultCode, response);
                    reply.writeNoException();
                    return true;
                // INTERFACE_TRANSACTION asks for the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * A second call throws even with null; a null impl returns false and leaves nothing set,
         * so only the first non-null call stores a default.
         */
        public static boolean setDefaultImpl(IBankingAPIListener impl){
            if (Proxy.sDefaultImpl != null){
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IBankingAPIListener getDefaultImpl(){
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements IBankingAPIListener {
            /**
             * Static, so one default is shared by every Proxy in the process.
             */
            public static IBankingAPIListener sDefaultImpl;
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

            public void onResult(int resultCode, Bundle response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resultCode);
                    if (response != null) {
                        _data.writeInt(1);
                        response.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Only when transact reports false and a default exists is the call served
                    // locally; otherwise the reply is checked so a remote exception is rethrown
                    // here.
                    boolean _status = this.mRemote.transact(TRANSACTION_onResult, _data, _reply, 0);
                    if (!_status && IBankingAPIListener.Stub.getDefaultImpl() != null) {
                        IBankingAPIListener.Stub.getDefaultImpl().onResult(resultCode, response);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
    /**
     * No-op implementation whose asBinder returns null, so it has no binder to pass to another
     * process.
     */
    class Default implements IBankingAPIListener {

        public void onResult(int resultCode, Bundle response) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
