/*
 * Collects what a finished payment transaction returns: a result Bundle, the error, merchant and
 * customer receipt strings, a uuid string, the payment app and a success flag. The no-argument
 * constructor starts with an empty Bundle and three empty lists, so the add methods can append
 * right away. The setters replace those objects wholesale. writeToParcel and the Parcel
 * constructor share a fixed field order, with the payment app last.
 */
package com.ixrivik.core.ecr.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TransactionEndInfo implements Parcelable {
    private Bundle resultBundle;
    private List<String> paymentErrorReceipts;
    private List<String> paymentMerchantReceipts;
    private List<String> paymentCustomerReceipts;
    private String uuid;
    private PaymentApp paymentApp;
    private boolean isSuccessful;

    /**
     * Only the Bundle and the lists get initial objects. uuid and paymentApp stay null and the
     * flag stays false until they are set.
     */
    public TransactionEndInfo() {
        this.resultBundle = new Bundle();
        this.paymentErrorReceipts = new ArrayList<>();
        this.paymentMerchantReceipts = new ArrayList<>();
        this.paymentCustomerReceipts = new ArrayList<>();
        this.uuid = null;
        this.paymentApp = null;
        this.isSuccessful = false;
    }

    /**
     * Returns the live Bundle, so values a caller puts into it are included when this object is
     * parcelled.
     */
    public Bundle getResultBundle() {
        return this.resultBundle;
    }

    public List<String> getPaymentErrorReceipts() {
        return this.paymentErrorReceipts;
    }

    public List<String> getPaymentMerchantReceipts() {
        return this.paymentMerchantReceipts;
    }

    public List<String> getPaymentCustomerReceipts() {
        return this.paymentCustomerReceipts;
    }

    /**
     * The list is stored as given. Later add calls append to this same object, so it must be
     * non-null and modifiable.
     */
    public void setPaymentErrorReceipts(List<String> paymentErrorReceipts) {
        this.paymentErrorReceipts = paymentErrorReceipts;
    }

    public void setPaymentMerchantReceipts(List<String> paymentMerchantReceipts) {
        this.paymentMerchantReceipts = paymentMerchantReceipts;
    }

    public void setPaymentCustomerReceipts(List<String> paymentCustomerReceipts) {
        this.paymentCustomerReceipts = paymentCustomerReceipts;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setResultBundle(Bundle resultBundle) {
        this.resultBundle = resultBundle;
    }

    public PaymentApp getPaymentApp() {
        return paymentApp;
    }

    public void setPaymentApp(PaymentApp paymentApp) {
        this.paymentApp = paymentApp;
    }

    /**
     * Appends to whatever list is current: either the one made by the constructor or one installed
     * by setPaymentCustomerReceipts.
     */
    public void addPaymentCustomerReceipt(String customerReceipt) {
        this.paymentCustomerReceipts.add(customerReceipt);
    }

    public void addPaymentMerchantReceipt(String merchantReceipt) {
        this.paymentMerchantReceipts.add(merchantReceipt);
    }

    public void addPaymentErrorReceipt(String errorReceipt) {
        this.paymentErrorReceipts.add(errorReceipt);
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    public boolean isSuccessFul() {
        return isSuccessful;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.resultBundle);
        dest.writeStringList(this.paymentErrorReceipts);
        dest.writeStringList(this.paymentMerchantReceipts);
        dest.writeStringList(this.paymentCustomerReceipts);
        dest.writeString(this.uuid);
        dest.writeInt(this.isSuccessful ? 1 : 0);
        // writeParcelable records the object's class along with its data, so the reader can
        // recreate a PaymentApp, or a null.
        dest.writeParcelable(this.paymentApp, flags);
    }

    protected TransactionEndInfo(Parcel in) {
        // Reads mirror the write order: Bundle, error receipts, merchant receipts, customer
        // receipts, uuid, flag, app. Swapping any two would assign values to the wrong fields.
        this.resultBundle = in.readBundle(Bundle.class.getClassLoader());
        this.paymentErrorReceipts = new ArrayList<String>();
        in.readStringList(this.paymentErrorReceipts);
        this.paymentMerchantReceipts = new ArrayList<String>();
        in.readStringList(this.paymentMerchantReceipts);
        this.paymentCustomerReceipts = new ArrayList<String>();
        in.readStringList(this.paymentCustomerReceipts);
        this.uuid = in.readString();
        // The flag was written as 1 or 0, so any positive int reads as true.
        this.isSuccessful = in.readInt() > 0;
        this.paymentApp = in.readParcelable(PaymentApp.class.getClassLoader());
    }

    public static final Creator<TransactionEndInfo> CREATOR = new Creator<TransactionEndInfo>() {
        @Override
        public TransactionEndInfo createFromParcel(Parcel source) {
            return new TransactionEndInfo(source);
        }

        @Override
        public TransactionEndInfo[] newArray(int size) {
            return new TransactionEndInfo[size];
        }
    };
}
