/*
 * Binder contract for the register's receipt printer. A caller wraps the printer's IBinder with
 * Stub.asInterface and gets either the local implementation or a Proxy. Each Proxy call writes an
 * interface token and its arguments into a Parcel, sends them under a fixed transaction code, and
 * rethrows any exception the remote side reported. On the service side Stub.onTransact checks the
 * token, reads the arguments in the same order, runs the implementation and writes the reply. Both
 * calls are synchronous, so the caller's thread waits until the printer side returns.
 */
package com.ixrivik.register.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ixrivik.core.receipt.ReceiptItem;

import java.util.List;

/**
 * The register's receipt printer, got through IRegisterAPI.getPrinter.
 */
public interface IPrinterAPI extends IInterface {

    /**
     * Returns once the printer is ready for a new job.
     */
    void waitForPrinterReady() throws RemoteException;

    /**
     * Prints the items in list order, then feeds the paper.
     */
    void printWithFeed(List<ReceiptItem> items) throws RemoteException;

    abstract class Stub extends Binder implements IPrinterAPI {
        /**
         * Token written by every Proxy call and checked by enforceInterface; both ends must use
         * the same string or the check fails.
         */
        private static final String DESCRIPTOR = "com.ixrivik.register.aidl.IPrinterAPI";
        /**
         * Transaction codes are part of the wire contract: Proxy and Stub must agree, so
         * renumbering one side alone routes calls to the wrong method.
         */
        static final int TRANSACTION_waitForPrinterReady = 1;
        static final int TRANSACTION_printWithFeed = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterAPI asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process queryLocalInterface returns the Stub itself, so calls skip
            // parcelling; across processes it returns null and the binder is wrapped in a Proxy.
            return iin != null && iin instanceof IPrinterAPI ? (IPrinterAPI) iin : new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_waitForPrinterReady:
                    data.enforceInterface(DESCRIPTOR);
                    this.waitForPrinterReady();
                    // The Proxy reads this header with readException before it returns, so it must
                    // come first in the reply.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_printWithFeed:
                    data.enforceInterface(DESCRIPTOR);
                    // ReceiptItem.CREATOR rebuilds each subclass from the class name it wrote first.
                    this.printWithFeed(data.createTypedArrayList(ReceiptItem.CREATOR));
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query with the same string that
                // attachInterface registered.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPrinterAPI {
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

            public void waitForPrinterReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous: transact blocks until the printer side
                    // has finished waitForPrinterReady.
                    this.mRemote.transact(TRANSACTION_waitForPrinterReady, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and go back in finally, so they are released
                    // even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void printWithFeed(List<ReceiptItem> items) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList sends the count and then each item; a null list goes out as a
                    // null marker and arrives at the Stub as null.
                    _data.writeTypedList(items);
                    this.mRemote.transact(TRANSACTION_printWithFeed, _data, _reply, 0);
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
    class Default implements IPrinterAPI {

        public void waitForPrinterReady() throws RemoteException {
        }

        public void printWithFeed(List<ReceiptItem> items) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
