package com.alnolix.android.device.printer.api

import android.os.Parcel
import android.os.Parcelable

/**
 * This class defines the printer capabilities of the platform
 */
data class PrinterCapabilities(
        /** Indicate whether the printer can detect a no paper issue. */
        val noPaperDetection: Boolean,
        /** Indicate whether the printer can detect  a paper cover opened issue. */
        val openedDetection: Boolean,
        /** Indicate whether the printer has an automatic paper cutter. */
        val paperCutter: Boolean,
        /** Number of pixels of the paper width. */
        val pixelWidth: Int
) : Parcelable {

    /**
     * Fields must be read in the order writeToParcel writes them: three flag bytes, then the
     * width. Any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each Boolean is written as a single byte, 1 or 0, because the constructor reads it back
        // with readByte.
        parcel.writeByte(if (noPaperDetection) 1 else 0)
        parcel.writeByte(if (openedDetection) 1 else 0)
        parcel.writeByte(if (paperCutter) 1 else 0)
        parcel.writeInt(pixelWidth)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrinterCapabilities> = object : Parcelable.Creator<PrinterCapabilities> {
            override fun createFromParcel(parcel: Parcel): PrinterCapabilities = PrinterCapabilities(parcel)

            override fun newArray(size: Int): Array<PrinterCapabilities?> = arrayOfNulls(size)
        }
    }
}
