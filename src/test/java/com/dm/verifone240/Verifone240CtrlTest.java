/*
 * Drives the controller's banking calls against terminal ports named like serial devices. Each
 * answer is read through the await helper, which polls the Is…Complete method until it turns true
 * and then fills a fresh Bundle through the matching Get…Result method. Every operation is
 * preceded by InitServiceAPI on a port, and answers are checked against PosTerminal response codes
 * converted to strings. Sales made earlier in a test supply the RRN, invoice number and batch
 * totals that later refund, void and z-report calls look up.
 */
package com.dm.verifone240;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.printec.pos.PosTerminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class Verifone240CtrlTest {

    /**
     * JUnit makes a new controller for each test method.
     */
    private final Verifone240Ctrl ctrl = new Verifone240Ctrl();

    /** Polls as a host does: the terminal first reports its intermediate statuses. */
    private static Bundle await(BooleanSupplier complete, Consumer<Bundle> read) {
        // The first poll must report the operation as not complete, so an operation that finishes
        // at once fails here.
        assertFalse(complete.getAsBoolean());
        int polls = 1;
        // Each further incomplete poll raises the count, so completion must be reported by the
        // tenth check at the latest or the assertion fails.
        while (!complete.getAsBoolean()) {
            assertTrue(++polls < 10);
        }
        // A new Bundle on each call, so keys missing from an answer read as null instead of
        // keeping values from an earlier answer.
        Bundle result = new Bundle();
        read.accept(result);
        return result;
    }

    private Bundle sale(String port, String amount) {
        // The port is opened again before each operation.
        assertTrue(ctrl.InitServiceAPI(port));
        Bundle params = new Bundle();
        params.putString(Keys.AMOUNT, amount);
        params.putString(Keys.CURRENCY_CODE, "840");
        params.putString(Keys.MERCHANT_ID, "M77");
        ctrl.BankDoSale(params);
        // Method references let the one helper serve every operation type.
        return await(ctrl::IsBankDoSaleComplete, ctrl::GetBankDoSaleResult);
    }

    private Bundle refund(String rrn) {
        // Refunds always go to ttyS1, the port the refund tests make their sales on.
        assertTrue(ctrl.InitServiceAPI("ttyS1"));
        Bundle params = new Bundle();
        params.putString(Keys.AMOUNT, "4.00");
        params.putString(Keys.RRN, rrn);
        ctrl.BankDoRefund(params);
        return await(ctrl::IsBankDoRefundComplete, ctrl::GetBankDoRefundResult);
    }

    @Test
    public void saleEchoesTheRequest() {
        Bundle result = sale("ttyS1", "12.50");
        assertEquals(String.valueOf(PosTerminal.APPROVED), result.getString(Keys.RESPONSE_CODE));
        assertEquals("12.50", result.getString(Keys.AMOUNT));
        assertEquals("840", result.getString(Keys.CURRENCY_CODE));
        assertEquals("M77", result.getString(Keys.MERCHANT_ID));
        // The receipt text contains the approval code of the same answer.
        assertTrue(result.getString(Keys.RECEIPT).contains(result.getString(Keys.APPROVAL_CODE)));
    }

    @Test
    public void aDeclinedSaleCarriesNoApprovalOfTheSaleBefore() {
        sale("ttyS1", "3.00");
        // A negative amount is declined; the nulls below show that the earlier approved sale's RRN
        // and approval code are not carried into this answer.
        Bundle result = sale("ttyS1", "-3");
        assertEquals(String.valueOf(PosTerminal.DECLINED), result.getString(Keys.RESPONSE_CODE));
        assertNull(result.getString(Keys.RRN));
        assertNull(result.getString(Keys.APPROVAL_CODE));
    }

    @Test
    public void refundFindsTheSaleByRrn() {
        Bundle sale = sale("ttyS1", "10.00");
        Bundle result = refund(sale.getString(Keys.RRN));
        assertEquals(String.valueOf(PosTerminal.APPROVED), result.getString(Keys.RESPONSE_CODE));
        assertEquals("4.00", result.getString(Keys.AMOUNT));
        // The refund carries the PAN of the sale it matched by RRN.
        assertEquals(sale.getString(Keys.PAN), result.getString(Keys.PAN));
    }

    @Test
    public void refundOfAnUnknownRrnIsDeclined() {
        // No sale with this RRN was made in this test, and the terminal declines.
        Bundle result = refund("999");
        assertEquals(String.valueOf(PosTerminal.DECLINED), result.getString(Keys.RESPONSE_CODE));
    }

    @Test
    public void voidFindsTheSaleByInvoiceNumber() {
        Bundle sale = sale("ttyS1", "6.10");
        assertTrue(ctrl.InitServiceAPI("ttyS1"));
        Bundle params = new Bundle();
        params.putString(Keys.INVOICE_NUMBER, sale.getString(Keys.INVOICE_NUMBER));
        ctrl.BankDoVoid(params);
        Bundle result = await(ctrl::IsBankDoVoidComplete, ctrl::GetBankDoVoidResult);
        assertEquals(String.valueOf(PosTerminal.APPROVED), result.getString(Keys.RESPONSE_CODE));
        // The void answer takes its amount and PAN from the sale it found by invoice number.
        assertEquals("6.10", result.getString(Keys.AMOUNT));
        assertEquals(sale.getString(Keys.PAN), result.getString(Keys.PAN));
    }

    @Test
    public void zReportClosesTheBatch() {
        // Two sales on ttyS2 total 2.50 + 1.25 = 3.75.
        sale("ttyS2", "2.50");
        sale("ttyS2", "1.25");
        assertTrue(ctrl.InitServiceAPI("ttyS2"));
        ctrl.BankDoZReport(new Bundle());
        Bundle result = await(ctrl::IsBankDoZReportComplete, ctrl::GetBankDoZReportResult);
        assertEquals(String.valueOf(PosTerminal.APPROVED), result.getString(Keys.RESPONSE_CODE));
        // The description begins with the sale count and the total, here 2 and 3.75.
        assertTrue(result.getString(Keys.RESPONSE_DESCRIPTION).startsWith("SALES 2 3.75 "));
    }

    @Test
    public void echoReachesTheTerminal() {
        assertTrue(ctrl.InitServiceAPI("ttyS1"));
        Bundle params = new Bundle();
        params.putString(Keys.MERCHANT_ID, "M5");
        ctrl.BankDoEcho(params);
        Bundle result = await(ctrl::IsBankDoEchoComplete, ctrl::GetBankDoEchoResult);
        assertEquals(String.valueOf(PosTerminal.APPROVED), result.getString(Keys.RESPONSE_CODE));
        assertEquals("M5", result.getString(Keys.MERCHANT_ID));
    }

    @Test
    public void nothingIsSentWithoutAnOpenPort() {
        // An empty port name makes init fail.
        assertFalse(ctrl.InitServiceAPI(""));
        ctrl.BankDoSale(new Bundle());
        // Without an open port the sale completes at once, with NO_ANSWER, instead of passing
        // through intermediate statuses.
        assertTrue(ctrl.IsBankDoSaleComplete());
        Bundle result = new Bundle();
        ctrl.GetBankDoSaleResult(result);
        assertEquals(String.valueOf(PosTerminal.NO_ANSWER), result.getString(Keys.RESPONSE_CODE));
    }
}
