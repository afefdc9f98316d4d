package com.ixrivik.core.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Direction of the money in a transaction. TransactionStartInfo parcels it and TransactionDetails
 * carries it by name(); no caller names a constant, so none are listed here.
 */
public enum FinancialDirection implements Parcelable {
    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<FinancialDirection> CREATOR = new Creator<>() {

        @Override
        public FinancialDirection createFromParcel(Parcel source) {
            return FinancialDirection.values()[source.readInt()];
        }

        @Override
        public FinancialDirection[] newArray(int size) {
            return new FinancialDirection[size];
        }
    };
}
