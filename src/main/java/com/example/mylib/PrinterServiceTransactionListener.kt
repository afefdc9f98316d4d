/*
 * Receives 0 when a print job completes, otherwise the printer's error code.
 */
package com.example.mylib

interface PrinterServiceTransactionListener {
    fun onPrinterResult(resultCode: Int)
}
