/*
 * Names the receipt kinds as strings: general, service, and financial ones for customer and
 * cashier.
 */
package com.alnolix.service.transactions

object ReceiptType {
    const val RECEIPT_TYPE_GENERAL = "GENERAL"

    const val RECEIPT_TYPE_SERVICE = "SERVICE"

    const val RECEIPT_TYPE_FINANCIAL_CUSTOMER = "FINANCIAL_CUSTOMER"
    const val RECEIPT_TYPE_FINANCIAL_CASHIER = "FINANCIAL_CASHIER"
}
