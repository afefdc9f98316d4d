/*
 * Defines a binder callback contract with four one-way notifications: a print result, a raised
 * error code, a returned string and a run outcome. Stub is the receiving side: onTransact checks
 * the interface token, reads the arguments in the order Proxy writes them and calls the matching
 * abstract method. asInterface gives callers either the same-process object or a Proxy that packs
 * each call into a Parcel. A process-wide default implementation, installed once, is called by
 * Proxy only when transact returns false.
 */
package com.galvedex.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPrinterCallback extends IInterface {
    void onPrintResult(int resultCode, String message) throws RemoteException;

    void onRaiseException(int code, String message) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onRunResult(boolean isSuccess) throws RemoteException;

    public static abstract class Stub extends Binder implements IPrinterCallback {
        /**
         * Proxy writes this string as the interface token and onTransact checks it with
         * enforceInterface, so both processes must use the same string or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.galvedex.printer.IPrinterCallback";
        /**
         * Proxy.transact and onTransact both use these codes; the other side of the binder must
         * use the same values.
         */
        static final int TRANSACTION_onPrintResult = 4;
        static final int TRANSACTION_onRaiseException = 3;
        static final int TRANSACTION_onReturnString = 2;
        static final int TRANSACTION_onRunResult = 1;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this
            // object directly in the same process, so no Parcel is built.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a same-process binder registered as IPrinterCallback gives
         * that object, and any other binder is wrapped in a new Proxy.
         */
        public static IPrinterCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A local interface registered under this descriptor but of another type is treated
            // like a remote binder and wrapped.
            if (localInterface == null || !(localInterface instanceof IPrinterCallback)) {
                return new Proxy(binder);
            }
            return (IPrinterCallback) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IPrinterCallback {
            /**
             * There is one slot for all proxies; setDefaultImpl fills it and getDefaultImpl reads
             * it.
             */
            public static IPrinterCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The boolean travels as 1 or 0; onTransact treats any nonzero int as true.
                    data.writeInt(isSuccess ? 1 : 0);
                    // FLAG_ONEWAY: there is no reply and the caller does not wait.
                    // The default implementation is used only when transact returns false and one
                    // is set.
                    if (this.mRemote.transact(TRANSACTION_onRunResult, data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    } else {
                        Stub.getDefaultImpl().onRunResult(isSuccess);
                    }
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws a RemoteException.
                    data.recycle();
                }
            }

            @Override
            public void onReturnString(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(result);
                    if (this.mRemote.transact(TRANSACTION_onReturnString, data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    } else {
                        Stub.getDefaultImpl().onReturnString(result);
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onRaiseException(int code, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The write order must match the reads in onTransact: for onRaiseException(5,
                    // "x") the parcel holds the token, then 5, then "x".
                    data.writeInt(code);
                    data.writeString(message);
                    if (this.mRemote.transact(TRANSACTION_onRaiseException, data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    } else {
                        Stub.getDefaultImpl().onRaiseException(code, message);
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onPrintResult(int resultCode, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(resultCode);
                    data.writeString(message);
                    if (this.mRemote.transact(TRANSACTION_onPrintResult, data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    } else {
                        Stub.getDefaultImpl().onPrintResult(resultCode, message);
                    }
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * Only the first non-null value is kept and a later call throws; null returns false and
         * leaves the slot empty, so a later call can still succeed.
         */
        public static boolean setDefaultImpl(IPrinterCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static IPrinterCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onRunResult) {
                data.enforceInterface(DESCRIPTOR);
                // Each branch checks the token before reading the arguments, so the reads start
                // right after the token that Proxy wrote.
                onRunResult(data.readInt() != 0);
                return true;
            } else if (code == TRANSACTION_onReturnString) {
                data.enforceInterface(DESCRIPTOR);
                onReturnString(data.readString());
                return true;
            } else if (code == TRANSACTION_onRaiseException) {
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so readInt takes the code before
                // readString takes the message, matching the Proxy write order.
                onRaiseException(data.readInt(), data.readString());
                return true;
            } else if (code == TRANSACTION_onPrintResult) {
                data.enforceInterface(DESCRIPTOR);
                onPrintResult(data.readInt(), data.readString());
                return true;
            } else if (code != INTERFACE_TRANSACTION) {
                // Codes that this interface does not define are passed to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                // interface descriptor request
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
    }

    /**
     * Every callback here does nothing, so the class can be passed to setDefaultImpl or extended
     * to override only the callbacks that are needed.
     */
    public static class Default implements IPrinterCallback {
        @Override
        public IBinder asBinder() {
            // With no binder behind it, this object cannot be passed to another process.
            return null;
        }

        @Override
        public void onPrintResult(int resultCode, String message) throws RemoteException {
        }

        @Override
        public void onRaiseException(int code, String message) throws RemoteException {
        }

        @Override
        public void onReturnString(String result) throws RemoteException {
        }

        @Override
        public void onRunResult(boolean isSuccess) throws RemoteException {
        }
    }
}
