package com.alnolix.android.device.printer.api

import android.os.Parcel
import android.os.Parcelable

import java.util.Arrays

/**
 * RawImage is a convenient class used to hold the memory image of a bitmap image.
 */
data class RawImage(
        val pixels: ByteArray? = null,
        val pixelFormat: Int = PixelFormat.ARGB_8888
) : Parcelable {

    /**
     * A null pixels array is written as a null marker, and createByteArray then returns null, so a
     * missing image stays null after unparceling.
     */
    constructor(parcel: Parcel) : this(parcel.createByteArray(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(pixels)
        parcel.writeInt(pixelFormat)
    }

    override fun describeContents(): Int = 0

    // Compares pixel content rather than array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RawImage

        // Two null arrays count as equal. One null and one non-null array do not.
        if (pixels != null) {
            if (other.pixels == null) return false
            if (!Arrays.equals(pixels, other.pixels)) return false
        } else if (other.pixels != null) return false

        return pixelFormat == other.pixelFormat
    }

    override fun hashCode(): Int {
        // Arrays.hashCode keeps hashes consistent with the content-based equals. For example, null
        // pixels with ARGB_8888 gives 0 * 31 + 2 = 2.
        return (if (pixels != null) Arrays.hashCode(pixels) else 0) * 31 + pixelFormat
    }

    object PixelFormat {
        const val BPP1 = 0 // 1 bit per pixel to print image as black and white
        const val ARGB_4444 = 1 // Each pixel is stored on 2 bytes.
        const val ARGB_8888 = 2 // Each pixel is stored on 4 bytes.
        const val RGB_565 = 3 // Each pixel is stored on 2 bytes.
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RawImage> = object : Parcelable.Creator<RawImage> {
            override fun createFromParcel(parcel: Parcel): RawImage = RawImage(parcel)

            override fun newArray(size: Int): Array<RawImage?> = arrayOfNulls(size)
        }
    }
}
