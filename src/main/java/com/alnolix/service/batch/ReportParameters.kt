package com.alnolix.service.batch

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Used to get more specific configuration to print a report.
 */
data class ReportParameters @JvmOverloads constructor(
    private var _tid: String = "",
    private var _type: String = REPORT_TYPE_SHORT
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportParameters> = object : Parcelable.Creator<ReportParameters> {
            override fun createFromParcel(parcel: Parcel): ReportParameters {
                return ReportParameters(parcel)
            }

            override fun newArray(size: Int): Array<ReportParameters?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * For more recent terminals: To print X-Balance.
         */
        const val REPORT_TYPE_XBALANCE = "XBALANCE"

        /**
         * For more recent terminals: To print Z-Balance-Copy.
         */
        const val REPORT_TYPE_ZBALANCE_COPY = "ZBALANCE_COPY"

        /**
         * For more recent terminals: Receipt / Report without detailed information, multi-communications receipt.
         */
        const val REPORT_TYPE_SHORT = "SHORT"

        /**
         * Total Report / Receipt / Print of all transactions, without any additional details.
         */
        const val REPORT_TYPE_FULL = "FULL"

        /**
         * These keys must be the same on write and read; a missing key falls back to the defaults
         * below.
         */
        private const val EXTRA_TID = "extra_tid"
        private const val EXTRA_REPORT_TYPE = "extra_report_type"
    }

    /**
     * The TID to select the content for a specific TID print report.
     */
    val tid: String
        get() = _tid

    /**
     * The report type.
     * Supported values are:
     * [REPORT_TYPE_XBALANCE]
     * [REPORT_TYPE_ZBALANCE_COPY]
     * [REPORT_TYPE_SHORT]
     * [REPORT_TYPE_FULL]
     */
    val type: String
        get() = _type

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    private fun readFromParcel(parcel: Parcel) {
        // A null bundle is replaced by Bundle.EMPTY, giving an empty tid and the SHORT type.
        val bundle = parcel.readBundle(Bundle::class.java.classLoader)?: Bundle.EMPTY
        _tid = bundle.getString(EXTRA_TID).orEmpty()
        // The type is not checked against the REPORT_TYPE constants; only a missing value becomes
        // SHORT.
        _type = bundle.getString(EXTRA_REPORT_TYPE) ?: REPORT_TYPE_SHORT
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Values go into a Bundle by key, so the order of the put calls does not matter to the reader.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val bundle = Bundle()

        bundle.putString(EXTRA_TID, _tid)
        bundle.putString(EXTRA_REPORT_TYPE, _type)

        parcel.writeBundle(bundle)
    }
}
