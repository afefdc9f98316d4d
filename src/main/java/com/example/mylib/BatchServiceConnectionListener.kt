/*
 * Callback told true when the batch service binds and false when it disconnects.
 */
package com.example.mylib

interface BatchServiceConnectionListener {
    fun onServiceConnectionChanged(isConnected: Boolean)
}
