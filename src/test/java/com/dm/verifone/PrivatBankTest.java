/*
 * Tests the bank payment controller's sale, refund, cancel and interrupt calls, whose results
 * arrive only after the main looper runs. init opens the API, which is available straight away
 * without idling. Each operation helper starts the call, idles the main looper and copies the
 * result into a Bundle. A later refund or cancel finds the sale through the RRN or the invoice
 * number taken from the sale's result.
 */
package com.dm.verifone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivatBankTest {
    private final VerifoneCtrl ctrl = new VerifoneCtrl();

    @Before
    public void init() {
        ctrl.InitPrivatBankAPI(RuntimeEnvironment.getApplication());
        assertTrue(ctrl.IsPrivatBankAPIavail());
    }

    private Bundle sale() {
        Bundle params = new Bundle();
        params.putDouble("amount", 12.5);
        params.putString("merchant", "7");
        ctrl.PrivatBankDoSale(params);
        // Not complete yet, because the result is delivered through the main looper.
        assertFalse(ctrl.IsPrivatBankDoSaleComplete());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ctrl.IsPrivatBankDoSaleComplete());
        Bundle result = new Bundle();
        ctrl.GetPrivatDoSaleResult(result);
        return result;
    }

    private Bundle refund(String rrn) {
        Bundle params = new Bundle();
        params.putDouble("amount", 2.0);
        params.putString("rrn", rrn);
        ctrl.PrivatBankDoRefund(params);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ctrl.IsPrivatBankDoRefundComplete());
        Bundle result = new Bundle();
        ctrl.GetPrivatDoRefundResult(result);
        return result;
    }

    @Test
    public void saleThenRefundOfItsRrn() {
        Bundle sale = sale();
        // The double 12.5 comes back as "12.50" with two decimals; the refund's 2.0 likewise
        // becomes "2.00".
        assertEquals("12.50", sale.getString("amount"));
        assertEquals("7", sale.getString("merchant"));
        assertTrue(sale.getString("receipt").contains(sale.getString("rrn")));

        Bundle refund = refund(sale.getString("rrn"));
        assertEquals("2.00", refund.getString("amount"));
        assertNull(refund.getString("response_error_description"));
    }

    @Test
    public void refundOfUnknownRrnReportsTheError() {
        Bundle refund = refund("000000000000");
        assertTrue(refund.getString("response_error_description").contains("000000000000"));
        assertNull(refund.getString("rrn"));
    }

    @Test
    public void cancelFindsTheSaleByInvoiceNumberOnce() {
        Bundle sale = sale();
        Bundle params = new Bundle();
        params.putString("invoiceNumber", sale.getString("invoiceNumber"));
        Bundle result = new Bundle();
        // The first cancel returns the sale's amount; the second finds nothing, so amount is null
        // and the error names the invoice number.
        for (String expected : new String[] {"12.50", null}) {
            ctrl.PrivatBankDoCancel(params);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ctrl.IsPrivatBankDoCancelComplete());
            // Clearing the Bundle keeps the first pass's amount from surviving into the second
            // check.
            result.clear();
            ctrl.GetPrivatDoCancelResult(result);
            assertEquals(expected, result.getString("amount"));
        }
        assertTrue(result.getString("response_error_description").contains(sale.getString("invoiceNumber")));
    }

    @Test
    public void interruptEndsThePendingSaleAndCloseDisconnects() {
        // An empty sale request, interrupted before the looper runs; the interrupt alone marks the
        // sale complete with its error text.
        ctrl.PrivatBankDoSale(new Bundle());
        ctrl.PrivatBankDoInterrupt();
        assertTrue(ctrl.IsPrivatBankDoSaleComplete());
        Bundle result = new Bundle();
        ctrl.GetPrivatDoSaleResult(result);
        assertEquals("Operation interrupted", result.getString("response_error_description"));

        ctrl.ClosePrivatBankAPI();
        assertFalse(ctrl.IsPrivatBankAPIavail());
    }
}
