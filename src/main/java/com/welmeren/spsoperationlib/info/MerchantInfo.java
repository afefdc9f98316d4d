/*
 * Holds one merchant's id, name and terminal list; the list getter returns the live list that
 * callers fill directly, and eraseAll resets everything for reuse.
 */
package com.welmeren.spsoperationlib.info;

import java.util.ArrayList;

public class MerchantInfo {
    private String mMerchantId;
    private String mName;
    private ArrayList<TerminalInfo> mTerminalInfo = new ArrayList<TerminalInfo>();

    /**
     * Erase all and prepare object for reuse
     */
    public void eraseAll(){
        mName = "";
        mMerchantId = "";
        // A fresh list replaces the old one instead of clearing it, so a list fetched earlier
        // through getTerminalInfoList keeps its old entries.
        mTerminalInfo = new ArrayList<TerminalInfo>();
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<TerminalInfo> getTerminalInfoList() {
        return mTerminalInfo;
    }

    public void setMerchantId(String merchantId) {
        this.mMerchantId = merchantId;
    }

    public void setName(String name) {
        this.mName = name;
    }
}
