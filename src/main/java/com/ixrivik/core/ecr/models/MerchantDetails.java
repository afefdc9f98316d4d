/*
 * Pairs one terminal id with a list of merchant id strings and carries them as a Parcelable. Both
 * parcel methods handle the id first, then the list.
 */
package com.ixrivik.core.ecr.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MerchantDetails implements Parcelable {
    private String terminalId;
    private List<String> merchantIdList;

    /**
     * Keeps the given list reference rather than a copy, so later changes to that list are visible
     * through getMerchantIdList.
     */
    public MerchantDetails(String terminalId, List<String> merchantIdList) {
        this.terminalId = terminalId;
        this.merchantIdList = merchantIdList;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public List<String> getMerchantIdList() {
        return merchantIdList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.terminalId);
        dest.writeStringList(this.merchantIdList);
    }

    protected MerchantDetails(Parcel in) {
        this.terminalId = in.readString();
        // Creating the list first lets readStringList fill it, and it leaves the field non-null
        // after unparcelling.
        this.merchantIdList = new ArrayList<>();
        in.readStringList(this.merchantIdList);
    }

    public static final Creator<MerchantDetails> CREATOR = new Creator<MerchantDetails>() {
        @Override
        public MerchantDetails createFromParcel(Parcel source) {
            return new MerchantDetails(source);
        }

        @Override
        public MerchantDetails[] newArray(int size) {
            return new MerchantDetails[size];
        }
    };
}
