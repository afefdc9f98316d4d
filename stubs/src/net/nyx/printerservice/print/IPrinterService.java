// Stand-in for the printer service binder IPrinterService of net.nyx.printerservice.print (outside
// code, not served by a registry): the members that com.example.possmart.DmPOSSmart calls, with a
// Stub for the service side and a Proxy for a remote binder.
package net.nyx.printerservice.print;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with two calls: Stub.asInterface returns the local object when the binder lives
 * in this process and otherwise wraps it in a Proxy, which writes the interface token and
 * arguments into a Parcel, transacts, rethrows any remote exception and reads the reply, while
 * Stub.onTransact reads them back in the same order and calls the implementation.
 */
public interface IPrinterService extends IInterface {
    String DESCRIPTOR = "net.nyx.printerservice.print.IPrinterService";

    void paperOut(int delayTime) throws RemoteException;

    /** Returns 0 when the image is printed, otherwise an error code. */
    int printBitmap(Bitmap bitmap, int option1, int option2) throws RemoteException;

    abstract class Stub extends Binder implements IPrinterService {
        static final int TRANSACTION_paperOut = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_printBitmap = FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPrinterService) {
                return (IPrinterService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_paperOut) {
                data.enforceInterface(DESCRIPTOR);
                paperOut(data.readInt());
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_printBitmap) {
                data.enforceInterface(DESCRIPTOR);
                int result = printBitmap(data.readTypedObject(Bitmap.CREATOR), data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPrinterService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void paperOut(int delayTime) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(delayTime);
                    remote.transact(TRANSACTION_paperOut, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int printBitmap(Bitmap bitmap, int option1, int option2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(bitmap, 0);
                    data.writeInt(option1);
                    data.writeInt(option2);
                    remote.transact(TRANSACTION_printBitmap, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
