/*
 * Prints without blocking: each call launches a coroutine on GlobalScope and returns at once.
 * Results arrive only through the handler, on a background thread.
 */
package com.jalnebex.pos.utils.printer

import android.graphics.Bitmap
import com.jalnebex.pos.utils.printer.builder.BitmapBuilder
import com.jalnebex.pos.utils.printer.element.ReceiptElement
import com.jalnebex.pos.utils.printer.handler.PrintHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ReceiptPrinterAsyncImpl : ReceiptPrinter {

    override fun print(bitmap: Bitmap, printHandler: PrintHandler) {
        GlobalScope.launch {
            Printer.printBitmap(bitmap, printHandler)
        }
    }

    override fun print(elements: List<ReceiptElement>, printHandler: PrintHandler) {
        GlobalScope.launch {
            // Building also runs in the coroutine, so a failure to build goes to printHandler.
            try {
                Printer.printBitmap(BitmapBuilder(elements).build(), printHandler)
            } catch (e: PrinterException) {
                printHandler.onFail(e)
            }
        }
    }
}
