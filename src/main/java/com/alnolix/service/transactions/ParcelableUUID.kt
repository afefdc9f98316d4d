/*
 * Wraps a UUID so it can pass through a Parcel as its string form. It defaults to a random UUID.
 * Equality and hashing depend only on the wrapped value.
 */
package com.alnolix.service.transactions

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class ParcelableUUID(var uuid: UUID = UUID.randomUUID()) : Parcelable{

    /**
     * The random default UUID is replaced by the one read from the Parcel.
     */
    constructor(parcel: Parcel) : this() {
        this.readFromParcel(parcel)
    }

    /**
     * Put this instance values into out [Parcel] 'dest'
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.uuid.toString())
    }

    override fun describeContents(): Int = 0

    /**
     *  Create this instance from the given [Parcel].
     */
    private fun readFromParcel(input: Parcel) {
        // UUID.fromString rejects text that is not in UUID form.
        this.uuid = UUID.fromString(input.readString())
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> {
                true
            }
            other is ParcelableUUID -> {
                this.uuid == other.uuid
            }
            else -> {
                false
            }
        }
    }

    override fun hashCode(): Int {
        var result = 0
        // Starting from 0, the result is just the UUID's own hash.
        result = 31 * result + this.uuid.hashCode()
        return result
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ParcelableUUID> {
            override fun createFromParcel(input: Parcel) = ParcelableUUID(input)
            override fun newArray(size: Int): Array<ParcelableUUID?> = arrayOfNulls(size)
        }
    }
}
