package com.alnolix.service.customaction

import android.os.Parcel
import android.os.Parcelable

/**
 * Custom data content carried by a payment or a closed batch. The tree reads none of its fields,
 * so it parcels nothing.
 */
class CustomDataContentEcr() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomDataContentEcr> =
            object : Parcelable.Creator<CustomDataContentEcr> {
                override fun createFromParcel(parcel: Parcel): CustomDataContentEcr = CustomDataContentEcr(parcel)
                override fun newArray(size: Int): Array<CustomDataContentEcr?> = arrayOfNulls(size)
            }
    }
}
