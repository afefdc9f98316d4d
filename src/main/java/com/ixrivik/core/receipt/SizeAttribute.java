/*
 * Size step applied to a receipt item, parceled as a single ordinal int.
 */
package com.ixrivik.core.receipt;

import android.os.Parcel;
import android.os.Parcelable;

public enum SizeAttribute implements Parcelable {
    xsmall, small, normal, large, xlarge;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(toInteger());

    }

    public static final Creator<SizeAttribute> CREATOR = new Creator<>() {

        @Override
        public SizeAttribute createFromParcel(Parcel source) {
            return SizeAttribute.fromInteger(source.readInt());
        }

        @Override
        public SizeAttribute[] newArray(int size) {
            return new SizeAttribute[size];
        }
    };

    /**
     * xsmall is 0 through xlarge 4, so the default small is written as 1, and any reordering
     * changes decoding.
     */
    public int toInteger() {
        return this.ordinal();
    }

    /**
     * Indexes values() directly, so 5 or a negative int throws ArrayIndexOutOfBoundsException.
     */
    public static SizeAttribute fromInteger(int value) {
        return SizeAttribute.values()[value];
    }
}
