/*
 * Holds shared package, permission and printer identifiers, a currency code, and connection delay
 * and timeout values.
 */
package com.example.sps

object Constants {
    const val INGENICO_PACKAGE = "com.alnolix.aecr"

    const val INGENICO_PAYMENT_PERMISSION = "com.alnolix.payment.permission.MAKE_PAYMENT"

    const val PRINTER_SERVICE = "com.alnolix.android.device.PRINTER"

    const val UAH_CURRENCY = "UAH"

    const val CONNECTION_DELAY = 100L
    const val CONNECTION_TIMEOUT = 5000L
}
