// Stand-in for the banking service of the app com.ixrivik.register.external (action
// com.ixrivik.register.banking.external.ExternalBankingService): a terminal kept in memory that
// answers each call at once through the listener. Results echo the request and get a fresh RRN,
// approval code and invoice number; refund and void look up the kept operation.
package com.ixrivik.register.external;

import android.os.Bundle;
import android.os.RemoteException;

import com.ixrivik.register.banking.aidl.IBankingAPI;
import com.ixrivik.register.banking.aidl.IBankingAPIListener;
import com.ixrivik.register.banking.aidl.Keys;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class ExternalBankingService extends IBankingAPI.Stub {
    public static final int RESULT_OK = 0;
    public static final int RESULT_NOT_FOUND = 1;

    private final HashMap<String, String> merchants;
    private final Random random = new Random();
    /** Purchases and refunds of the open batch; void removes one, batch close clears a merchant's. */
    private final List<Bundle> purchases = new ArrayList<>();
    private final List<Bundle> refunds = new ArrayList<>();
    private int lastInvoiceNumber;

    /** merchants: the terminal's merchants, merchant id to name. */
    public ExternalBankingService(Map<String, String> merchants) {
        this.merchants = new HashMap<>(merchants);
    }

    @Override
    public void startEcho(Bundle params, IBankingAPIListener listener) throws RemoteException {
        Bundle r = stamp(new Bundle());
        r.putString(Keys.MERCHANT, params.getString(Keys.MERCHANT));
        r.putString(Keys.RESPONSE_CODE, "00");
        listener.onResult(RESULT_OK, r);
    }

    @Override
    public synchronized void startPurchase(Bundle params, IBankingAPIListener listener) throws RemoteException {
        Bundle r = newOperation(params);
        purchases.add(r);
        listener.onResult(RESULT_OK, r);
    }

    @Override
    public synchronized void startRefund(Bundle params, IBankingAPIListener listener) throws RemoteException {
        String rrn = params.getString(Keys.RRN);
        if (find(purchases, Keys.RRN, rrn) == null) {
            error(listener, "No purchase with RRN " + rrn);
            return;
        }
        Bundle r = newOperation(params);
        refunds.add(r);
        listener.onResult(RESULT_OK, r);
    }

    @Override
    public synchronized void startVoid(Bundle params, IBankingAPIListener listener) throws RemoteException {
        String invoiceNumber = params.getString(Keys.INVOICE_NUMBER);
        Bundle original = find(purchases, Keys.INVOICE_NUMBER, invoiceNumber);
        if (original == null)
            original = find(refunds, Keys.INVOICE_NUMBER, invoiceNumber);
        if (original == null) {
            error(listener, "No operation with invoice number " + invoiceNumber);
            return;
        }
        purchases.remove(original);
        refunds.remove(original);
        Bundle r = stamp(new Bundle(original));
        r.putString(Keys.APPROVAL_CODE, String.format(Locale.US, "%06d", random.nextInt(1000000)));
        listener.onResult(RESULT_OK, r);
    }

    /** Answers with the merchant's net amount (purchases less refunds) and clears its operations. */
    @Override
    public synchronized void startBatchClose(Bundle params, IBankingAPIListener listener) throws RemoteException {
        String merchant = params.getString(Keys.MERCHANT);
        BigDecimal total = BigDecimal.ZERO;
        for (Bundle op : take(purchases, merchant))
            total = total.add(new BigDecimal(op.getString(Keys.AMOUNT, "0")));
        for (Bundle op : take(refunds, merchant))
            total = total.subtract(new BigDecimal(op.getString(Keys.AMOUNT, "0")));
        Bundle r = stamp(new Bundle());
        r.putString(Keys.MERCHANT, merchant);
        r.putString(Keys.AMOUNT, total.toPlainString());
        listener.onResult(RESULT_OK, r);
    }

    @Override
    public void getMerchantsList(Bundle params, IBankingAPIListener listener) throws RemoteException {
        Bundle r = new Bundle();
        r.putSerializable(Keys.MERCHANT_LIST, new HashMap<>(merchants));
        listener.onResult(RESULT_OK, r);
    }

    private Bundle newOperation(Bundle params) {
        Bundle r = stamp(new Bundle());
        r.putString(Keys.AMOUNT, params.getString(Keys.AMOUNT));
        r.putString(Keys.CURRENCY_CODE, params.getString(Keys.CURRENCY_CODE));
        r.putString(Keys.MERCHANT, params.getString(Keys.MERCHANT));
        r.putString(Keys.RRN, String.format(Locale.US, "%012d", (long) (random.nextDouble() * 1e12)));
        r.putString(Keys.APPROVAL_CODE, String.format(Locale.US, "%06d", random.nextInt(1000000)));
        r.putString(Keys.INVOICE_NUMBER, String.format(Locale.US, "%06d", ++lastInvoiceNumber));
        r.putString(Keys.RESPONSE_CODE, "00");
        return r;
    }

    private static Bundle stamp(Bundle r) {
        LocalDateTime now = LocalDateTime.now();
        r.putString(Keys.BANK_DATE, now.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        r.putString(Keys.BANK_TIME, now.format(DateTimeFormatter.ofPattern("HHmmss")));
        return r;
    }

    private static void error(IBankingAPIListener listener, String description) throws RemoteException {
        Bundle r = new Bundle();
        r.putString(Keys.RESPONSE_ERROR_DESCRIPTION, description);
        listener.onResult(RESULT_NOT_FOUND, r);
    }

    private static Bundle find(List<Bundle> operations, String key, String value) {
        for (Bundle op : operations)
            if (Objects.equals(op.getString(key), value))
                return op;
        return null;
    }

    private static List<Bundle> take(List<Bundle> operations, String merchant) {
        List<Bundle> taken = new ArrayList<>();
        for (Bundle op : operations)
            if (Objects.equals(op.getString(Keys.MERCHANT), merchant))
                taken.add(op);
        operations.removeAll(taken);
        return taken;
    }
}
