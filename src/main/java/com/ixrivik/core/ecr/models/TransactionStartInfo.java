/*
 * Describes the request that starts a payment transaction and keeps it twice: as typed fields and
 * as a Bundle of string values under fixed keys. The value constructors fill both. The Bundle
 * constructor keeps only the given Bundle. setMerchantId and setTerminalId update the field and,
 * when the Bundle is present, the Bundle too. originalTransactionBundle is held only as a field.
 * Parcelling writes the Bundle and then each field in a fixed order that the Parcel constructor
 * mirrors.
 */
package com.ixrivik.core.ecr.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivik.core.types.FinancialDirection;

public class TransactionStartInfo implements Parcelable {
    /**
     * The Bundle keys used here are financialDirection, transactionWorkflowName,
     * transactionAmount, currencyCode, merchantId and terminalId, each holding a String.
     */
    private Bundle pBundle;
    private String transactionWorkflowName;
    private FinancialDirection financialDirection;
    private String currencyCode;
    private String transactionAmount;
    private Bundle originalTransactionBundle;
    private String merchantId;
    private String terminalId;

    public String getMerchantId() {
        return merchantId;
    }

    public Bundle getOriginalTransactionBundle() {
        return originalTransactionBundle;
    }

    public void setOriginalTransactionBundle(Bundle transactionBundle) {
        this.originalTransactionBundle = transactionBundle;
    }

    /**
     * toString is called on each argument, so all three must be non-null or a NullPointerException
     * is thrown. The direction is stored in the Bundle as its toString text.
     */
    public TransactionStartInfo(FinancialDirection financialDirection, String transactionAmount, String currencyCode) {
        pBundle = new Bundle();
        pBundle.putString("financialDirection", financialDirection.toString());
        pBundle.putString("transactionAmount", transactionAmount.toString());
        pBundle.putString("currencyCode", currencyCode.toString());
        this.financialDirection = financialDirection;
        this.transactionAmount = transactionAmount;
        this.currencyCode = currencyCode;
    }

    /**
     * Unlike the other arguments, the workflow name goes into the Bundle directly, so it may be
     * null. The financial direction stays null.
     */
    public TransactionStartInfo(String transactionWorkflowName, String transactionAmount, String currencyCode) {
        pBundle = new Bundle();
        pBundle.putString("transactionWorkflowName", transactionWorkflowName);
        pBundle.putString("transactionAmount", transactionAmount.toString());
        pBundle.putString("currencyCode", currencyCode.toString());
        this.transactionWorkflowName = transactionWorkflowName;
        this.transactionAmount = transactionAmount;
        this.currencyCode = currencyCode;
    }

    /**
     * Example: new TransactionStartInfo("10.00", "EUR") followed by setMerchantId("M1") gives a
     * Bundle with transactionAmount 10.00, currencyCode EUR and merchantId M1.
     */
    public TransactionStartInfo(String transactionAmount, String currencyCode) {
        pBundle = new Bundle();
        pBundle.putString("transactionAmount", transactionAmount.toString());
        pBundle.putString("currencyCode", currencyCode.toString());
        this.transactionAmount = transactionAmount;
        this.currencyCode = currencyCode;
    }

    /**
     * Only the Bundle is kept, and no fields are read out of it, so getMerchantId and
     * getTerminalId return null until their setters run.
     */
    public TransactionStartInfo(Bundle bundle) {
        pBundle = bundle;
    }

    public Bundle getBundle() {
        return pBundle;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        // The Bundle is null only when the object was built from a null Bundle or unparcelled from
        // one. This check stops the setter from failing in that case.
        if (this.pBundle != null) {
            this.pBundle.putString("merchantId", merchantId);
        }
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
        if (this.pBundle != null) {
            this.pBundle.putString("terminalId", terminalId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.pBundle);
        dest.writeString(this.transactionWorkflowName);
        // writeParcelable takes a Parcelable, so the direction is parcelled here as its own
        // object, separate from the toString copy in the Bundle.
        dest.writeParcelable(this.financialDirection, flags);
        dest.writeString(this.currencyCode);
        dest.writeString(this.transactionAmount);
        dest.writeBundle(this.originalTransactionBundle);
        dest.writeString(this.merchantId);
        dest.writeString(this.terminalId);
    }

    protected TransactionStartInfo(Parcel in) {
        this.pBundle = in.readBundle(Bundle.class.getClassLoader());
        this.transactionWorkflowName = in.readString();
        this.financialDirection = in.readParcelable(FinancialDirection.class.getClassLoader());
        this.currencyCode = in.readString();
        this.transactionAmount = in.readString();
        this.originalTransactionBundle = in.readBundle(Bundle.class.getClassLoader());
        this.merchantId = in.readString();
        this.terminalId = in.readString();
    }

    public static final Creator<TransactionStartInfo> CREATOR = new Creator<TransactionStartInfo>() {
        @Override
        public TransactionStartInfo createFromParcel(Parcel source) {
            return new TransactionStartInfo(source);
        }

        @Override
        public TransactionStartInfo[] newArray(int size) {
            return new TransactionStartInfo[size];
        }
    };
}
