/*
 * Holds a tag and a value string and passes them through a Parcel by packing both into one Bundle
 * under the companion's private keys. writeToParcel builds that Bundle; CREATOR calls the Parcel
 * constructor, which starts from two empty strings and then overwrites them from the Bundle.
 * Equality and hashing use both fields.
 */
package com.alnolix.service.customaction

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import java.util.Objects

class ScenarioTagValue @JvmOverloads constructor(var tag: String = "", var value: String = "") : Parcelable {
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Reads the Bundle with this class's loader and throws IllegalStateException if the parcel or
     * the Bundle is null; the Bundle itself is returned.
     */
    private fun readFromParcel(parcel: Parcel?) = parcel?.readBundle(this::class.java.classLoader)
        .apply { if (this != null) {
            // A missing key gives null, which the string template turns into the text "null", not
            // an empty string.
            tag = "${getString(KEY_TAG)}"
            value = "${getString(KEY_VALUE)}"
        } else throw IllegalStateException("Bundle not present") }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(Bundle().apply {
            putString(KEY_TAG, tag)
            putString(KEY_VALUE, value)
        })
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || other !is ScenarioTagValue) {
            return false
        }

        return other.tag == this.tag &&
                other.value == this.value
    }

    override fun hashCode(): Int = Objects.hash(tag, value)

    override fun toString(): String {
        // Starts with the inherited Any.toString output, so two equal instances still print
        // differently.
        val sb = StringBuilder("objRef=[${super.toString()}]")
        this.run {
            tag?.let { sb.append("\ntag=[$it]") }
            value?.let { sb.append("\nvalue=[$it]") }
        }
        return sb.toString()
    }

    companion object {
        private const val KEY_TAG = "tag"
        private const val KEY_VALUE = "value"

        @JvmField
        val CREATOR: Parcelable.Creator<ScenarioTagValue> =
            object : Parcelable.Creator<ScenarioTagValue> {
                override fun createFromParcel(parcel: Parcel): ScenarioTagValue = ScenarioTagValue(parcel)
                override fun newArray(size: Int): Array<ScenarioTagValue?> = arrayOfNulls(size)
            }
    }
}
