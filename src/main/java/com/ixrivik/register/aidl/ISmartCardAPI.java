/*
 * Binder contract for the register's smart card reader, with one call that returns a boolean and
 * one that returns a single status byte. Proxy calls carry only the interface token.
 * Stub.onTransact runs the implementation and writes the result after the exception header, and
 * the Proxy reads them back in that order. The boolean travels as an int.
 */
package com.ixrivik.register.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The register's smart card reader, got through IRegisterAPI.getSmartCard.
 */
public interface ISmartCardAPI extends IInterface {

    /**
     * Powers the inserted card; false when there is no card to power.
     */
    boolean powerUp() throws RemoteException;

    /**
     * The byte passes through the binder unchanged; neither side interprets its value.
     */
    byte checkCardStatus() throws RemoteException;

    abstract class Stub extends Binder implements ISmartCardAPI {
        private static final String DESCRIPTOR = "com.ixrivik.register.aidl.ISmartCardAPI";
        static final int TRANSACTION_powerUp = 1;
        static final int TRANSACTION_checkCardStatus = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISmartCardAPI asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A reader served in this process is used directly; a remote one is wrapped in a Proxy
            // that sends every call as a transaction.
            return iin != null && iin instanceof ISmartCardAPI ? (ISmartCardAPI) iin : new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_powerUp:
                    data.enforceInterface(DESCRIPTOR);
                    boolean powered = this.powerUp();
                    reply.writeNoException();
                    // Encoded as 1 or 0; the Proxy treats any nonzero int as true.
                    reply.writeInt(powered ? 1 : 0);
                    return true;
                case TRANSACTION_checkCardStatus:
                    data.enforceInterface(DESCRIPTOR);
                    byte status = this.checkCardStatus();
                    reply.writeNoException();
                    // Proxy.checkCardStatus reads this with readByte right after readException,
                    // the same order in which it is written here.
                    reply.writeByte(status);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISmartCardAPI {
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

            public boolean powerUp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Synchronous call: powerUp on the reader side runs while this thread waits
                    // for the reply.
                    this.mRemote.transact(TRANSACTION_powerUp, _data, _reply, 0);
                    // Rethrows a remote exception before the result is read, so the int below is
                    // read only after a normal return.
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    // Both pooled parcels are returned here even when transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public byte checkCardStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_checkCardStatus, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readByte();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: no card, status 0, and asBinder returns null.
     */
    class Default implements ISmartCardAPI {

        public boolean powerUp() throws RemoteException {
            return false;
        }

        public byte checkCardStatus() throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
