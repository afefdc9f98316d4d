// Stand-in for InnerPrinterCallback of the printer library com.sunmi.peripheral.printer (outside
// code, not served by a registry): told by InnerPrinterManager when the printer service connects
// and when it drops.
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
