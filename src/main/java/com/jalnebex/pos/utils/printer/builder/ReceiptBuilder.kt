/*
 * Collects receipt elements in the order they are added and renders them into one bitmap on build.
 * addElement checks EAN-8 and EAN-13 barcode content before adding it and adds every other element
 * unchecked. addAllElements appends a whole list with no check. build passes the collected list to
 * BitmapBuilder, which draws it top to bottom.
 */
package com.jalnebex.pos.utils.printer.builder

import android.graphics.Bitmap
import com.jalnebex.pos.utils.printer.PrinterException
import com.jalnebex.pos.utils.printer.constant.PrintBarCodeType
import com.jalnebex.pos.utils.printer.element.BarCodeElement
import com.jalnebex.pos.utils.printer.element.ReceiptElement
import kotlin.text.Regex

class ReceiptBuilder {
    private val elements = ArrayList<ReceiptElement>()

    //This is used to add text\barcode to the print layout
    @Throws(PrinterException::class)
    fun addElement(element: ReceiptElement): ReceiptBuilder {
        when (element) {
            is BarCodeElement -> {
                when (element.type) {
                    PrintBarCodeType.BR_EAN_8 -> {
                        // Content that fails the check throws before it is added, so the list
                        // stays unchanged. For EAN-8, "1234567" fails and "12345678" passes.
                        checkDigitsOnly(element.content, 8)
                        elements.add(element)
                    }
                    PrintBarCodeType.BR_EAN_13 -> {
                        checkDigitsOnly(element.content, 13)
                        elements.add(element)
                    }
                    else -> {
                        //add bar code element
                        elements.add(element)
                    }
                }
            }
            else -> {
                //add all element{text, layout}
                elements.add(element)
            }
        }
        return this
    }

    fun addAllElements(elements: List<ReceiptElement>): ReceiptBuilder {
        // These elements skip the barcode content check that addElement performs.
        this.elements.addAll(elements)
        return this
    }

    //Build the BitmapBuilder for printing
    @Throws(PrinterException::class)
    fun build(): Bitmap {
        // Each call creates a new BitmapBuilder and so draws into a new bitmap.
        return BitmapBuilder(elements).build()
    }

    @Throws(PrinterException::class)
    private fun checkDigitsOnly(content: String, length: Int) {
        // The content could contain only required digits
        if (!Regex("[0-9]{$length}").matches(content)) {
            throw PrinterException(
                PrinterException.TYPE_PRINTER_RECEIPT_BUILDER_ERROR,
                "To create EAN-$length content must contain only $length digits"
            )
        }
    }
}
