/*
 * Defines a Binder interface through which a POS application reports the stages of a transaction
 * (start, update, resume, response, cancel, error) back to the caller, each with a transaction
 * type and a list of Parameter objects. Stub is the receiving side: onTransact reads each incoming
 * Parcel by its transaction code and calls the matching abstract method. Proxy is the sending
 * side: it writes the same arguments in the same order, calls transact on the remote binder and
 * reads back any exception or result. asInterface chooses between the local Stub and a new Proxy,
 * and a single default implementation set through setDefaultImpl is used by every Proxy when
 * transact returns false. Default is a do-nothing implementation.
 */
package com.jalnebex.posapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.jalnebex.posapi.model.Parameter;

import java.util.List;

public interface ITransactionCallback extends IInterface {
    void onStartTransaction(int transactionType, List<Parameter> params) throws RemoteException;

    /**
     * The only callback that returns data. Its list travels back to the caller in the reply
     * Parcel, so the POS side can receive changed parameters.
     */
    List<Parameter> onUpdateTransaction(int transactionType, List<Parameter> list) throws RemoteException;

    void onResumeTransaction(int transactionType, List<Parameter> list) throws RemoteException;

    void onResponse(int transactionType, int responseCode, List<Parameter> list) throws RemoteException;

    void onCancel(int transactionType, List<Parameter> list) throws RemoteException;

    void onError(int transactionType, List<Parameter> list, String errorMessage) throws RemoteException;

    public static abstract class Stub extends Binder implements ITransactionCallback {
        /**
         * Interface token written by every Proxy call and checked by enforceInterface in
         * onTransact. Both processes must use the same string, or each call is rejected.
         */
        private static final String DESCRIPTOR = "com.jalnebex.posapi.ITransactionCallback";

