/*
 * Moves a request's action, amount, currency, tid, extras Bundle and fuelData across Android
 * Parcels. The layout is that of TransactionActionRequest without its leading uuid, so the two
 * parcel formats are not interchangeable. readFromParcel must read the fields in the order
 * writeToParcel writes them.
 */
package com.alnolix.service.payment

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal
import java.util.Currency

class TransactionRequest : AbstractTransactionRequest {

    constructor()

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        // amount is sent as its decimal string and currency as its code, for example 10.50 and
        // EUR, which BigDecimal and Currency.getInstance parse back on read.
        parcel.writeString(amount.toString())
        parcel.writeString(currency.currencyCode)
        parcel.writeString(tid)
        parcel.writeBundle(extraData)
        parcel.writeParcelable(fuelData, 0)
    }

    private fun readFromParcel(parcel: Parcel) {
        // A null action or tid is turned into an empty string.
        action          = parcel.readString() ?: ""
        // A missing amount or currency string fails the !! with an exception instead of falling
        // back to a default.
        amount          = parcel.readString()!!.let(::BigDecimal)
        currency        = parcel.readString()!!.let(Currency::getInstance)
        tid             = parcel.readString() ?: ""
        extraData       = parcel.readBundle(Bundle::class.java.classLoader)
        fuelData        = parcel.readParcelable(ApiFuelData::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionRequest> = object : Parcelable.Creator<TransactionRequest> {
            override fun createFromParcel(parcel: Parcel): TransactionRequest {
                return TransactionRequest(parcel)
            }

            override fun newArray(size: Int): Array<TransactionRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
