/*
 * Adds an optional UUID to the fields of AbstractTransactionRequest and moves all of them across
 * Android Parcels. writeToParcel writes uuid first, then action, amount, currency code, tid, the
 * extras Bundle and fuelData, and readFromParcel must read them in exactly that order. CREATOR
 * rebuilds instances through the Parcel constructor.
 */
package com.alnolix.service.payment

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal
import java.util.Currency
import java.util.UUID

class TransactionActionRequest(
    var uuid: UUID? = null
) : AbstractTransactionRequest() {

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null uuid is written as a null string and is read back as null.
        parcel.writeString(uuid?.toString())
        parcel.writeString(action)
        // amount travels as its decimal string, so its scale is kept: 10.50 comes back as 10.50,
        // not 10.5.
        parcel.writeString(amount.toString())
        parcel.writeString(currency.currencyCode)
        parcel.writeString(tid)
        parcel.writeBundle(extraData)
        parcel.writeParcelable(fuelData, 0)
    }

    private fun readFromParcel(parcel: Parcel) {
        uuid = parcel.readString()?.let(UUID::fromString)
        action          = parcel.readString() ?: ""
        // The !! throws if the amount or currency string is null, and an unknown currency code
        // makes Currency.getInstance throw.
        amount          = parcel.readString()!!.let(::BigDecimal)
        currency        = parcel.readString()!!.let(Currency::getInstance)
        tid             = parcel.readString() ?: ""
        extraData       = parcel.readBundle(Bundle::class.java.classLoader)
        fuelData        = parcel.readParcelable(ApiFuelData::class.java.classLoader)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionActionRequest> = object : Parcelable.Creator<TransactionActionRequest> {
            override fun createFromParcel(parcel: Parcel): TransactionActionRequest {
                return TransactionActionRequest(parcel)
            }

            override fun newArray(size: Int): Array<TransactionActionRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
