/*
 * Weight level for a receipt item, parceled by its ordinal and read back through fromInteger.
 */
package com.ixrivik.core.receipt;

import android.os.Parcel;
import android.os.Parcelable;

public enum WeightAttribute implements Parcelable {
    xlight, light, normal, bold, xbold;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(toInteger());

    }

    public static final Creator<WeightAttribute> CREATOR = new Creator<>() {

        @Override
        public WeightAttribute createFromParcel(Parcel source) {
            return WeightAttribute.fromInteger(source.readInt());
        }

        @Override
        public WeightAttribute[] newArray(int size) {
            return new WeightAttribute[size];
        }
    };

    /**
     * Parceled values run from xlight 0 to xbold 4, so the default normal travels as 2. Reordering
     * the constants would misread parcels already written.
     */
    public int toInteger() {
        return this.ordinal();
    }

    /**
     * No range check: anything outside 0..4 fails with ArrayIndexOutOfBoundsException.
     */
    public static WeightAttribute fromInteger(int value) {
        return WeightAttribute.values()[value];
    }

}
