/*
 * Stores EMV data elements for one card transaction as public string fields, one per tag named in
 * the field, all starting empty. copyData transfers them field by field into another instance,
 * copying the issuer script fields, issuer authentication data and response code only on request.
 */
package com.welmeren.spsoperationlib.operation;

/**
 * No field is validated or reformatted; whatever string is assigned is kept and copied as is.
 */
public class SPSICCData {
	// EMV DATA Objects
	public String   mTag9F02_Amount = "";
	public String   mTag9F03_AmountOther = "";
	public String   mTag8A_AuthResponseCode = "";
	/**
	 * The _1st and _2nd suffixes keep two separate values for one tag, and copyData moves both
	 * members of each pair.
	 */
	public String   mTag9F27_CID_1st = "";
	public String   mTag9F27_CID_2nd = "";
	public String	mTag9F10_IssuerAppData = "";
	public String	mTag9F37_UnpredictableNumber = "";
	public String   mTag9F36_ATC = "";
	public String   mTag9F26_AC_1st = "";
	public String   mTag9F26_AC_2nd = "";
	public String   mTag9A_TxnDate = "";
	public String   mTag9C_TxnType = "";
	public String   mTag9F1A_TerminalCountryCode = "";
	public String   mTag5F2A_TxnCurrencyCode = "";
	public String	mTag9F33_TerminalCapabilities = "";
	public String   mTag9F34_CVMResults = "";
	public String	mTag95_TVR_1st = "";
	public String	mTag95_TVR_2nd = "";
	public String	mTag9B_TSI_1st = ""; // Transaction Status Information
	public String	mTag9B_TSI_2nd = "";
	public String	mTag5F34_PANSequenceNumber = "";
	public String	mTag9F35_TerminalType = "";
	/**
	 * This field has no tag number in its name and is copied only with issuer scripts, whereas
	 * mTag9F5B_IssuerScriptResults is always copied.
	 */
	public String	mIssuerScriptsResults = "";
	public String	mTag91_IssuerAuthData = "";
	public String	mTag71_IssuerScript1 = "";
	public String	mTag72_IssuerScript2 = "";
	public String	mTag4F_AppId = "";
	public String	mTag50_AppLabel = "";
	public String	mTag5F20_CardholderName = "";
	public String	mTag82_AIP = "";
	public String	mTag84_DFName = "";
    public String	mTag9F05_AppDiscrData = "";
    public String	mTag9F08_AppVersionNumber = "";
    /**
     * 9F08 and 9F09 are separate fields despite the shared AppVersionNumber suffix, and each is
     * copied only to its own counterpart.
     */
    public String	mTag9F09_AppVersionNumber = "";
    public String	mTag9F12_AppPreferredName = "";
    public String	mTag9F1E_IFDSerialNumber = "";
	public String	mTag9F41_TransactionSequenceCounter = "";
	public String	mTag9F53_TxnCategoryCode = "";
	public String	mTag9F6E_PSspecific = "";
	public String	mTag9F5B_IssuerScriptResults = "";
	public String	mTag9F66_TTQ = "";

	/**
	 * Writes into iccData_Dest without changing this object or creating a new one; a null
	 * destination throws NullPointerException on the first assignment. Strings are immutable, so
	 * the shared references leave source and destination independent afterwards.
	 */
	public void copyData(SPSICCData iccData_Dest, boolean bIssuerScriptsNeeded) {
		iccData_Dest.mTag4F_AppId = mTag4F_AppId;
		iccData_Dest.mTag50_AppLabel = mTag50_AppLabel;
		iccData_Dest.mTag5F20_CardholderName = mTag5F20_CardholderName;
		iccData_Dest.mTag5F2A_TxnCurrencyCode = mTag5F2A_TxnCurrencyCode;
		iccData_Dest.mTag5F34_PANSequenceNumber = mTag5F34_PANSequenceNumber;
		iccData_Dest.mTag82_AIP = mTag82_AIP;
		iccData_Dest.mTag84_DFName = mTag84_DFName;
		iccData_Dest.mTag95_TVR_1st = mTag95_TVR_1st;
		iccData_Dest.mTag95_TVR_2nd = mTag95_TVR_2nd;
		iccData_Dest.mTag9A_TxnDate = mTag9A_TxnDate;
		iccData_Dest.mTag9B_TSI_1st = mTag9B_TSI_1st;
		iccData_Dest.mTag9B_TSI_2nd = mTag9B_TSI_2nd;
		iccData_Dest.mTag9C_TxnType = mTag9C_TxnType;
		iccData_Dest.mTag9F02_Amount = mTag9F02_Amount;
		iccData_Dest.mTag9F03_AmountOther = mTag9F03_AmountOther;
		iccData_Dest.mTag9F05_AppDiscrData = mTag9F05_AppDiscrData;
		iccData_Dest.mTag9F08_AppVersionNumber = mTag9F08_AppVersionNumber;
		iccData_Dest.mTag9F09_AppVersionNumber = mTag9F09_AppVersionNumber;
		iccData_Dest.mTag9F10_IssuerAppData = mTag9F10_IssuerAppData;
		iccData_Dest.mTag9F12_AppPreferredName = mTag9F12_AppPreferredName;
		iccData_Dest.mTag9F1A_TerminalCountryCode = mTag9F1A_TerminalCountryCode;
		iccData_Dest.mTag9F1E_IFDSerialNumber = mTag9F1E_IFDSerialNumber;
		iccData_Dest.mTag9F26_AC_1st = mTag9F26_AC_1st;
		iccData_Dest.mTag9F26_AC_2nd = mTag9F26_AC_2nd;
		iccData_Dest.mTag9F27_CID_1st = mTag9F27_CID_1st;
		iccData_Dest.mTag9F27_CID_2nd = mTag9F27_CID_2nd;
		iccData_Dest.mTag9F33_TerminalCapabilities = mTag9F33_TerminalCapabilities;
		iccData_Dest.mTag9F34_CVMResults = mTag9F34_CVMResults;
		iccData_Dest.mTag9F35_TerminalType = mTag9F35_TerminalType;
		iccData_Dest.mTag9F36_ATC = mTag9F36_ATC;

		iccData_Dest.mTag9F37_UnpredictableNumber = mTag9F37_UnpredictableNumber;
		iccData_Dest.mTag9F41_TransactionSequenceCounter = mTag9F41_TransactionSequenceCounter;
		iccData_Dest.mTag9F53_TxnCategoryCode = mTag9F53_TxnCategoryCode;
		iccData_Dest.mTag9F5B_IssuerScriptResults = mTag9F5B_IssuerScriptResults;
		iccData_Dest.mTag9F66_TTQ = mTag9F66_TTQ;
		iccData_Dest.mTag9F6E_PSspecific = mTag9F6E_PSspecific;

		// When the flag is false these five destination fields are not cleared, so a reused
		// destination keeps whatever values it held before.
		if ( bIssuerScriptsNeeded )
		{
			// Only optionally needed tags
			iccData_Dest.mIssuerScriptsResults = mIssuerScriptsResults;
			iccData_Dest.mTag91_IssuerAuthData = mTag91_IssuerAuthData;
			iccData_Dest.mTag71_IssuerScript1 = mTag71_IssuerScript1;
			iccData_Dest.mTag72_IssuerScript2 = mTag72_IssuerScript2;
			iccData_Dest.mTag8A_AuthResponseCode = mTag8A_AuthResponseCode;
		}
	}

}
