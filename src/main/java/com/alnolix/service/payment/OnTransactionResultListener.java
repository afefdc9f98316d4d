/*
 * Defines the binder callback through which a finished payment reaches a listener in another
 * process. The sending side uses Proxy.onComplete, which writes the token, the result code and
 * then the payment behind a presence flag. The receiving side subclasses Stub, whose onTransact
 * reads these in the same order and calls its own onComplete. asInterface picks the local Stub or
 * a Proxy, and a default implementation set once serves calls the remote side leaves unhandled.
 */
package com.alnolix.service.payment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface that carries a result code and the PaymentData of a finished transaction to
 * the process that registered it.
 */
public interface OnTransactionResultListener extends IInterface  {

    void onComplete(int result, PaymentData payment) throws RemoteException;

    /**
     * Ignores every result, and asBinder returns null.
     */
    class Default implements OnTransactionResultListener {
        @Override
        public void onComplete(int result, PaymentData payment) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements OnTransactionResultListener {
        private static final String DESCRIPTOR = "com.alnolix.service.payment.OnTransactionResultListener";
        /**
         * Only one code is defined, so any other code reaching onTransact falls through to
         * Binder.onTransact.
         */
        static final int TRANSACTION_onComplete = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OnTransactionResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                return (iInterface == null || !(iInterface instanceof OnTransactionResultListener)) ? new OnTransactionResultListener.Stub.Proxy(obj) : (OnTransactionResultListener) iInterface;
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
                case TRANSACTION_onComplete -> {
                    data.enforceInterface(DESCRIPTOR);
                    // The result code first, then a presence flag and the payment, in the order
                    // the proxy writes them.
                    int _arg0 = data.readInt();
                    PaymentData _arg1 = null;
                    if (0 != data.readInt()) {
                        // A flag of 0 leaves the payment null, so the local onComplete must accept
                        // a null PaymentData.
                        _arg1 = PaymentData.CREATOR.createFromParcel(data);
                    }
                    this.onComplete(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default -> {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements OnTransactionResultListener {
            /**
             * This field is static and shared by every Proxy of this interface.
             * Stub.setDefaultImpl fills it at most once and getDefaultImpl reads it.
             */
            public static OnTransactionResultListener sDefaultImpl;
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

            /**
             * Example: result 0 with a payment writes the token, 0, then 1 followed by the
             * payment's own fields. With a null payment it writes the token, 0, then 0.
             */
            public void onComplete(int result, PaymentData payment) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    if (payment != null) {
                        _data.writeInt(1);
                        payment.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(TRANSACTION_onComplete, _data, _reply, 0);
                    // The default implementation is used only when transact returns false and one
                    // is set. Otherwise readException rethrows any exception written by the remote
                    // side.
                    if (!_status && OnTransactionResultListener.Stub.getDefaultImpl() != null) {
                        OnTransactionResultListener.Stub.getDefaultImpl().onComplete(result, payment);
                    } else {
                        _reply.readException();
                    }

                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even if
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The first non-null implementation wins: this returns true once, then false for every
         * later call or for null.
         */
        public static boolean setDefaultImpl(OnTransactionResultListener impl) {
            if (OnTransactionResultListener.Stub.Proxy.sDefaultImpl == null && impl != null) {
                OnTransactionResultListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static OnTransactionResultListener getDefaultImpl() {
            return OnTransactionResultListener.Stub.Proxy.sDefaultImpl;
        }
    }
}
