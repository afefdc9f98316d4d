/*
 * Holds the follow-up operation type, invoice number, amount and RRN as plain mutable fields. A
 * new instance starts with type Unknown, invoice 0, amount 0 and an empty RRN.
 */
package com.welmeren.spsoperationlib.operation;

public class SPSOriginalData {

	//ensuing operation
	private SPSOperationType mType = SPSOperationType.Unknown;

	// Invoice Number 
    private int mInvoiceNo = 0;
    
    // Transaction amount
    private Long mAmount = 0L;
    
    // RRN
    private String mRRN = "";

	public Long getAmount() {
		return mAmount;
	}

	public int getInvoiceNo() {
		return mInvoiceNo;
	}

	public SPSOperationType getOperationType() {
		return mType;
	}
	
	public String getRRN() {
		return mRRN;
	}

	/**
	 * The amount is a boxed Long, so a null passed here is stored and later returned by getAmount
	 * unchanged.
	 */
	public void setAmount(Long aAmount) {
		mAmount = aAmount;
	}

	public void setInvoiceNo(int aInvoiceNo) {
		mInvoiceNo = aInvoiceNo;
	}

	public void setOperationType(SPSOperationType aType) {
		mType = aType;
	}
	
	public void setRRN(String value) {
		mRRN = value;
	}
	
}
