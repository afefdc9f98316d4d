// Stand-in for the printer service binder SunmiPrinterService of the printer library
// com.sunmi.peripheral.printer (outside code, not served by a registry): the members that
// com.dm.sunmi.SunmiCtrl calls, with a Stub for the service side and a Proxy for a remote binder.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.galvedex.printer.IPrinterCallback;

public interface SunmiPrinterService extends IInterface {
    String DESCRIPTOR = "com.sunmi.peripheral.printer.SunmiPrinterService";

    /**
     * The callbacks in this stub are IPrinterCallback from com.galvedex.printer, whereas the Sunmi
     * library's methods take its own result callback type.
     */
    void printerInit(IPrinterCallback callback) throws RemoteException;

    void setAlignment(int alignment, IPrinterCallback callback) throws RemoteException;

    void setFontSize(float fontSize, IPrinterCallback callback) throws RemoteException;

    void setPrinterStyle(int key, int value) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontSize, IPrinterCallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, IPrinterCallback callback) throws RemoteException;

    void lineWrap(int lines, IPrinterCallback callback) throws RemoteException;

    void autoOutPaper(IPrinterCallback callback) throws RemoteException;

    void cutPaper(IPrinterCallback callback) throws RemoteException;

    void openDrawer(IPrinterCallback callback) throws RemoteException;

    void sendLCDString(String text, IPrinterCallback callback) throws RemoteException;

    void sendLCDBitmap(Bitmap bitmap, IPrinterCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements SunmiPrinterService {
        static final int TRANSACTION_printerInit = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setAlignment = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setFontSize = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setPrinterStyle = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_printTextWithFont = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_printBitmap = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_lineWrap = FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_autoOutPaper = FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_cutPaper = FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_openDrawer = FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_sendLCDString = FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_sendLCDBitmap = FIRST_CALL_TRANSACTION + 11;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SunmiPrinterService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof SunmiPrinterService) {
                return (SunmiPrinterService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < TRANSACTION_printerInit || code > TRANSACTION_sendLCDBitmap) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_printerInit -> printerInit(callback(data));
                case TRANSACTION_setAlignment -> setAlignment(data.readInt(), callback(data));
                case TRANSACTION_setFontSize -> setFontSize(data.readFloat(), callback(data));
                case TRANSACTION_setPrinterStyle -> setPrinterStyle(data.readInt(), data.readInt());
                case TRANSACTION_printTextWithFont -> printTextWithFont(data.readString(), data.readString(),
                        data.readFloat(), callback(data));
                case TRANSACTION_printBitmap -> printBitmap(data.readTypedObject(Bitmap.CREATOR), callback(data));
                case TRANSACTION_lineWrap -> lineWrap(data.readInt(), callback(data));
                case TRANSACTION_autoOutPaper -> autoOutPaper(callback(data));
                case TRANSACTION_cutPaper -> cutPaper(callback(data));
                case TRANSACTION_openDrawer -> openDrawer(callback(data));
                case TRANSACTION_sendLCDString -> sendLCDString(data.readString(), callback(data));
                default -> sendLCDBitmap(data.readTypedObject(Bitmap.CREATOR), callback(data));
            }
            reply.writeNoException();
            return true;
        }

        private static IPrinterCallback callback(Parcel data) {
            return IPrinterCallback.Stub.asInterface(data.readStrongBinder());
        }

        private static class Proxy implements SunmiPrinterService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /** Writes the callback last, as onTransact reads it, and waits for the reply. */
            private void call(int code, Parcel data, IPrinterCallback callback) throws RemoteException {
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printerInit(IPrinterCallback callback) throws RemoteException {
                call(TRANSACTION_printerInit, start(), callback);
            }

            @Override
            public void setAlignment(int alignment, IPrinterCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeInt(alignment);
                call(TRANSACTION_setAlignment, data, callback);
            }

            @Override
            public void setFontSize(float fontSize, IPrinterCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeFloat(fontSize);
                call(TRANSACTION_setFontSize, data, callback);
            }

            @Override
            public void setPrinterStyle(int key, int value) throws RemoteException {
                Parcel data = start();
                data.writeInt(key);
                data.writeInt(value);
                call(TRANSACTION_setPrinterStyle, data, null);
            }

            @Override
            public void printTextWithFont(String text, String typeface, float fontSize, IPrinterCallback callback)
                    throws RemoteException {
                Parcel data = start();
                data.writeString(text);
                data.writeString(typeface);
                data.writeFloat(fontSize);
                call(TRANSACTION_printTextWithFont, data, callback);
            }

            @Override
            public void printBitmap(Bitmap bitmap, IPrinterCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeTypedObject(bitmap, 0);
                call(TRANSACTION_printBitmap, data, callback);
            }

            @Override
            public void lineWrap(int lines, IPrinterCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeInt(lines);
                call(TRANSACTION_lineWrap, data, callback);
            }

            @Override
            public void autoOutPaper(IPrinterCallback callback) throws RemoteException {
                call(TRANSACTION_autoOutPaper, start(), callback);
            }

            @Override
            public void cutPaper(IPrinterCallback callback) throws RemoteException {
                call(TRANSACTION_cutPaper, start(), callback);
            }

            @Override
            public void openDrawer(IPrinterCallback callback) throws RemoteException {
                call(TRANSACTION_openDrawer, start(), callback);
            }

            @Override
            public void sendLCDString(String text, IPrinterCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeString(text);
                call(TRANSACTION_sendLCDString, data, callback);
            }

            @Override
            public void sendLCDBitmap(Bitmap bitmap, IPrinterCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeTypedObject(bitmap, 0);
                call(TRANSACTION_sendLCDBitmap, data, callback);
            }
        }
    }
}
