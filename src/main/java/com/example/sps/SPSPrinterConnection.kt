package com.example.sps

/**
 * Callback through which DmSPSService reports printer service connect and disconnect events.
 */
interface SPSPrinterConnection {
    fun onServiceConnectionChanged(isConnected: Boolean)
}
