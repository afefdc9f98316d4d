/*
 * Defines the integer result codes for payment operations: 0 for success, -1 for unknown errors,
 * and groups by hundreds for permission, not-found, terminal id, currency and cashback, and
 * decline or reversal outcomes.
 */
package com.alnolix.service.payment

object ResultCode {
    const val SUCCESS = 0

    const val ERROR_UNKNOWN = -1

    const val ERROR_NOT_ALLOWED = 100
    const val ERROR_ACTION_NOT_ALLOWED = 101

    const val ERROR_NOT_FOUND = 200

    const val ERROR_TID_NOT_AVAILABLE = 300
    const val ERROR_TID_REQUIRED = 301

    const val ERROR_CURRENCY_NOT_AVAILABLE = 401

    const val ERROR_CASHBACK_NOT_ALLOWED = 402
    const val ERROR_CASHBACK_NOT_IN_RANGE = 403

    const val ERROR_DECLINED = 500
    const val ERROR_DECLINED_BY_HOST = 501
    const val ERROR_DECLINED_BY_CARD = 502
    const val ERROR_REVERTED = 503

}
