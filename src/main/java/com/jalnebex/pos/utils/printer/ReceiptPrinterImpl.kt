/*
 * Synchronous printer on the caller's thread. Device failures go to the handler, while a
 * PrinterException from building is thrown to the caller.
 */
package com.jalnebex.pos.utils.printer

import android.graphics.Bitmap
import com.jalnebex.pos.utils.printer.builder.BitmapBuilder
import com.jalnebex.pos.utils.printer.element.ReceiptElement
import com.jalnebex.pos.utils.printer.handler.PrintHandler

internal class ReceiptPrinterImpl : ReceiptPrinter {

    override fun print(bitmap: Bitmap, printHandler: PrintHandler) {
        Printer.printBitmap(bitmap, printHandler)
    }

    @Throws(PrinterException::class)
    override fun print(elements: List<ReceiptElement>, printHandler: PrintHandler) {
        // Building finishes before printing starts, so a failed build prints nothing.
        Printer.printBitmap(BitmapBuilder(elements).build(), printHandler)
    }
}
