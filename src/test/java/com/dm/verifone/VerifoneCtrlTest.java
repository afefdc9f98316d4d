/*
 * Exercises the controller's register and banking calls under Robolectric. Each test registers
 * local service binders for the intents the controller binds, idles the main looper so the
 * connection callbacks run, and then reads results through the controller's Is…Complete and
 * Get…Result methods. Every test builds a fresh controller through the field initializers. The
 * helpers require an init call and a looper idle before any register or banking call. Banking
 * results come back in Bundles keyed per operation, such as sale_result_code or void_result_code.
 */
package com.dm.verifone;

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
import android.os.RemoteException;

import com.ixrivik.core.receipt.AlignAttribute;
import com.ixrivik.core.receipt.DynamicImageItem;
import com.ixrivik.core.receipt.ReceiptItem;
import com.ixrivik.core.receipt.SizeAttribute;
import com.ixrivik.core.receipt.TextItem;
import com.ixrivik.core.receipt.WeightAttribute;
import com.ixrivik.register.banking.aidl.IBankingAPIListener;
import com.ixrivik.register.external.ExternalBankingService;
import com.ixrivik.register.external.ExternalRegisterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VerifoneCtrlTest {
    /**
     * Package that every registered intent targets, for both the register action and the banking
     * action.
     */
    private static final String PKG = "com.ixrivik.register.external";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance for each test method, so no binding or pending result
     * carries over between tests.
     */
    private final VerifoneCtrl ctrl = new VerifoneCtrl();

    /**
     * Maps an intent with this action and explicit package to the binder, so a bindService call
     * for exactly that action and package connects to it; an intent with any other package or
     * action finds nothing.
     */
    private void register(String action, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage(PKG), new ComponentName(PKG, action), binder);
    }

    private ExternalRegisterService initRegister() {
        ExternalRegisterService service = new ExternalRegisterService();
        register(PKG + ".ExternalRegisterService", service);
        // A true result only says the bind request was accepted; availability is checked after the
        // looper runs, because Robolectric delivers the connection callback through the main
        // looper.
        assertTrue(ctrl.InitRegisterAPI(app));
        // Without this idle, IsRegisterAPIavail would be asserted before the connection callback
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ctrl.IsRegisterAPIavail());
        return service;
    }

    private void initBanking() {
        // Two merchant ids with display names: M1 is used for sales and batch close, M2 for echo.
        register("com.ixrivik.register.banking.external.ExternalBankingService",
                new ExternalBankingService(Map.of("M1", "Shop one", "M2", "Shop two")));
        assertTrue(ctrl.InitBankingAPI(app));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ctrl.IsBankingAPIavail());
    }

    /**
     * Reads the arguments as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
     * on the missing value.
     */
    private static Bundle params(String... keysAndValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2)
            b.putString(keysAndValues[i], keysAndValues[i + 1]);
        return b;
    }

    private Bundle sale(String amount) {
        // Completion is asserted right after the call, with no looper idle, so with a bound
        // service the sale result must already be in place when BankDoSale returns.
        ctrl.BankDoSale(params("amount", amount, "currency_code", "980", "merchant", "M1"));
        assertTrue(ctrl.IsBankDoSaleComplete());
        Bundle result = new Bundle();
        // The result is written into the caller's Bundle rather than returned.
        ctrl.GetBankDoSaleResult(result);
        return result;
    }

    @Test
    public void printWithFeedPrintsTextWithItsAttributesAndTheImage() {
        ExternalRegisterService service = initRegister();
        // Item bundles carry a byte type: 0 marks text held under txt, and 1 marks an image whose
        // PNG bytes sit under bitmap.
        Bundle text = params("txt", "Total 12.50");
        text.putByte("type", (byte) 0);
        // Going by the assertions below, align 2 maps to right, size 2 to large and weight 1 to
        // bold.
        text.putByte("align", (byte) 2);
        text.putByte("size", (byte) 2);
        text.putByte("weight", (byte) 1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bundle image = new Bundle();
        image.putByte("type", (byte) 1);
        image.putByteArray("bitmap", png.toByteArray());
        // Items are stored under the keys "0" and "1"; the checks below do not rely on the order
        // in which they reach the printer.
        Bundle items = new Bundle();
        items.putBundle("0", text);
        items.putBundle("1", image);

        ctrl.PrintWithFeed(items);

        List<ReceiptItem> printed = service.printer.printed;
        assertEquals(2, printed.size());
        // One print call gives one paper feed, however many items it carries.
        assertEquals(1, service.printer.feeds);
        // Picks the TextItem from whichever position it landed in, so the checks hold for either
        // order.
        ReceiptItem first = printed.get(0) instanceof TextItem ? printed.get(0) : printed.get(1);
        ReceiptItem other = first == printed.get(0) ? printed.get(1) : printed.get(0);
        assertEquals("Total 12.50", first.get());
        assertEquals(AlignAttribute.right, first.getAlignAttribute());
        assertEquals(SizeAttribute.large, first.getSizeAttribute());
        assertEquals(WeightAttribute.bold, first.getWeightAttribute());
        // Width 8 matches the bitmap encoded above, which shows the PNG bytes were decoded back
        // into an image.
        assertEquals(8, ((DynamicImageItem) other).getBitmap().getWidth());

        ctrl.CloseRegisterAPI();
        // Closing releases the one register connection that initRegister made.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void cardPowersUpOnlyWhenInserted() {
        ExternalRegisterService service = initRegister();
        // While no card is inserted, the card is not powered up and the status is 0.
        assertFalse(ctrl.GetIsCardPowerUp());
        assertEquals(0, ctrl.GetCardStatus());
        service.smartCard.setCardInserted(true);
        // After insertion the status is 1; a successful power-up then moves it to 2.
        assertEquals(1, ctrl.GetCardStatus());
        assertTrue(ctrl.GetIsCardPowerUp());
        assertEquals(2, ctrl.GetCardStatus());
    }

    @Test
    public void echoAnswersForTheMerchant() {
        initBanking();
        ctrl.BankDoEcho(params("merchant", "M2"));
        assertTrue(ctrl.IsBankDoEchoComplete());
        Bundle result = new Bundle();
        ctrl.GetBankDoEchoResult(result);
        // Result code 0, with the requested merchant echoed back.
        assertEquals(0, result.getInt("echo_result_code"));
        assertEquals("M2", result.getString("merchant"));
    }

    @Test
    public void saleThenRefundOfItsRrn() {
        initBanking();
        Bundle sale = sale("12.50");
        assertEquals(0, sale.getInt("sale_result_code"));
        assertEquals("12.50", sale.getString("amount"));
        assertEquals("980", sale.getString("currency_code"));
        // The sale's RRN is 12 characters long; the refund below cites it.
        assertEquals(12, sale.getString("rrn").length());

        ctrl.BankDoRefund(params("rrn", sale.getString("rrn"), "amount", "2.00", "currency_code", "980", "merchant", "M1"));
        assertTrue(ctrl.IsBankDoRefundComplete());
        Bundle refund = new Bundle();
        ctrl.GetBankDoRefundResult(refund);
        assertEquals(0, refund.getInt("refund_result_code"));
        assertEquals("2.00", refund.getString("amount"));
        // The refund gets its own RRN rather than repeating the sale's.
        assertNotEquals(sale.getString("rrn"), refund.getString("rrn"));
    }

    @Test
    public void voidFindsTheSaleByInvoiceNumberOnce() {
        initBanking();
        Bundle sale = sale("7.00");
        Bundle result = new Bundle();
        // The same invoice number is voided twice: the first round expects RESULT_OK and the
        // second expects RESULT_NOT_FOUND.
        for (int expected : new int[] {ExternalBankingService.RESULT_OK, ExternalBankingService.RESULT_NOT_FOUND}) {
            ctrl.BankDoVoid(params("invoiceNumber", sale.getString("invoiceNumber"), "merchant", "M1"));
            assertTrue(ctrl.IsBankDoVoidComplete());
            // The one result Bundle is reused in both rounds, so after the loop it holds the
            // second round's values.
            ctrl.GetBankDoVoidResult(result);
            assertEquals(expected, result.getInt("void_result_code"));
        }
        // The not-found description names the invoice number that was sought.
        assertTrue(result.getString("response_error_description").contains(sale.getString("invoiceNumber")));
    }

    @Test
    public void batchCloseTotalsTheMerchantsSales() {
        initBanking();
        sale("12.50");
        // 12.50 + 7.25 = 19.75 for merchant M1, the total expected from the batch close.
        sale("7.25");
        ctrl.BankDoBatchClose(params("merchant", "M1"));
        assertTrue(ctrl.IsBankDoBatchCloseComplete());
        Bundle result = new Bundle();
        ctrl.GetBankDoBatchCloseResult(result);
        assertEquals(0, result.getInt("batch_result"));
        assertEquals("19.75", result.getString("amount"));
    }

    @Test
    public void merchantListIsRenumbered() {
        initBanking();
        // The request Bundle is empty; the merchant list needs no parameters.
        ctrl.BankGetMerchantList(new Bundle());
        assertTrue(ctrl.IsBankGetMerchantListComplete());
        Bundle result = new Bundle();
        ctrl.BankGetMerchantListResult(result);
        assertEquals(0, result.getInt("merchant_list_result_code"));
        // Names arrive under the renumbered keys "0" and "1" and are compared as a set, because
        // Map.of gives no fixed iteration order.
        assertEquals(Set.of("Shop one", "Shop two"), new HashSet<>(List.of(result.getString("0"), result.getString("1"))));
    }

    @Test
    public void aSaleTheServiceRefusesCompletesWithAnError() {
        register("com.ixrivik.register.banking.external.ExternalBankingService",
                new ExternalBankingService(Map.of("M1", "Shop one")) {
                    @Override
                    public void startPurchase(Bundle params, IBankingAPIListener listener) throws RemoteException {
                        throw new RemoteException("terminal busy");
                    }
                });
        // The init result is not asserted here; only the sale outcome is checked.
        ctrl.InitBankingAPI(app);
        shadowOf(Looper.getMainLooper()).idle();
        Bundle result = sale("1.00");
        // A RemoteException still completes the sale, with result code -1, and its message is kept
        // for GetLastError.
        assertEquals(-1, result.getInt("sale_result_code"));
        assertTrue(ctrl.GetLastError().contains("terminal busy"));
    }

    @Test
    public void bankCallBeforeBindingNeverCompletes() {
        // With no init and no looper idle, no service is bound; the sale is expected to stay
        // incomplete rather than complete with an error.
        ctrl.BankDoSale(params("amount", "1.00"));
        assertFalse(ctrl.IsBankDoSaleComplete());
    }
}
