// Stand-in for the binder interface of the payment service com.pospayments (an app not on this
// machine, its client code served by no registry): only the members QposCtrl calls.
package com.pospayments;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CashInterface extends IInterface {

    String startPaymentWithMerchent(String amount, boolean flag, String merchant) throws RemoteException;

    String startReturnWithMerchent(String amount, boolean flag, String merchant) throws RemoteException;

    String startCancel(String rrn) throws RemoteException;

    String getMerchantList() throws RemoteException;

    void printReceipt(Bitmap bitmap) throws RemoteException;

    abstract class Stub extends Binder implements CashInterface {
        private static final String DESCRIPTOR = "com.pospayments.CashInterface";
        static final int TRANSACTION_startPaymentWithMerchent = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_startReturnWithMerchent = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_startCancel = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getMerchantList = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_printReceipt = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CashInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof CashInterface ? (CashInterface) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_startPaymentWithMerchent || code > TRANSACTION_printReceipt) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String result = null;
            switch (code) {
                case TRANSACTION_startPaymentWithMerchent ->
                        result = startPaymentWithMerchent(data.readString(), data.readInt() != 0, data.readString());
                case TRANSACTION_startReturnWithMerchent ->
                        result = startReturnWithMerchent(data.readString(), data.readInt() != 0, data.readString());
                case TRANSACTION_startCancel -> result = startCancel(data.readString());
                case TRANSACTION_getMerchantList -> result = getMerchantList();
                default -> printReceipt(data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null);
            }
            reply.writeNoException();
            if (code != TRANSACTION_printReceipt) {
                reply.writeString(result);
            }
            return true;
        }

        private static class Proxy implements CashInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String startPaymentWithMerchent(String amount, boolean flag, String merchant) throws RemoteException {
                Parcel data = start();
                data.writeString(amount);
                data.writeInt(flag ? 1 : 0);
                data.writeString(merchant);
                return call(TRANSACTION_startPaymentWithMerchent, data);
            }

            @Override
            public String startReturnWithMerchent(String amount, boolean flag, String merchant) throws RemoteException {
                Parcel data = start();
                data.writeString(amount);
                data.writeInt(flag ? 1 : 0);
                data.writeString(merchant);
                return call(TRANSACTION_startReturnWithMerchent, data);
            }

            @Override
            public String startCancel(String rrn) throws RemoteException {
                Parcel data = start();
                data.writeString(rrn);
                return call(TRANSACTION_startCancel, data);
            }

            @Override
            public String getMerchantList() throws RemoteException {
                return call(TRANSACTION_getMerchantList, start());
            }

            @Override
            public void printReceipt(Bitmap bitmap) throws RemoteException {
                Parcel data = start();
                if (bitmap != null) {
                    data.writeInt(1);
                    bitmap.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_printReceipt, data);
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private String call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return code == TRANSACTION_printReceipt ? null : reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
