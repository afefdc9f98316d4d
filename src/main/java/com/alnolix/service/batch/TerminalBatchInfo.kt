package com.alnolix.service.batch

import android.os.Parcel
import android.os.Parcelable

/**
 * Batch state of one terminal: its tid and one [BatchInfo] per batch type.
 */
data class TerminalBatchInfo @JvmOverloads constructor(
    private var _tid: String = "",
    private var _batchTypes: List<BatchInfo> = emptyList()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TerminalBatchInfo> = object : Parcelable.Creator<TerminalBatchInfo> {
            override fun createFromParcel(parcel: Parcel): TerminalBatchInfo {
                return TerminalBatchInfo(parcel)
            }

            override fun newArray(size: Int): Array<TerminalBatchInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Terminal Identity number.
     */
    val tid: String
        get() = _tid

    /**
     * The batches of this terminal, one per batch type.
     */
    val batchTypes: List<BatchInfo>
        get() = _batchTypes

    /**
     * Order tid, batchTypes must match readFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_tid)
        parcel.writeTypedList(_batchTypes)
    }

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    private fun readFromParcel(parcel: Parcel) {
        _tid = parcel.readString().orEmpty()
        // A null list on the parcel becomes an empty list.
        _batchTypes = parcel.createTypedArrayList(BatchInfo.CREATOR).orEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }
}
