package com.alnolix.service.payment

/**
 * Action strings naming each transaction type, all under the com.alnolix.payment prefix. Some
 * values are shorter than their constant names: PREAUTHORIZATION is "PREAUTH" and
 * ACCOUNT_FUNDING_AUTHORISATION is "ACC_FUND_AUTH", so compare against the string values. Actions
 * holds every constant, UNKNOWN included. A new action must also be appended there to appear in
 * that list.
 */
object TransactionAction {
    /** unknown transaction type   */
    const val UNKNOWN                               = "com.alnolix.payment.UNKNOWN"

    /**
     * basic purchase transaction action
     */
    const val PURCHASE                              = "com.alnolix.payment.PURCHASE"

    /** void transaction action  */
    const val VOID                                  = "com.alnolix.payment.VOID"

    /** refund transaction action  */
    const val REFUND                                = "com.alnolix.payment.REFUND"

    /**
     * pre authorization transaction action
     */
    const val PREAUTHORIZATION                      = "com.alnolix.payment.PREAUTH"

    /**
     * pre authorization confirmation transaction action
     */
    const val PREAUTHORIZATION_CONFIRMATION         = "com.alnolix.payment.PREAUTH_CONFIRM"

    /**
     * account funding authorisation transaction action
     */
    const val ACCOUNT_FUNDING_AUTHORISATION         = "com.alnolix.payment.ACC_FUND_AUTH"

    /** Cash advance (cash) transaction action  */
    const val CASH_ADVANCE                          = "com.alnolix.payment.CASH_ADVANCE"

    /** Deposit transaction action  */
    const val DEPOSIT                               = "com.alnolix.payment.DEPOSIT"

    /** Change pin transaction action  */
    const val PIN_CHANGE                            = "com.alnolix.payment.PIN_CHANGE"

    /** Set pin transaction action  */
    const val PIN_SET = "com.alnolix.payment.PIN_SET"

    /** account balance inquiry transaction action  */
    const val BALANCE_INQUIRY                       = "com.alnolix.payment.BALANCE_INQUIRY"

    /** card to card P2P transaction action  */
    const val P2P                                   = "com.alnolix.payment.P2P"

    /** card to card P2P transfer transaction action  */
    const val P2P_TRANSFER                          = "com.alnolix.payment.P2P_TRANSFER"

    /** all supported transaction actions list   */
    @JvmField
    val Actions = listOf(
        UNKNOWN,
        PURCHASE,
        VOID,
        REFUND,
        PREAUTHORIZATION,
        PREAUTHORIZATION_CONFIRMATION,
        ACCOUNT_FUNDING_AUTHORISATION,
        CASH_ADVANCE,
        DEPOSIT,
        PIN_CHANGE,
        PIN_SET,
        BALANCE_INQUIRY,
        P2P,
        P2P_TRANSFER
    )
}
