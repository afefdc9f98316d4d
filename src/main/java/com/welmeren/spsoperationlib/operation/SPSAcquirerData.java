/*
 * Holds the acquirer name, empty by default rather than null.
 */
package com.welmeren.spsoperationlib.operation;

public class SPSAcquirerData {

    private String mAcquirerName = "";

    public String getName() { return mAcquirerName; }

    public void setName(String name){
        mAcquirerName = name;
    }
}
