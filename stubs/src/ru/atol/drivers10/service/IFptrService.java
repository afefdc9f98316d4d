// Stand-in for the binder interface of the fiscal printer driver service (ru.atol.drivers10.service),
// which no registry serves: only the members AtolCtrl calls.
package ru.atol.drivers10.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for sending a JSON task string and asking the service version: asInterface
 * picks the local object or a Proxy, whose one call helper writes the token, adds the string only
 * for processJson, transacts and reads back one string, while Stub.onTransact answers the
 * descriptor query itself and otherwise unpacks in the same order.
 */
public interface IFptrService extends IInterface {

    String processJson(String json) throws RemoteException;

    String getServiceVersion() throws RemoteException;

    abstract class Stub extends Binder implements IFptrService {
        private static final String DESCRIPTOR = "ru.atol.drivers10.service.IFptrService";
        static final int TRANSACTION_processJson = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getServiceVersion = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFptrService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IFptrService ? (IFptrService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION -> {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_processJson -> {
                    data.enforceInterface(DESCRIPTOR);
                    String result = processJson(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getServiceVersion -> {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getServiceVersion();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default -> {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IFptrService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String processJson(String json) throws RemoteException {
                return call(TRANSACTION_processJson, json);
            }

            @Override
            public String getServiceVersion() throws RemoteException {
                return call(TRANSACTION_getServiceVersion, null);
            }

            private String call(int code, String arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_processJson) {
                        data.writeString(arg);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
