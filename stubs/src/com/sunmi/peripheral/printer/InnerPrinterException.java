// Stand-in for InnerPrinterException of the printer library com.sunmi.peripheral.printer (outside
// code, not served by a registry): thrown when the printer service cannot be bound, unbound or asked.
package com.sunmi.peripheral.printer;

public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) {
        super(message);
    }
}
