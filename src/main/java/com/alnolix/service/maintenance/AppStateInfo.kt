/*
 * Carries one Boolean flag through a Parcel as a single byte.
 */
package com.alnolix.service.maintenance

import android.os.Parcel
import android.os.Parcelable

data class AppStateInfo(var isAppCurrentlyUses: Boolean = false) : Parcelable {
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    private fun readFromParcel(parcel: Parcel) = parcel.run {
        // Any nonzero byte reads as true, not just the 1 written below.
        isAppCurrentlyUses = readByte() != 0.toByte()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // true is written as 1 and false as 0, which is what readFromParcel above expects.
        writeByte(if (isAppCurrentlyUses) 1.toByte() else 0.toByte())
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppStateInfo> =
            object : Parcelable.Creator<AppStateInfo> {
                override fun createFromParcel(parcel: Parcel): AppStateInfo = AppStateInfo(parcel)
                override fun newArray(size: Int): Array<AppStateInfo?> = arrayOfNulls(size)
            }
    }
}
