/*
 * Holds an incoming transaction's action code, callback and parameters, keyed by name for lookup
 * while keeping their arrival order.
 */
package com.jalnebex.posapi.model;

import com.jalnebex.posapi.ITransactionCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransactionData {
    private final Integer ACTION;
    private final Map<String, String> PARAMETERS;
    private final ITransactionCallback RESPONSE_CALLBACK;

    /**
     * If a name repeats, the later value replaces the earlier one but the entry keeps its first
     * position in the LinkedHashMap.
     */
    public TransactionData(int action, List<Parameter> parameters, ITransactionCallback responseCallback) {
        ACTION = action;
        PARAMETERS = new LinkedHashMap<>();
        RESPONSE_CALLBACK = responseCallback;
        for (Parameter parameter : parameters) {
            PARAMETERS.put(parameter.getName(), parameter.getValue());
        }
    }

    /**
     * Builds a new list on every call, so callers may change it without touching this object.
     */
    public List<Parameter> getParameters() {
        List<Parameter> parameters = new ArrayList<Parameter>();

        for (Map.Entry<String, String> entry : PARAMETERS.entrySet()) {
            parameters.add(new Parameter(entry.getKey(), entry.getValue()));
        }
        return parameters;
    }

    /**
     * Returns null when the name was not supplied.
     */
    public String getParameterValue(String name) {
        return PARAMETERS.get(name);
    }

    public Integer getAction() {
        return ACTION;
    }

    public ITransactionCallback getResponseCallback() {
        return RESPONSE_CALLBACK;
    }
}
