package com.example.sps

/**
 * Receives the JSON text of each operation the payment service reports as completed.
 */
interface SPSServiceListener {
    fun txnCompleted(jsonOperation:String?)
}
