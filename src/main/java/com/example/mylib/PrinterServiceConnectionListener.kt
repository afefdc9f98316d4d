/*
 * Told true when the printer service binds, false when it disconnects.
 */
package com.example.mylib

interface PrinterServiceConnectionListener {
    fun onServiceConnectionChanged(isConnected: Boolean)
}
