// Stand-in for the payment app's service that QposCtrl binds through the action
// com.pospayments.services.CashService (an app not on this machine): the binder it hands out.
// It answers JSON computed from each call (amount and merchant echoed, fresh RRN, approval code and
// invoice number), keeps payments by RRN so that a cancel finds them, and keeps printed receipts.
package com.pospayments.services;

import android.graphics.Bitmap;

import com.pospayments.CashInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CashService extends CashInterface.Stub {

    private final List<String> merchants;
    private final Map<String, Map<String, Object>> payments = new HashMap<>();
    private final List<Bitmap> printed = new ArrayList<>();
    private final Random random = new Random();
    private long nextRrn = 100000000000L + random.nextInt(1000000000);
    private int nextInvoice = 1;

    public CashService(String... merchants) {
        this.merchants = List.of(merchants);
    }

    @Override
    public synchronized String startPaymentWithMerchent(String amount, boolean flag, String merchant) {
        Map<String, Object> answer = operation("payment", amount, merchant);
        if ("approved".equals(answer.get("result"))) {
            payments.put((String) answer.get("rrn"), answer);
        }
        return new JSONObject(answer).toString();
    }

    @Override
    public synchronized String startReturnWithMerchent(String amount, boolean flag, String merchant) {
        return new JSONObject(operation("return", amount, merchant)).toString();
    }

    @Override
    public synchronized String startCancel(String rrn) {
        Map<String, Object> payment = payments.remove(rrn);
        if (payment == null) {
            return error("cancel", "payment not found: " + rrn);
        }
        Map<String, Object> answer = operation("cancel", (String) payment.get("amount"), (String) payment.get("merchant"));
        answer.put("originalRrn", rrn);
        return new JSONObject(answer).toString();
    }

    @Override
    public synchronized String getMerchantList() {
        return new JSONArray(merchants).toString();
    }

    @Override
    public synchronized void printReceipt(Bitmap bitmap) {
        printed.add(bitmap);
    }

    public synchronized List<Bitmap> getPrintedReceipts() {
        return new ArrayList<>(printed);
    }

    private Map<String, Object> operation(String operation, String amount, String merchant) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("operation", operation);
        answer.put("amount", amount);
        answer.put("merchant", merchant);
        if (!merchants.contains(merchant)) {
            answer.put("result", "error");
            answer.put("error", "unknown merchant: " + merchant);
        } else if (amount == null || !amount.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(amount).signum() <= 0) {
            answer.put("result", "error");
            answer.put("error", "invalid amount: " + amount);
        } else {
            answer.put("result", "approved");
            answer.put("rrn", String.valueOf(nextRrn++));
            answer.put("approvalCode", String.format("%06d", random.nextInt(1000000)));
            answer.put("invoiceNumber", String.valueOf(nextInvoice++));
        }
        return answer;
    }

    private static String error(String operation, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("operation", operation);
        answer.put("result", "error");
        answer.put("error", message);
        return new JSONObject(answer).toString();
    }
}
