/*
 * Holds up to three text labels for one receipt line, with an alignment and a font style. Its
 * height follows the font style, and one label can be picked out to serve as a table cell.
 */
package com.jalnebex.pos.utils.printer.element

import com.jalnebex.pos.utils.printer.PrinterException
import com.jalnebex.pos.utils.printer.constant.PrintFontSize
import com.jalnebex.pos.utils.printer.constant.PrintTextAlignment

data class LabelElement(
    val leftLabel: String? = null,
    val centerLabel: String? = null,
    val rightLabel: String? = null,
    val alignment: PrintTextAlignment = PrintTextAlignment.FULL_LINE,
    val fontSize: PrintFontSize = PrintFontSize.DEFAULT
) : ReceiptElement {

    /**
     * DEFAULT and BOLD take 24 height units and HEADER styles take 30, from the ReceiptElement
     * defaults.
     */
    override val heightSize: Int
        get() = when (fontSize) {
            PrintFontSize.DEFAULT,
            PrintFontSize.BOLD -> fontDefaultHeight
            PrintFontSize.HEADER,
            PrintFontSize.HEADER_BOLD -> fontHeaderHeight
        }

    /**
     * Prefers the center label, then the left, then the right; empty strings count as missing, so
     * if all three are null or empty it throws PrinterException.
     */
    @Throws(PrinterException::class)
    fun getLabelForTable(): String? = when {
        centerLabel.isNullOrEmpty().not() -> centerLabel
        leftLabel.isNullOrEmpty().not() -> leftLabel
        rightLabel.isNullOrEmpty().not() -> rightLabel
        else -> throw PrinterException(
            PrinterException.TYPE_PRINTER_RECEIPT_BUILDER_ERROR,
            "Please insert at least one label at ${LabelElement::class.java.simpleName}"
        )
    }
}
