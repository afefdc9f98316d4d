/*
 * Binder contract of the register service, whose two calls each return another binder: the
 * printer's or the card reader's. Stub.onTransact runs the implementation and writes the returned
 * object's binder into the reply, or null. The Proxy reads that binder back and wraps it with the
 * matching Stub.asInterface. A caller therefore asks this service first and then talks to the
 * printer or card reader over their own interfaces.
 */
package com.ixrivik.register.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Register service: hands out the binders of the register's printer and smart card reader.
 */
public interface IRegisterAPI extends IInterface {

    IPrinterAPI getPrinter() throws RemoteException;

    ISmartCardAPI getSmartCard() throws RemoteException;

    abstract class Stub extends Binder implements IRegisterAPI {
        private static final String DESCRIPTOR = "com.ixrivik.register.aidl.IRegisterAPI";
        static final int TRANSACTION_getPrinter = 1;
        static final int TRANSACTION_getSmartCard = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRegisterAPI asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin != null && iin instanceof IRegisterAPI ? (IRegisterAPI) iin : new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getPrinter:
                    data.enforceInterface(DESCRIPTOR);
                    IPrinterAPI printer = this.getPrinter();
                    reply.writeNoException();
                    // A null printer is sent as a null binder, which Proxy.call reads back as null
                    // and IPrinterAPI.Stub.asInterface turns into a null result.
                    reply.writeStrongBinder(printer != null ? printer.asBinder() : null);
                    return true;
                case TRANSACTION_getSmartCard:
                    data.enforceInterface(DESCRIPTOR);
                    ISmartCardAPI card = this.getSmartCard();
                    reply.writeNoException();
                    reply.writeStrongBinder(card != null ? card.asBinder() : null);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRegisterAPI {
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

            public IPrinterAPI getPrinter() throws RemoteException {
                // asInterface yields the local object when the printer lives in this process and a
                // Proxy otherwise.
                return IPrinterAPI.Stub.asInterface(call(TRANSACTION_getPrinter));
            }

            public ISmartCardAPI getSmartCard() throws RemoteException {
                return ISmartCardAPI.Stub.asInterface(call(TRANSACTION_getSmartCard));
            }

            /**
             * Shared by both getters because neither sends arguments: only the token goes out, and
             * the reply holds the exception header followed by a single binder.
             */
            private IBinder call(int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(code, _data, _reply, 0);
                    // Must run before readStrongBinder; it rethrows a remote exception and moves
                    // past the header the Stub wrote with writeNoException.
                    _reply.readException();
                    return _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: no printer, no card reader, and asBinder returns null.
     */
    class Default implements IRegisterAPI {

        public IPrinterAPI getPrinter() throws RemoteException {
            return null;
        }

        public ISmartCardAPI getSmartCard() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
