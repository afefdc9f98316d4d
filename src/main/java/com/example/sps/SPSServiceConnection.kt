package com.example.sps

/**
 * Callback through which DmSPSService reports payment service connect and disconnect events.
 */
interface SPSServiceConnection {
    fun onServiceConnectionChanged(isConnected: Boolean)
}
