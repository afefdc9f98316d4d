/*
 * Base for parcelable transaction requests: holds tid, action, amount, currency and optional fuel
 * data, and creates the extras Bundle on first read of extras, checked again under the instance
 * lock so concurrent callers share one Bundle.
 */
package com.alnolix.service.payment

import android.os.Bundle
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

abstract class AbstractTransactionRequest : Parcelable {
    var tid: String = ""
    var action: String = ""
    var amount: BigDecimal = BigDecimal.ZERO
    /**
     * Defaults to US dollars until a caller sets another currency.
     */
    var currency: Currency = Currency.getInstance(Locale.US)
    var fuelData: ApiFuelData? = null
    protected var extraData: Bundle? = null

    val extras: Bundle
        get() {
            if (extraData == null) {
                synchronized(this) {
                    if (extraData == null) {
                        extraData = Bundle()
                    }
                }
            }
            return extraData ?: throw NullPointerException("extraData must not null!")
        }
}
