/*
 * Wraps three bound remote services (payment, batch and printer) behind one object with plain
 * calls and callbacks. Construction starts all three bindings; each ServiceConnection stores its
 * proxy in a nullable field when connected, clears it when disconnected, and tells the matching
 * caller-supplied connection listener. Public operations build a request and call the stored
 * proxy, returning -1 (or 0, or doing nothing for printing) while that proxy is null. Results that
 * arrive later come through inner Stub listeners, registered when the service connects, which
 * forward them to the caller's transaction listeners. Operations only work after the connection
 * callbacks have run, and unbind must be called once when the owner is done.
 */
package com.example.mylib

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.IBinder
import android.os.RemoteException

import com.alnolix.android.device.printer.api.OnPrintResultListener
import com.alnolix.android.device.printer.api.PrintOptions
import com.alnolix.android.device.printer.api.Printer
import com.alnolix.service.batch.BatchCloseRequest
import com.alnolix.service.batch.BatchCloseResult
import com.alnolix.service.batch.BatchService
import com.alnolix.service.batch.OnBatchCloseResultListener
import com.alnolix.service.batch.ReportParameters
import com.alnolix.service.payment.OnTransactionResultListener
import com.alnolix.service.payment.PaymentData
import com.alnolix.service.payment.PaymentService
import com.alnolix.service.payment.TransactionActionRequest
import com.alnolix.service.payment.TransactionRequest

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import java.util.UUID

