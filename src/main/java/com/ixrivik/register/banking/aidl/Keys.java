/*
 * String constants naming the Bundle keys exchanged with the banking service. They cover
 * print-line attributes, per-operation result codes, request fields such as amount and invoice
 * number, and fields of the bank's transaction response. Sender and receiver must use identical
 * strings, so changing a value breaks lookups on any side still using the old one.
 */
package com.ixrivik.register.banking.aidl;

public class Keys {



    /**
     * These keys describe one printed element: its type, size, text, alignment, weight or bitmap.
     */
    public static final String PRINT_TYPE = "type";
    public static final String PRINT_SIZE = "size";
    public static final String PRINT_TXT = "txt";
    public static final String PRINT_ALIGN = "align";
    public static final String PRINT_WEIGHT = "weight";
    public static final String PRINT_BITMAP  = "bitmap";

    /**
     * Each operation reports its outcome under its own key, so a reader must pick the key matching
     * the request it made.
     */
    public static final String ECHO_RESULT_CODE =  "echo_result_code";
    public static final String SALE_RESULT_CODE = "sale_result_code";
    public static final String VOID_RESULT_CODE = "void_result_code";
    public static final String BATCH_RESULT_CODE = "batch_result";
    public static final String REFUND_RESULT_CODE = "refund_result_code";
    public static final String MERCHANT_LIST_RESULT_CODE = "merchant_list_result_code";
    public static final String RESPONSE_ERROR_DESCRIPTION = "response_error_description";
    public static final String TERMINAL_ID = "terminalID";
    public static final String AMOUNT = "amount";
    public static final String DISCOUNT = "discount";
    public static final String INVOICE_NUMBER = "invoiceNumber";
    public static final String PURPOSE = "purpose";
    public static final String MERCHANT = "merchant";
    public static final String RRN = "rrn";
    public static final String RECEIPT = "receipt";

    public static final String BANK_MSG_TYPE=  "messageType";
    public static final String BANK_MSG_ID = "messageID";
    public static final String BANK_PROCESSING_CODE = "processingCode";
    public static final String BANK_PAN = "pan";
    public static final String BANK_AMOUNT_2 = "transactionAmount2";
    public static final String BANK_TIME = "time";
    public static final String BANK_DATE = "date";
    public static final String BANK_ECR_NUMBER = "ecrNumber";
    public static final String BANK_ECR_RECEIPT_NUMBER = "ecrReceiptNumber";
    /**
     * APPROVAL_CODE and BANK_APPROVAL_CODE hold the same string, so both address one and the same
     * Bundle entry.
     */
    public static final String APPROVAL_CODE = "approvalCode";
    public static final String BANK_APPROVAL_CODE = "approvalCode";
    public static final String RESPONSE_CODE = "responseCode";
    public static final String BANK_NAME= "bankName";
    public static final String BANK_LOGO_FILE = "fileLogoBank";
    public static final String CURRENCY_CODE_RESP = "currencyCode";


    /**
     * "currency_code" differs from CURRENCY_CODE_RESP's "currencyCode", so the two name separate
     * entries and cannot be swapped.
     */
    public static final String CURRENCY_CODE = "currency_code";
    public static final String MERCHANT_LIST = "merchant_list";

}
