/*
 * Carries the outcome of an authorisation: an approval flag, reference codes, decline and receipt
 * texts, and two dates. Each field has a plain setter and getter with no checks, so fields can be
 * filled and read in any order. Until set, approval is false, the strings are empty, the local
 * transaction date is the construction time and the settlement date is null.
 */
package com.welmeren.spsoperationlib.operation;

import java.util.Date;

public class SPSAuthData 
{
	// *********************************************************************
	// Public interface
	// *********************************************************************

	// Set methods
	public void setApproved(boolean bVal)
	{
		mApproved = bVal;
	}
	public void setSTAN(String sVal)
	{
		mSTAN = sVal;
	}
	public void setRRN(String sVal)
	{
		mRRN = sVal;
	}
	public void setAuthCode(String sVal)
	{
		mAuthCode = sVal;
	}
	public void setActionCode(String sVal)
	{
		mActionCode = sVal;
	}
	public void setAcquiringInstitutionIdCode(String sVal)
	{
		mAcquiringInstitutionIdCode = sVal;
	}
	public void setDateLocalTransaction(Date dateTimeVal)
	{
		// The Date is stored by reference, so later changes to the caller's object show through
		// getDateLocalTransaction.
		mDateLocalTransaction = dateTimeVal;
	}
	public void setDateSettlement(Date dateTimeVal)
	{
		mDateSettlement = dateTimeVal;
	}
	public void setDisplayDeclineMessage(String sVal)
	{
		mDisplayDeclineMessage = sVal;
	}
	public void setPrintDeclineMessage(String sVal)
	{
		mPrintDeclineMessage = sVal;
	}
	public void setHostReceiptMessage(String sVal)
	{
		mHostReceiptMessage = sVal;
	}

	// Get methods
	public boolean isApproved()
	{
		return mApproved;
	}
	public String getSTAN()
	{
		return mSTAN;
	}
	public String getRRN()
	{
		return mRRN;
	}
	public String getAuthCode()
	{
		return mAuthCode;
	}
	public String getActionCode()
	{
		return mActionCode;
	}
	public String getAcquiringInstitutionIdCode()
	{
		return mAcquiringInstitutionIdCode;
	}
	public Date getDateLocalTransaction()
	{
		return mDateLocalTransaction;
	}
	/**
	 * Returns null unless setDateSettlement was called, so callers formatting this date must
	 * handle null.
	 */
	public Date getDateSettlement()
	{
		return mDateSettlement;
	}
	public String getDisplayDeclineMessage()
	{
		return mDisplayDeclineMessage;
	}
	public String getPrintDeclineMessage()
	{
		return mPrintDeclineMessage;
	}
	public String getHostReceiptMessage()
	{
		return mHostReceiptMessage;
	}


	// *********************************************************************
	// Private data
	// *********************************************************************
	private boolean mApproved = false;
	private Date mDateLocalTransaction = new Date();
	private Date mDateSettlement = null;

	/**
	 * These defaults mean getters return an empty string rather than null unless a setter was
	 * given null.
	 */
	private String mSTAN = "";
	private String mActionCode = "";
	private String mAuthCode = "";
	private String mRRN = "";
	private String mAcquiringInstitutionIdCode = "";
	private String mDisplayDeclineMessage = "";
	private String mPrintDeclineMessage = "";
	private String mHostReceiptMessage = "";
}
