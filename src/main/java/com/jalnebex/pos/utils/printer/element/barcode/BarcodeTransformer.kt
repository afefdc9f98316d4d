/*
 * Converts a printer barcode element into a BarCodeModel, mapping the printer's own barcode type
 * to the matching ZXing BarcodeFormat so ZXing can encode it.
 */
package com.jalnebex.pos.utils.printer.element.barcode

import com.google.zxing.BarcodeFormat
import com.jalnebex.pos.utils.printer.constant.PrintBarCodeType
import com.jalnebex.pos.utils.printer.element.BarCodeElement

internal object BarcodeTransformer {
    fun toBarcode(element: BarCodeElement): BarCodeModel {
        // Width is taken from the element's actualWidth and height from its heightSize.
        return BarCodeModel(element.content, getBarCodeType(element.type), element.actualWidth, element.heightSize)
    }

    private fun getBarCodeType(type: PrintBarCodeType): BarcodeFormat {
        // Used as an expression with no else branch, so the when must cover every PrintBarCodeType
        // value, and any new type needs a branch here.
        return when (type) {
            PrintBarCodeType.BR_CODE_128 -> BarcodeFormat.CODE_128
            PrintBarCodeType.BR_CODE_93 -> BarcodeFormat.CODE_93
            PrintBarCodeType.BR_CODE_39 -> BarcodeFormat.CODE_39
            PrintBarCodeType.BR_EAN_13 -> BarcodeFormat.EAN_13
            PrintBarCodeType.BR_EAN_8 -> com.google.zxing.BarcodeFormat.EAN_8
            PrintBarCodeType.QR_CODE -> com.google.zxing.BarcodeFormat.QR_CODE
        }
    }

}
