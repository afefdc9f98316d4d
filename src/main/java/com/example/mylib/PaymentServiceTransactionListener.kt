/*
 * Receives each payment outcome; paymentData may be null, and its stan and expireDate hold names
 * taken from the extras.
 */
package com.example.mylib

import com.alnolix.service.payment.PaymentData

interface PaymentServiceTransactionListener {
    fun onTransactionResult(resultCode: Int, paymentData: PaymentData?)
}
