package com.alnolix.android.device.printer.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Regroup all print options that can be set when printing.
 */
data class PrintOptions(
        val alignment: Int,
        val scaling: Int
) : Parcelable {

    /**
     * Reads alignment then scaling, the same order writeToParcel writes them. Changing the order
     * on either side swaps the two values on the receiving end.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(alignment)
        parcel.writeInt(scaling)
    }

    override fun describeContents(): Int = 0

    /**
     * These values are not stored in PrintOptions. Alignment and scaling take their values from
     * the Alignment and Scaling objects below.
     */
    object TextFormat {
        /** Plain text **/
        const val PLAIN = 0

        /** HTML text **/
        @Deprecated("")
        const val HTML = 1

        /** TMPL format **/
        const val TEMPLATE = 2
    }

    object Scaling {
        /** crops the image if it is bigger than the paper width **/
        const val CROP = 0

        /** resizes the image if it is bigger than the paper width **/
        const val FIT = 1

        /** rescale the image filling the next paper which is sent by the application **/
        const val FILL = 2
    }

    object Alignment {
        const val LEFT = 0
        const val CENTER = 1
        const val RIGHT = 2
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrintOptions> = object : Parcelable.Creator<PrintOptions> {
            override fun createFromParcel(parcel: Parcel): PrintOptions = PrintOptions(parcel)

            override fun newArray(size: Int): Array<PrintOptions?> = arrayOfNulls(size)
        }
    }
}
