/*
 * A Parcelable acquirer record whose four fields are written and read one by one in a fixed order:
 * tid, mid and name as strings, then index as an int. The reading order must match the writing
 * order exactly.
 */
package com.alnolix.service.maintenance

import android.os.Parcel
import android.os.Parcelable

data class Acquirer @JvmOverloads constructor(var tid: String = "", var mid: String? = "", var name: String? = null, var index: Int = 0) : Parcelable {
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    private fun readFromParcel(parcel: Parcel) = parcel.run {
        // A null string read back becomes "". For example, a default name of null is written as
        // null and read as "", so the copy is not equal to the original.
        tid = readString() ?: ""
        mid = readString() ?: ""
        name = readString() ?: ""
        index = readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(tid)
        writeString(mid)
        writeString(name)
        writeInt(index)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Acquirer> =
            object : Parcelable.Creator<Acquirer> {
                override fun createFromParcel(parcel: Parcel): Acquirer = Acquirer(parcel)
                override fun newArray(size: Int): Array<Acquirer?> = arrayOfNulls(size)
            }
    }
}
