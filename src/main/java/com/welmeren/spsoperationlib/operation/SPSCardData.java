/*
 * Holds card data for one transaction: raw magnetic tracks, fields parsed from them, entry mode,
 * PIN data and ICC data. setTracks drives the parsing: it stores the tracks, clears PAN, expiry
 * and name, parses track 1 then track 2, and derives the payment system from the resulting PAN.
 * Parse errors are logged through LogClient and swallowed, leaving whatever was parsed up to that
 * point.
 */
package com.welmeren.spsoperationlib.operation;

import com.welmeren.loglib.LogClient;

public class SPSCardData 
{
	// *********************************************************************
	// Public interface
	// *********************************************************************
	public void setTracks(String sTrack1, String sTrack2, String sTrack3){
		// Null tracks become empty strings, so the parsers and track getters never see null.
		mTrack1 = sTrack1!=null?sTrack1:"";
		mTrack2 = sTrack2!=null?sTrack2:"";
		mTrack3 = sTrack3!=null?sTrack3:"";
		mPAN = "";
		mExpDate = "";
		mCardholderName = "";
		parseTrack1(mTrack1);
		parseTrack2(mTrack2);
		setPaymentSystem();
	}

	/**
	 * Skips leading non-digits, takes the PAN up to the first '^', the name up to the next '^',
	 * then four characters as expiry; "%B4111111111111111^NAME^2512..." gives PAN
	 * 4111111111111111, name NAME and expiry 2512.
	 */
	protected void parseTrack1(String sTrack1) {
		if ( sTrack1.length() > 0 )
		{
			try {
				int nPos = 0;
				while ( nPos < sTrack1.length() && !Character.isDigit(sTrack1.charAt(nPos)) )
					nPos++;
				while ( nPos < sTrack1.length() && sTrack1.charAt(nPos) != '^' ) {
					mPAN += sTrack1.charAt(nPos);
					nPos++;
				}
				nPos++;
				while ( nPos < sTrack1.length() && sTrack1.charAt(nPos) != '^' ) {
					mCardholderName += sTrack1.charAt(nPos);
					nPos++;
				}
				int nExpStart = nPos+1;
				int nExpEnd   = nPos+5;
				// Expiry is taken only when at least one character follows those four; otherwise
				// it stays empty.
				if ( nExpEnd < sTrack1.length() )
					mExpDate = sTrack1.substring(nExpStart,nExpEnd);
			}
			catch (Exception ex)
			{
				LogClient.getInstance().logE("SPSCardData","Failed to parse track1: "+ex.getMessage(),ex);
			}
		}
	}

	/**
	 * Accepts '=' or 'D' after the PAN; ";4111111111111111=2512101..." yields PAN
	 * 4111111111111111, expiry 2512 and service code 101.
	 */
	protected void parseTrack2(String sTrack2) { // Example: 1234;4E306040807040106=40725011234567890500?
		if ( sTrack2.length() > 0 )
		{
			try {
				int nPos = 0;
				// Skip trash characters
				mPAN = "";
				mExpDate = "";
				while (nPos < sTrack2.length() && !Character.isDigit(sTrack2.charAt(nPos)))
					nPos++;
				while (nPos < sTrack2.length() && sTrack2.charAt(nPos) != '=' && sTrack2.charAt(nPos) != 'D') {
					mPAN += sTrack2.charAt(nPos);
					nPos++;
				}
				int nExpStart = nPos+1;
				int nExpEnd   = nPos+5;
				// With fewer than four characters after the separator the method returns early,
				// leaving expiry empty and the service code at its previous value.
				if ( nExpEnd <= sTrack2.length() )
					mExpDate = sTrack2.substring(nExpStart,nExpEnd);
				else
					return;
				int nServiceStart = nPos+5;
				int nServiceEnd   = nPos+8;
				if (nServiceEnd <= sTrack2.length())
					mServiceCode = sTrack2.substring(nServiceStart, nServiceEnd);
			}
			catch (Exception ex)
			{
				LogClient.getInstance().logE("SPSCardData","Failed to parse track2: "+ex.getMessage(),ex);
			}
		}
	}

	/**
	 * Installs a fresh SPSICCData, so an object obtained earlier from getICCData is no longer the
	 * one this card holds.
	 */
	public void clearData(){
		clearTracks();
		mPaymentSystem = SPSPaymentSystem.Unknown;
		mEntryMode = EntryMode.None;
		mICCData = new SPSICCData();
		mPAN = "";
		mExpDate = "";
		mServiceCode = "";
		mCardholderName = "";
		mCardSeqNo = "";
		mPinBlock = "";
		mPINKsn = "";
	}
	public void clearTracks(){
		mTrack1 = "";
		mTrack2 = "";
		mTrack3 = "";
	}

