package com.jalnebex.posapi.model;

/***********************************************************************************************
                      =*# POS API    C O N S T A N T S #*=
 **********************************************************************************************/
/**
 * Constants. Intent names, Transaction Bundles names.
 */
public class Constants {
    /**
     * Intent action strings, which must match exactly on the sending and receiving side.
     */
    public static final String ACTION_FILTER_START_TRANSACTION = "com.jalnebex.posapi.transaction.start";
    public static final String ACTION_FILTER_RESUME_TRANSACTION = "com.jalnebex.posapi.transaction.resume";
    public static final String ACTION_FILTER_OPEN = "com.jalnebex.posapi.open";
    public static final String ACTION_FILTER_CLOSE = "com.jalnebex.posapi.close";

    /**
     * Keys of the top-level bundle written by IntentBundleBuilder and read by
     * TransactionDataConverter. Changing one breaks the other.
     */
    public static final String TR_ACTION = "action";
    public static final String TR_PARAMETERS = "parameters";
    public static final String TR_CALLBACK = "responseCallback";

}
