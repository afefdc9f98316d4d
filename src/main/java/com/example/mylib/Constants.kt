/*
 * Shared constants: the package and printer action that get bound, a permission name, two timing
 * values and the currency code for every amount.
 */
package com.example.mylib

object Constants {
    const val INGENICO_PACKAGE = "com.alnolix.aecr"
    const val INGENICO_PAYMENT_PERMISSION = "com.alnolix.payment.permission.MAKE_PAYMENT"
    const val PRINTER_SERVICE = "com.alnolix.android.device.PRINTER"
    const val CONNECTION_TIMEOUT = 5000L
    const val CONNECTION_DELAY = 100L
    const val UAH_CURRENCY = "UAH"
}
