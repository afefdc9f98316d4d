/*
 * Callback through which DmPOSSmart reports printer service connect and disconnect events.
 */
package com.example.possmart

interface PrintServiceConnection {
    fun onServiceConnectionChanged(isConnected: Boolean)
}
