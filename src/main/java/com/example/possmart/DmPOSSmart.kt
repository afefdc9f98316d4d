/*
 * Binds to an external printer service on construction and forwards paper feed and bitmap printing
 * to it. The inner PrintConnection sets printService when the bind completes, clears it on
 * disconnect, and reports each change to the supplied PrintServiceConnection. Until a connection
 * arrives, or after a disconnect, paperOut does nothing and printImg returns -1. The owner must
 * call unbind to release the binding.
 */
package com.example.possmart

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.IBinder
import net.nyx.printerservice.print.IPrinterService

class DmPOSSmart(private val context: Context, private val printServiceConnection: PrintServiceConnection) {
    private val printConnection = PrintConnection()
    var printService: IPrinterService? = null

    init {
        val intent = Intent()
        intent.action = "com.incar.printerservice.IPrinterService"
        intent.`package` = "com.incar.printerservice"
        // Binding is asynchronous, so printService stays null until onServiceConnected runs.
        context.bindService(intent, printConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Unbinds the printer service; the owner calls this when it is destroyed.
     */
    fun unbind() {
        context.unbindService(printConnection)
    }

    fun paperOut(delayTime: Int) {
        printService?.paperOut(delayTime)
    }

    fun printImg(b: Bitmap): Int {
        return if (printService != null) {
            printService!!.printBitmap(b, 1, 1)
        } else {
            -1
        }
    }

    inner class PrintConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            printService = IPrinterService.Stub.asInterface(service)
            printServiceConnection.onServiceConnectionChanged(true)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            printService = null
            printServiceConnection.onServiceConnectionChanged(false)
        }
    }
}
