/*
 * Binder interface to a printer with a status query and a print call that sends PNG bytes, each
 * answering with an int. Stub.asInterface returns the local implementation when the binder lives
 * in this process and wraps a remote one in Proxy otherwise. Each Proxy method writes the
 * DESCRIPTOR token and its arguments, calls transact synchronously, then reads the exception
 * header and the int. Stub.onTransact reads in the same order, calls the implementer and writes
 * the header before the int. Changing the order or the transaction codes on either side breaks the
 * other.
 */
package com.welmeren.spsprinter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the printer app: its status and printing of a PNG image.
 */
public interface ISPSPrinterInterface extends IInterface {

    int getStatus() throws RemoteException;

    int printBitmap(byte[] png) throws RemoteException;

    /**
     * Fallback whose calls all return 0 and whose asBinder returns null.
     */
    class Default implements ISPSPrinterInterface {
        @Override
        public int getStatus() throws RemoteException {
            return 0;
        }

        @Override
        public int printBitmap(byte[] png) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements ISPSPrinterInterface {
        private static final String DESCRIPTOR = "com.welmeren.spsprinter.ISPSPrinterInterface";
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION; Proxy and onTransact must
         * use the same mapping.
         */
        static final int TRANSACTION_printBitmap = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISPSPrinterInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                return (iInterface == null || !(iInterface instanceof ISPSPrinterInterface)) ? new ISPSPrinterInterface.Stub.Proxy(obj) : (ISPSPrinterInterface) iInterface;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query, which carries no interface token to
                // check.
                case INTERFACE_TRANSACTION -> {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getStatus -> {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getStatus();
                    // Header first, because the Proxy calls readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printBitmap -> {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray reads the length-prefixed array that writeByteArray wrote; a
                    // null array sent by the Proxy arrives as null.
                    int _result = this.printBitmap(data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default -> {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ISPSPrinterInterface {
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

            public int getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    // The int is read only after readException, so a remote exception surfaces
                    // instead of a status value.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int printBitmap(byte[] png) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(png);
                    this.mRemote.transact(TRANSACTION_printBitmap, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
