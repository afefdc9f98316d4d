// Stand-in for the POS application that takes the POS API's "com.jalnebex.posapi.transaction.start"
// activity intent: it reads the intent, runs the card operation and answers through the callback.
package com.jalnebex.posapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.jalnebex.posapi.ITransactionCallback;
import com.jalnebex.posapi.model.Parameter;
import com.jalnebex.posapi.model.TransactionData;
import com.jalnebex.posapi.model.TransactionDataConverter;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PosTerminalApp {
    public static final int RESPONSE_APPROVED = 0;

    private final SecureRandom random = new SecureRandom();
    private int receiptNumber;

    /** What the POS application's activity does with the intent it was started by. */
    public void onTransactionIntent(Intent intent) throws RemoteException {
        Bundle extras = intent.getExtras();
        if (extras == null) throw new IllegalArgumentException("no transaction in the intent");
        TransactionData request = TransactionDataConverter.readFromBundle(extras);
        ITransactionCallback callback = request.getResponseCallback();
        int action = request.getAction();
        List<Parameter> requestParams = request.getParameters();
        callback.onStartTransaction(action, requestParams);

        String amount = request.getParameterValue(Parameter.Name.POS_AMOUNT.getValue());
        String currency = request.getParameterValue(Parameter.Name.POS_CURRENCY.getValue());
        if (amount == null || !amount.matches("\\d+(\\.\\d{1,2})?")) {
            callback.onError(action, requestParams, "Invalid amount: " + amount);
            return;
        }
        List<Parameter> result = new ArrayList<>();
        result.add(param(Parameter.Name.POS_AMOUNT, amount));
        if (currency != null) result.add(param(Parameter.Name.POS_CURRENCY, currency));
        result.add(param(Parameter.Name.POS_TRANS_ID, String.valueOf(++receiptNumber)));
        result.add(param(Parameter.Name.POS_TRANS_CODE, digits(12)));
        result.add(param(Parameter.Name.POS_TRANS_APPROVAL, digits(6)));
        result.add(param(Parameter.Name.POS_DATE_TIME,
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())));
        callback.onResponse(action, RESPONSE_APPROVED, result);
    }

    private static Parameter param(Parameter.Name name, String value) {
        return new Parameter(name.getValue(), value);
    }

    private String digits(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }
}
