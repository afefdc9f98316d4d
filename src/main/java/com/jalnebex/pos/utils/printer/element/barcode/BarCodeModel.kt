/*
 * Holds the content, ZXing format and pixel size for one barcode.
 */
package com.jalnebex.pos.utils.printer.element.barcode

import com.google.zxing.BarcodeFormat

data class BarCodeModel(
    val content: String,
    val type: BarcodeFormat,
    val width: Int,
    val height: Int
)
