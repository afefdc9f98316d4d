// Stand-in for the payment service of the vendor app com.alnolix.aecr (the payment host on the
// device). It approves each request for a terminal it was made with, as if the given card were
// presented, and keeps the payments so that a refund, a void or a batch close finds them.
package com.alnolix.aecr;

import android.os.Parcel;
import android.os.RemoteException;

import com.alnolix.service.payment.AbstractTransactionRequest;
import com.alnolix.service.payment.OnTransactionResultListener;
import com.alnolix.service.payment.PaymentData;
import com.alnolix.service.payment.PaymentService;
import com.alnolix.service.payment.ResultCode;
import com.alnolix.service.payment.TidInfo;
import com.alnolix.service.payment.TransactionAction;
import com.alnolix.service.payment.TransactionActionRequest;
import com.alnolix.service.payment.TransactionRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class AecrPaymentService extends PaymentService.Stub {

    private final String bankName;
    private final String pan;
    private final List<TidInfo> tids;
    private final List<OnTransactionResultListener> listeners = new ArrayList<>();
    private final Random random = new Random();
    private int stan;
    /** Every approved transaction, in order. */
    final List<PaymentData> kept = new ArrayList<>();
    final Set<UUID> voided = new HashSet<>();
    /** Number of the open batch of each terminal. */
    private final Map<String, Integer> batchNumbers = new HashMap<>();

    public AecrPaymentService(String bankName, String pan, TidInfo... tids) {
        this.bankName = bankName;
        this.pan = pan;
        this.tids = Arrays.asList(tids);
        for (TidInfo tid : tids) {
            batchNumbers.put(tid.getTid(), 1);
        }
    }

    @Override
    public List<TidInfo> getTids() {
        return new ArrayList<>(tids);
    }

    @Override
    public void addOnTransactionResultListener(OnTransactionResultListener listener) {
        listeners.add(listener);
    }

    @Override
    public int pay(TransactionRequest request) throws RemoteException {
        PaymentData payment = fromRequest(request, UUID.randomUUID());
        if (!batchNumbers.containsKey(request.getTid())) {
            return answer(ResultCode.ERROR_TID_NOT_AVAILABLE, payment);
        }
        String masked = pan.substring(0, 6) + "*".repeat(pan.length() - 10) + pan.substring(pan.length() - 4);
        String paysys = pan.startsWith("4") ? "VISA" : pan.startsWith("5") || pan.startsWith("2") ? "MASTERCARD" : "OTHER";
        return answer(ResultCode.SUCCESS, approve(payment, masked, paysys));
    }

    /** Refund (the sale's RRN in the extras under "rrn") and void (the payment's UUID). */
    @Override
    public int update(TransactionActionRequest request) throws RemoteException {
        String rrn = request.getExtras().getString("rrn");
        PaymentData original;
        if (TransactionAction.REFUND.equals(request.getAction())) {
            original = find(request, p -> TransactionAction.PURCHASE.equals(p.getAction()) && p.getTransactionReference().equals(rrn));
        } else if (TransactionAction.VOID.equals(request.getAction())) {
            original = find(request, p -> p.getUuid().equals(request.getUuid()));
        } else {
            return answer(ResultCode.ERROR_ACTION_NOT_ALLOWED, fromRequest(request, UUID.randomUUID()));
        }
        if (original == null) {
            return answer(ResultCode.ERROR_NOT_FOUND, fromRequest(request, UUID.randomUUID()));
        }
        PaymentData payment = fromRequest(request, UUID.randomUUID());
        if (TransactionAction.VOID.equals(request.getAction())) {
            // A void cancels the whole original payment.
            payment.setAmount(original.getAmount());
            voided.add(original.getUuid());
        }
        return answer(ResultCode.SUCCESS, approve(payment, original.getMaskedPan(), original.getExtras().getString("paysys_name")));
    }

    boolean knows(String tid) {
        return batchNumbers.containsKey(tid);
    }

    int batchNumber(String tid) {
        return batchNumbers.get(tid);
    }

    /** The approved transactions of the open batch of the terminal. */
    List<PaymentData> openBatch(String tid) {
        List<PaymentData> batch = new ArrayList<>();
        for (PaymentData p : kept) {
            if (p.getTid().equals(tid) && String.valueOf(batchNumber(tid)).equals(p.getBatchNumber())) {
                batch.add(p);
            }
        }
        return batch;
    }

    void closeBatch(String tid) {
        batchNumbers.put(tid, batchNumber(tid) + 1);
    }

    private PaymentData find(TransactionActionRequest request, Predicate<PaymentData> match) {
        for (PaymentData p : kept) {
            if (p.getTid().equals(request.getTid()) && !voided.contains(p.getUuid()) && match.test(p)) {
                return p;
            }
        }
        return null;
    }

    private static PaymentData fromRequest(AbstractTransactionRequest request, UUID uuid) {
        PaymentData payment = new PaymentData(uuid, request.getAction(), request.getAmount(), request.getCurrency());
        payment.setTid(request.getTid());
        return payment;
    }

    private PaymentData approve(PaymentData payment, String maskedPan, String paysys) {
        Date now = new Date();
        payment.setTransactionReference(String.format(Locale.ROOT, "%012d", (long) (random.nextDouble() * 1e12)));
        payment.setAuthorizationCode(String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
        payment.setStan(String.format(Locale.ROOT, "%06d", ++stan));
        payment.setHostResponseCode("00");
        payment.setOnline(true);
        payment.setMaskedPan(maskedPan);
        payment.setEntryMode(PaymentData.ENTRY_MODE_CLESS);
        payment.setCvm(PaymentData.CVM_NO_CVM);
        payment.setDate(new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(now));
        payment.setTime(new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(now));
        payment.setDatetime(payment.getDate() + " " + payment.getTime());
        payment.setBatchNumber(String.valueOf(batchNumber(payment.getTid())));
        payment.getExtras().putString("paysys_name", paysys);
        payment.getExtras().putString("bank_name", bankName);
        kept.add(payment);
        return payment;
    }

    /** Every listener gets its own copy, as it would across the process boundary. */
    private int answer(int result, PaymentData payment) throws RemoteException {
        for (OnTransactionResultListener listener : new ArrayList<>(listeners)) {
            Parcel parcel = Parcel.obtain();
            try {
                payment.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                listener.onComplete(result, PaymentData.CREATOR.createFromParcel(parcel));
            } finally {
                parcel.recycle();
            }
        }
        return result;
    }
}
