package com.alnolix.service.customaction

import android.os.Parcel
import android.os.Parcelable

/**
 * Request sent to [CustomActionService]. The tree sets none of its fields, so it parcels nothing.
 */
class CustomActionRequestEcr() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomActionRequestEcr> =
            object : Parcelable.Creator<CustomActionRequestEcr> {
                override fun createFromParcel(parcel: Parcel): CustomActionRequestEcr = CustomActionRequestEcr(parcel)
                override fun newArray(size: Int): Array<CustomActionRequestEcr?> = arrayOfNulls(size)
            }
    }
}
