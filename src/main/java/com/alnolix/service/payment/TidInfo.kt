/*
 * Carries a tid string and an optional businessName across Android Parcels: the Parcel constructor
 * starts from the defaults, then reads both fields back in the order writeToParcel wrote them.
 */
package com.alnolix.service.payment

import android.os.Parcel
import android.os.Parcelable

data class TidInfo @JvmOverloads constructor(
    var tid: String = "",
    var businessName: String? = null
) :  Parcelable {

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    private fun readFromParcel(parcel: Parcel) {
        // A null string read back becomes empty, so tid is never null, while businessName keeps
        // null.
        tid = parcel.readString() ?: ""
        businessName = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tid)
        dest.writeString(businessName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TidInfo> = object : Parcelable.Creator<TidInfo> {
            override fun createFromParcel(`in`: Parcel): TidInfo = TidInfo(`in`)
            override fun newArray(size: Int): Array<TidInfo?> = arrayOfNulls(size)
        }
    }
}