	/**
	 * Maps the PAN prefix: 4 Visa, 3 AmEx, 2 or 5 Mastercard, 60 or 62 UnionPay and other 6
	 * prefixes Mastercard; any other digit or an empty PAN gives Unknown.
	 */
	protected void setPaymentSystem(){
		mPaymentSystem = SPSPaymentSystem.Unknown;
		if ( mPAN.length() > 0){
			switch (mPAN.charAt(0)){
				case '4':
					mPaymentSystem = SPSPaymentSystem.Visa;
					break;
				case '3':
					mPaymentSystem = SPSPaymentSystem.AmEx;
					break;
				case '2':
				case '5':
					mPaymentSystem = SPSPaymentSystem.Mastercard;
					break;
				case '6':
					switch (mPAN.substring(0,Math.min(2,mPAN.length()))){
						case "60":
						case "62":
							mPaymentSystem = SPSPaymentSystem.UnionPay;
							break;
						default:
							mPaymentSystem = SPSPaymentSystem.Mastercard;
					}
					break;
				default:
					break;
			}
		}
	}
	public SPSPaymentSystem getPaymentSystem() {
		return mPaymentSystem;
	}

	/**
	 * A value set here is replaced the next time setPAN or setTracks runs, since both recompute
	 * it.
	 */
	public void setPaymentSystem(SPSPaymentSystem ePaymentSystem) {
		mPaymentSystem = ePaymentSystem;
	}

	public void setCardSeqNo(String sCardSeqNo){
		mCardSeqNo = sCardSeqNo;
	}

	public String getCardSeqNo(){
		return mCardSeqNo;
	}

	public void setPAN(String sPAN){
		mPAN = sPAN;
		setPaymentSystem();
	}

	public String getPAN(){
		return mPAN;
	}

	/**
	 * Returns "0000" plus the 12 digits before the last one, for PANs of 13 to 19 characters;
	 * 4111111111111111 gives 0000111111111111. Call it before maskPAN, which overwrites digits
	 * with X.
	 */
	public String getPANBlock(){
		if ( mPAN==null || mPAN.length()<13 || mPAN.length()>19 )
			return "";
		else
			return "0000"+mPAN.substring(mPAN.length()-13,mPAN.length()-1);
	}

	public String getTrack1(){
		return mTrack1;
	}

	public String getTrack2() {
		// Every 'D' in the stored track is returned as '=', while the stored value itself stays
		// unchanged.
		return mTrack2.replace('D','=');
	}

	public String getTrack3(){
		return mTrack3;
	}

	public String getExpDate(){
		return mExpDate;
	}

	public void setExpDate(String sExpDate){
		mExpDate = sExpDate;
	}

	public String getServiceCode(){
		return mServiceCode;
	}

	public void setServiceCode(String sServiceCode){
		mServiceCode = sServiceCode;
	}

	public void setEntryMode(EntryMode eEntryMode){
		mEntryMode = eEntryMode;
	}

	public EntryMode getEntryMode(){
		return mEntryMode;
	}

	public void setPINBlock(String sPINBlock){
		mPinBlock = sPINBlock;
	}

	public String getPINBlock(){
		return mPinBlock;
	}

	public void setPINBlockKSN(String sPINBlockKSN){
		mPINKsn = sPINBlockKSN;
	}

	public String getPINBlockKSN(){
		return mPINKsn;
	}

	public SPSICCData getICCData() {
		return mICCData;
	}

	public void maskPAN(){
		// Overwrites the stored PAN, so getPAN and getPANBlock afterwards see the masked form.
		mPAN = getMaskedPAN(mPAN);
	}

	/**
	 * Keeps the last four characters and, when more than six remain, the first six, turning the
	 * rest into X: 4111111111111111 becomes 411111XXXXXX1111, 12345678 becomes XXXX5678, and four
	 * or fewer characters return unchanged.
	 */
	public String getMaskedPAN(String sPAN) {
		if ( sPAN.length() > 4 ) {
			String sLast4 = sPAN.substring(sPAN.length()-4);
			sPAN = sPAN.substring(0, sPAN.length()-4);
			String sFirst6 = "";
			if ( sPAN.length() > 6 ) {
				sFirst6 = sPAN.substring(0, 6);
				sPAN = sPAN.substring(6);
			}
			sPAN = sPAN.replaceAll("(.)","X");
			sPAN = sFirst6 + sPAN + sLast4;
		}
		return sPAN;
	}

	public enum EntryMode{
		None        ("None"),
		Manual      ("Manual"),
		Mag         ("Mag"),
		MagFallback ("MagFallback"),
		ICC         ("ICC"),
		CL_EMV      ("CL_EMV"),
		CL_MSD      ("CL_MSD");

		@Override
		public String toString() {
			return mName;
		}

		private EntryMode(String sName){
			mName = sName;
		}

		private String mName;
	}

	private String mTrack2 = "";
	private String mTrack1 = "";
	private String mTrack3 = "";
	private SPSPaymentSystem mPaymentSystem = SPSPaymentSystem.Unknown;

	private EntryMode mEntryMode = EntryMode.None;
	private SPSICCData mICCData = new SPSICCData();

	private String mPAN = "";
	private String mExpDate = "";
	private String mServiceCode = "";
	private String mCardholderName = "";
	private String mCardSeqNo = "";
	private String mPinBlock = "";
	private String mPINKsn = "";
}
