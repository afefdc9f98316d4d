// Stand-in for the PrivatBank terminal library's VerifoneManager: a terminal kept in memory. Each
// operation completes on the main looper after the call returns (so interrupt can end it first);
// its result echoes the call and gets a fresh RRN, approval code and invoice number.
package ua.pbank.dio.verifoneecr;

import android.content.Context;
import android.os.Handler;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import ua.pbank.dio.verifoneecr.interfaces.ClientConnectionListener;
import ua.pbank.dio.verifoneecr.interfaces.OperationListener;
import ua.pbank.dio.verifoneecr.models.OperationResult;

public class VerifoneManager {
    private static VerifoneManager instance;
    private static long lastApplicationId;

    private interface Operation {
        OperationResult run() throws Exception;
    }

    private final Handler handler;
    private final long applicationId = ++lastApplicationId;
    private final Random random = new Random();
    /** Sales and refunds, until a cancel removes them. */
    private final List<Map<String, String>> operations = new ArrayList<>();
    private int lastInvoiceNumber;
    private boolean mockMode;
    private ClientConnectionListener connectionListener;
    private Runnable pending;
    private OperationListener pendingListener;

    private VerifoneManager(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public static void init(Context context) {
        instance = new VerifoneManager(context);
    }

    public static VerifoneManager getInstance() {
        if (instance == null)
            throw new IllegalStateException("VerifoneManager.init was not called");
        return instance;
    }

    public void setMockMode(boolean mockMode) {
        this.mockMode = mockMode;
    }

    /** The terminal answers at once, so the listener hears of the connection right away. */
    public void setClientConnectionListener(ClientConnectionListener listener) {
        connectionListener = listener;
        if (listener != null)
            listener.onConnectedSuccess();
    }

    public void pay(double amount, String purpose, String ecrReceiptNumber, String merchant, OperationListener listener) {
        start(listener, () -> {
            Map<String, String> r = newOperation(amount, merchant);
            r.put("ecrReceiptNumber", ecrReceiptNumber);
            return keep(r, "SALE", purpose);
        });
    }

    public void refund(double amount, String rrn, String currency, String merchant, OperationListener listener) {
        start(listener, () -> {
            if (find("rrn", rrn) == null)
                throw new IllegalArgumentException("No operation with RRN " + rrn);
            return keep(newOperation(amount, merchant), "REFUND", currency);
        });
    }

    public void cancel(String invoiceNumber, OperationListener listener) {
        start(listener, () -> {
            Map<String, String> original = find("invoiceNumber", invoiceNumber);
            if (original == null)
                throw new IllegalArgumentException("No operation with invoice number " + invoiceNumber);
            operations.remove(original);
            Map<String, String> r = newOperation(0, original.get("merchant"));
            r.put("transactionAmount", original.get("transactionAmount"));
            r.put("receipt", receipt(r, "CANCEL", "INVOICE " + invoiceNumber));
            return new OperationResult(r);
        });
    }

    /** Ends the pending operation, if any, with onOperationError. */
    public void interrupt() {
        if (pending == null)
            return;
        handler.removeCallbacks(pending);
        OperationListener listener = pendingListener;
        pending = null;
        pendingListener = null;
        listener.onOperationError(new InterruptedException("Operation interrupted"));
    }

    public void release() {
        interrupt();
        if (connectionListener != null)
            connectionListener.onDisconnected(applicationId);
        connectionListener = null;
    }

    private void start(OperationListener listener, Operation operation) {
        if (pending != null) {
            listener.onOperationError(new IllegalStateException("Terminal is busy"));
            return;
        }
        pendingListener = listener;
        pending = () -> {
            pending = null;
            pendingListener = null;
            OperationResult result;
            try {
                result = operation.run();
            } catch (Exception e) {
                listener.onOperationError(e);
                return;
            }
            listener.onOperationComplete(result);
        };
        handler.post(pending);
    }

    private Map<String, String> newOperation(double amount, String merchant) {
        LocalDateTime now = LocalDateTime.now();
        Map<String, String> r = new HashMap<>();
        r.put("transactionAmount", String.format(Locale.US, "%.2f", amount));
        r.put("merchant", merchant);
        // The RRN here and the approval code on the next line are random numbers, zero-padded to
        // 12 and 6 digits, whereas a card terminal gets them from the bank host when the payment
        // is authorized.
        r.put("rrn", String.format(Locale.US, "%012d", (long) (random.nextDouble() * 1e12)));
        r.put("approvalCode", String.format(Locale.US, "%06d", random.nextInt(1000000)));
        r.put("invoiceNumber", String.format(Locale.US, "%06d", ++lastInvoiceNumber));
        r.put("date", now.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        r.put("time", now.format(DateTimeFormatter.ofPattern("HHmmss")));
        r.put("responseCode", "00");
        return r;
    }

    private OperationResult keep(Map<String, String> r, String title, String unit) {
        r.put("receipt", receipt(r, title, r.get("transactionAmount") + " " + unit));
        operations.add(r);
        return new OperationResult(r);
    }

    private static String receipt(Map<String, String> r, String title, String amountLine) {
        return title + "\nMERCHANT " + r.get("merchant") + "\nAMOUNT " + amountLine + "\nRRN " + r.get("rrn")
                + "\nAPPROVAL " + r.get("approvalCode") + "\nINVOICE " + r.get("invoiceNumber")
                + "\n" + r.get("date") + " " + r.get("time");
    }

    private Map<String, String> find(String key, String value) {
        for (Map<String, String> operation : operations)
            if (operation.get(key).equals(value))
                return operation;
        return null;
    }
}
