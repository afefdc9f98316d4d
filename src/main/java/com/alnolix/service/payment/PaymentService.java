/*
 * Defines the binder contract of the payment service, with Proxy on the client side and Stub on
 * the service side. A client obtains the service through asInterface, can register an
 * OnTransactionResultListener, and starts transactions with pay or update, each returning an int
 * result code in the reply. getTids returns a typed list of TidInfo. Proxy writes the interface
 * token and then each argument, with a presence flag before any Parcelable, and Stub.onTransact
 * reads the same layout before calling the service's own method. Codes the remote side does not
 * handle go to a default implementation set once through setDefaultImpl.
 */
package com.alnolix.service.payment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the payment service. pay and update start a transaction and return a
 * result code at once; the finished transaction reaches every registered
 * OnTransactionResultListener.
 */
public interface PaymentService extends IInterface  {

    int pay(TransactionRequest request) throws RemoteException;

    int update(TransactionActionRequest request) throws RemoteException;

    void addOnTransactionResultListener(OnTransactionResultListener listener) throws RemoteException;

    List<TidInfo> getTids() throws RemoteException;

    /**
     * No-op fallback: the int methods return 0, getTids returns null and asBinder returns null.
     */
    class Default implements PaymentService {

        @Override
        public int pay(TransactionRequest request) throws RemoteException {
            return 0;
        }

        @Override
        public int update(TransactionActionRequest request) throws RemoteException {
            return 0;
        }

        @Override
        public void addOnTransactionResultListener(OnTransactionResultListener listener) throws RemoteException {
        }

        @Override
        public List<TidInfo> getTids() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * The payment service subclasses this class. The constructor attaches it under DESCRIPTOR, so
     * asInterface in the same process returns it directly.
     */
    public static abstract class Stub extends Binder implements PaymentService {
        private static final String DESCRIPTOR = "com.alnolix.service.payment.PaymentService";
        /**
         * The codes follow declaration order from FIRST_CALL_TRANSACTION: pay, update,
         * addOnTransactionResultListener, getTids. Both processes must use the same numbering.
         */
        static final int TRANSACTION_pay = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_addOnTransactionResultListener = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getTids = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder of this process returns the Stub through
         * queryLocalInterface, so calls run directly, and any other binder gets a new Proxy.
         */
        public static PaymentService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                return (iInterface == null || !(iInterface instanceof PaymentService)) ? new PaymentService.Stub.Proxy(obj) : (PaymentService) iInterface;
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
                case TRANSACTION_pay -> {
                    data.enforceInterface(DESCRIPTOR);
                    TransactionRequest _arg0 = null;
                    // A leading int tells whether a request follows, as the proxy writes it.
                    if (0 != data.readInt()) {
                        _arg0 = TransactionRequest.CREATOR.createFromParcel(data);
                    }
                    // The service's result code is written after the no-exception marker, which is
                    // the order Proxy.pay reads them back in.
                    int _result = this.pay(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_update -> {
                    data.enforceInterface(DESCRIPTOR);
                    // update reads its request with the same flag-then-object layout as pay, and a
                    // 0 flag passes null to the service.
                    TransactionActionRequest _arg0 = null;
                    if (0 != data.readInt()) {
                        _arg0 = TransactionActionRequest.CREATOR.createFromParcel(data);
                    }
                    int _result = this.update(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addOnTransactionResultListener -> {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener is rebuilt from the raw binder. From another process it becomes
                    // a Proxy whose calls travel back to the registering process, and a null
                    // binder passes null.
                    this.addOnTransactionResultListener(OnTransactionResultListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTids -> {
                    data.enforceInterface(DESCRIPTOR);
                    List<TidInfo> _result = this.getTids();
                    reply.writeNoException();
                    // writeTypedList writes a length and then each element. A null list is written
                    // so that the proxy's createTypedArrayList reads it back as null.
                    reply.writeTypedList(_result);
                    return true;
                }
                default -> {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements PaymentService {
            /**
             * Shared by all PaymentService proxies, and filled at most once by
             * Stub.setDefaultImpl.
             */
            public static PaymentService sDefaultImpl;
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
             * Example: a non-null request writes the token, 1 and the request's fields, while a
             * null request writes the token and 0. If transact returns false and a default
             * implementation is set, its pay result is returned and the reply is not read.
             * Otherwise readException rethrows a remote exception before the int result is read.
             */
            public int pay(TransactionRequest request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(TRANSACTION_pay, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().pay(request);
                    }

                    _reply.readException();
                    _result = _reply.readInt();

                } finally {
                    // Recycled in finally on every path, including the early return to the default
                    // implementation and a thrown RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int update(TransactionActionRequest request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(TRANSACTION_update, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().update(request);
                    }

                    _reply.readException();
                    _result = _reply.readInt();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void addOnTransactionResultListener(OnTransactionResultListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the binder is sent, so the service can call the listener back in this
                    // process. A null listener sends a null binder.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);

                    boolean _status = this.mRemote.transact(TRANSACTION_addOnTransactionResultListener, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().addOnTransactionResultListener(listener);
                        return;
                    }

                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The list is built from the reply with TidInfo.CREATOR. When the code is unhandled,
             * the default implementation's list is returned as it is.
             */
            public List<TidInfo> getTids() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                List<TidInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    boolean _status = this.mRemote.transact(TRANSACTION_getTids, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getTids();
                    }

                    _reply.readException();
                    // Elements are created in the order the stub wrote them, and a null list from
                    // the service arrives as null.
                    _result = _reply.createTypedArrayList(TidInfo.CREATOR);

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }

        /**
         * Returns true only for the first non-null implementation. After that every call returns
         * false and the stored implementation stays.
         */
        public static boolean setDefaultImpl(PaymentService impl) {
            if (PaymentService.Stub.Proxy.sDefaultImpl == null && impl != null) {
                PaymentService.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static PaymentService getDefaultImpl() {
            return PaymentService.Stub.Proxy.sDefaultImpl;
        }
    }
}
