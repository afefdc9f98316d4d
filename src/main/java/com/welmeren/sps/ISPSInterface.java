/*
 * Binder contract of the payment app, in which requests and answers travel as Strings, ints and
 * one listener binder. A caller wraps the app's binder with Stub.asInterface, registers a listener
 * with addListener to hear outcomes, and submits operations with executeTxn, whose boolean only
 * says whether the app took the operation. Each Proxy method writes the token and its one
 * argument, sends a synchronous transaction, and rethrows any remote exception before reading the
 * result. Stub.onTransact checks the token, reads the argument, runs the implementation, then
 * writes the exception header and the result. Default answers every call with null, false or
 * nothing.
 */
package com.welmeren.sps;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the payment app. Operations travel as SPSOperationData JSON; executeTxn
 * tells whether the operation was taken, and its outcome reaches the listeners.
 */
public interface ISPSInterface extends IInterface {

    /**
     * The answer is read from the reply with readString, so a null from the implementation reaches
     * the caller as null.
     */
    String getMerchantInfo() throws RemoteException;

    boolean executeTxn(String json) throws RemoteException;

    boolean voidLastTxn(String id) throws RemoteException;

    String getTxnByID(String id) throws RemoteException;

    /**
     * The only call whose argument is an int; it is sent with writeInt and read back with readInt.
     */
    String getOperationByInvoiceNo(int invoiceNo) throws RemoteException;

    /**
     * The listener crosses as a binder; on the app side ISPSListener.Stub.asInterface wraps it
     * before the implementation receives it.
     */
    void addListener(ISPSListener listener) throws RemoteException;

    /**
     * Fallback that answers without any binder traffic: strings come back null, booleans false,
     * and addListener does nothing.
     */
    class Default implements ISPSInterface {
        @Override
        public String getMerchantInfo() throws RemoteException {
            return null;
        }

        @Override
        public boolean executeTxn(String json) throws RemoteException {
            return false;
        }

        @Override
        public boolean voidLastTxn(String id) throws RemoteException {
            return false;
        }

        @Override
        public String getTxnByID(String id) throws RemoteException {
            return null;
        }

        @Override
        public String getOperationByInvoiceNo(int invoiceNo) throws RemoteException {
            return null;
        }

        @Override
        public void addListener(ISPSListener listener) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements ISPSInterface {
        private static final String DESCRIPTOR = "com.welmeren.sps.ISPSInterface";
        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is 1, and run in declaration order; Proxy
         * and Stub both use these constants, so both ends must be built from the same list.
         */
        static final int TRANSACTION_getMerchantInfo = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_executeTxn = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_voidLastTxn = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getTxnByID = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getOperationByInvoiceNo = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_addListener = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISPSInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                // The local object is used only when the binder lives in this process and
                // implements this interface; otherwise every call goes through a Proxy.
                return (iInterface == null || !(iInterface instanceof ISPSInterface)) ? new ISPSInterface.Stub.Proxy(obj) : (ISPSInterface) iInterface;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Descriptor query from the framework, answered with the string attachInterface
                // registered; no token is checked in this branch.
                case INTERFACE_TRANSACTION -> {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getMerchantInfo -> {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getMerchantInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_executeTxn -> {
                    data.enforceInterface(DESCRIPTOR);
                    // The JSON string is passed on exactly as read; onTransact does not parse or
                    // check it.
                    boolean _result = this.executeTxn(data.readString());
                    reply.writeNoException();
                    // Booleans go out as 1 or 0; Proxy.executeTxn reads any nonzero int as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_voidLastTxn -> {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.voidLastTxn(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getTxnByID -> {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getTxnByID(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getOperationByInvoiceNo -> {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getOperationByInvoiceNo(data.readInt());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_addListener -> {
                    data.enforceInterface(DESCRIPTOR);
                    // The binder read here is the one Proxy.addListener wrote with
                    // writeStrongBinder; it is wrapped by ISPSListener.Stub.asInterface before the
                    // implementation receives it.
                    this.addListener(ISPSListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                // Codes outside the six calls and the descriptor query go to Binder's default
                // handling.
                default -> {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ISPSInterface {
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

            public String getMerchantInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the transaction synchronous, so this thread waits for the
                    // app's getMerchantInfo to return.
                    this.mRemote.transact(TRANSACTION_getMerchantInfo, _data, _reply, 0);
                    // Rethrows an exception reported by the app before the result is read; the
                    // Stub writes the header first, so this order must match.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Both pooled parcels go back in finally; by then the returned String has
                    // already been read out of the reply.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean executeTxn(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The argument follows the token, in the order onTransact reads them:
                    // enforceInterface first, then readString.
                    _data.writeString(json);
                    this.mRemote.transact(TRANSACTION_executeTxn, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean voidLastTxn(String id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    this.mRemote.transact(TRANSACTION_voidLastTxn, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true, matching the 1 or 0 the Stub writes.
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getTxnByID(String id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    this.mRemote.transact(TRANSACTION_getTxnByID, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getOperationByInvoiceNo(int invoiceNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // An int is written here where the other lookups write a String, and
                    // onTransact reads it with readInt to match.
                    _data.writeInt(invoiceNo);
                    this.mRemote.transact(TRANSACTION_getOperationByInvoiceNo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void addListener(ISPSListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder instead of failing here.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_addListener, _data, _reply, 0);
                    // The reply holds only the exception header; addListener returns no value.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
