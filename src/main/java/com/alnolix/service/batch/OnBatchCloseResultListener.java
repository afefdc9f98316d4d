/*
 * Callback interface that carries an error code and a list of BatchCloseResult entries back across
 * processes, built on Binder the same way as BatchService. Stub.asInterface yields the local
 * object or a Proxy; the Proxy writes the token, the int and the typed list under
 * TRANSACTION_onCompleted, and Stub.onTransact reads them back in that order and calls
 * onCompleted. A fallback set once through Stub.setDefaultImpl receives the call when the
 * transaction is not handled remotely.
 */
package com.alnolix.service.batch;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface OnBatchCloseResultListener extends IInterface  {

    /**
     * results may be null: writeTypedList sends -1 for a null list and createTypedArrayList
     * rebuilds null on the receiving side.
     */
    void onCompleted(int errorCode, List<BatchCloseResult> results) throws RemoteException;

    /**
     * No-op listener whose asBinder is null, so registering it through a BatchService Proxy sends
     * a null binder.
     */
    class Default implements OnBatchCloseResultListener {
        @Override
        public void onCompleted(int errorCode, List<BatchCloseResult> results) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements OnBatchCloseResultListener {
        private static final String DESCRIPTOR = "com.alnolix.service.batch.OnBatchCloseResultListener";
        /**
         * The only code of this interface; the Proxy sends this same value.
         */
        static final int TRANSACTION_onCompleted = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Lets queryLocalInterface in this process return the object itself, so asInterface
            // skips marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OnBatchCloseResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                // Same-process binders are returned as they are; anything else is wrapped in a new
                // Proxy.
                return (iInterface == null || !(iInterface instanceof OnBatchCloseResultListener)) ? new OnBatchCloseResultListener.Stub.Proxy(obj) : (OnBatchCloseResultListener) iInterface;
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
                case TRANSACTION_onCompleted -> {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in the order the Proxy wrote: first the int, then the list's count and
                    // elements.
                    int _arg0 = data.readInt();
                    List<BatchCloseResult> _arg1 = data.createTypedArrayList(BatchCloseResult.CREATOR);
                    this.onCompleted(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default -> {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }


        private static class Proxy implements OnBatchCloseResultListener {
            public static OnBatchCloseResultListener sDefaultImpl;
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
             * Flags 0 makes this a blocking call: the service thread waits until the listener's
             * onCompleted returns in its own process.
             */
            public void onCompleted(int errorCode, List<BatchCloseResult> results) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    _data.writeTypedList(results);

                    boolean _status = this.mRemote.transact(TRANSACTION_onCompleted, _data, _reply, 0);
                    // This branch does not return early; it skips readException when the fallback
                    // runs, and finally still recycles both Parcels.
                    if (!_status && OnBatchCloseResultListener.Stub.getDefaultImpl() != null) {
                        OnBatchCloseResultListener.Stub.getDefaultImpl().onCompleted(errorCode, results);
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
         * Only the first non-null impl is stored and true returned; later calls, or null, return
         * false.
         */
        public static boolean setDefaultImpl(OnBatchCloseResultListener impl) {
            if (OnBatchCloseResultListener.Stub.Proxy.sDefaultImpl == null && impl != null) {
                OnBatchCloseResultListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static OnBatchCloseResultListener getDefaultImpl() {
            return OnBatchCloseResultListener.Stub.Proxy.sDefaultImpl;
        }

    }
}
