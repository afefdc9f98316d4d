/*
 * Holds an application name, version, serial number, a list of acquirer names and a list of
 * Acquirer objects, written to a Parcel field by field. The Parcel constructor starts from the
 * defaults and reads the fields back in the same order, so reading and writing must stay in step.
 */
package com.alnolix.service.maintenance

import android.os.Parcel
import android.os.Parcelable

data class PosInfo @JvmOverloads constructor(
    var appName : String = "",
    var appVersion : String = "",
    var serialNumber : String = "",
    var acquirers : List<String> = listOf(),
    var acquirersEx : MutableList<Acquirer> = mutableListOf()
) : Parcelable {

    override fun describeContents(): Int = 0

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Reads in exactly the order writeToParcel writes. A null string or string list is replaced by
     * an empty value.
     */
    private fun readFromParcel(parcel: Parcel) {
        appName = parcel.readString() ?: ""
        appVersion = parcel.readString() ?: ""
        serialNumber = parcel.readString() ?: ""
        acquirers = parcel.createStringArrayList() ?: listOf()
        // readTypedList fills the mutable list made by the default constructor in place, building
        // each element through Acquirer.CREATOR.
        parcel.readTypedList(acquirersEx, Acquirer.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(appName)
        writeString(appVersion)
        writeString(serialNumber)
        writeStringList(acquirers)
        // Each element is written by its own writeToParcel, which must match what Acquirer.CREATOR
        // reads.
        writeTypedList(acquirersEx)
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PosInfo> {
            override fun createFromParcel(parcel: Parcel) = PosInfo(parcel)

            override fun newArray(size: Int): Array<PosInfo?> = arrayOfNulls(size)
        }
    }
}
