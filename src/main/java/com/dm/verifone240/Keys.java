/*
 * String keys for the Bundles that go into and come out of Verifone240Ctrl. Callers supply the
 * inputs under MERCHANT_ID, CURRENCY_CODE, AMOUNT, RRN and INVOICE_NUMBER. UpdateResponse stores
 * the device parameters it recognises under the other keys. RESPONSE_CODE is added only once an
 * operation has finished.
 */
package com.dm.verifone240;

public class Keys {
    public static final String PAN = "pan";
    public static final String RRN = "rrn";
    /**
     * Filled from the device parameter "payment_sys".
     */
    public static final String BANK_CARD_PAYSYS = "cardPaysys";
    public static final String BANK_MID = "mid";
    public static final String BANK_STAN = "stan";
    public static final String BANK_CVM = "cvm";
    public static final String BANK_ACTION = "bankAction";
    /**
     * Filled from the device parameter "bank_acquir".
     */
    public static final String BANK_ID = "bankId";
    public static final String AMOUNT = "amount";
    /**
     * Both read from caller input and overwritten from the "host_code" and "merchant_id" device
     * parameters.
     */
    public static final String MERCHANT_ID = "merchantId";
    public static final String MERCHANT_STATE = "merchantState";
    /**
     * Filled from the device parameter "data".
     */
    public static final String MERCHANT_LIST_COUNT = "merchantListCount";
    /**
     * Filled from the device parameter "profile".
     */
    public static final String MERCH_NAME = "merchantName";
    public static final String TERMINAL_ID = "terminalId";
    public static final String CURRENCY_CODE = "currencyCode";
    public static final String IS_ONLINE = "isOnline";
    /**
     * Filled from the device parameter "date_time".
     */
    public static final String HOST_DATE_TIME = "datetimeHost";
    /**
     * Read from void input and sent to the device as "receipt". The device's "receipt" parameter
     * comes back under this same key.
     */
    public static final String INVOICE_NUMBER = "invoiceNumber";
    public static final String APPROVAL_CODE = "approvalCode";
    public static final String CARD_EXPIRE_DATE = "cardExpiryDate";
    public static final String CARD_HOLDER_NAME = "cardHolderName";
    /**
     * Holds the device parameter "prn_receipt", not "receipt", which goes to INVOICE_NUMBER.
     */
    public static final String RECEIPT = "receipt";
    /**
     * Decimal text of the final posReceive status. For example, status 0 gives "0".
     */
    public static final String RESPONSE_CODE = "responseCode";
    /**
     * Filled from the device parameter "msg_body".
     */
    public static final String RESPONSE_DESCRIPTION = "responseDescription";
    public static final String ERROR_DESCRIPTION = "errorDescription";
    public static final String SALE_RESULT_CODE = "sale_result_code";
    public static final String VOID_RESULT_CODE = "void_result_code";
    public static final String REFUND_RESULT_CODE = "refund_result_code";
    public static final String ECHO_RESULT_CODE = "echo_result_code";
    public static final String MERCHANT_LIST = "merchantList";
    public static final String MERCHANT_LIST_RESULT_CODE = "merchant_list_result_code";
    public static final String ZREPORT_RESULT_CODE = "zreport_result_code";
    public static final String PRINT_TXT = "txt";
    public static final String PRINT_WEIGHT = "weight";
    public static final String PRINT_SIZE = "size";
    public static final String PRINT_ALIGN = "align";
    public static final String PRINT_TYPE = "type";
    public static final String PRINT_BITMAP = "bitmap";
    public static final String PRINT_RESULT_CODE = "prn_result_code";
    public static final String PRINT_ERR_DESCRIPTION = "prn_err_description";
    public static final String BALANCE_RESULT_CODE = "balance_result_code";
}
