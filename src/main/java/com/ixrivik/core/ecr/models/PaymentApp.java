/*
 * Identifies a payment app by its Android package name and carries the transaction types it
 * offers. The icon, label and installed-state lookups go through the application PackageManager.
 * They turn any exception into null or false rather than throwing. Equality and hashing use only
 * the package name, so instances with different transaction lists still match in sets and maps.
 */
package com.ixrivik.core.ecr.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PaymentApp implements IPaymentApp {
    List<TransactionDetails> transactionDetailsList;
    String packageName = null;

    /**
     * Leaves packageName null and starts with an empty transaction list.
     */
    public PaymentApp() {
        transactionDetailsList = new ArrayList<>();
    }

    public PaymentApp(String packageName) {
        this.packageName = packageName;
        transactionDetailsList = new ArrayList<>();
    }

    /**
     * Stores the list reference as given. The other constructors instead start with a new empty
     * list.
     */
    public PaymentApp(String packageName, List<TransactionDetails> transactionDetailsList) {
        this.packageName = packageName;
        this.transactionDetailsList = transactionDetailsList;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public List<TransactionDetails> getTransactionDetailsList() {
        return transactionDetailsList;
    }

    /**
     * Existence is tested by asking for package info. A normal return means the package is
     * installed, and any exception, such as NameNotFoundException for an unknown package, is
     * reported as false.
     */
    public boolean isPaymentAppExists(Context context) {
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Drawable getAppIcon(Context context) {
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            return packageManager.getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getAppLabel(Context context) {
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // getApplicationLabel returns a CharSequence. The cast and the lookup share one catch,
            // so a failure in either yields null.
            return (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only packageName via Objects.equals, so two apps with null names are equal and
        // their transaction lists are ignored. hashCode below uses the same field, which keeps the
        // two consistent.
        if (obj instanceof PaymentApp) {
            PaymentApp paymentApp = (PaymentApp) obj;
            return Objects.equals(this.packageName, paymentApp.packageName);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.packageName);
    }

    /**
     * Reads in write order: the package name, then the typed list rebuilt with
     * TransactionDetails.CREATOR into a fresh non-null list.
     */
    protected PaymentApp(Parcel in) {
        this.packageName = in.readString();
        this.transactionDetailsList = new ArrayList<TransactionDetails>();
        in.readTypedList(transactionDetailsList, TransactionDetails.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeTypedList(this.transactionDetailsList);
    }

    public static final Creator<PaymentApp> CREATOR = new Creator<PaymentApp>() {
        @Override
        public PaymentApp createFromParcel(Parcel source) {
            return new PaymentApp(source);
        }

        @Override
        public PaymentApp[] newArray(int size) {
            return new PaymentApp[size];
        }
    };
}
