/*
 * Describes a barcode or QR code to print: its content, its type, a fixed 364 width and a height
 * chosen by type.
 */
package com.jalnebex.pos.utils.printer.element

import com.jalnebex.pos.utils.printer.constant.PrintBarCodeType

data class BarCodeElement(val content: String, val type: PrintBarCodeType) : ReceiptElement {

    val actualWidth = 364

    override val heightSize: Int
        get() {
            return when (type) {
                // QR codes reserve 256 of height, twice the 128 other barcodes get.
                PrintBarCodeType.QR_CODE -> {
                    256
                }
                else -> {
                    128
                }
            }
        }
}
