/*
 * Tests a wrapper that binds three remote services (payment, batch and printer) and reports to six
 * callbacks, one for the connection and one for results per service. Payment and batch results
 * share one code list. Each test gets new service instances and lists, and setUp builds the
 * wrapper. The binders connect only once a test idles the main looper; before that, the calls
 * shown return -1 and none reaches a callback. The tests trace purchase, refund and void, batch
 * state, X balance and close, and printing against the recorded callbacks and the services' own
 * state.
 */
package com.example.mylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Looper;

import com.alnolix.aecr.AecrBatchService;
import com.alnolix.aecr.AecrPaymentService;
import com.alnolix.aecr.AecrPrinter;
import com.alnolix.service.batch.BatchCloseResult;
import com.alnolix.service.batch.BatchState;
import com.alnolix.service.batch.ResultCode;
import com.alnolix.service.payment.PaymentData;
import com.alnolix.service.payment.TidInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DmIngenicoServiceTest {

    private final AecrPaymentService payment =
            new AecrPaymentService("Test Bank", "5555444433331111", new TidInfo("T1", "Shop"));
    /**
     * The batch service is built on the payment service, and a purchase made through payment opens
     * the batch that stateBatch reports.
     */
    private final AecrBatchService batch = new AecrBatchService(payment);
    private final AecrPrinter printer = new AecrPrinter();
    /**
     * Connection callbacks record one string per service, prefixed with its name, so the order of
     * connection can be checked.
     */
    private final List<String> connections = new ArrayList<>();
    /**
     * Result codes from both payment and batch land here, in call order.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<PaymentData> payments = new ArrayList<>();
    private final List<List<BatchCloseResult>> closes = new ArrayList<>();
    private final List<Integer> prints = new ArrayList<>();
    private DmIngenicoService service;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        register(app, "com.alnolix.service.payment.PAYMENT_SERVICE", payment);
        register(app, "com.alnolix.service.batch.BATCH_SERVICE", batch);
        register(app, "com.alnolix.android.device.PRINTER", printer);
        // Construction only requests the bindings; the connection callbacks arrive when the main
        // looper idles.
        service = new DmIngenicoService(app,
                c -> connections.add("payment " + c),
                (code, data) -> { codes.add(code); payments.add(data); },
                c -> connections.add("batch " + c),
                (code, results) -> { codes.add(code); closes.add(results); },
                c -> connections.add("printer " + c),
                prints::add);
    }

    private static void register(Application app, String action, IBinder binder) {
        // Each action is bound with the package the wrapper targets and resolves to the given
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage("com.alnolix.aecr"), new ComponentName("com.alnolix.aecr", action), binder);
    }

    @Test
    public void callsBeforeTheServicesAreBoundReturnMinusOne() throws Exception {
        // No looper idle has happened yet, so no service is connected.
        assertEquals(-1, service.purchase(1.0, "T1"));
        assertEquals(-1, service.refund(1.0, "T1", "000000000001"));
        assertEquals(-1, service.stateBatch("T1"));
        assertEquals(-1, service.closeBatch("T1"));
        service.print("not bound");
        // The print made while unbound reports nothing to the print callback.
        assertTrue(prints.isEmpty() && codes.isEmpty());
    }

    @Test
    public void unbindReleasesTheThreeServices() {
        shadowOf(Looper.getMainLooper()).idle();
        // Unbinding after the connections are made leaves no bound connection.
        service.unbind();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void purchaseRefundCancelReachTheTransactionListener() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // All three services connected, in the order payment, batch, printer.
        assertEquals(List.of("payment true", "batch true", "printer true"), connections);

        // 12.349 yields 12.34, so the amount is cut to two decimals rather than rounded, which
        // would give 12.35.
        assertEquals(0, service.purchase(12.349, "T1"));
        PaymentData sale = payments.get(0);
        assertEquals(new BigDecimal("12.34"), sale.getAmount());
        assertEquals("UAH", sale.getCurrency().getCurrencyCode());
        assertEquals("MASTERCARD", sale.getStan());
        assertEquals("Test Bank", sale.getExpireDate());

        // Refund cites the sale by its transaction reference and cancel by its UUID string; each
        // reaches the same payment callback with its own action.
        assertEquals(0, service.refund(2.0, "T1", sale.getTransactionReference()));
        assertEquals("com.alnolix.payment.REFUND", payments.get(1).getAction());
        assertEquals(0, service.cancel(12.34, "T1", sale.getUuid().toString()));
        assertEquals("com.alnolix.payment.VOID", payments.get(2).getAction());
        assertEquals(List.of(0, 0, 0), codes);
    }

    @Test
    public void batchStateReportAndClose() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BatchState.BATCH_STATE_CLOSED, service.stateBatch("T1"));
        // A TID that the payment service does not know yields -1.
        assertEquals(-1, service.stateBatch("T9"));
        // The return value is not checked; the purchase only serves to open the batch.
        service.purchase(4.0, "T1");
        assertEquals(BatchState.BATCH_STATE_OPEN, service.stateBatch("T1"));

        assertEquals(ResultCode.SUCCESS, service.xbalance("T1"));
        // The batch service keeps the reports it produced, here one XBALANCE report.
        assertEquals("XBALANCE", batch.reports.get(0).getType());

        assertEquals(ResultCode.SUCCESS, service.closeBatch("T1"));
        BatchCloseResult closed = closes.get(0).get(0);
        assertEquals("T1", closed.getTid());
        // The 4.0 purchase appears as a debit total of 4.00, at two decimal places.
        assertEquals(new BigDecimal("4.00"), closed.getTotals().get(0).getDebitAmount());
        // Closing returns the batch to the closed state.
        assertEquals(BatchState.BATCH_STATE_CLOSED, service.stateBatch("T1"));
    }

    @Test
    public void printsReachThePrinterListenerOnlyWhenReady() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap a = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Status 0 is the ready answer that lets prints through.
        assertEquals(0, service.statusPrinter());
        service.print("receipt");
        service.printImg(a);
        service.printImgs(new Bitmap[] {a, b});
        assertEquals(List.of(0, 0, 0), prints);
        // printImgs prints each bitmap in order yet reports to the callback only once, as print
        // and printImg do.
        assertEquals(List.of("receipt", a, a, b), printer.printed);

        // With a paper jam the status is passed through, and the print never reaches the callback,
        // so the count stays at 3.
        printer.setStatus(ResultCode.ERROR_PAPER_JAM);
        assertEquals(ResultCode.ERROR_PAPER_JAM, service.statusPrinter());
        service.print("jammed");
        assertEquals(3, prints.size());
    }
}
