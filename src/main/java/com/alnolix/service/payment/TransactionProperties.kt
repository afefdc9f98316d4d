package com.alnolix.service.payment

/**
 * Keys for transaction extras. They are plain strings with no package prefix, unlike
 * TransactionAction values, so each must stay unique within the Bundle that carries it. EXTRA_RN
 * ("rn") and EXTRA_RRN ("rrn") are separate keys. EXTRA_ENTRY_MODES holds a comma-separated list,
 * for example "NFC, ICC". Value types are not fixed here, so writer and reader must agree on each
 * key's type: a Bundle getter of the wrong type returns its default.
 */
object TransactionProperties {
    /**
     * print data of sign declaration
     */
    const val EXTRA_HOST_PRINT_DATA             = "host_print_data"
    /**
     * number of maximum allowed cash back
     */

    const val EXTRA_CASHBACK_LIMIT_MAX          = "cashback_limit_max"
    /**
     * number of minimum allowed cash back
     */
    const val EXTRA_CASHBACK_LIMIT_MIN          = "cashback_limit_min"
    /**
     * number of supported additional amount
     */
    const val EXTRA_AMOUNT_OTHER                = "amount_other"
    /**
     * application version
     */
    const val EXTRA_APP_VERSION                 = "app_version"
    /**
     * additional transaction data
     */
    const val EXTRA_ADDITIONAL_DATA             = "additional_data"
    /**
     * transaction reference number
     */
    const val EXTRA_RRN                         = "rrn"
    /**
     * transaction authorization code
     */
    const val EXTRA_AUTHORIZATION_CODE          = "authorization_code"
    /**
     * list (csv) of supported transaction card entry modes, like "BAR, QR, NFC, MSR and/or ICC"
     */
    const val EXTRA_ENTRY_MODES                 = "entry_modes"
    /**
     * fixpay service feature support property
     */
    const val EXTRA_FIXPAY                      = "fixpay"
    /**
     * fixpay bonus program id
     */
    const val EXTRA_FIXPAY_ID                   = "fixpay_id"
    /**
     * fixpay price
     */
    const val EXTRA_FIXPAY_PRICE                = "fixpay_price"
    /**
     * fixpay bonus count
     */
    const val EXTRA_FIXPAY_COUNT                = "fixpay_count"
    /**
     * fixpay bonus count name
     */
    const val EXTRA_FIXPAY_COUNT_NAME           = "fixpay_count_name"
    /**
     *fixpay program name
     */
    const val EXTRA_FIXPAY_NAME                 = "fixpay_name"
    /**
     *fixpay cash payment
     */
    const val EXTRA_FIXPAY_CASH_PAYMENT         = "fixpay_cash_payment"
    /**
     * payment system name
     */
    const val EXTRA_PAYSYS_NAME                 = "paysys_name"
    /**
     * bank name
     */
    const val EXTRA_BANK_NAME                   = "bank_name"
    /**
     * transaction identifier
     */
    const val EXTRA_TRANSACTION_ID              = "transaction_id"
    /**
     * transaction receipt number  identifier
     */
    const val EXTRA_RECEIPT_NUMBER              = "receipt_number"
    /**
     * adjustment supported timeout
     */
    const val EXTRA_ADJUSTMENT_TIMEOUT          = "adjustment_timeout"

    /**
     * rn
     */
    const val EXTRA_RN                          = "rn"
}
