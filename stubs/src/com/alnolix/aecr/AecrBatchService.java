// Stand-in for the batch service of the vendor app com.alnolix.aecr (the payment host on the
// device). It works on the payments kept by the AecrPaymentService it is made with: a terminal's
// batch is open while it holds payments, and closing it starts a new batch number.
package com.alnolix.aecr;

import android.os.RemoteException;

import com.alnolix.service.batch.BatchCloseRequest;
import com.alnolix.service.batch.BatchCloseResult;
import com.alnolix.service.batch.BatchInfo;
import com.alnolix.service.batch.BatchService;
import com.alnolix.service.batch.BatchState;
import com.alnolix.service.batch.OnBatchCloseResultListener;
import com.alnolix.service.batch.ReportParameters;
import com.alnolix.service.batch.ResultCode;
import com.alnolix.service.batch.TerminalBatchInfo;
import com.alnolix.service.payment.PaymentData;
import com.alnolix.service.payment.TidInfo;
import com.alnolix.service.payment.TransactionAction;
import com.alnolix.service.totals.TotalsResult;

import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AecrBatchService extends BatchService.Stub {

    static final String BATCH = "com.alnolix.payment.batch.type.BATCH";
    private static final List<String> REPORT_TYPES = List.of(ReportParameters.REPORT_TYPE_XBALANCE,
            ReportParameters.REPORT_TYPE_ZBALANCE_COPY, ReportParameters.REPORT_TYPE_SHORT, ReportParameters.REPORT_TYPE_FULL);

    private final AecrPaymentService payments;
    private final List<OnBatchCloseResultListener> listeners = new ArrayList<>();
    /** The reports printed so far. */
    public final List<ReportParameters> reports = new ArrayList<>();

    public AecrBatchService(AecrPaymentService payments) {
        this.payments = payments;
    }

    @Override
    public void addBatchCloseListener(OnBatchCloseResultListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeBatchCloseListener(OnBatchCloseResultListener listener) {
        listeners.removeIf(l -> l.asBinder() == listener.asBinder());
    }

    @Override
    public List<TerminalBatchInfo> getBatchData() {
        List<TerminalBatchInfo> data = new ArrayList<>();
        for (TidInfo tid : payments.getTids()) {
            int state = payments.openBatch(tid.getTid()).isEmpty() ? BatchState.BATCH_STATE_CLOSED : BatchState.BATCH_STATE_OPEN;
            data.add(new TerminalBatchInfo(tid.getTid(),
                    List.of(new BatchInfo(BATCH, String.valueOf(payments.batchNumber(tid.getTid())), state))));
        }
        return data;
    }

    @Override
    public int closeBatch(BatchCloseRequest request) throws RemoteException {
        int code = ResultCode.SUCCESS;
        List<BatchCloseResult> results = new ArrayList<>();
        if (!payments.knows(request.getTid())) {
            code = ResultCode.ERROR_TID_NOT_AVAILABLE;
        } else {
            List<PaymentData> batch = payments.openBatch(request.getTid());
            Map<String, Integer> closed = new LinkedHashMap<>();
            for (String type : request.getTypes()) {
                int result = !BATCH.equals(type) ? ResultCode.ERROR_BATCH_TYPE_NOT_AVAILABLE
                        : batch.isEmpty() ? ResultCode.ERROR_BATCH_NOT_OPEN : ResultCode.SUCCESS;
                closed.put(type, result);
                if (code == ResultCode.SUCCESS) {
                    code = result;
                }
            }
            BatchCloseResult result = new BatchCloseResult(request.getTid(), closed);
            if (closed.containsValue(ResultCode.SUCCESS)) {
                result.setTotals(totals(batch));
                payments.closeBatch(request.getTid());
            }
            results.add(result);
        }
        for (OnBatchCloseResultListener listener : new ArrayList<>(listeners)) {
            listener.onCompleted(code, results);
        }
        return code;
    }

    @Override
    public int printReport(ReportParameters reportParameters) {
        if (!payments.knows(reportParameters.getTid())) {
            return ResultCode.ERROR_TID_NOT_AVAILABLE;
        }
        if (!REPORT_TYPES.contains(reportParameters.getType())) {
            return ResultCode.ERROR_WRONG_REPORT_TYPE;
        }
        reports.add(reportParameters);
        return ResultCode.SUCCESS;
    }

    /** One TotalsResult per currency: purchases are debits, refunds credits, voids cancellations. */
    private List<TotalsResult> totals(List<PaymentData> batch) {
        Map<Currency, TotalsResult> totals = new LinkedHashMap<>();
        for (PaymentData p : batch) {
            if (payments.voided.contains(p.getUuid())) {
                continue;
            }
            TotalsResult t = totals.computeIfAbsent(p.getCurrency(), c -> new TotalsResult(c, 0));
            t.setTransactionNum(t.getTransactionNum() + 1);
            if (TransactionAction.PURCHASE.equals(p.getAction())) {
                t.setDebitAmount(t.getDebitAmount().add(p.getAmount()));
                t.setDebitNum(t.getDebitNum() + 1);
            } else if (TransactionAction.REFUND.equals(p.getAction())) {
                t.setCreditAmount(t.getCreditAmount().add(p.getAmount()));
                t.setCreditNum(t.getCreditNum() + 1);
            } else if (TransactionAction.VOID.equals(p.getAction())) {
                t.setCancelledAmount(t.getCancelledAmount().add(p.getAmount()));
                t.setCancelledNum(t.getCancelledNum() + 1);
            }
        }
        return new ArrayList<>(totals.values());
    }
}
