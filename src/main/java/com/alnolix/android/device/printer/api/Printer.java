/*
 * Defines the binder contract of the device printer, with a client side and a service side. A
 * client gets a Printer from asInterface, queues content with addText and addImage, then calls
 * print with a listener. Proxy turns each call into a Parcel holding the interface token and then
 * the arguments in a fixed order, and it reads back any exception and return value.
 * Stub.onTransact reads the same layout and calls the service's own implementation. Calls the
 * remote side does not handle fall back to an implementation set once through setDefaultImpl.
 */
package com.alnolix.android.device.printer.api;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the device printer. addText and addImage queue content; print sends the
 * queue to the paper and reports through the given OnPrintResultListener. getStatus is 0 when
 * the printer is ready.
 */
public interface Printer extends IInterface  {

    int getStatus() throws RemoteException;

    void addText(String text, int format) throws RemoteException;

    void addImage(Bitmap image, PrintOptions options) throws RemoteException;

    void print(OnPrintResultListener listener) throws RemoteException;

    /**
     * No-op fallback: getStatus returns 0 and asBinder returns null.
     */
    class Default implements Printer {

        @Override
        public int getStatus() throws RemoteException {
            return 0;
        }

        @Override
        public void addText(String text, int format) throws RemoteException {
        }

        @Override
        public void addImage(Bitmap image, PrintOptions options) throws RemoteException {
        }

        @Override
        public void print(OnPrintResultListener listener) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * The printer service subclasses this class. The constructor registers it under DESCRIPTOR, so
     * callers in the same process get it back directly from asInterface.
     */
    public static abstract class Stub extends Binder implements Printer {
        private static final String DESCRIPTOR = "com.alnolix.android.device.printer.api.Printer";
        /**
         * The four codes start at FIRST_CALL_TRANSACTION in declaration order. Proxy and stub must
         * agree on each one, because a mismatch calls the wrong method and misreads the parcel.
         */
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_addText = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_addImage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_print = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder in this process yields the Stub itself through queryLocalInterface. Any other
         * binder is wrapped in a new Proxy, and a null binder gives null.
         */
        public static Printer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                return (iInterface == null || !(iInterface instanceof Printer)) ? new Printer.Stub.Proxy(obj) : (Printer) iInterface;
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
                case TRANSACTION_getStatus -> {
                    data.enforceInterface(DESCRIPTOR);
                    // The no-exception marker goes into the reply before the status int, which is
                    // the order Proxy.getStatus reads them in.
                    int _result = this.getStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addText -> {
                    data.enforceInterface(DESCRIPTOR);
                    // The text is read before the format, matching the proxy, which writes the
                    // string and then the int.
                    String _arg0 = data.readString();
                    this.addText(_arg0, data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addImage -> {
                    data.enforceInterface(DESCRIPTOR);
                    // Each parcelable is preceded by a presence flag, in the order the proxy
                    // writes them: the image, then the options.
                    Bitmap _arg0 = null;
                    if (0 != data.readInt()) {
                        _arg0 = Bitmap.CREATOR.createFromParcel(data);
                    }
                    PrintOptions _arg1 = null;
                    if (0 != data.readInt()) {
                        _arg1 = PrintOptions.CREATOR.createFromParcel(data);
                    }
                    this.addImage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_print -> {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder and is turned back into an
                    // OnPrintResultListener. When it comes from another process it becomes a
                    // Proxy, and a null binder gives a null listener.
                    this.print(OnPrintResultListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                default -> {
                    // Codes not listed here, such as the platform's own transactions, go to
                    // Binder.onTransact, which returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements Printer {
            /**
             * One field is shared by all Printer proxies, and Stub.setDefaultImpl fills it at most
             * once.
             */
            public static Printer sDefaultImpl;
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
             * If transact reports the code as unhandled and a default implementation exists, that
             * implementation's status is returned and the reply is not read. Otherwise
             * readException rethrows a remote exception before the status int is read.
             */
            public int getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    boolean _status = this.mRemote.transact(TRANSACTION_getStatus, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getStatus();
                    }

                    _reply.readException();
                    _result = _reply.readInt();

                } finally {
                    // Recycling in finally returns both parcels to the pool on every path,
                    // including the early return through the default implementation.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void addText(String text, int format) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    _data.writeInt(format);

                    boolean _status = this.mRemote.transact(TRANSACTION_addText, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().addText(text, format);
                        return;
                    }

                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A 1 or 0 flag precedes each argument, so a null image or null options crosses as
             * absence, and writeToParcel appends the object right after its flag. Example: an
             * image with null options writes 1, the bitmap, then 0.
             */
            public void addImage(Bitmap image, PrintOptions options) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (image != null) {
                        _data.writeInt(1);
                        image.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (options != null) {
                        _data.writeInt(1);
                        options.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(TRANSACTION_addImage, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().addImage(image, options);
                        return;
                    }

                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void print(OnPrintResultListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the listener's binder is sent, and a null listener writes a null
                    // binder.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);

                    boolean _status = this.mRemote.transact(TRANSACTION_print, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().print(listener);
                        return;
                    }

                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Returns true only when no implementation was set yet and impl is not null. Once set, the
         * implementation cannot be replaced or cleared through this method.
         */
        public static boolean setDefaultImpl(Printer impl) {
            if (Printer.Stub.Proxy.sDefaultImpl == null && impl != null) {
                Printer.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static Printer getDefaultImpl() {
            return Printer.Stub.Proxy.sDefaultImpl;
        }
    }
}
