/*
 * Implements PosApi by starting activities through implicit Intents whose actions come from
 * Constants, and holds no state between calls. posSend also wraps the caller's ResponseHandler in
 * an ITransactionCallback.Stub and places it in the intent extras, so the POS application can
 * report progress back through Binder. posGetParameterValue searches a parameter list by name.
 */
package com.jalnebex.posapi.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.jalnebex.posapi.ITransactionCallback;
import com.jalnebex.posapi.api.PosApi;
import com.jalnebex.posapi.api.ResponseHandler;
import com.jalnebex.posapi.model.Constants;
import com.jalnebex.posapi.model.IntentBundleBuilder;
import com.jalnebex.posapi.model.Parameter;

import java.util.List;

public class PosApiImpl implements PosApi {

    public PosApiImpl() {
    }

    /**
     * Returns false for a null context or when no activity handles the action. A true result means
     * only that the activity was started.
     */
    public boolean posOpen(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent(Constants.ACTION_FILTER_OPEN);
                // NEW_TASK allows starting from a non-Activity context, and NO_HISTORY keeps the
                // launched screen out of the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * A null context returns false before any callback or intent is created.
     */
    public boolean posSend(Context context, final int transactionType, List<Parameter> transactionData, final ResponseHandler responseHandler) {
        boolean result = false;

        if(context == null) {
            return result;
        }

        // Each incoming callback forwards its type, data and return value unchanged to
        // responseHandler. The handler must therefore stay usable for as long as the POS
        // application may call back.
        ITransactionCallback.Stub callBack = new ITransactionCallback.Stub(){

            public List<Parameter> onUpdateTransaction(int transactionType, List<Parameter> data) throws RemoteException {
                return responseHandler.onUpdateTransaction(transactionType, data);
            }

            public void onCancel(int transactionType, List<Parameter> data) throws RemoteException {
                responseHandler.onCancel(transactionType, data);

            }

            public void onError(int transactionType, List<Parameter> data, String errorMessage) throws RemoteException {

                // The plain message string received through Binder is wrapped in a
                // PosApiException, because ResponseHandler.onError expects a Throwable.
                PosApiException exception = new PosApiException(errorMessage);
                responseHandler.onError(transactionType, data, exception);

            }

            public void onResponse(int transactionType, int responseCode, List<Parameter> data) throws RemoteException {
                responseHandler.onResponse(transactionType, responseCode, data);
            }

            public void onStartTransaction(int transactionType, List<Parameter> data) {
                responseHandler.onStartTransaction(transactionType, data);
            }

            public void onResumeTransaction(int transactionType, List<Parameter> data) throws RemoteException  {
                Intent intent = new Intent(Constants.ACTION_FILTER_RESUME_TRANSACTION);
            }

        };
        Intent intent = new Intent(Constants.ACTION_FILTER_START_TRANSACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        // IntentBundleBuilder builds the extras from the transaction type, the Binder callback and
        // the caller's parameters.
        intent.putExtras(new IntentBundleBuilder(transactionType, callBack).addParameters(transactionData).create());
        try {
            // If the activity is not found, the result stays false without telling the handler. A
            // ContextNotInitializedException is passed to the handler's onError and also leaves
            // the result false.
            context.startActivity(intent);
            result = true;
        }catch (ActivityNotFoundException e) {
        }catch (ContextNotInitializedException e) {
            responseHandler.onError(transactionType, transactionData, e);
        }
        return result;
    }

    /**
     * Does nothing for a null context and ignores a missing activity, so callers get no signal
     * that the close request failed.
     */
    public void posClose(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent(Constants.ACTION_FILTER_CLOSE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }


    /**
     * Returns null for a null list, a null key or no match. The scan stops at the first match, so
     * with two entries named key, the first one's value is returned.
     */
    public String posGetParameterValue(List<Parameter> transactionData, String key) {

        if(transactionData == null || key == null)
            return null;

        for(Parameter param: transactionData) {
            // Calling equals on key rather than on the name means an entry with a null name is
            // just skipped.
            if(key.equals(param.getName()))
                return param.getValue();
        }

        return null;
    }
}
