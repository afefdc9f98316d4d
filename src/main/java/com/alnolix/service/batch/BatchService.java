/*
 * Defines a cross-process batch interface over Android Binder. A caller gets a BatchService
 * through Stub.asInterface, which returns the service object itself when it lives in the same
 * process and otherwise a Proxy that turns each call into a Parcel. The Proxy writes the interface
 * token, the arguments and a transaction code; Stub.onTransact on the service side reads them in
 * the same order, calls the concrete implementation, and the reply carries an exception header
 * followed by the return value. Proxy and Stub must agree on codes and argument layout, and a
 * fallback implementation, set once for the whole process, answers calls the remote side did not
 * handle.
 */
package com.alnolix.service.batch;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface BatchService extends IInterface  {

    /**
     * A null request is allowed: the Proxy sends a 0 marker instead of the fields, and the Stub
     * hands null to the implementation.
     */
    int closeBatch(BatchCloseRequest request) throws RemoteException;

    /**
     * Listeners travel as binder references, so a listener in another process is reached through
     * its own Proxy when the service reports results.
     */
    void addBatchCloseListener(OnBatchCloseResultListener listener) throws RemoteException;

    void removeBatchCloseListener(OnBatchCloseResultListener listener) throws RemoteException;

    List<TerminalBatchInfo> getBatchData() throws RemoteException;

    int printReport(ReportParameters reportParameters) throws RemoteException;

    /**
     * No-op implementation: every int method returns 0, getBatchData returns null, and asBinder
     * returns null, so passing it as an argument sends a null binder; it can be given to
     * Stub.setDefaultImpl.
     */
    class Default implements BatchService {

        @Override
        public int closeBatch(BatchCloseRequest request) throws RemoteException {
            return 0;
        }

        @Override
        public void addBatchCloseListener(OnBatchCloseResultListener listener) throws RemoteException {
        }

        @Override
        public void removeBatchCloseListener(OnBatchCloseResultListener listener) throws RemoteException {
        }

        @Override
        public List<TerminalBatchInfo> getBatchData() throws RemoteException {
            return null;
        }

        @Override
        public int printReport(ReportParameters reportParameters) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Base class the service extends; being a Binder, it receives incoming transactions in
     * onTransact, which dispatches them to the abstract interface methods the subclass implements.
     */
    public static abstract class Stub extends Binder implements BatchService {
        /**
         * Written as the first token of every request and checked by enforceInterface, so both
         * sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.alnolix.service.batch.BatchService";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order, so
         * getBatchData is FIRST_CALL_TRANSACTION + 3; inserting or reordering one shifts every
         * later code and breaks callers built against the old numbering.
         */
        static final int TRANSACTION_closeBatch = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_addBatchCloseListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_removeBatchCloseListener = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getBatchData = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_printReport = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // finds it and asInterface can skip marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static BatchService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                // queryLocalInterface returns non-null only for a binder owned by this process, in
                // which case calls become ordinary method calls; a binder from another process
                // gives null here and is wrapped in a new Proxy.
                return (iInterface == null || !(iInterface instanceof BatchService)) ? new BatchService.Stub.Proxy(obj) : (BatchService) iInterface;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Argument holders shared by the cases below; each case assigns the one it uses before
            // reading it.
            BatchCloseRequest _arg0;
            OnBatchCloseResultListener _arg01;
            ReportParameters _arg02;
            switch (code) {
                // Answers the framework's descriptor query without checking a token, since none is
                // sent for it.
                case INTERFACE_TRANSACTION -> {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_closeBatch -> {
                    // Rejects a request whose leading token is not DESCRIPTOR; it also consumes
                    // the token so the following reads start at the arguments.
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = null;
                    // Mirrors the Proxy's marker: 0 means the caller passed null, any other value
                    // means a BatchCloseRequest follows in the Parcel.
                    if (0 != data.readInt()) {
                        _arg0 = BatchCloseRequest.CREATOR.createFromParcel(data);
                    }

                    int _result = this.closeBatch(_arg0);
                    // The header must come before the result, because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addBatchCloseListener -> {
                    data.enforceInterface(DESCRIPTOR);

                    // A null binder stays null; a binder from another process becomes a new Proxy
                    // each time it is received.
                    _arg01 = OnBatchCloseResultListener.Stub.asInterface(data.readStrongBinder());

                    this.addBatchCloseListener(_arg01);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeBatchCloseListener -> {
                    data.enforceInterface(DESCRIPTOR);

                    _arg01 = OnBatchCloseResultListener.Stub.asInterface(data.readStrongBinder());

                    this.removeBatchCloseListener(_arg01);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBatchData -> {
                    data.enforceInterface(DESCRIPTOR);

                    List<TerminalBatchInfo> _result = this.getBatchData();
                    reply.writeNoException();
                    // Writes the element count followed by each element, or -1 for a null list,
                    // which createTypedArrayList on the Proxy side turns back into null.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_printReport -> {
                    data.enforceInterface(DESCRIPTOR);
                    _arg02 = null;
                    if (0 != data.readInt()) {
                        _arg02 = ReportParameters.CREATOR.createFromParcel(data);
                    }

                    int _result = this.printReport(_arg02);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default -> {
                    // Other codes go to Binder.onTransact, which returns false for codes it does
                    // not recognise, so the caller's transact also returns false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation that turns each method into a blocking transaction on
         * mRemote, the binder received from the service.
         */
        private static class Proxy implements BatchService {
            /**
             * Shared by every Proxy instance in the process and written only through
             * Stub.setDefaultImpl.
             */
            public static BatchService sDefaultImpl;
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

            public int closeBatch(BatchCloseRequest batchCloseRequest) throws RemoteException {
                // Both Parcels come from the pool and are recycled in finally, including on the
                // fallback return and when readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Nullable-argument layout: 1 followed by the request's fields, or only 0 for
                    // null.
                    if (batchCloseRequest != null) {
                        _data.writeInt(1);
                        batchCloseRequest.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // mRemote.transact는 boolean 값을 반환함
                    boolean _status = this.mRemote.transact(BatchService.Stub.TRANSACTION_closeBatch, _data, _reply, 0);

                    // _status가 false이고 sDefaultImpl이 null이 아니면 sDefaultImpl 사용, 아니면 직접 처리
                    if (!_status && Stub.getDefaultImpl() != null) {
                        // Reached only when transact returned false; the fallback receives the
                        // original request object and no reply is read.
                        return Stub.getDefaultImpl().closeBatch(batchCloseRequest);
                    }

                    // Rethrows an exception reported in the reply; on success it just consumes the
                    // header so readInt finds the result.
                    _reply.readException();

                    // 그게 아니면(_status가 true거나 sDefaultImpl이 null이면) 그대로 처리
                    _result = _reply.readInt();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void addBatchCloseListener(OnBatchCloseResultListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the listener's binder is sent; a null listener, or one whose asBinder
                    // returns null such as Default, reaches the service as null.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);

                    boolean _status = this.mRemote.transact(BatchService.Stub.TRANSACTION_addBatchCloseListener, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().addBatchCloseListener(listener);
                        return;
                    }

                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void removeBatchCloseListener(OnBatchCloseResultListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);

                    boolean _status = this.mRemote.transact(BatchService.Stub.TRANSACTION_removeBatchCloseListener, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().removeBatchCloseListener(listener);
                        return;
                    }

                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public List<TerminalBatchInfo> getBatchData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                List _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    boolean _status = this.mRemote.transact(BatchService.Stub.TRANSACTION_getBatchData, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getBatchData();
                    }

                    _reply.readException();

                    // Returns null when the service replied with a null list, otherwise a new list
                    // built element by element with TerminalBatchInfo.CREATOR.
                    _result = _reply.createTypedArrayList(TerminalBatchInfo.CREATOR);

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int printReport(ReportParameters reportParameters) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same marker layout as closeBatch: with null parameters only 0 is written and
                    // the Stub passes null to printReport.
                    if (reportParameters != null) {
                        _data.writeInt(1);
                        reportParameters.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(BatchService.Stub.TRANSACTION_printReport, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().printReport(reportParameters);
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
         * The first non-null impl wins and the call returns true; later calls, or a null argument,
         * return false and leave the fallback unchanged.
         */
        public static boolean setDefaultImpl(BatchService impl) {
            if (BatchService.Stub.Proxy.sDefaultImpl == null && impl != null) {
                BatchService.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns null until a fallback is set; in that case Proxy methods go on to read the reply
         * even after transact returned false.
         */
        public static BatchService getDefaultImpl() {
            return BatchService.Stub.Proxy.sDefaultImpl;
        }
    }
}
