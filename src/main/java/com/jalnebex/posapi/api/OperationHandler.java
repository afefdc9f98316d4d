package com.jalnebex.posapi.api;

import com.jalnebex.posapi.model.Parameter;

import java.util.List;

/**
 * Interface to receive the result of an operation sent to the POS application.
 */
public interface OperationHandler {

    /**
     * Callback method used to deal with the result of an executed operation
     * @param operationId The operation's id
     * @param parameters Result of the operation to be shared with the POS API
     */
    void onResult(int operationId, List<Parameter> parameters);
}
