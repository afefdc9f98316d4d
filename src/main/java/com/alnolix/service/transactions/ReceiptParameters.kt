package com.alnolix.service.transactions

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * The backing fields are private vars so the Parcel constructor can fill them after this();
 * outside code only reads them.
 */
data class ReceiptParameters @JvmOverloads constructor(private var _tid: String? = null, private var _type: String? = null, private var _extras: Bundle? = null) : Parcelable {

    val tid: String?
        get() = _tid

    val type: String?
        get() = _type

    val extras: Bundle?
        get() = _extras

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Create this instance from the given [Parcel].
     */
    private fun readFromParcel(parcel: Parcel) {
        // All fields travel inside one Bundle keyed by the names below, so the order of puts and
        // gets does not matter. A parcel without a bundle fails, and a missing key reads as null.
        val bundle = parcel.readBundle(Bundle::class.java.classLoader) ?: throw IllegalStateException("Parameters not found")
        _tid = bundle.getString(EXTRA_TID)
        _type = bundle.getString(EXTRA_RECEIPT_TYPE)
        _extras = bundle.getBundle(EXTRA_EXTRAS_BUNDLE)
    }

    /**
     * Put this instance values into out [Parcel] 'dest'
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val bundle = Bundle()
        bundle.putString(EXTRA_TID, _tid)
        bundle.putString(EXTRA_RECEIPT_TYPE, _type)
        bundle.putBundle(EXTRA_EXTRAS_BUNDLE, _extras)
        dest.writeBundle(bundle)
    }

    override fun describeContents(): Int = 0

    /**
     * Checks if given object equal to that of [this].
     * @param other the other object to compare to.
     * @return `true` if they are equal, otherwise `false`.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> {
                true
            }
            other is ReceiptParameters -> {
                // Bundle keeps Object.equals, so extras match only when both hold the same Bundle
                // instance or both are null. A copy read from a Parcel carries a new Bundle.
                tid == other.tid
                    && type == other.type
                    && extras == other.extras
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
        var result = tid?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (extras?.hashCode() ?: 0)
        return result
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ReceiptParameters> {
            override fun createFromParcel(input: Parcel) = ReceiptParameters(input)
            override fun newArray(size: Int): Array<ReceiptParameters?> = arrayOfNulls(size)
        }

        /**
         * These keys form the parcel format, and both sides must use the same strings.
         */
        private const val EXTRA_TID = "extra_tid"
        private const val EXTRA_RECEIPT_TYPE = "extra_receipt_type"
        private const val EXTRA_EXTRAS_BUNDLE = "extra_extras_bundle"
    }

}
