/*
 * Cross-process interface for running a custom action or a scenario, aborting, and registering
 * result listeners, built on Android Binder. Stub.asInterface returns the service object itself in
 * the same process and otherwise a Proxy; the Proxy writes the interface token, then a nullable
 * CustomActionRequestEcr or a listener binder, under a transaction code, and Stub.onTransact reads
 * them in the same order and calls the implementation. processTransaction, abort and
 * processScenario return an int read after the reply's exception header; the listener methods
 * return nothing. A fallback set once through Stub.setDefaultImpl answers calls the remote side
 * did not handle.
 */
package com.alnolix.service.customaction;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 커스텀 액션 서비스
 */
public interface CustomActionService extends IInterface  {
    /**
     * A null request is allowed: it is sent as a 0 marker and reaches the implementation as null.
     */
    int processTransaction(CustomActionRequestEcr customActionRequestEcr) throws RemoteException;

    void addOnCustomActionResultListener(OnCustomActionResultListener listener) throws RemoteException;

    void removeOnCustomActionResultListener(OnCustomActionResultListener listener) throws RemoteException;

    /**
     * No arguments are sent; the request holds only the interface token.
     */
    int abort() throws RemoteException;

    /**
     * Same argument layout as processTransaction but its own transaction code, so the Stub routes
     * it to a separate method.
     */
    int processScenario(CustomActionRequestEcr customActionRequestEcr) throws RemoteException;

    /**
     * No-op implementation: int methods return 0 and asBinder returns null, so as an argument it
     * sends a null binder; it can be given to Stub.setDefaultImpl.
     */
    class Default implements CustomActionService {

        @Override
        public int processTransaction(CustomActionRequestEcr customActionRequestEcr) throws RemoteException {
            return 0;
        }

        @Override
        public void addOnCustomActionResultListener(OnCustomActionResultListener listener) throws RemoteException {
        }

        @Override
        public void removeOnCustomActionResultListener(OnCustomActionResultListener listener) throws RemoteException {
        }

        @Override
        public int abort() throws RemoteException {
            return 0;
        }

