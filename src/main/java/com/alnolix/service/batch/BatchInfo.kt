/*
 * Describes one batch by a type string, an optional number and a state from BatchState, and moves
 * it between processes as a Parcelable. The fields are private vars so that readFromParcel can
 * fill them after the no-argument constructor has run, while callers only see read-only getters.
 */
package com.alnolix.service.batch

import android.os.Parcel
import android.os.Parcelable

data class BatchInfo @JvmOverloads constructor(
    private var _type: String = "com.alnolix.payment.batch.type.BATCH",
    private var _number: String? = null,
    private var _state: Int = BatchState.BATCH_STATE_CLOSED
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatchInfo> = object : Parcelable.Creator<BatchInfo> {
            override fun createFromParcel(parcel: Parcel): BatchInfo {
                return BatchInfo(parcel)
            }

            override fun newArray(size: Int): Array<BatchInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The type of the batch.
     */
    val type: String
        get() = _type

    /**
     * The number of the batch.
     */
    val number: String?
        get() = _number

    /**
     * State of the batch.
     * &#064;see [BatchState]
     * &#064;see {@link BatchState.BATCH_STATE_CLOSED}
     * &#064;see {@link BatchState.BATCH_STATE_CLOSING}
     * &#064;see {@link BatchState.BATCH_STATE_OPEN}
     */
    @BatchState.State
    val state: Int
        get() = _state

    /**
     * The write order of type, number and state must match readFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_type)
        parcel.writeString(_number)
        parcel.writeInt(_state)
    }

    constructor(parcel: Parcel) : this() {
       readFromParcel(parcel)
    }

    private fun readFromParcel(parcel: Parcel) {
        // When null was written, the type falls back to the same default the constructor uses.
        // _number stays nullable, so it keeps a written null.
        _type = parcel.readString() ?: "com.alnolix.payment.batch.type.BATCH"
        _number = parcel.readString()
        // The int is taken as the state as it stands, whatever value was written.
        _state = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }
}