        /**
         * Codes shared by Proxy and onTransact to name the method being called. They start at 1,
         * the value of IBinder.FIRST_CALL_TRANSACTION, and changing any of them breaks callers
         * built against the old numbers.
         */
        static final int TRANSACTION_onStartTransaction = 1;
        static final int TRANSACTION_onUpdateTransaction = 2;
        static final int TRANSACTION_onResumeTransaction = 3;
        static final int TRANSACTION_onResponse = 4;
        static final int TRANSACTION_onCancel = 5;
        static final int TRANSACTION_onError = 6;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface return it
            // directly, so callers in the same process skip Parcel marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. For a binder in this process it returns the object
         * itself. Otherwise it wraps the binder in a new Proxy, so each call for a remote binder
         * creates a new wrapper.
         */
        public static ITransactionCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof ITransactionCallback ? (ITransactionCallback)iin : new ITransactionCallback.Stub.Proxy(obj);
            }
        }

        /**
         * Each case must read arguments in exactly the order the matching Proxy method wrote them.
         * For example, code 4 reads the transaction type int, then the response code int, then the
         * list. Reading in another order would shift every later value.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // Answers the standard descriptor query without calling any callback.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onStartTransaction: {
                    // Rejects the call if the Parcel's interface token differs from DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // createTypedArrayList gives null when the sender wrote a null list, so
                    // implementations can receive a null params argument.
                    List<Parameter> _arg1 = data.createTypedArrayList(Parameter.CREATOR);
                    this.onStartTransaction(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUpdateTransaction: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    List<Parameter> _arg1 = data.createTypedArrayList(Parameter.CREATOR);
                    List<Parameter> _result = this.onUpdateTransaction(_arg0, _arg1);
                    // The no-exception header must come before the result list, because the Proxy
                    // calls readException before createTypedArrayList.
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_onResumeTransaction: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    List<Parameter> _arg1 = data.createTypedArrayList(Parameter.CREATOR);
                    this.onResumeTransaction(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onResponse: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    List<Parameter> _arg2 = data.createTypedArrayList(Parameter.CREATOR);
                    this.onResponse(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCancel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    List<Parameter> _arg1 = data.createTypedArrayList(Parameter.CREATOR);
                    this.onCancel(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    List<Parameter> _arg1 = data.createTypedArrayList(Parameter.CREATOR);
                    // The error message is written after the list, so it is read after the list
                    // here.
                    String _arg2 = data.readString();
                    this.onError(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which handles its own built-in codes and
                    // otherwise returns false. A remote Proxy then sees that false status.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Allowed once per process. A second call throws even if its argument is null. A null
         * argument on the first call stores nothing and returns false, so a later call can still
         * set a value.
         */
        public static boolean setDefaultImpl(ITransactionCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ITransactionCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side wrapper that turns each interface call into a synchronous Binder transaction
         * on mRemote.
         */
        private static class Proxy implements ITransactionCallback {
            private IBinder mRemote;
            /**
             * Static, so one fallback is shared by all Proxy instances. It is consulted only when
             * transact returns false, which means the remote side did not recognise the code.
             */
            public static ITransactionCallback sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void onStartTransaction(int transactionType, List<Parameter> params) throws RemoteException {
                // Both Parcels come from the platform pool and are recycled in finally on every
                // exit path, including the fallback return and a thrown RemoteException.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(transactionType);
                    _data.writeTypedList(params);
                    // Flags 0 makes the call two-way, so this thread blocks until the remote
                    // onTransact has finished and filled _reply.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onStartTransaction, _data, _reply, 0);
                    // If the remote did not handle the code and a default implementation exists,
                    // that implementation takes the call and the reply is never read.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onStartTransaction(transactionType, params);
                        return ;
                    }

                    // Rethrows any exception the remote side recorded in the reply. Otherwise it
                    // consumes the no-exception header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List<Parameter> onUpdateTransaction(int transactionType, List<Parameter> params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                List<Parameter> result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(transactionType);
                    _data.writeTypedList(params);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onUpdateTransaction, _data, _reply, 0);
                    // The condition is inverted from the other methods: the reply is read when the
                    // remote handled the call, or when no fallback exists.
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        result = _reply.createTypedArrayList(Parameter.CREATOR);
                        return result;
                    }

                    // Fallback path. Its result is returned after the finally block recycles the
                    // Parcels.
                    result = Stub.getDefaultImpl().onUpdateTransaction(transactionType, params);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                // Reached only after the default implementation has supplied the result.
                return result;
            }

            public void onResumeTransaction(int transactionType, List<Parameter> params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(transactionType);
                    _data.writeTypedList(params);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onResumeTransaction, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResumeTransaction(transactionType, params);
                        return ;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The argument order is type, response value, then list, which matches how the
             * TRANSACTION_onResponse case reads them.
             */
            public void onResponse(int transactionType, int responseType, List<Parameter> params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(transactionType);
                    _data.writeInt(responseType);
                    _data.writeTypedList(params);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onResponse, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResponse(transactionType, responseType, params);
                        return ;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onCancel(int transactionType, List<Parameter> params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(transactionType);
                    _data.writeTypedList(params);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onCancel, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onCancel(transactionType, params);
                        return ;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onError(int transactionType, List<Parameter> params, String errorMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(transactionType);
                    _data.writeTypedList(params);
                    _data.writeString(errorMessage);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onError(transactionType, params, errorMessage);
                        return ;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * No-op implementation. It can be used with setDefaultImpl or as a base class that overrides
     * only some callbacks.
     */
    class Default implements ITransactionCallback {
        @Override
        public IBinder asBinder() {
            // Returns no binder, so an instance of this class cannot be passed across processes
            // itself.
            return null;
        }

        @Override
        public void onCancel(int transactionType, List<Parameter> list) throws RemoteException {}

        @Override
        public void onError(int transactionType, List<Parameter> list, String errorMessage) throws RemoteException {}

        @Override
        public void onResponse(int transactionType, int responseCode, List<Parameter> list) throws RemoteException {}

        @Override
        public void onResumeTransaction(int transactionType, List<Parameter> list) throws RemoteException {}

        @Override
        public void onStartTransaction(int transactionType, List<Parameter> list) throws RemoteException {}

        @Override
        public List<Parameter> onUpdateTransaction(int transactionType, List<Parameter> list) throws RemoteException {
            // Callers of onUpdateTransaction must accept a null list from this implementation.
            return null;
        }
    }
}
