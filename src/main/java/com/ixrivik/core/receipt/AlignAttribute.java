/*
 * Horizontal alignment for a receipt item, parceled as its ordinal int and restored through
 * fromInteger.
 */
package com.ixrivik.core.receipt;

import android.os.Parcel;
import android.os.Parcelable;

public enum AlignAttribute implements Parcelable {
    left, center, right;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(toInteger());
    }

    public static final Creator<AlignAttribute> CREATOR = new Creator<>() {

        @Override
        public AlignAttribute createFromParcel(Parcel source) {
            return AlignAttribute.fromInteger(source.readInt());
        }

        @Override
        public AlignAttribute[] newArray(int size) {
            return new AlignAttribute[size];
        }
    };

    /**
     * The ordinal is the parceled value (left 0, center 1, right 2), so reordering the constants
     * changes how parcels already written decode.
     */
    public int toInteger() {
        return this.ordinal();
    }

    /**
     * Indexes values() directly, so an int outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    public static AlignAttribute fromInteger(int value) {
        return AlignAttribute.values()[value];
    }
}
