/*
 * Holds the outcome of an EOD run for one payment app: the receipt strings, the result Bundle, a
 * success flag, the overall count and amount, and a breakdown per transaction type. The
 * constructor fixes the app, the receipts and the bundle; the totals, the flag and the breakdown
 * list are filled later through setters. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order, because the Parcel carries no field names.
 */
package com.ixrivik.core.ecr.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EODDetails implements Parcelable {

    private List<String> eodReceiptList;
    private List<EODTransactionDetails> eodTransactionDetailsList;

    private Bundle resultBundle;
    private boolean isSuccessful;

    private int totalCount;
    private BigDecimal totalAmount;

    private PaymentApp paymentApp;

    /**
     * The breakdown list starts empty and non-null. totalCount stays 0, totalAmount stays null and
     * the success flag stays false until their setters run.
     */
    public EODDetails(PaymentApp paymentApp, List<String> eodReceiptList, Bundle resultBundle) {
        this.paymentApp = paymentApp;
        this.eodReceiptList = eodReceiptList;
        this.resultBundle = resultBundle;
        this.eodTransactionDetailsList = new ArrayList<>();
    }

    public PaymentApp getPaymentApp() {
        return paymentApp;
    }

    public List<String> getEodReceiptList() {
        return eodReceiptList;
    }

    public Bundle getResultBundle() {
        return resultBundle;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    public boolean isSuccessFul() {
        return isSuccessful;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setResultBundle(Bundle resultBundle) {
        this.resultBundle = resultBundle;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up here and in any
     * later parcel.
     */
    public List<EODTransactionDetails> getEodTransactionDetailsList() {
        return eodTransactionDetailsList;
    }

    public void setEodTransactionDetailsList(List<EODTransactionDetails> eodTransactionDetailsList) {
        this.eodTransactionDetailsList = eodTransactionDetailsList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.paymentApp, flags);
        dest.writeStringList(this.eodReceiptList);
        dest.writeBundle(this.resultBundle);
        dest.writeInt(this.isSuccessful ? 1 : 0);
        dest.writeInt(this.totalCount);
        // The BigDecimal travels as its string form, so both value and scale survive: 12.50 is
        // written as "12.50" and read back with scale 2. A null amount is written as a null
        // string.
        dest.writeString(this.totalAmount == null ? null : this.totalAmount.toString());
        dest.writeTypedList(this.eodTransactionDetailsList);
    }

    protected EODDetails(Parcel in) {
        this.paymentApp = in.readParcelable(PaymentApp.class.getClassLoader());
        // A fresh list is needed because readStringList fills the list it is given. This also
        // leaves the field non-null after unparcelling.
        this.eodReceiptList = new ArrayList<String>();
        in.readStringList(this.eodReceiptList);
        this.resultBundle = in.readBundle(Bundle.class.getClassLoader());
        // The flag is written as 1 or 0, so any positive value reads as true.
        this.isSuccessful = in.readInt() > 0;
        this.totalCount = in.readInt();
        String tmpTotalAmount = in.readString();
        this.totalAmount = tmpTotalAmount == null ? null : new BigDecimal(tmpTotalAmount);
        this.eodTransactionDetailsList = new ArrayList<EODTransactionDetails>();
        in.readTypedList(this.eodTransactionDetailsList, EODTransactionDetails.CREATOR);
    }

    public static final Creator<EODDetails> CREATOR = new Creator<EODDetails>() {
        @Override
        public EODDetails createFromParcel(Parcel source) {
            return new EODDetails(source);
        }

        @Override
        public EODDetails[] newArray(int size) {
            return new EODDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
