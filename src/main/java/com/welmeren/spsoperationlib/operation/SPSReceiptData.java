package com.welmeren.spsoperationlib.operation;

/** 
 * Data specific for the receipt.
 */
public class SPSReceiptData {

	// Invoice Number 
    private int mInvoiceNo = 0;

    // The host requires a signature for the transaction
    private boolean mSignatureRequired = false;

    /**
     *  Gets invoice number
     */
    public int getInvoiceNo() {
		return mInvoiceNo;
	}
    
    /**
     *  Gets the value indicating whether the transaction needs a signature
     */
    public boolean getSignatureRequired() {
		return mSignatureRequired;
	}

    /**
     *  Sets the invoice number
     */
	public void setInvoiceNo(int aInvoiceNo) {
		// There is no reset method. A reused instance keeps its previous invoice number and
		// signature flag until both setters are called again.
		mInvoiceNo = aInvoiceNo;
	}

    /**
     *  Sets the value indicating whether the transaction needs signature
     */
	public void setSignatureRequired(boolean aSignatureRequired) {
		mSignatureRequired = aSignatureRequired;
	}
    
}
