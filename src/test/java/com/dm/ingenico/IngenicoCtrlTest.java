/*
 * Exercises the controller's banking, batch and printer APIs against three binders that
 * Robolectric returns for binds to actions in one package. The batch service is built on the same
 * payment service object, so a batch close sees the sales made through the banking API. Each API
 * is opened with its Init call and becomes available only after the main looper idles. Operations
 * then complete during the call, and their results are read back into a Bundle. Requests the
 * controller rejects leave their completion flag false.
 */
package com.dm.ingenico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.alnolix.aecr.AecrBatchService;
import com.alnolix.aecr.AecrPaymentService;
import com.alnolix.aecr.AecrPrinter;
import com.alnolix.service.batch.ResultCode;
import com.alnolix.service.payment.TidInfo;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IngenicoCtrlTest {

    /**
     * Two terminals: merchant index 0 selects T1 and index 1 selects T2; a higher index is
     * refused.
     */
    private final AecrPaymentService payment =
            new AecrPaymentService("Test Bank", "4444333322221111", new TidInfo("T1", "Shop"), new TidInfo("T2", "Cafe"));
    private final AecrPrinter printer = new AecrPrinter();
    private final IngenicoCtrl ctrl = new IngenicoCtrl();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        register("com.alnolix.service.payment.PAYMENT_SERVICE", payment);
        register("com.alnolix.service.batch.BATCH_SERVICE", new AecrBatchService(payment));
        register("com.alnolix.android.device.PRINTER", printer);
    }

    private void register(String action, IBinder binder) {
        // Each binder answers binds to its action within the package; the component name reuses
        // the action string as its class name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage("com.alnolix.aecr"), new ComponentName("com.alnolix.aecr", action), binder);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The merchant is a terminal index, the amount a double and the currency a code string;
     * results return all of them as strings.
     */
    private static Bundle request(int merchant, double amount, String currency) {
        Bundle b = new Bundle();
        b.putInt(Keys.MERCHANT_ID, merchant);
        b.putDouble(Keys.AMOUNT, amount);
        b.putString(Keys.CURRENCY_CODE, currency);
        return b;
    }

    private Bundle sale(int merchant, double amount, String currency) {
        ctrl.BankDoSale(request(merchant, amount, currency));
        assertTrue(ctrl.IsBankDoSaleComplete());
        Bundle result = new Bundle();
        ctrl.GetBankDoSaleResult(result);
        return result;
    }

    @Test
    public void saleThenRefundByRrnThenVoidByUuid() {
        assertTrue(ctrl.InitBankingAPI(app));
        idle();
        assertTrue(ctrl.IsBankingAPIavail());

        Bundle sale = sale(1, 12.5, "EUR");
        assertEquals("0", sale.getString(Keys.SALE_RESULT_CODE));
        // Merchant index 1 comes back as the terminal ID T2, and the double 12.5 as the string
        // "12.5".
        assertEquals("T2", sale.getString(Keys.MERCHANT_ID));
        assertEquals("12.5", sale.getString(Keys.AMOUNT));
        assertEquals("EUR", sale.getString(Keys.CURRENCY_CODE));
        assertEquals("com.alnolix.payment.PURCHASE", sale.getString(Keys.BANK_ACTION));
        // The card number is masked to its first six and last four digits.
        assertEquals("444433******1111", sale.getString(Keys.PAN));
        assertEquals(12, sale.getString(Keys.RRN).length());
        assertTrue(sale.getString(Keys.HOST_DATE_TIME).contains(" "));

        // The refund points at the sale by RRN and asks for part of its amount.
        Bundle refund = request(1, 5.0, "EUR");
        refund.putString(Keys.RRN, sale.getString(Keys.RRN));
        ctrl.BankDoRefund(refund);
        assertTrue(ctrl.IsBankDoRefundComplete());
        Bundle refunded = new Bundle();
        ctrl.GetBankDoRefundResult(refunded);
        assertEquals("0", refunded.getString(Keys.REFUND_RESULT_CODE));
        assertEquals("5.0", refunded.getString(Keys.AMOUNT));
        assertNotEquals(sale.getString(Keys.UUID), refunded.getString(Keys.UUID));
        // Reading the sale result again after the refund still gives the sale's UUID, so each
        // operation keeps its own result.
        Bundle saleAfterRefund = new Bundle();
        ctrl.GetBankDoSaleResult(saleAfterRefund);
        assertEquals(sale.getString(Keys.UUID), saleAfterRefund.getString(Keys.UUID));

        // Amount 0 is sent; the void answers 12.5, the amount of the sale found by UUID.
        Bundle cancel = request(1, 0, "EUR");
        cancel.putString(Keys.UUID, sale.getString(Keys.UUID));
        ctrl.BankDoVoid(cancel);
        assertTrue(ctrl.IsBankDoVoidComplete());
        Bundle voided = new Bundle();
        ctrl.GetBankDoVoidResult(voided);
        assertEquals("0", voided.getString(Keys.VOID_RESULT_CODE));
        assertEquals("12.5", voided.getString(Keys.AMOUNT));
        assertEquals("com.alnolix.payment.VOID", voided.getString(Keys.BANK_ACTION));

        ctrl.CloseBankingAPI();
        assertFalse(ctrl.IsBankingAPIavail());
    }

    @Test
    public void requestsTheControllerRefusesAreNotSent() {
        ctrl.InitBankingAPI(app);
        idle();

        // Merchant 0 is valid, so the unknown currency XYZ is what stops this sale.
        ctrl.BankDoSale(request(0, 1.0, "XYZ"));
        assertFalse(ctrl.IsBankDoSaleComplete());

        // UAH is accepted elsewhere, so index 2, past the two terminals, is what stops this one.
        ctrl.BankDoSale(request(2, 1.0, "UAH"));
        assertFalse(ctrl.IsBankDoSaleComplete());

        // A void with no UUID is not sent.
        ctrl.BankDoVoid(request(0, 1.0, "UAH"));
        assertFalse(ctrl.IsBankDoVoidComplete());
    }

    @Test
    public void batchCloseOfTheChosenTerminal() {
        ctrl.InitBankingAPI(app);
        assertTrue(ctrl.InitBatchAPI(app));
        idle();
        assertTrue(ctrl.IsBatchAPIavail());
        sale(0, 3.0, "UAH");

        Bundle close = new Bundle();
        // Index 2 names no terminal, so the close is refused and its flag stays false.
        close.putInt(Keys.MERCHANT_ID, 2);
        ctrl.BankDoBatchClose(close);
        assertFalse(ctrl.IsBankDoBatchCloseComplete());

        // The same Bundle is reused; putInt replaces the merchant, so this close targets terminal
        // 0, where the UAH sale was made.
        close.putInt(Keys.MERCHANT_ID, 0);
        ctrl.BankDoBatchClose(close);
        assertTrue(ctrl.IsBankDoBatchCloseComplete());
        Bundle result = new Bundle();
        ctrl.GetBankDoBatchCloseResult(result);
        assertEquals("0", result.getString(Keys.BALANCE_RESULT_CODE));

        ctrl.CloseBatchAPI();
        assertFalse(ctrl.IsBatchAPIavail());
    }

    /**
     * Builds a print item of the given type carrying a PNG; the type, not the presence of a
     * bitmap, decides whether it prints.
     */
    private static Bundle item(byte type, Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Bundle b = new Bundle();
        b.putByte(Keys.PRINT_TYPE, type);
        b.putByteArray(Keys.PRINT_BITMAP, png.toByteArray());
        return b;
    }

    @Test
    public void printQueuesBitmapItemsAndReportsTheOutcome() {
        assertTrue(ctrl.InitPrinterAPI(app));
        idle();
        assertTrue(ctrl.IsPrinterAPIavail());

        Bundle data = new Bundle();
        data.putBundle("logo", item((byte) 1, Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888)));
        data.putBundle("qr", item((byte) 1, Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888)));
        data.putBundle("text", item((byte) 0, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        ctrl.Print(data);
        assertTrue(ctrl.IsDoPrintComplete());
        Bundle result = new Bundle();
        ctrl.GetDoPrintResult(result);
        assertEquals(0, result.getInt(Keys.PRINT_RESULT_CODE));
        // Two of the three items are type 1, so two bitmaps are printed; the type 0 item is
        // skipped despite its bitmap.
        assertEquals(2, printer.printed.size());

        // The printer's status becomes the print result code, so the out-of-paper status reaches
        // the caller through PRINT_RESULT_CODE.
        printer.setStatus(ResultCode.ERROR_OUT_OF_PAPER);
        ctrl.Print(data);
        // result is reused; the new code overwrites the earlier 0.
        ctrl.GetDoPrintResult(result);
        assertEquals(ResultCode.ERROR_OUT_OF_PAPER, result.getInt(Keys.PRINT_RESULT_CODE));

        ctrl.ClosePrinterAPI();
        assertFalse(ctrl.IsPrinterAPIavail());
    }
}
