/*
 * Builds the Bundle that carries a transaction across processes: the action code, the callback's
 * binder and a nested Bundle of string parameters. Start from an action and callback or from a
 * TransactionData, chain the add methods, then call create.
 */
package com.jalnebex.posapi.model;

import android.os.Bundle;

import com.jalnebex.posapi.ITransactionCallback;

import java.util.ArrayList;
import java.util.List;

public class IntentBundleBuilder {
    private final ITransactionCallback RESPONSE_CALLBACK;
    private final Integer ACTION;
    private final List<Parameter> PARAMETERS;

    public IntentBundleBuilder(Integer action, ITransactionCallback responseCallback) {
        ACTION = action;
        RESPONSE_CALLBACK = responseCallback;
        PARAMETERS = new ArrayList<>();
    }

    /**
     * With isAllowed false the incoming parameters are dropped; with true the list is a fresh copy
     * from getParameters, so later additions leave transactionData unchanged.
     */
    public IntentBundleBuilder(TransactionData transactionData, boolean isAllowed) {
        ACTION = transactionData.getAction();
        RESPONSE_CALLBACK = transactionData.getResponseCallback();

        if (isAllowed) {
            PARAMETERS = transactionData.getParameters();
        } else {
            PARAMETERS = new ArrayList<>();
        }
    }

    public IntentBundleBuilder addParameter(Parameter parameter) {
        PARAMETERS.add(parameter);
        return this;
    }

    public IntentBundleBuilder addParameters(List<Parameter> parameters) {
        PARAMETERS.addAll(parameters);
        return this;
    }

    public Bundle create() {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.TR_ACTION, ACTION);
        bundle.putBinder(Constants.TR_CALLBACK, RESPONSE_CALLBACK.asBinder());
        Bundle parametersBundle = new Bundle();
        for (Parameter parameter : PARAMETERS) {
            // A repeated name overwrites the earlier value in the Bundle, so the last one added
            // wins.
            parametersBundle.putString(parameter.getName(), parameter.getValue());
        }
        bundle.putBundle(Constants.TR_PARAMETERS, parametersBundle);
        return bundle;
    }
}