        @Override
        public int processScenario(CustomActionRequestEcr customActionRequestEcr) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements CustomActionService {
        /**
         * Written first in every request and checked by enforceInterface; both sides must use the
         * identical string.
         */
        private static final String DESCRIPTOR = "com.alnolix.service.customaction.CustomActionService";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order, so abort is
         * FIRST_CALL_TRANSACTION + 3; changing the order changes what existing callers invoke.
         */
        static final int TRANSACTION_processTransaction = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_addOnCustomActionResultListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_removeOnCustomActionResultListener = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_abort = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_processScenario = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object so queryLocalInterface in the same process returns it.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static CustomActionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                // A same-process binder is returned as the interface itself; a binder from another
                // process gives null from queryLocalInterface and is wrapped in a new Proxy.
                return (iInterface == null || !(iInterface instanceof CustomActionService)) ? new CustomActionService.Stub.Proxy(obj) : (CustomActionService) iInterface;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared holders; processTransaction and processScenario both reuse _arg0, each
            // resetting it to null first.
            CustomActionRequestEcr _arg0;
            OnCustomActionResultListener _arg01;
            switch (code) {
                case INTERFACE_TRANSACTION -> {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_processTransaction -> {
                    // Checks and consumes the token before the argument reads.
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = null;
                    // 0 means the caller passed null; any other value means a request follows in
                    // the Parcel.
                    if (0 != data.readInt()) {
                        _arg0 = CustomActionRequestEcr.CREATOR.createFromParcel(data);
                    }

                    int _result = this.processTransaction(_arg0);

                    // The header precedes the int because the Proxy calls readException before
                    // readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addOnCustomActionResultListener -> {
                    data.enforceInterface(DESCRIPTOR);

                    // A null binder stays null; a remote binder becomes a new Proxy on each call.
                    _arg01 = OnCustomActionResultListener.Stub.asInterface(data.readStrongBinder());

                    this.addOnCustomActionResultListener(_arg01);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeOnCustomActionResultListener -> {
                    data.enforceInterface(DESCRIPTOR);

                    _arg01 = OnCustomActionResultListener.Stub.asInterface(data.readStrongBinder());

                    this.removeOnCustomActionResultListener(_arg01);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_abort -> {
                    data.enforceInterface(DESCRIPTOR);

                    // Only the token was read; the result is written after the no-exception header
                    // like the other int methods.
                    int _result = this.abort();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_processScenario -> {
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = null;
                    if (0 != data.readInt()) {
                        // Same marker rule as processTransaction.
                        _arg0 = CustomActionRequestEcr.CREATOR.createFromParcel(data);
                    }

                    int _result = this.processScenario(_arg0);

                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default -> {
                    // Unknown codes fall to Binder.onTransact, which returns false for them,
                    // making the caller's transact return false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation that turns each method into a blocking transaction on
         * mRemote.
         */
        private static class Proxy implements CustomActionService {
            /**
             * Shared by all Proxy instances in the process; set only through Stub.setDefaultImpl.
             */
            public static CustomActionService sDefaultImpl;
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

            public int processTransaction(CustomActionRequestEcr customActionRequestEcr) throws RemoteException {
                // Both Parcels are recycled in finally, including on the fallback return and when
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and the request's fields, or only 0 for null, matching the Stub's
                    // read.
                    if (customActionRequestEcr != null) {
                        _data.writeInt(1);
                        customActionRequestEcr.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(TRANSACTION_processTransaction, _data, _reply, 0);
                    if (!_status && CustomActionService.Stub.getDefaultImpl() != null) {
                        // Reached only when transact returned false; the fallback gets the
                        // original request and no reply is read.
                        return CustomActionService.Stub.getDefaultImpl().processTransaction(customActionRequestEcr);
                    }

                    // Rethrows an exception reported in the reply; otherwise consumes the header
                    // so readInt finds the result.
                    _reply.readException();

                    _result = _reply.readInt();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void addOnCustomActionResultListener(OnCustomActionResultListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the binder is sent; a null listener, or one whose asBinder is null such
                    // as Default, arrives as null.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);

                    boolean _status = this.mRemote.transact(TRANSACTION_addOnCustomActionResultListener, _data, _reply, 0);
                    if (!_status && CustomActionService.Stub.getDefaultImpl() != null) {
                        CustomActionService.Stub.getDefaultImpl().addOnCustomActionResultListener(listener);
                        return;
                    }

                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void removeOnCustomActionResultListener(OnCustomActionResultListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);

                    boolean _status = this.mRemote.transact(TRANSACTION_removeOnCustomActionResultListener, _data, _reply, 0);
                    if (!_status && CustomActionService.Stub.getDefaultImpl() != null) {
                        CustomActionService.Stub.getDefaultImpl().removeOnCustomActionResultListener(listener);
                        return;
                    }

                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public int abort() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Nothing beyond the token is written before the transaction.
                    boolean _status = this.mRemote.transact(TRANSACTION_abort, _data, _reply, 0);
                    if (!_status && CustomActionService.Stub.getDefaultImpl() != null) {
                        return CustomActionService.Stub.getDefaultImpl().abort();
                    }

                    _reply.readException();
                    _result = _reply.readInt();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int processScenario(CustomActionRequestEcr customActionRequestEcr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (customActionRequestEcr != null) {
                        _data.writeInt(1);
                        customActionRequestEcr.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Must match the code the Stub tests in its processScenario case, or the
                    // request would run processTransaction or fail.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_processScenario, _data, _reply, 0);

                    // With no fallback set, a false status still leads to reading the reply below.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().processScenario(customActionRequestEcr);
                    }

                    _reply.readException();
                    _result = _reply.readInt();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }

        /**
         * The first non-null impl is stored and true returned; later calls, or null, return false
         * and keep the existing fallback.
         */
        public static boolean setDefaultImpl(CustomActionService impl) {
            if (CustomActionService.Stub.Proxy.sDefaultImpl == null && impl != null) {
                CustomActionService.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns null until a fallback has been set.
         */
        public static CustomActionService getDefaultImpl() {
            return CustomActionService.Stub.Proxy.sDefaultImpl;
        }
    }
}
