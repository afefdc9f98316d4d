// Stand-in for the payment app's service com.welmeren.sps/.services.AuthService: it authorizes
// each operation itself, keeps it in memory and reports it to its listeners.
package com.welmeren.sps.services;

import com.welmeren.sps.ISPSInterface;
import com.welmeren.sps.ISPSListener;
import com.welmeren.spsoperationlib.info.MerchantInfo;
import com.welmeren.spsoperationlib.info.SPSMerchantInfo;
import com.welmeren.spsoperationlib.info.TerminalInfo;
import com.welmeren.spsoperationlib.operation.SPSOperationData;
import com.welmeren.spsoperationlib.operation.SPSOperationError;
import com.welmeren.spsoperationlib.operation.SPSOperationStatus;
import com.welmeren.spsoperationlib.operation.SPSOperationType;
import com.welmeren.spsoperationlib.operation.SPSSettlementData;
import com.welmeren.spsoperationlib.xreport.SPSXReport;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class AuthService extends ISPSInterface.Stub {
    private final SPSMerchantInfo mMerchants;
    private final List<SPSOperationData> mOperations = new ArrayList<>();
    // Approved financial operations of the open batch
    private final List<SPSOperationData> mBatch = new ArrayList<>();
    private final List<ISPSListener> mListeners = new ArrayList<>();
    private final Random mRandom = new Random();
    private int mInvoiceNo = 0;
    private int mBatchNo = 1;

    public AuthService(SPSMerchantInfo merchants) {
        mMerchants = merchants;
    }

    @Override
    public String getMerchantInfo() {
        return mMerchants.toJson();
    }

    @Override
    public boolean executeTxn(String json) throws RemoteException {
        complete(SPSOperationData.fromJson(json));
        return true;
    }

    @Override
    public boolean voidLastTxn(String id) throws RemoteException {
        SPSOperationData last = mOperations.isEmpty() ? null : mOperations.get(mOperations.size() - 1);
        if (last == null || !last.getID().equals(id) || last.getOperationStatus() != SPSOperationStatus.Approved
                || !SPSOperationType.isFinancial(last.getOperationType())) {
            return false;
        }
        SPSOperationData operation = new SPSOperationData();
        operation.setOperationType(SPSOperationType.Void);
        operation.setClientID(last.getClientID());
        operation.setDeviceID(last.getDeviceID());
        operation.setAmount(last.getAmount());
        operation.setMerchantData(last.getMerchantData());
        operation.getOriginalData().setInvoiceNo(last.getReceiptData().getInvoiceNo());
        complete(operation);
        return true;
    }

    @Override
    public String getTxnByID(String id) {
        for (SPSOperationData operation : mOperations) {
            if (operation.getID().equals(id)) return operation.toJson();
        }
        return "";
    }

    @Override
    public String getOperationByInvoiceNo(int invoiceNo) {
        SPSOperationData operation = findByInvoiceNo(invoiceNo);
        return operation != null ? operation.toJson() : "";
    }

    @Override
    public void addListener(ISPSListener listener) {
        mListeners.add(listener);
    }

    private void complete(SPSOperationData operation) throws RemoteException {
        MerchantInfo merchant = findMerchant(operation.getMerchantData().getCardAcceptorIdCode());
        SPSOperationError error = SPSOperationError.None;
        SPSOperationData original = null;
        if (merchant == null) {
            error = SPSOperationError.NoMerchant;
        } else if (operation.getOperationType() == SPSOperationType.Refund) {
            for (SPSOperationData kept : mOperations) {
                if (kept.getOperationType() == SPSOperationType.Purchase
                        && kept.getOperationStatus() == SPSOperationStatus.Approved
                        && kept.getAuthData().getRRN().equals(operation.getOriginalData().getRRN())) {
                    original = kept;
                    break;
                }
            }
            if (original == null) error = SPSOperationError.OriginalOperationNotFound;
        } else if (operation.getOperationType() == SPSOperationType.Void) {
            original = findByInvoiceNo(operation.getOriginalData().getInvoiceNo());
            if (original == null || original.getOperationStatus() != SPSOperationStatus.Approved) {
                error = SPSOperationError.OriginalOperationNotFound;
            }
        } else if (!SPSOperationType.isFinancial(operation.getOperationType())
                && operation.getOperationType() != SPSOperationType.Settlement
                && operation.getOperationType() != SPSOperationType.PrintXReport) {
            error = SPSOperationError.UnknownOperation;
        }

        operation.setError(error);
        if (error != SPSOperationError.None) {
            operation.setOperationStatus(SPSOperationStatus.Error);
            operation.setErrorMessage(error.toString());
        } else {
            operation.setOperationStatus(SPSOperationStatus.Approved);
            operation.getMerchantData().setName(merchant.getName());
            operation.getTerminalData().setTermID(merchant.getTerminalInfoList().get(0).getTerminalId());
            if (original != null) {
                operation.getOriginalData().setOperationType(original.getOperationType());
                operation.getOriginalData().setInvoiceNo(original.getReceiptData().getInvoiceNo());
                operation.getOriginalData().setRRN(original.getAuthData().getRRN());
                operation.getOriginalData().setAmount(original.getAmount());
            }
            if (operation.getOperationType() == SPSOperationType.Settlement) {
                settle(operation, merchant);
            } else if (operation.getOperationType() == SPSOperationType.PrintXReport) {
                operation.setXReport(report(operation, merchant));
            } else {
                operation.getAuthData().setApproved(true);
                operation.getAuthData().setRRN(String.format("%012d", (long) (mRandom.nextDouble() * 1e12)));
                operation.getAuthData().setAuthCode(String.format("%06X", mRandom.nextInt(0x1000000)));
                operation.getAuthData().setActionCode("000");
                operation.getAuthData().setDateLocalTransaction(new Date());
                operation.getReceiptData().setInvoiceNo(++mInvoiceNo);
                mBatch.add(operation);
            }
        }
        mOperations.add(operation);

        String json = operation.toJson();
        for (ISPSListener listener : mListeners) {
            listener.txnCompleted(json);
        }
    }

    /**
     * Totals each terminal of the merchant from the open batch, then closes the batch there.
     */
    private void settle(SPSOperationData operation, MerchantInfo merchant) {
        Date now = new Date();
        for (TerminalInfo terminal : merchant.getTerminalInfoList()) {
            SPSSettlementData totals = new SPSSettlementData();
            totals.mBatchNumber = mBatchNo;
            for (SPSOperationData kept : new ArrayList<>(mBatch)) {
                if (!terminal.getTerminalId().equalsIgnoreCase(kept.getTerminalData().getTermID())) continue;
                switch (kept.getOperationType()) {
                    case Refund -> totals.mCreditTotals.add(kept.getAmount());
                    case Void -> (kept.getOriginalData().getOperationType() == SPSOperationType.Refund
                            ? totals.mCreditReversalTotals : totals.mDebitReversalTotals).add(kept.getAmount());
                    default -> totals.mDebitTotals.add(kept.getAmount());
                }
                mBatch.remove(kept);
            }
            operation.getSettlementResult().setTotals(terminal.getTerminalId(), merchant.getName(), true,
                    totals, operation.getCurrency(), now, "000", "Approved");
        }
        mBatchNo++;
    }

    /**
     * Lists each terminal of the merchant and adds the open batch's operations there; a void
     * comes with the operation it voids.
     */
    private SPSXReport report(SPSOperationData operation, MerchantInfo merchant) {
        SPSXReport report = new SPSXReport();
        for (TerminalInfo terminal : merchant.getTerminalInfoList()) {
            report.add(terminal.getTerminalId(), merchant.getName(), operation.getCurrency(), false, null, mBatchNo);
            for (SPSOperationData kept : mBatch) {
                if (!terminal.getTerminalId().equalsIgnoreCase(kept.getTerminalData().getTermID())) continue;
                SPSOperationData voided = kept.getOperationType() == SPSOperationType.Void
                        ? findByInvoiceNo(kept.getOriginalData().getInvoiceNo()) : null;
                report.add(kept, voided, false, mBatchNo);
            }
        }
        return report;
    }

    private SPSOperationData findByInvoiceNo(int invoiceNo) {
        for (SPSOperationData operation : mOperations) {
            if (SPSOperationType.isFinancial(operation.getOperationType())
                    && operation.getReceiptData().getInvoiceNo() == invoiceNo) return operation;
        }
        return null;
    }

    private MerchantInfo findMerchant(String merchantId) {
        for (MerchantInfo merchant : mMerchants.getMerchantInfoList()) {
            if (merchant.getMerchantId().equals(merchantId)) return merchant;
        }
        return null;
    }
}
