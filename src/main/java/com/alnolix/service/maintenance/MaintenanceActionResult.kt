/*
 * Carries a tid string and a free-form Bundle of extras across a Parcel. On write, both values are
 * packed into one wrapper Bundle under fixed keys. On read, the Parcel constructor starts from the
 * defaults and then unpacks that same Bundle, so the parcel holds exactly one Bundle.
 */
package com.alnolix.service.maintenance

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class MaintenanceActionResult(var tid: String = "") : Parcelable {
    var extras: Bundle = Bundle()
    override fun describeContents() = 0

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nesting extras inside a wrapper Bundle means readFromParcel must read back this single
        // Bundle and nothing else.
        Bundle().run {
            putString(KEY_TID, tid)
            putBundle(KEY_EXTRAS, extras)
            parcel.writeBundle(this)
        }
    }

    /**
     * Throws IllegalStateException when the parcel yields no Bundle. A missing tid becomes an
     * empty string, and missing extras become the shared Bundle.EMPTY rather than a fresh Bundle.
     */
    private fun readFromParcel(parcel: Parcel) = parcel
            .readBundle(MaintenanceActionResult::class.java.classLoader)?.also {
                tid = it.getString(KEY_TID) ?: ""
                extras = it.getBundle(KEY_EXTRAS) ?: Bundle.EMPTY
            } ?: throw IllegalStateException()

    companion object {
        private const val KEY_TID = "tid"
        private const val KEY_EXTRAS = "extras"

        @JvmField
        val CREATOR = object : Parcelable.Creator<MaintenanceActionResult> {
            override fun createFromParcel(parcel: Parcel) = MaintenanceActionResult(parcel)
            override fun newArray(size: Int): Array<MaintenanceActionResult?> = arrayOfNulls(size)
        }
    }
}
