/*
 * Drives one shared CtPrint device to print a bitmap or to encode barcode content into a bitmap.
 * Printing checks the device status first, then sizes a page to the bitmap, draws it at the origin
 * and prints it. Each outcome goes to the handler rather than being thrown.
 */
package com.jalnebex.pos.utils.printer

import CTOS.CtPrint
import android.graphics.Bitmap
import com.jalnebex.pos.utils.printer.element.barcode.BarCodeModel
import com.jalnebex.pos.utils.printer.handler.PrintHandler

internal object Printer {
    private val printer = CtPrint()

    fun printBitmap(
        bitmap: Bitmap,
        printHandler: PrintHandler
    ) {
        // Printer status 3: out of paper, 2: overheated
        when {
            printer.status() == 3 -> printHandler.onFail(
                PrinterException(
                    PrinterException.TYPE_PRINTER_NO_PAPER, "Out of paper!"
                )
            )

            printer.status() == 2 -> printHandler.onFail(
                PrinterException(
                    PrinterException.TYPE_PRINTER_OVERHEATED, "Printer overheated!"
                )
            )

            else -> try {
                // The page height follows the bitmap, so a bitmap 400 pixels tall gives
                // initPage(400).
                printer.initPage(bitmap.height)
                printer.drawImage(
                    bitmap, 0,
                    0
                )
                printer.printPage()
                printHandler.onSuccess(bitmap)
            } catch (e: Exception) {
                // This catches failures from page setup, drawing and printing, and also one thrown
                // by onSuccess, which then leads to onFail as well.
                printHandler.onFail(PrinterException(PrinterException.TYPE_PRINTER_ERROR, e))
            }
        }
    }

    /**
     * The model's fields pass straight to the device encoder, with no status check.
     */
    fun encodeToBitmap(model: BarCodeModel): Bitmap {
        return printer.encodeToBitmap(
            model.content, model.type,
            model.width, model.height
        )
    }
}
