/*
 * Connection callback for the payment service: true on bind, false on disconnect.
 */
package com.example.mylib

interface ServiceConnectionListener {
    fun onServiceConnectionChanged(isConnected: Boolean)
}
