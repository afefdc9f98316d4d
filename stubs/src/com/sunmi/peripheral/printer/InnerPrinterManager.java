// Stand-in for InnerPrinterManager of the printer library com.sunmi.peripheral.printer (outside
// code, not served by a registry): binds the printer service and hands its binder to the callback.
package com.sunmi.peripheral.printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class InnerPrinterManager {
    /** The intent the printer service answers to. */
    public static final String SERVICE_ACTION = SunmiPrinterService.DESCRIPTOR;
    public static final String SERVICE_PACKAGE = "com.sunmi.peripheral.printer.service";

    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();

    private final Map<InnerPrinterCallback, ServiceConnection> connections = new HashMap<>();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                callback.onConnected(SunmiPrinterService.Stub.asInterface(service));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                callback.onDisconnected();
            }
        };
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        connections.put(callback, connection);
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unBindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        ServiceConnection connection = connections.remove(callback);
        if (connection == null) {
            throw new InnerPrinterException("callback is not bound");
        }
        context.unbindService(connection);
    }

    public boolean hasPrinter(SunmiPrinterService service) throws InnerPrinterException {
        if (service == null) {
            throw new InnerPrinterException("printer service not connected");
        }
        return service.asBinder().pingBinder();
    }
}
