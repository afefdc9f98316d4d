/*
 * Rebuilds a TransactionData from a Bundle laid out as IntentBundleBuilder.create writes it,
 * turning the callback binder back into an ITransactionCallback proxy.
 */
package com.jalnebex.posapi.model;

import android.os.Bundle;

import com.jalnebex.posapi.ITransactionCallback;

import java.util.ArrayList;
import java.util.List;

public class TransactionDataConverter {
    public static TransactionData readFromBundle(Bundle bundle) {
        int action = bundle.getInt(Constants.TR_ACTION);
        ITransactionCallback responseCallback = ITransactionCallback.Stub.asInterface(bundle.getBinder(Constants.TR_CALLBACK));

        Bundle parametersBundle = bundle.getBundle(Constants.TR_PARAMETERS);
        List<Parameter> parameters = new ArrayList<>();
        // A missing parameters Bundle yields an empty list rather than an error; a missing action
        // key reads as 0.
        if (parametersBundle != null) {
            for (String key : parametersBundle.keySet()) {
                parameters.add(new Parameter(key, parametersBundle.getString(key)));
            }
        }

        return new TransactionData(action, parameters, responseCallback);
    }
}
