/*
 * Tests a wrapper over a payment app and a printer app, each bound by explicit component in the
 * constructor, by recording connection states and the JSON of every completed operation. setUp
 * gives the payment service one merchant, M1, with one terminal, T0001. It then idles the main
 * looper so both connections exist before any test body runs. The helpers parse the newest
 * completed JSON, so each check reads the answer to the call just made. Later operations find
 * earlier ones by RRN, invoice number or operation id, and a wrapper built without idling shows
 * the answers each call gives while unconnected.
 */
package com.example.sps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.welmeren.sps.services.AuthService;
import com.welmeren.spsoperationlib.info.MerchantInfo;
import com.welmeren.spsoperationlib.info.SPSMerchantInfo;
import com.welmeren.spsoperationlib.info.TerminalInfo;
import com.welmeren.spsoperationlib.operation.SPSOperationError;
import com.welmeren.spsoperationlib.operation.SPSOperationStatus;
import com.welmeren.spsoperationlib.operation.SPSOperationType;
import com.welmeren.spsoperationlib.operation.SPSSettlementResult;
import com.welmeren.spsoperationlib.xreport.SPSXReportOperationTotals;
import com.welmeren.spsprinter.PrinterService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DmSPSServiceTest {
    /**
     * Both apps are bound by explicit component name rather than by action.
     */
    private static final ComponentName PAYMENT = new ComponentName("com.welmeren.sps", "com.welmeren.sps.services.AuthService");
    private static final ComponentName PRINTER = new ComponentName("com.welmeren.spsprinter", "com.welmeren.spsprinter.PrinterService");

    private final List<Boolean> paymentConnected = new ArrayList<>();
    private final List<Boolean> printerConnected = new ArrayList<>();
    /**
     * The JSON of each completed operation, appended in completion order.
     */
    private final List<String> completed = new ArrayList<>();
    private Application app;
    private PrinterService printer;
    private DmSPSService sps;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TerminalInfo terminal = new TerminalInfo();
        terminal.setTerminalId("T0001");
        MerchantInfo merchant = new MerchantInfo();
        merchant.setMerchantId("M1");
        merchant.setName("Shop");
        // One merchant with one terminal; the merchant list, terminal data and report checks below
        // expect exactly these ids.
        merchant.getTerminalInfoList().add(terminal);
        SPSMerchantInfo merchants = new SPSMerchantInfo();
        merchants.getMerchantInfoList().add(merchant);
        printer = new PrinterService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(PAYMENT), PAYMENT, new AuthService(merchants));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(PRINTER), PRINTER, printer);
        // The constructor starts both bindings, and the idle below delivers them, so every test
        // begins connected.
        sps = new DmSPSService(app, paymentConnected::add, completed::add, printerConnected::add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SPSOperationDataWrapper last() {
        // Reads only the newest entry, so it must be called right after the operation being
        // checked.
        return SPSOperationDataWrapper.fromJson(completed.get(completed.size() - 1));
    }

    private SPSOperationDataWrapper purchase(long amount) {
        // The returned map is ignored here; the operation is read from the completion callback
        // instead.
        sps.purchase(amount, "client", "device", "M1");
        return last();
    }

    @Test
    public void constructorBindsBothAppsAndReportsConnections() {
        // Each app reported one connection, with state true.
        assertEquals(List.of(true), paymentConnected);
        assertEquals(List.of(true), printerConnected);
    }

    @Test
    public void getMerchantsGivesTheAppsMerchants() {
        // getMerchants returns JSON that parses back into the merchant and terminal given in
        // setUp.
        MerchantInfo merchant = SPSMerchantInfo.fromJson(sps.getMerchants()).getMerchantInfoList().get(0);
        assertEquals("M1", merchant.getMerchantId());
        assertEquals("T0001", merchant.getTerminalInfoList().get(0).getTerminalId());
    }

    @Test
    public void purchaseReachesTheListenerApproved() throws Exception {
        Map<String, String> result = sps.purchase(1250L, "client", "device", "M1");
        // The returned map reports success under Res and the operation id under mID, the same id
        // that the completed JSON carries.
        assertEquals("true", result.get("Res"));
        assertEquals(result.get("mID"), new JSONObject(completed.get(0)).getString("mID"));
        SPSOperationDataWrapper op = last();
        assertEquals(SPSOperationType.Purchase, op.getOperationType());
        assertEquals(SPSOperationStatus.Approved, op.getOperationStatus());
        assertEquals(Long.valueOf(1250), op.getAmount());
        assertEquals("client", op.getClientID());
        assertEquals("M1", op.getMerchantData().getCardAcceptorIdCode());
        assertEquals("T0001", op.getTerminalData().getTermID());
        // The RRN is 12 characters long, and the first purchase of the test gets invoice number 1.
        assertEquals(12, op.getAuthData().getRRN().length());
        assertEquals(1, op.getReceiptData().getInvoiceNo());
    }

    @Test
    public void refundFindsThePurchaseByRrnAndAnUnknownRrnComesBackWithAnError() {
        SPSOperationDataWrapper sale = purchase(1000L);
        // The refund cites the purchase's RRN and records that purchase as its original operation.
        assertEquals("true", sps.refund(400L, "client", "device", "M1", sale.getAuthData().getRRN()).get("Res"));
        SPSOperationDataWrapper refund = last();
        assertEquals(SPSOperationStatus.Approved, refund.getOperationStatus());
        assertEquals(SPSOperationType.Purchase, refund.getOriginalData().getOperationType());
        assertEquals(sale.getReceiptData().getInvoiceNo(), refund.getOriginalData().getInvoiceNo());

        // An RRN that no purchase received gives an error result instead of an approval.
        sps.refund(400L, "client", "device", "M1", "000000000000");
        assertEquals(SPSOperationError.OriginalOperationNotFound, last().getError());
        assertEquals(SPSOperationStatus.Error, last().getOperationStatus());
    }

    @Test
    public void cancelVoidsThePurchaseByInvoiceNumber() {
        SPSOperationDataWrapper sale = purchase(700L);
        // Cancel identifies the purchase by invoice number, and the void's original data carries
        // that purchase's RRN.
        sps.cancel(700L, "client", "device", "M1", sale.getReceiptData().getInvoiceNo());
        SPSOperationDataWrapper voidOp = last();
        assertEquals(SPSOperationType.Void, voidOp.getOperationType());
        assertEquals(SPSOperationStatus.Approved, voidOp.getOperationStatus());
        assertEquals(sale.getAuthData().getRRN(), voidOp.getOriginalData().getRRN());
    }

    @Test
    public void autocancelVoidsTheLastOperationOnlyWhenItsIdMatches() {
        String id = sps.purchase(500L, "client", "device", "M1").get("mID");
        int invoiceNo = last().getReceiptData().getInvoiceNo();
        // An id other than the last operation's is refused, and nothing is voided.
        assertFalse(sps.autocancel("another-id"));
        assertTrue(sps.autocancel(id));
        assertEquals(SPSOperationType.Void, last().getOperationType());
        assertEquals(invoiceNo, last().getOriginalData().getInvoiceNo());
        // Once the purchase has been voided, the same id is refused.
        assertFalse(sps.autocancel(id));
    }

    @Test
    public void totalBatchReportsTheOpenBatch() {
        SPSOperationDataWrapper sale = purchase(1000L);
        // The 300 refund counts as credit against the 1000 debit.
        sps.refund(300L, "client", "device", "M1", sale.getAuthData().getRRN());
        assertTrue(sps.totalBatch("client", "device", "M1"));
        SPSOperationDataWrapper report = last();
        assertEquals(SPSOperationType.PrintXReport, report.getOperationType());
        SPSXReportOperationTotals totals = report.getXReport().getTotals();
        assertEquals(BigInteger.valueOf(1000), totals.getDebitTotals().mAmount);
        assertEquals(BigInteger.valueOf(300), totals.getCreditTotals().mAmount);
        assertEquals("T0001", report.getXReport().getTerminalIdList().get(0).getTerminalId());
    }

    @Test
    public void closeBatchSettlesAndEmptiesTheBatch() {
        purchase(1000L);
        // Two purchases give a count of 2 and a total of 1000 + 250 = 1250.
        purchase(250L);
        assertTrue(sps.closeBatch("client", "device", "M1"));
        SPSSettlementResult.TerminalId totals = last().getSettlementResult().getTotals().get(0);
        assertEquals("T0001", totals.getTerminalId());
        assertEquals(2, totals.getSettlementData().mDebitTotals.mCount);
        assertEquals(BigInteger.valueOf(1250), totals.getSettlementData().mDebitTotals.mTotalAmount);

        // A second close finds the batch emptied by the first, so the debit count is 0.
        sps.closeBatch("client", "device", "M1");
        assertEquals(0, last().getSettlementResult().getTotals().get(0).getSettlementData().mDebitTotals.mCount);
    }

    @Test
    public void getTxnFindsByIdAndByInvoiceNumber() {
        String id = sps.purchase(900L, "client", "device", "M1").get("mID");
        int invoiceNo = last().getReceiptData().getInvoiceNo();
        // An empty invoice number looks the operation up by id, and a blank id with an invoice
        // number looks it up by invoice.
        assertEquals(invoiceNo, SPSOperationDataWrapper.fromJson(sps.getTxn(id, "")).getReceiptData().getInvoiceNo());
        assertEquals(Long.valueOf(900), SPSOperationDataWrapper.fromJson(sps.getTxn(" ", String.valueOf(invoiceNo))).getAmount());
    }

    @Test
    public void printerReportsReadyAndPrintsTheImage() {
        assertEquals(PrinterService.STATUS_READY, sps.statusPrinter());
        // printImg returns the ready status after printing.
        assertEquals(PrinterService.STATUS_READY, sps.printImg(Bitmap.createBitmap(48, 16, Bitmap.Config.ARGB_8888)));
        assertEquals(48, printer.getPrinted().get(0).getWidth());
        assertEquals(16, printer.getPrinted().get(0).getHeight());
    }

    @Test
    public void callsBeforeTheServicesConnectGiveTheEmptyAnswers() {
        // With no looper idle neither service connects, so every call falls back to its
        // unconnected answer.
        DmSPSService unbound = new DmSPSService(app, c -> { }, j -> { }, c -> { });
        assertEquals("", unbound.getMerchants());
        assertTrue(unbound.purchase(1L, "c", "d", "M1").isEmpty());
        assertTrue(unbound.refund(1L, "c", "d", "M1", "1").isEmpty());
        assertTrue(unbound.cancel(1L, "c", "d", "M1", 1).isEmpty());
        assertFalse(unbound.autocancel("id"));
        assertFalse(unbound.totalBatch("c", "d", "M1"));
        assertFalse(unbound.closeBatch("c", "d", "M1"));
        // getTxn gives the literal "empty", whereas getMerchants gives "", the maps come back
        // empty, the booleans false and the printer calls -1.
        assertEquals("empty", unbound.getTxn("id", ""));
        assertEquals(-1, unbound.statusPrinter());
        assertEquals(-1, unbound.printImg(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }
}
