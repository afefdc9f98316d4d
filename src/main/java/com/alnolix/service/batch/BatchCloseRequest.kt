/*
 * Carries a terminal ID and a set of type strings between processes as a Parcelable. writeToParcel
 * and readFromParcel must keep the same order: tid first, then the types as a string list.
 */
package com.alnolix.service.batch

import android.os.Parcel
import android.os.Parcelable

data class BatchCloseRequest @JvmOverloads constructor(
    var tid: String = "",
    var types: Set<String> = emptySet()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatchCloseRequest> = object : Parcelable.Creator<BatchCloseRequest> {
            override fun createFromParcel(parcel: Parcel): BatchCloseRequest {
                return BatchCloseRequest(parcel)
            }

            override fun newArray(size: Int): Array<BatchCloseRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    private fun readFromParcel(parcel: Parcel) {
        tid = parcel.readString().orEmpty()
        // If a null list was written, createStringArrayList returns null, which becomes an empty
        // set here; a non-null list is folded back into a set.
        types = parcel.createStringArrayList()?.toSet().orEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tid)
        parcel.writeStringList(types.toList());
    }
}
