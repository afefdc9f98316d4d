/*
 * Starts and binds two external services on construction, a payment service and a printer service,
 * and wraps their AIDL proxies for card operations, batch reports and receipt printing. Each
 * connection class fills its proxy field on connect, clears it on disconnect, and reports the
 * change to the matching callback. The payment connection also registers DmSPSListener, so
 * completed transactions reach SPSServiceListener. Every operation checks its proxy first and
 * returns an empty map, an empty string, false, "empty" or -1 when it is not connected.
 */
package com.example.sps

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.Build
import android.os.IBinder
import com.welmeren.sps.ISPSInterface
import com.welmeren.sps.ISPSListener
import com.welmeren.spsoperationlib.operation.SPSOperationType
import com.welmeren.spsprinter.ISPSPrinterInterface
import java.io.ByteArrayOutputStream

class DmSPSService(
    private val context: Context,
    private val spsServiceConnection: SPSServiceConnection,
    private val spsServiceListener: SPSServiceListener,
    private val spsPrinterConnection: SPSPrinterConnection
) {
    /**
     * The connection objects are kept in fields so that unbind passes the same instances that were
     * bound.
     */
    private val spsConnection = SPSConnection()
    private val spsListener = DmSPSListener()
    private val spsPrntConnection = SPSPrntConnection()

    /**
     * Both proxies are null until their connection callback runs and become null again on
     * disconnect; the wrapper methods check them before each call.
     */
    var spsService: ISPSInterface? = null
    var spsPrinter: ISPSPrinterInterface? = null

    init {
        val intentService = Intent().apply {
            component = ComponentName("com.welmeren.sps", "com.welmeren.sps.services.AuthService")
        }
        // On API 26 and above the service is started in foreground mode. Both start calls return
        // null when no such service exists, and in that case binding is skipped.
        val componentName =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intentService)
            } else {
                context.startService(intentService)
            }
        if (componentName != null) {
            context.bindService(intentService, spsConnection, Context.BIND_AUTO_CREATE)
        }

        // The printer service is started and bound the same way, whether or not the payment
        // service was found.
        val intentPrnService = Intent().apply {
            component =
                ComponentName("com.welmeren.spsprinter", "com.welmeren.spsprinter.PrinterService")
        }
        val prnComponentName =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intentPrnService)
            } else {
                context.startService(intentPrnService)
            }
        if (prnComponentName != null) {
            context.bindService(intentPrnService, spsPrntConnection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Unbinds both services; the owner calls this when it is destroyed. A service whose app was
     * missing was never bound, and unbinding it throws, so each unbind stands alone.
     */
    fun unbind() {
        runCatching { context.unbindService(spsConnection) }
        runCatching { context.unbindService(spsPrntConnection) }
    }

    fun getMerchants(): String {
        // Reading the field once into a local keeps the null check and the call on the same value
        // even if a disconnect clears the field in between.
        val service = spsService
        return if (service != null) service.merchantInfo else ""
    }

    fun purchase(pAmount: Long, pClientID: String, pDeviceID: String, pMerchID: String):Map<String, String> {
        if (spsService != null) {
            val trnDataWrapper = SPSOperationDataWrapper()
            trnDataWrapper.operationType = SPSOperationType.Purchase
            trnDataWrapper.clientID = pClientID
            trnDataWrapper.deviceID = pDeviceID
            trnDataWrapper.merchantData.cardAcceptorIdCode = pMerchID
            trnDataWrapper.amount = pAmount

            // When connected, the map always holds mID, the wrapper's id, and Res, the Boolean
            // from executeTxn as the text "true" or "false". When disconnected, the map is empty
            // and has neither key.
            val map = mutableMapOf("mID" to "", "Res" to "")
            map["mID"] = trnDataWrapper.id;
            map["Res"] = spsService!!.executeTxn(trnDataWrapper.toJson()).toString();

            return map
        } else {
            return emptyMap()
        }
    }

    fun refund(rAmount: Long, rClientID: String, rDeviceID: String, rMerchID: String, rRRN: String):Map<String, String> {
        if (spsService != null) {
            val trnDataWrapper = SPSOperationDataWrapper()
            trnDataWrapper.operationType = SPSOperationType.Refund
            trnDataWrapper.clientID = rClientID
            trnDataWrapper.deviceID = rDeviceID
            trnDataWrapper.merchantData.cardAcceptorIdCode = rMerchID
            trnDataWrapper.amount = rAmount
            // A refund points to the earlier transaction by its RRN; otherwise it is built like
            // purchase.
            trnDataWrapper.originalData.rrn = rRRN

            val map = mutableMapOf("mID" to "", "Res" to "")
            map["mID"] = trnDataWrapper.id;
            map["Res"] = spsService!!.executeTxn(trnDataWrapper.toJson()).toString();

            return map
        } else {
            return emptyMap()
        }
    }

    fun cancel(cAmount: Long, cClientID: String, cDeviceID: String, cMerchID: String, cCancelID: Int):Map<String, String> {
        if (spsService != null) {
            val trnDataWrapper = SPSOperationDataWrapper()
            trnDataWrapper.operationType = SPSOperationType.Void
            trnDataWrapper.clientID = cClientID
            trnDataWrapper.deviceID = cDeviceID
            trnDataWrapper.merchantData.cardAcceptorIdCode = cMerchID
            trnDataWrapper.amount = cAmount
            // A void points to the earlier transaction by invoice number instead of by RRN.
            trnDataWrapper.originalData.invoiceNo = cCancelID

            val map = mutableMapOf("mID" to "", "Res" to "")
            map["mID"] = trnDataWrapper.id;
            map["Res"] = spsService!!.executeTxn(trnDataWrapper.toJson()).toString();

            return map
        } else {
            return emptyMap()
        }
    }

    /**
     * Returns false when not connected; otherwise it returns the service's answer for the given
     * id.
     */
    fun autocancel(mID: String): Boolean {
        return spsService?.voidLastTxn(mID) ?: false
    }

    /**
     * X report and settlement carry no amount, and they return the Boolean from executeTxn
     * directly rather than wrapped in a map.
     */
    fun totalBatch(cbClientID: String, cbDeviceID: String, cbMerchID: String): Boolean {
        return if (spsService != null) {
            val trnDataWrapper = SPSOperationDataWrapper()
            trnDataWrapper.operationType = SPSOperationType.PrintXReport
            trnDataWrapper.clientID = cbClientID
            trnDataWrapper.deviceID = cbDeviceID
            trnDataWrapper.merchantData.cardAcceptorIdCode = cbMerchID

            spsService!!.executeTxn(trnDataWrapper.toJson())
        } else {
            false
        }
    }

    fun closeBatch(cbClientID: String, cbDeviceID: String, cbMerchID: String): Boolean {
        return if (spsService != null) {
            val trnDataWrapper = SPSOperationDataWrapper()
            trnDataWrapper.operationType = SPSOperationType.Settlement
            trnDataWrapper.clientID = cbClientID
            trnDataWrapper.deviceID = cbDeviceID
            trnDataWrapper.merchantData.cardAcceptorIdCode = cbMerchID

            spsService!!.executeTxn(trnDataWrapper.toJson())
        } else {
            false
        }
    }

    fun getTxn(tID:String, tCancelID:String): String {
        val service = spsService
        // A non-blank id takes precedence; otherwise the lookup is by the invoice number parsed
        // from tCancelID. For example, getTxn("  ", "42") queries invoice 42. When connected, a
        // non-numeric tCancelID throws NumberFormatException.
        if (tID.trim() != "") {
            if (service != null) {
                return service.getTxnByID(tID)
            }
        } else {
            if (service != null) {
                return service.getOperationByInvoiceNo(tCancelID.toInt())
            }
        }
        // The literal "empty" is returned only when the service is not connected.
        return "empty"
    }

    fun statusPrinter():Int {
        // Returns -1 when no printer is connected; otherwise it returns the value reported by the
        // printer service.
        return spsPrinter?.status ?: -1
    }

    fun printImg(b: Bitmap): Int {
        return if (spsPrinter != null) {
            val stream = ByteArrayOutputStream()
            // The bitmap is encoded as lossless PNG, which ignores the quality argument, and the
            // resulting bytes are sent over the binder.
            b.compress(Bitmap.CompressFormat.PNG, 100, stream)

            spsPrinter!!.printBitmap(stream.toByteArray())
        } else {
            -1
        }
    }

    /**
     * Binder stub that the payment service calls back on; it forwards each completed operation's
     * JSON unchanged.
     */
    inner class DmSPSListener: ISPSListener.Stub() {
        override fun txnCompleted(jsonOperation: String) {
            spsServiceListener.txnCompleted(jsonOperation)
        }
    }

    inner class SPSConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            spsService = ISPSInterface.Stub.asInterface(service)
            spsServiceConnection.onServiceConnectionChanged(true)

            // The listener is registered after the owner is told of the connection, and again on
            // every reconnect with the new proxy.
            spsService?.addListener(spsListener)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            spsService = null
            spsServiceConnection.onServiceConnectionChanged(false)
        }
    }

    /**
     * Follows the same pattern as SPSConnection for the printer proxy, but registers no listener.
     */
    inner class SPSPrntConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            spsPrinter = ISPSPrinterInterface.Stub.asInterface(service)
            spsPrinterConnection.onServiceConnectionChanged(true)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            spsPrinter = null
            spsPrinterConnection.onServiceConnectionChanged(false)
        }
    }
}
