/*
 * Groups a location's name and address lines with its merchants and converts the whole tree,
 * including nested MerchantInfo and TerminalInfo objects, to and from JSON with Gson. Both
 * directions use the same date pattern, so settlement dates written by toJson parse back in
 * fromJson.
 */
package com.welmeren.spsoperationlib.info;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class SPSMerchantInfo {
    private ArrayList<MerchantInfo> mMerchantInfo = new ArrayList<MerchantInfo>();
    private String mAddressLine1;
    private String mAddressLine2;
    private String mLocationName;

    /**
     * Erase all and prepare object for reuse
     */
    public void eraseAll(){
        mAddressLine1 = "";
        mAddressLine2= "";
        // Each merchant is erased before the list is swapped, so MerchantInfo objects still
        // referenced elsewhere are emptied as well.
        for (MerchantInfo it: mMerchantInfo) {
            it.eraseAll();
        }
        mMerchantInfo = new ArrayList<MerchantInfo>();
    }

    /**
     * Gson reads the private fields directly, so JSON keys are the field names such as
     * mAddressLine1, and renaming a field changes the format.
     */
    public String toJson() {
        return new GsonBuilder()
                .setDateFormat("yyyy.MM.dd HH:mm:ss:SSS")
                .create().toJson(this);
    }

    public static SPSMerchantInfo fromJson(String json) {
        return new GsonBuilder()
                .setDateFormat("yyyy.MM.dd HH:mm:ss:SSS")
                .create().fromJson(json, SPSMerchantInfo.class);
    }

    public String getAddressLine1() {
        return mAddressLine1;
    }

    public String getAddressLine2() {
        return mAddressLine2;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public ArrayList<MerchantInfo> getMerchantInfoList() {
        return mMerchantInfo;
    }

    public void setAddressLine1(String addressLine1) {
        this.mAddressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.mAddressLine2 = addressLine2;
    }

    public void setLocationName(String locationName) {
        this.mLocationName = locationName;
    }
}
