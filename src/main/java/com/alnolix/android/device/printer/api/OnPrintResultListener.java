/*
 * Defines the binder contract that carries a print job's outcome back to the process that started
 * it. The receiving process subclasses Stub, whose onTransact unpacks each incoming call by its
 * transaction code and runs onComplete or onError locally. The sending side calls through Proxy,
 * which writes the interface token and any argument into a Parcel and sends it over the remote
 * IBinder. asInterface chooses between the two, and a default implementation set once through
 * setDefaultImpl serves calls the remote side does not handle.
 */
package com.alnolix.android.device.printer.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface that tells the process that started a print job how it ended: onComplete, or
 * onError with the printer's error code.
 */
public interface OnPrintResultListener extends IInterface  {

    void onComplete() throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    /**
     * Both callbacks do nothing and asBinder returns null, so writing an instance where a binder
     * is expected sends a null binder.
     */
    class Default implements OnPrintResultListener {
        @Override
        public void onComplete() throws RemoteException {
        }

        @Override
        public void onError(int errorCode) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements OnPrintResultListener {
        /**
         * The proxy writes this string as the interface token and enforceInterface checks it in
         * onTransact, so both processes must use the same value.
         */
        private static final String DESCRIPTOR = "com.alnolix.android.device.printer.api.OnPrintResultListener";
        /**
         * The codes are positional: onComplete is the first call and onError the next. Renumbering
         * on one side only would route calls to the wrong method.
         */
        static final int TRANSACTION_onComplete = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * For a binder in this process, queryLocalInterface returns the Stub itself, so calls skip
         * parceling. Any other binder is wrapped in a Proxy, and a null binder gives null.
         */
        public static OnPrintResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                return (iInterface == null || !(iInterface instanceof OnPrintResultListener)) ? new OnPrintResultListener.Stub.Proxy(obj) : (OnPrintResultListener) iInterface;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * INTERFACE_TRANSACTION is answered with the descriptor. Each known code checks the token,
         * runs the method and writes an empty success reply. Unknown codes go to Binder's default
         * handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION -> {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onComplete -> {
                    data.enforceInterface(DESCRIPTOR);
                    this.onComplete();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError -> {
                    data.enforceInterface(DESCRIPTOR);
                    this.onError(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default -> {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements OnPrintResultListener {
            /**
             * This field is static and shared by every Proxy of this interface.
             * Stub.setDefaultImpl fills it and getDefaultImpl reads it.
             */
            public static OnPrintResultListener sDefaultImpl;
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
             * transact returns false when the remote side does not handle the code. Only then, and
             * only if a default implementation is set, does the call go to that implementation. On
             * every other path, readException rethrows any exception the remote side wrote into
             * the reply.
             */
            public void onComplete() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    boolean _status = this.mRemote.transact(TRANSACTION_onComplete, _data, _reply, 0);
                    if (!_status && OnPrintResultListener.Stub.getDefaultImpl() != null) {
                        OnPrintResultListener.Stub.getDefaultImpl().onComplete();
                    } else {
                        _reply.readException();
                    }

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onError(int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);

                    boolean _status = this.mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && OnPrintResultListener.Stub.getDefaultImpl() != null) {
                        OnPrintResultListener.Stub.getDefaultImpl().onError(errorCode);
                    } else {
                        _reply.readException();
                    }

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Only the first non-null implementation is stored. Later calls, and a null argument,
         * return false and leave the stored one unchanged.
         */
        public static boolean setDefaultImpl(OnPrintResultListener impl) {
            if (OnPrintResultListener.Stub.Proxy.sDefaultImpl == null && impl != null) {
                OnPrintResultListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static OnPrintResultListener getDefaultImpl() {
            return OnPrintResultListener.Stub.Proxy.sDefaultImpl;
        }
    }
}
