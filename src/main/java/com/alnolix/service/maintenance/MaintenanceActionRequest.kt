/*
 * A Parcelable request that names a maintenance action and a tid, with free-form extras. By
 * default the action is KEYS_EXCHANGE and the tid is empty. writeToParcel packs all three into one
 * Bundle; CREATOR runs the Parcel constructor, which restores them from that Bundle and throws if
 * it is missing.
 */
package com.alnolix.service.maintenance

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class MaintenanceActionRequest @JvmOverloads constructor(@MaintenanceAction.Action var action: String = MaintenanceAction.KEYS_EXCHANGE,
                                    var tid: String = "") : Parcelable {
    /**
     * Not a constructor parameter, so the data-class equals, hashCode, copy and toString ignore
     * extras.
     */
    var extras: Bundle = Bundle()

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeBundle(Bundle().apply {
            putString(KEY_ACTION, action)
            putString(KEY_TID, tid)
            putBundle(KEY_EXTRAS, extras)
        })
    }

    /**
     * @return the bundle read from [parcel]
     */
    private fun readFromParcel(parcel: Parcel?) = parcel?.readBundle(this::class.java.classLoader)
            .apply { if (this != null) {
                // A missing action becomes "", not the KEYS_EXCHANGE default, because the Bundle
                // value replaces what the constructor set.
                action = getString(KEY_ACTION) ?: ""
                tid = getString(KEY_TID) ?: ""
                // Missing extras fall back to the shared Bundle.EMPTY instance, not a fresh
                // Bundle.
                extras = getBundle(KEY_EXTRAS) ?: Bundle.EMPTY
            } else throw IllegalStateException() }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaintenanceActionRequest> =
            object : Parcelable.Creator<MaintenanceActionRequest> {
                override fun createFromParcel(parcel: Parcel): MaintenanceActionRequest = MaintenanceActionRequest(parcel)
                override fun newArray(size: Int): Array<MaintenanceActionRequest?> = arrayOfNulls(size)
            }
        private const val KEY_ACTION = "action"
        private const val KEY_TID = "tid"
        private const val KEY_EXTRAS = "extras"
    }
}
