/*
 * Printing contract: one overload renders receipt elements to a bitmap and is declared to throw
 * PrinterException, and the other prints a ready bitmap.
 */
package com.jalnebex.pos.utils.printer

import android.graphics.Bitmap
import com.jalnebex.pos.utils.printer.element.ReceiptElement
import com.jalnebex.pos.utils.printer.handler.PrintHandler

interface ReceiptPrinter {
    @Throws(PrinterException::class)
    fun print(elements: List<ReceiptElement>, printHandler: PrintHandler)

    fun print(bitmap: Bitmap, printHandler: PrintHandler)
}
