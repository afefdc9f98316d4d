package com.jalnebex.posapi.api;

import android.content.Context;

import com.jalnebex.posapi.model.Parameter;

import java.util.List;

/**
 * Interface offering methods to call POS applications
 */
public interface PosApi {

    /**
     * Asks the POS application to open
     * @param context The Context of the calling activity
     * @return true if the POS application could be started, else false
     */
    boolean posOpen(Context context);

    /**
     * Sends transaction related parameters and initiate operation
     * @param context The Context of the calling activity
     * @param opId The id of the operation to be executed
     * @param opParams Parameters of the operation
     * @param opHandler The object that handles the asynchronous response received from POS applications
     * @return true if the transaction could be sent to the POS application
     */
    boolean posSend(Context context, int opId, List<Parameter> opParams, ResponseHandler opHandler);

    /**
     * Asks the POS application to close
     * @param context The Context of the calling activity
     */
    void posClose(Context context);

    /**
     * Used to read POS application’s parameters
     * @param opParams Parameters of the transaction
     * @param key Key of the desired value
     * @return the value denoted by the name
     */
    String posGetParameterValue(List<Parameter> opParams, String key);

}