class DmIngenicoService(
    private val context: Context,
    private val paymentServiceConnectionListener: ServiceConnectionListener,
    private val paymentServiceTransactionListener: PaymentServiceTransactionListener,
    private val batchServiceConnectionListener: BatchServiceConnectionListener,
    private val batchServiceTransactionListener: BatchServiceTransactionListener,
    private val printerServiceConnectionListener: PrinterServiceConnectionListener,
    private val printerServiceTransactionListener: PrinterServiceTransactionListener
) {

    /**
     * Written only by PaymentServiceConnection, but public, so outside code can also replace it; a
     * null value makes every payment method return -1.
     */
    var paymentService: PaymentService? = null
    /**
     * Each connection and result listener is created once, so unbind releases the same objects
     * that were bound and registered.
     */
    private val paymentConnection = PaymentServiceConnection()
    private val transactionResultListener = DmTransactionResultListener()
    var batchService: BatchService? = null
    private val batchConnection = BatchServiceConnection()
    private val batchResultListener = DmBatchResultListener()
    var printer: Printer? = null
    private val printerConnection = PrinterServiceConnection()
    private val printerResultListener = DmPrinterResultListener()

    /**
     * Binding is asynchronous: the proxies are null right after construction and are set only when
     * onServiceConnected runs, on the main thread.
     */
    init {
        context.bindService(Intent().apply {
            action = "com.alnolix.service.payment.PAYMENT_SERVICE"
            `package` = Constants.INGENICO_PACKAGE
        }, paymentConnection, Context.BIND_AUTO_CREATE)
        context.bindService(Intent().apply {
            action = "com.alnolix.service.batch.BATCH_SERVICE"
            `package` = Constants.INGENICO_PACKAGE
        }, batchConnection, Context.BIND_AUTO_CREATE)
        context.bindService(Intent().apply {
            action = Constants.PRINTER_SERVICE
            `package` = Constants.INGENICO_PACKAGE
        }, printerConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Unbinds the three services; the owner calls this when it is destroyed.
     */
    fun unbind() {
        // Each connection must still be bound here; a second unbind call makes the platform throw
        // IllegalArgumentException.
        context.unbindService(paymentConnection)
        context.unbindService(batchConnection)
        context.unbindService(printerConnection)
    }

    @Throws(RemoteException::class)
    fun purchase(pAmount: Double, pTID: String): Int {
        // -1 means the service is not connected; otherwise the service's own return code is passed
        // back, and transaction outcomes reach transactionResultListener through onComplete.
        val paymentService = paymentService ?: return -1
        val request = TransactionRequest().apply {
            action = "com.alnolix.payment.PURCHASE"
            // valueOf goes through the Double's decimal string, and DOWN truncates rather than
            // rounds: 12.349 becomes 12.34 and 12.5 becomes 12.50.
            amount = BigDecimal.valueOf(pAmount).setScale(2, RoundingMode.DOWN)
            currency = Currency.getInstance(Constants.UAH_CURRENCY)
            tid = pTID
        }
        return paymentService.pay(request)
    }

    @Throws(RemoteException::class)
    fun refund(rAmount: Double, rTID: String, rRRN: String): Int {
        val paymentService = paymentService ?: return -1
        val request = TransactionActionRequest().apply {
            action = "com.alnolix.payment.REFUND"
            amount = BigDecimal.valueOf(rAmount).setScale(2, RoundingMode.DOWN)
            currency = Currency.getInstance(Constants.UAH_CURRENCY)
            // The rrn travels in the request's extras bundle rather than in a typed field.
            extras.putString("rrn", rRRN)
            tid = rTID
        }
        return paymentService.update(request)
    }

    @Throws(RemoteException::class)
    fun cancel(cAmount: Double, rTID: String, cCancelID: String): Int {
        val paymentService = paymentService ?: return -1
        val request = TransactionActionRequest().apply {
            action = "com.alnolix.payment.VOID"
            // A malformed cCancelID makes fromString throw IllegalArgumentException here, after
            // the connection check and before the service is called.
            uuid = UUID.fromString(cCancelID)
            amount = BigDecimal.valueOf(cAmount).setScale(2, RoundingMode.DOWN)
            currency = Currency.getInstance(Constants.UAH_CURRENCY)
            tid = rTID
        }
        return paymentService.update(request)
    }

    @Throws(RemoteException::class)
    fun stateBatch(sTID: String): Int {
        // Gives the state of the first batch type in the first entry whose tid equals sTID. It
        // gives -1 when there is no service, the data is null or empty, or no entry matches. An
        // entry with an empty batchTypes list throws IndexOutOfBoundsException.
        return batchService?.getBatchData()?.takeIf { it.isNotEmpty() }
            ?.let { terminalBatchInfos ->
                terminalBatchInfos.firstOrNull { terminalBatch ->
                    terminalBatch.tid == sTID
                }?.let { terminal ->
                    terminal.batchTypes[0].state
                }
            } ?: -1
    }

    @Throws(RemoteException::class)
    fun xbalance(xTID: String): Int {
        // Asks the batch service to print the report of type "XBALANCE" for the given tid; -1 when
        // not connected.
        return batchService?.printReport(
            ReportParameters(xTID, "XBALANCE")
        ) ?: -1
    }

    @Throws(RemoteException::class)
    fun closeBatch(cbTID: String): Int {
        // Closes one batch type for the tid; the per-batch results arrive later through
        // batchResultListener.
        return batchService?.closeBatch(
            BatchCloseRequest(
                cbTID,
                setOf("com.alnolix.payment.batch.type.BATCH")
            )
        ) ?: -1
    }

    @Throws(RemoteException::class)
    fun statusPrinter(): Int {
        // A missing printer gives 0, the same value isPrinterAvailable treats as ready, so this
        // result alone does not show whether a printer is connected.
        return printer?.getStatus() ?: 0
    }

    @Throws(RemoteException::class)
    fun print(text: String) {
        // The printer must be connected and report status 0, or nothing is queued or printed and
        // no printer callback fires. Text is queued first, then print starts the job, and its
        // result goes to printerResultListener.
        printer?.takeIf { isPrinterAvailable() }?.let {
            it.addText(text, 2)
            it.print(printerResultListener)
        }
    }

    @Throws(RemoteException::class)
    fun printImg(b: Bitmap) {
        printer?.takeIf { isPrinterAvailable() }?.let {
            // One image is queued with the same availability check and result path as print.
            it.addImage(b, PrintOptions(0, 1))
            it.print(printerResultListener)
        }
    }

    @Throws(RemoteException::class)
    fun printImgs(b: Array<Bitmap>) {
        printer?.takeIf { isPrinterAvailable() }?.let {
            // All bitmaps are queued before a single print call, so they form one job. An empty
            // array still calls print with nothing added.
            for (bitmap in b) {
                it.addImage(bitmap, PrintOptions(0, 2))
            }
            it.print(printerResultListener)
        }
    }

    /**
     * Makes a fresh remote status query on each call rather than caching the status.
     */
    private fun isPrinterAvailable(): Boolean {
        return statusPrinter() == 0
    }

    inner class PaymentServiceConnection() : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // asInterface returns null for a null binder, in which case the registration below is
            // skipped.
            this@DmIngenicoService.paymentService = PaymentService.Stub.asInterface(service)
            // The connection listener is told before the result listener is registered on the
            // service.
            this@DmIngenicoService.paymentServiceConnectionListener.onServiceConnectionChanged(true)
            this@DmIngenicoService.paymentService?.addOnTransactionResultListener(
                this@DmIngenicoService.transactionResultListener
            )
        }

        /**
         * Called when the service process goes away; the binding stays, so a restart calls
         * onServiceConnected again and registers the listener once more.
         */
        override fun onServiceDisconnected(name: ComponentName?) {
            this@DmIngenicoService.paymentService = null
            this@DmIngenicoService.paymentServiceConnectionListener.onServiceConnectionChanged(false)
        }
    }

    inner class DmTransactionResultListener : OnTransactionResultListener.Stub() {
        /**
         * Incoming remote calls run on a binder thread, so the caller's listener may be invoked
         * off the main thread.
         */
        override fun onComplete(resultCode: Int, paymentData: PaymentData?) {
            // Payment system and bank names from the extras are passed on in the stan and expireDate fields
            paymentData?.apply {
                stan = extras.getString("paysys_name")
                expireDate = extras.getString("bank_name")
            }
            this@DmIngenicoService.paymentServiceTransactionListener
                .onTransactionResult(resultCode, paymentData)
        }
    }

    inner class BatchServiceConnection() : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            this@DmIngenicoService.batchService = BatchService.Stub.asInterface(service)
            this@DmIngenicoService.batchServiceConnectionListener.onServiceConnectionChanged(true)
            this@DmIngenicoService.batchService?.addBatchCloseListener(
                this@DmIngenicoService.batchResultListener
            )
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            this@DmIngenicoService.batchService = null
            this@DmIngenicoService.batchServiceConnectionListener.onServiceConnectionChanged(false)
        }
    }

    inner class DmBatchResultListener : OnBatchCloseResultListener.Stub() {
        override fun onCompleted(resultCode: Int, results: List<BatchCloseResult>?) {
            // Result code and list are passed through unchanged, including a null list.
            this@DmIngenicoService.batchServiceTransactionListener.onBatchResult(resultCode, results)
        }
    }

    inner class PrinterServiceConnection() : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Unlike the other two services, no result listener is registered here;
            // printerResultListener is supplied to each print call instead.
            this@DmIngenicoService.printer = Printer.Stub.asInterface(service)
            this@DmIngenicoService.printerServiceConnectionListener.onServiceConnectionChanged(true)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            this@DmIngenicoService.printer = null
            this@DmIngenicoService.printerServiceConnectionListener.onServiceConnectionChanged(false)
        }
    }

    inner class DmPrinterResultListener : OnPrintResultListener.Stub() {
        override fun onComplete() {
            // A successful job is reported as 0, and failures pass the printer's own error code.
            this@DmIngenicoService.printerServiceTransactionListener.onPrinterResult(0)
        }

        override fun onError(errorCode: Int) {
            this@DmIngenicoService.printerServiceTransactionListener.onPrinterResult(errorCode)
        }
    }
}
