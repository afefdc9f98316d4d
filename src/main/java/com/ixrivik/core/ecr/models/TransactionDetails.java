/*
 * Describes one transaction a payment app can run: its name, workflow name, type and financial
 * direction, and whether it needs an amount and is supported. The only constructor reads a Parcel,
 * and the setters fill values on an instance. The two enums cross the Parcel as their constant
 * names, so both sides need the same enum constants.
 */
package com.ixrivik.core.ecr.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivik.core.types.FinancialDirection;
import com.ixrivik.core.types.TransactionType;

public class TransactionDetails implements Parcelable {
    String transactionWorkflowName;
    String transactionName;
    TransactionType transactionType;
    FinancialDirection financialDirection;
    boolean amountNeeded;
    boolean supported;

    public String getTransactionWorkflowName() {
        return transactionWorkflowName;
    }

    public String getTransactionName() {
        return transactionName;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public FinancialDirection getFinancialDirection() {
        return financialDirection;
    }

    public boolean isAmountNeeded() {
        return amountNeeded;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setTransactionName(String transactionName) {
        this.transactionName = transactionName;
    }

    public void setTransactionWorkflowName(String transactionWorkflowName) {
        this.transactionWorkflowName = transactionWorkflowName;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public void setFinancialDirection(FinancialDirection financialDirection) {
        this.financialDirection = financialDirection;
    }

    public void setAmountNeeded(boolean amountNeeded) {
        this.amountNeeded = amountNeeded;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is name, workflow name, type, direction, then the two flags. This is not
        // the field declaration order, and the Parcel constructor must follow it exactly.
        dest.writeString(this.transactionName);
        dest.writeString(this.transactionWorkflowName);
        // A null enum is written as a null string and restored as null. Otherwise name() gives the
        // constant's exact spelling for valueOf.
        dest.writeString(this.transactionType == null ? null : transactionType.name());
        dest.writeString(this.financialDirection != null ? financialDirection.name() : null);
        dest.writeInt(this.amountNeeded ? 1 : 0);
        dest.writeInt(this.supported ? 1 : 0);
    }

    protected TransactionDetails(Parcel in) {
        this.transactionName = in.readString();
        this.transactionWorkflowName = in.readString();
        String tmpTransactionType = in.readString();
        // valueOf throws IllegalArgumentException if the sender wrote a name that this side's
        // TransactionType lacks.
        this.transactionType = tmpTransactionType == null ? null : TransactionType.valueOf(tmpTransactionType);
        String tmpFinancialDirection = in.readString();
        this.financialDirection = tmpFinancialDirection != null ? FinancialDirection.valueOf(tmpFinancialDirection) : null;
        // The flags were written as 1 or 0, so any non-zero value reads as true.
        this.amountNeeded = in.readInt() != 0;
        this.supported = in.readInt() != 0;
    }

    public static final Creator<TransactionDetails> CREATOR = new Creator<TransactionDetails>() {
        @Override
        public TransactionDetails createFromParcel(Parcel source) {
            return new TransactionDetails(source);
        }

        @Override
        public TransactionDetails[] newArray(int size) {
            return new TransactionDetails[size];
        }
    };
}
