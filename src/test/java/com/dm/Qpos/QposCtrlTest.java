/*
 * Drives the cash-service controller through print, sale, refund, void and merchant-list calls
 * against a CashService binder built with the merchant strings "101" and "202". installService
 * registers the service in the package manager under QposCtrl.ACTION_AIDL and hands Robolectric
 * the binder for that action and component. init binds and idles the main looper so the connection
 * is live. Operations complete during their call, so the completion flag is true right after.
 * Sale, refund and void results come back as JSON under Keys.RES_JSON.
 */
package com.dm.Qpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.pospayments.services.CashService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class QposCtrlTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final CashService service = new CashService("101", "202");
    private final QposCtrl ctrl = new QposCtrl();

    @Before
    public void installService() throws Exception {
        ComponentName cash = new ComponentName("com.pospayments", "com.pospayments.services.CashService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(cash);
        // The filter makes ACTION_AIDL resolve to the cash component; the last test removes the
        // service, so the action resolves to nothing and InitServiceAPI returns false.
        shadowOf(app.getPackageManager()).addIntentFilterForService(cash, new IntentFilter(QposCtrl.ACTION_AIDL));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(QposCtrl.ACTION_AIDL).setComponent(cash), cash, service);
    }

    private void init() {
        assertTrue(ctrl.InitServiceAPI(app));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ctrl.IsServiceAPIavail());
    }

    /**
     * Builds the parameter Bundle for sale and refund; amount and merchant go in as strings and
     * come back unchanged in the JSON.
     */
    private static Bundle pay(String amount, String merchant) {
        Bundle params = new Bundle();
        params.putString(Keys.AMOUNT, amount);
        params.putString(Keys.BANK_MERCHANT, merchant);
        return params;
    }

    /**
     * Runs a sale and parses its JSON result; the RRN it returns feeds the void test.
     */
    private JSONObject sale(String amount, String merchant) throws Exception {
        ctrl.BankDoSale(pay(amount, merchant));
        assertTrue(ctrl.IsBankDoSaleComplete());
        Bundle result = new Bundle();
        ctrl.GetBankDoSaleResult(result);
        return new JSONObject(result.getString(Keys.RES_JSON));
    }

    @Test
    public void doPrintSendsBitmapItemsOnly() {
        init();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x4 PNG, so the width read back from the printed receipt shows the bytes were decoded
        // as an image.
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bundle image = new Bundle();
        image.putByte(Keys.PRINT_TYPE, (byte) 1);
        image.putByteArray(Keys.PRINT_BITMAP, png.toByteArray());
        Bundle text = new Bundle();
        text.putByte(Keys.PRINT_TYPE, (byte) 0);
        text.putString(Keys.PRINT_TXT, "total");
        Bundle items = new Bundle();
        // Item keys are position strings; type 1 carries a bitmap and type 0 carries text.
        items.putBundle("0", image);
        items.putBundle("1", text);

        ctrl.DoPrint(items);
        // Only the type 1 item reaches the service, so one receipt is recorded and the text item
        // is skipped.
        assertEquals(1, service.getPrintedReceipts().size());
        assertEquals(8, service.getPrintedReceipts().get(0).getWidth());
    }

    @Test
    public void saleEchoesAmountAndMerchant() throws Exception {
        init();
        JSONObject sale = sale("12.50", "202");
        assertEquals("approved", sale.getString("result"));
        assertEquals("12.50", sale.getString("amount"));
        assertEquals("202", sale.getString("merchant"));
    }

    @Test
    public void refundStartsAReturn() throws Exception {
        init();
        ctrl.BankDoRefund(pay("3.00", "101"));
        assertTrue(ctrl.IsBankDoRefundComplete());
        Bundle result = new Bundle();
        ctrl.GetBankDoRefundResult(result);
        JSONObject refund = new JSONObject(result.getString(Keys.RES_JSON));
        assertEquals("return", refund.getString("operation"));
        assertEquals("3.00", refund.getString("amount"));
    }

    @Test
    public void voidCancelsTheSaleByRrn() throws Exception {
        init();
        String rrn = sale("7.25", "101").getString("rrn");
        Bundle params = new Bundle();
        params.putString(Keys.RRN, rrn);
        // Only the RRN is passed; the amount 7.25 in the answer comes from the service's record of
        // that sale.
        ctrl.BankDoVoid(params);
        assertTrue(ctrl.IsBankDoVoidComplete());
        Bundle result = new Bundle();
        ctrl.GetBankDoVoidResult(result);
        JSONObject cancel = new JSONObject(result.getString(Keys.RES_JSON));
        assertEquals("approved", cancel.getString("result"));
        assertEquals(rrn, cancel.getString("originalRrn"));
        assertEquals("7.25", cancel.getString("amount"));
    }

    @Test
    public void merchantListComesFromTheService() throws Exception {
        init();
        ctrl.BankGetMerchantList();
        assertTrue(ctrl.IsBankGetMerchantListComplete());
        Bundle result = new Bundle();
        ctrl.BankGetMerchantListResult(result);
        // The merchant list arrives as a JSON array string under its own key, not under RES_JSON;
        // "101" comes first and both configured merchants are listed.
        JSONArray merchants = new JSONArray(result.getString(Keys.MERCHANT_LIST_RESULT_STR));
        assertEquals("101", merchants.getString(0));
        assertEquals(2, merchants.length());
    }

    @Test
    public void callsBeforeTheServiceIsBoundLeaveTheFlagsFalse() {
        // Without init the controller has no binder, so the calls return without setting their
        // flags.
        ctrl.BankDoSale(pay("1.00", "101"));
        assertFalse(ctrl.IsBankDoSaleComplete());
        ctrl.BankGetMerchantList();
        assertFalse(ctrl.IsBankGetMerchantListComplete());
    }

    @Test
    public void initWithoutAnInstalledServiceReturnsFalse() {
        shadowOf(app.getPackageManager()).removeService(
                new ComponentName("com.pospayments", "com.pospayments.services.CashService"));
        // With the service removed, ACTION_AIDL resolves to no component and InitServiceAPI
        // reports failure.
        assertFalse(ctrl.InitServiceAPI(app));
    }
}
