// Stand-in for the payment terminal at the other end of PosApi's port (a device not on this
// machine). It runs the operation named by the code sent (259 sale, 261 refund, 260 void,
// 769 day close, 5 echo) on the values set before it, passes through intermediate statuses to a
// final code, keeps its sales so that a refund (by rrn) finds them, and its batch, where a void
// (by receipt number) finds the sale, until the day close.
package com.printec.pos;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class PosTerminal {

    public static final int SALE = 259, VOID = 260, REFUND = 261, DAY_CLOSE = 769, ECHO = 5;
    /** Final codes. */
    public static final int APPROVED = 0, DECLINED = 1, NO_ANSWER = -1;
    /** Intermediate statuses: waiting for the card, for the PIN, for the bank host. */
    public static final int WAIT_CARD = 5, WAIT_PIN = 2, WAIT_HOST = 7;

    private static final Map<String, PosTerminal> ON_PORT = new HashMap<>();

    static synchronized PosTerminal onPort(String port) {
        return ON_PORT.computeIfAbsent(port, p -> new PosTerminal());
    }

    private final Random random = new Random();
    private final String terminalId = String.format("%08d", random.nextInt(100000000));
    private final String merchantId = String.format("%015d", random.nextInt(1000000000));
    private final Map<String, Map<String, String>> sales = new HashMap<>();
    private final List<Map<String, String>> batch = new ArrayList<>();
    private long nextRrn = 100000000000L + random.nextInt(1000000000);
    private int nextReceipt = 1;

    static class Operation {
        private final Deque<Integer> steps = new ArrayDeque<>();
        private final int result;
        private final Map<String, String> request;
        private final Map<String, String> response;

        Operation(int result, Map<String, String> request, Map<String, String> response) {
            this.result = result;
            this.request = request;
            this.response = response;
        }

        int next() {
            return steps.isEmpty() ? result : steps.poll();
        }

        /** The request while the operation runs, the full answer once it has given its final code. */
        Map<String, String> params() {
            return steps.isEmpty() ? response : request;
        }
    }

    synchronized Operation start(int code, Map<String, String> req) {
        Map<String, String> shown = new LinkedHashMap<>(req);
        shown.put("terminal_id", terminalId);
        Map<String, String> res = new LinkedHashMap<>();
        res.put("terminal_id", terminalId);
        res.put("merchant_id", req.getOrDefault("merchant_id", merchantId));
        res.put("date_time", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        int result = switch (code) {
            case SALE -> sale(req, res);
            case REFUND -> refund(req, res);
            case VOID -> cancel(req, res);
            case DAY_CLOSE -> dayClose(res);
            case ECHO -> {
                res.put("msg_body", "ECHO OK");
                yield APPROVED;
            }
            default -> decline(res, "UNKNOWN OPERATION " + code);
        };
        Operation op = new Operation(result, shown, res);
        if (code == SALE || code == REFUND || code == VOID) {
            op.steps.add(WAIT_CARD);
            op.steps.add(WAIT_PIN);
        }
        op.steps.add(WAIT_HOST);
        return op;
    }

    private int sale(Map<String, String> req, Map<String, String> res) {
        if (amount(req.get("amount")) == null) {
            return decline(res, "INVALID AMOUNT");
        }
        String pan = "************" + String.format("%04d", random.nextInt(10000));
        approve("SALE", req.get("amount"), req.getOrDefault("currency", "980"), pan, res);
        sales.put(res.get("rrn"), res);
        batch.add(res);
        return APPROVED;
    }

    private int refund(Map<String, String> req, Map<String, String> res) {
        Map<String, String> sale = sales.get(req.get("rrn"));
        if (sale == null) {
            return decline(res, "NO SALE WITH RRN " + req.get("rrn"));
        }
        if (amount(req.get("amount")) == null) {
            return decline(res, "INVALID AMOUNT");
        }
        approve("REFUND", req.get("amount"), sale.get("currency"), sale.get("card_pan"), res);
        batch.add(res);
        return APPROVED;
    }

    private int cancel(Map<String, String> req, Map<String, String> res) {
        for (Iterator<Map<String, String>> it = batch.iterator(); it.hasNext(); ) {
            Map<String, String> sale = it.next();
            if ("SALE".equals(sale.get("operation")) && sale.get("receipt").equals(req.get("receipt"))) {
                it.remove();
                sales.remove(sale.get("rrn"));
                approve("VOID", sale.get("amount"), sale.get("currency"), sale.get("card_pan"), res);
                return APPROVED;
            }
        }
        return decline(res, "NO SALE WITH RECEIPT " + req.get("receipt") + " IN THE BATCH");
    }

    private int dayClose(Map<String, String> res) {
        int saleCount = 0, refundCount = 0;
        BigDecimal saleTotal = BigDecimal.ZERO, refundTotal = BigDecimal.ZERO;
        for (Map<String, String> op : batch) {
            if ("SALE".equals(op.get("operation"))) {
                saleCount++;
                saleTotal = saleTotal.add(amount(op.get("amount")));
            } else if ("REFUND".equals(op.get("operation"))) {
                refundCount++;
                refundTotal = refundTotal.add(amount(op.get("amount")));
            }
        }
        batch.clear();
        res.put("msg_body", "SALES " + saleCount + " " + saleTotal.toPlainString()
                + " REFUNDS " + refundCount + " " + refundTotal.toPlainString());
        return APPROVED;
    }

    private void approve(String operation, String amount, String currency, String pan, Map<String, String> res) {
        res.put("operation", operation);
        res.put("amount", amount);
        res.put("currency", currency);
        res.put("card_pan", pan);
        res.put("rrn", String.valueOf(nextRrn++));
        res.put("approval", String.format("%06d", random.nextInt(1000000)));
        res.put("receipt", String.valueOf(nextReceipt++));
        res.put("msg_body", "APPROVED");
        res.put("prn_receipt", operation + "\nTID " + terminalId + "\nMID " + res.get("merchant_id")
                + "\nAMOUNT " + amount + " " + currency + "\nCARD " + pan + "\nRRN " + res.get("rrn")
                + "\nAPPROVAL " + res.get("approval") + "\n" + res.get("date_time"));
    }

    private static int decline(Map<String, String> res, String reason) {
        res.put("msg_body", "DECLINED: " + reason);
        return DECLINED;
    }

    private static BigDecimal amount(String value) {
        if (value == null || !value.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(value).signum() <= 0) {
            return null;
        }
        return new BigDecimal(value);
    }
}
