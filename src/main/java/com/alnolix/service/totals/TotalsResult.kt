/*
 * Holds the totals for one currency: an overall transaction count, plus an amount and a count for
 * each of debit, credit, cancelled and cashback. It passes through a Parcel by writing each field
 * in a fixed order in writeToParcel, and CREATOR rebuilds it by calling the Parcel constructor,
 * which reads the fields back in that same order. Equality, hashing and toString cover all ten
 * fields. Only currency and transactionNum are data class constructor properties, so copy() and
 * the componentN functions carry just those two.
 */
package com.alnolix.service.totals

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import java.util.Objects

data class TotalsResult @JvmOverloads constructor(var currency: Currency = Currency.getInstance(Locale.US),
                        var transactionNum: Int = 0) : Parcelable {

    var debitAmount: BigDecimal = BigDecimal.ZERO
    var creditAmount: BigDecimal = BigDecimal.ZERO
    var cancelledAmount: BigDecimal = BigDecimal.ZERO
    var cashbackAmount: BigDecimal = BigDecimal.ZERO
    var cancelledNum = 0
    var cashbackNum = 0
    var creditNum = 0
    var debitNum = 0

    /**
     * Starts from the defaults, then overwrites every field with what the Parcel holds.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Create this instance from the given [Parcel].
     */
    private fun readFromParcel(parcel: Parcel) {
        // Reads must follow writeToParcel field by field and type by type. If one read is out of
        // step, every later value is read from the wrong slot.
        currency = Currency.getInstance(parcel.readString())
        transactionNum = parcel.readInt()
        // Amounts are sent as strings, so BigDecimal parses the text that toPlainString wrote.
        debitAmount = BigDecimal(parcel.readString())
        debitNum = parcel.readInt()
        creditAmount = BigDecimal(parcel.readString())
        creditNum = parcel.readInt()
        cancelledAmount = BigDecimal(parcel.readString())
        cancelledNum = parcel.readInt()
        cashbackAmount = BigDecimal(parcel.readString())
        cashbackNum = parcel.readInt()
    }

    /**
     * Put this instance values into out [Parcel] 'parcel'
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currency.currencyCode)
        parcel.writeInt(transactionNum)
        // toPlainString writes the digits without an exponent and keeps the scale, so "12.50"
        // reads back as 12.50.
        parcel.writeString(debitAmount.toPlainString())
        parcel.writeInt(debitNum)
        parcel.writeString(creditAmount.toPlainString())
        parcel.writeInt(creditNum)
        parcel.writeString(cancelledAmount.toPlainString())
        parcel.writeInt(cancelledNum)
        parcel.writeString(cashbackAmount.toPlainString())
        parcel.writeInt(cashbackNum)
    }

    override fun describeContents(): Int = 0

    /**
     * Checks if given object equal to that of [this].
     *
     * @param other the other object to compare to.
     *
     * @return `true` if they are equal, otherwise `false`.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> {
                true
            }
            other is TotalsResult -> {
                // != on BigDecimal calls equals, which also compares scale, so 1.0 and 1.00 count
                // as different amounts.
                !((other.currency != this.currency)
                        || (other.transactionNum != this.transactionNum)
                        || (other.debitAmount != this.debitAmount)
                        || (other.debitNum != this.debitNum)
                        || (other.creditAmount != this.creditAmount)
                        || (other.creditNum != this.creditNum)
                        || (other.cancelledAmount != this.cancelledAmount)
                        || (other.cancelledNum != this.cancelledNum)
                        || (other.cashbackAmount != this.cashbackAmount)
                        || (other.cashbackNum != this.cashbackNum))
            }
            else -> {
                false
            }
        }
    }

    /**
     * Returns the hashcode value for this instance.
     *
     * @return the hash code for this instance.
     */
    override fun hashCode(): Int {
        // Hashes the same ten fields that equals compares, so equal instances give equal hashes.
        return Objects.hash(currency,
            transactionNum,
            debitAmount,
            debitNum,
            creditAmount,
            creditNum,
            cancelledAmount,
            cancelledNum,
            cashbackAmount,
            cashbackNum)
    }

    /**
     * Returns the string representation for this instance.
     *
     * @return the string representation for this instance.
     */
    override fun toString(): String {
        // super.toString() here is Any's class-name-and-hash form, which tells instances apart in
        // logs.
        val builder = StringBuilder("objRef=[${super.toString()}]")

        // Appends each pair on a new line as key=[value]. Null values are skipped, but none of the
        // fields here can be null.
        fun append(value: Any?, key: String) { value?.let { builder.append("\n$key=[$it]") } }

        append(currency, "currency")
        append(transactionNum, "transactionNum")
        append(debitAmount, "debitAmount")
        append(debitNum, "debitNum")
        append(creditAmount, "creditAmount")
        append(creditNum, "creditNum")
        append(cancelledAmount, "cancelledAmount")
        append(cancelledNum, "cancelledNum")
        append(cashbackAmount, "cashbackAmount")
        append(cashbackNum, "cashbackNum")

        return "$builder"
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TotalsResult> {
            override fun createFromParcel(source: Parcel): TotalsResult = TotalsResult(source)
            override fun newArray(size: Int): Array<TotalsResult?> = arrayOfNulls(size)
        }
    }
}
