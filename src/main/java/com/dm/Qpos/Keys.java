/*
 * Bundle key strings shared by QposCtrl and its callers. The PRINT_ keys describe one print entry;
 * the rest name payment inputs and returned result strings.
 */
package com.dm.Qpos;

public class Keys {
    public static final String PRINT_TYPE = "type";
    public static final String PRINT_ALIGN = "align";
    public static final String PRINT_WEIGHT = "weight";
    public static final String PRINT_SIZE = "size";
    public static final String PRINT_TXT = "txt";
    public static final String PRINT_BITMAP = "bitmap";

    /**
     * The value includes the single quotes, so callers must use this constant rather than a plain
     * merchant literal.
     */
    public static final String BANK_MERCHANT = "'merchant'";

    public static final String AMOUNT = "amount";

    public static final String RES_JSON = "resJson";

    public static final String RRN = "rrn";

    public static final String BANK_INVOICE_NUMBER = "invoiceNumber";

    public static final String MERCHANT_LIST_RESULT_STR = "merchant_list_result_str";
}
