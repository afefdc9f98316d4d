package com.jalnebex.posapi.api;

import com.jalnebex.posapi.model.Parameter;

import java.util.List;

/**
 *Interface to handle asynchronously in interactive manner the different actions that POS applications
 * may send while executing the operation.
 */
public interface ResponseHandler {
    /**
     * Called by the POS API when an operation has been started on POS application.
     * @param operationId The id of the started operation.
     * @param parameters List of parameters resulting from the POS application, describing the transaction.
     */
    void onStartTransaction(int operationId, List<Parameter> parameters);

    /**
     *  Allows the POS API to update the operation.
     * @param operationId The id of the operation to be updated
     * @param parameters The current status of the parameters of transaction
     */
    List<Parameter> onUpdateTransaction(int operationId, List<Parameter> parameters);

    /**
     * Callback method used to deal with success of executed operation
     * @param operationId The operation's id
     * @param responseCode The operation's status code
     * @param parameters Result of the operation to be shared with the POS API
     */
    void onResponse(int operationId, int responseCode, List<Parameter> parameters);

    /**
     * Associated with operations that were canceled by the user or POS application
     * @param operationId The operation canceled
     * @param parameters Status parameters of the operation when canceled
     */
    void onCancel(int operationId, List<Parameter> parameters);

    /**
     * Used to handle an error
     * @param operationId The operation's id
     * @param parameters The error's Parameter
     * @param error The exception thrown
     */
    void onError(int operationId, List<Parameter> parameters, Throwable error);
}
