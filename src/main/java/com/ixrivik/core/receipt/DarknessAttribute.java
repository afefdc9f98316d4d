/*
 * Print darkness level for a receipt item, parceled as its ordinal int and restored through
 * fromInteger.
 */
package com.ixrivik.core.receipt;

import android.os.Parcel;
import android.os.Parcelable;

public enum DarknessAttribute implements Parcelable {
    xlight, light, normal, dark, xdark;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(toInteger());
    }

    public static final Creator<DarknessAttribute> CREATOR = new Creator<>() {

        @Override
        public DarknessAttribute createFromParcel(Parcel source) {
            return DarknessAttribute.fromInteger(source.readInt());
        }

        @Override
        public DarknessAttribute[] newArray(int size) {
            return new DarknessAttribute[size];
        }
    };

    /**
     * The wire value is the ordinal, xlight 0 through xdark 4, so inserting or reordering
     * constants shifts the levels that parcels decode to.
     */
    public int toInteger() {
        return this.ordinal();
    }

    /**
     * No range check: values outside 0..4 throw ArrayIndexOutOfBoundsException.
     */
    public static DarknessAttribute fromInteger(int value) {
        return DarknessAttribute.values()[value];
    }
}
