/*
 * Holds one named line of an EOD summary, with its currency code, count and amount, all set only
 * by a constructor and exposed through getters. EODDetails parcels a list of these and rebuilds it
 * through CREATOR.
 */
package com.ixrivik.core.ecr.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class EODTransactionDetails implements Parcelable {

    private String transactionName;
    private int totalCount;
    private BigDecimal totalAmount;
    private String currencyCode;

    /**
     * The arguments come in the order name, currency, count, amount, which differs from the field
     * declaration order. The count is stored as given.
     */
    public EODTransactionDetails(String transactionName, String currencyCode, int totalCount,
                                 BigDecimal totalAmount) {
        this.transactionName = transactionName;
        this.totalCount = totalCount;
        this.totalAmount = totalAmount;
        this.currencyCode = currencyCode;
    }

    public String getTransactionName() {
        return transactionName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transactionName);
        dest.writeInt(this.totalCount);
        // The amount travels as BigDecimal.toString text and is rebuilt with new BigDecimal, which
        // keeps its scale. A null amount stays null.
        dest.writeString(this.totalAmount == null ? null : this.totalAmount.toString());
        dest.writeString(this.currencyCode);
    }

    /**
     * Reads must follow the write order exactly: name, count, amount text, currency.
     */
    protected EODTransactionDetails(Parcel in) {
        this.transactionName = in.readString();
        this.totalCount = in.readInt();
        String tmpTotalAmount = in.readString();
        this.totalAmount = tmpTotalAmount == null ? null : new BigDecimal(tmpTotalAmount);
        this.currencyCode = in.readString();
    }

    public static final Creator<EODTransactionDetails> CREATOR = new Creator<EODTransactionDetails>() {
        @Override
        public EODTransactionDetails createFromParcel(Parcel source) {
            return new EODTransactionDetails(source);
        }

        @Override
        public EODTransactionDetails[] newArray(int size) {
            return new EODTransactionDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
