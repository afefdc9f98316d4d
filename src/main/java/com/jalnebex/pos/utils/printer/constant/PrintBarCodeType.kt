/*
 * Lists the barcode symbologies, plus QR, that a barcode element can request.
 */
package com.jalnebex.pos.utils.printer.constant

enum class PrintBarCodeType { BR_CODE_128, BR_CODE_93, BR_CODE_39, BR_EAN_13, BR_EAN_8, QR_CODE }
