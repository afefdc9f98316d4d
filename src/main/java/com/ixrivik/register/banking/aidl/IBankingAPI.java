/*
 * Binder contract of the register's banking service, whose calls all take the same two arguments:
 * a possibly null Bundle of request values and a listener binder for the later answer. The Proxy
 * methods differ only in the transaction code they pass to one shared call helper. Stub.onTransact
 * mirrors that by decoding the arguments once and then dispatching on the code. The binder reply
 * carries only the exception header, so results reach the caller solely through the listener.
 */
package com.ixrivik.register.banking.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Banking service of the register app. Each call takes the request as a Bundle of Strings and
 * answers later through the listener with a result code and a result Bundle.
 */
public interface IBankingAPI extends IInterface {

    void startEcho(Bundle params, IBankingAPIListener listener) throws RemoteException;

    void startPurchase(Bundle params, IBankingAPIListener listener) throws RemoteException;

    void startRefund(Bundle params, IBankingAPIListener listener) throws RemoteException;

    void startVoid(Bundle params, IBankingAPIListener listener) throws RemoteException;

    void startBatchClose(Bundle params, IBankingAPIListener listener) throws RemoteException;

    void getMerchantsList(Bundle params, IBankingAPIListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IBankingAPI {
        private static final String DESCRIPTOR = "com.ixrivik.register.banking.aidl.IBankingAPI";
        /**
         * Codes 1 to 6 must stay contiguous and in this order, because onTransact tests the range
         * by its first and last entries.
         */
        static final int TRANSACTION_startEcho = 1;
        static final int TRANSACTION_startPurchase = 2;
        static final int TRANSACTION_startRefund = 3;
        static final int TRANSACTION_startVoid = 4;
        static final int TRANSACTION_startBatchClose = 5;
        static final int TRANSACTION_getMerchantsList = 6;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IBankingAPI asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin != null && iin instanceof IBankingAPI ? (IBankingAPI) iin : new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Handled before the range test because this code lies outside 1 to 6.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Any code outside the six calls goes to Binder's default handling; for example, code
            // 7 or 0 never reaches enforceInterface or the argument reads below.
            if (code < TRANSACTION_startEcho || code > TRANSACTION_getMerchantsList) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checked once for all six calls, before any argument is read, so a wrong token fails
            // before the Bundle is unparcelled.
            data.enforceInterface(DESCRIPTOR);
            // Same order as Proxy.call writes: presence flag and Bundle, then the listener binder.
            Bundle params = 0 != data.readInt() ? Bundle.CREATOR.createFromParcel(data) : null;
            // A null binder becomes a null listener, and the implementation receives it that way.
            IBankingAPIListener listener = IBankingAPIListener.Stub.asInterface(data.readStrongBinder());
            switch (code) {
                case TRANSACTION_startEcho -> this.startEcho(params, listener);
                case TRANSACTION_startPurchase -> this.startPurchase(params, listener);
                case TRANSACTION_startRefund -> this.startRefund(params, listener);
                case TRANSACTION_startVoid -> this.startVoid(params, listener);
                case TRANSACTION_startBatchClose -> this.startBatchClose(params, listener);
                // Only getMerchantsList's code can reach this branch, because the range test above
                // has already excluded every code beyond the five cases.
                default -> this.getMerchantsList(params, listener);
            }
            // Written after the implementation returns; the reply carries no result, only this
            // header for Proxy.call's readException.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IBankingAPI {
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

            public void startEcho(Bundle params, IBankingAPIListener listener) throws RemoteException {
                call(TRANSACTION_startEcho, params, listener);
            }

            public void startPurchase(Bundle params, IBankingAPIListener listener) throws RemoteException {
                call(TRANSACTION_startPurchase, params, listener);
            }

            public void startRefund(Bundle params, IBankingAPIListener listener) throws RemoteException {
                call(TRANSACTION_startRefund, params, listener);
            }

            public void startVoid(Bundle params, IBankingAPIListener listener) throws RemoteException {
                call(TRANSACTION_startVoid, params, listener);
            }

            public void startBatchClose(Bundle params, IBankingAPIListener listener) throws RemoteException {
                call(TRANSACTION_startBatchClose, params, listener);
            }

            public void getMerchantsList(Bundle params, IBankingAPIListener listener) throws RemoteException {
                call(TRANSACTION_getMerchantsList, params, listener);
            }

            /**
             * Every Proxy method funnels here, so the wire layout (token, presence flag, optional
             * Bundle, listener binder) is written in one place and must match what onTransact
             * reads.
             */
            private void call(int code, Bundle params, IBankingAPIListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int flag lets a null Bundle cross the binder: 1 means a Bundle follows
                    // and 0 means none, in which case onTransact passes null.
                    if (params != null) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The listener travels as a binder so the service can call back into this
                    // process later; a null listener is sent as a null binder.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags 0: the caller waits until the service's start method returns, though
                    // the result itself comes later through the listener.
                    this.mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements IBankingAPI {

        public void startEcho(Bundle params, IBankingAPIListener listener) throws RemoteException {
        }

        public void startPurchase(Bundle params, IBankingAPIListener listener) throws RemoteException {
        }

        public void startRefund(Bundle params, IBankingAPIListener listener) throws RemoteException {
        }

        public void startVoid(Bundle params, IBankingAPIListener listener) throws RemoteException {
        }

        public void startBatchClose(Bundle params, IBankingAPIListener listener) throws RemoteException {
        }

        public void getMerchantsList(Bundle params, IBankingAPIListener listener) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
