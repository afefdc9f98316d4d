/*
 * Keeps one settlement entry per terminal id. setTotals looks up the entry ignoring case, creates
 * it with the given merchant name if it is absent, then overwrites its approval, totals, currency,
 * date and host action fields.
 */
package com.welmeren.spsoperationlib.operation;

import java.util.ArrayList;
import java.util.Date;

public class SPSSettlementResult {
	
	/**
	 * Replaces the list, so a list obtained earlier from getTotals keeps its entries.
	 */
	public void clearAll(){
		mTotals = new ArrayList<TerminalId>();
	}
	
	private ArrayList<TerminalId> mTotals = new ArrayList<TerminalId>();

	public void setTotals(String aTerminalId, String aMerchantName, 
			boolean aIsApproved, SPSSettlementData aSettlementData, 
			SPSCurrency aCurrency,Date aDate, String aHostActionCode, 
			String  aHostActionMessage){
		
		// A null terminal id records nothing.
		if (aTerminalId == null) return;
		
		TerminalId pItem = null;
		
		//find 
		for (TerminalId terminalIdItem : mTotals) {
			// Matching ignores case, so "t01" and "T01" share one entry. The merchant name is only
			// set when the entry is created.
			if(terminalIdItem.getTerminalId() != null
					&& terminalIdItem.getTerminalId().equalsIgnoreCase(aTerminalId)){
				pItem = terminalIdItem;
				break;
			}
		}
		
		//add 
		if(pItem == null){
			pItem = new TerminalId();
			pItem.setTerminalId(aTerminalId);
			pItem.setMerchantName(aMerchantName);
			mTotals.add(pItem);
		}
		
		if(pItem != null)
		pItem.setResult(aIsApproved, aSettlementData, aCurrency, aDate, 
				                     aHostActionCode,aHostActionMessage );
	}
	
	public ArrayList<TerminalId> getTotals(){
		return mTotals;
	}
	
	public class TerminalId{
		private String mMerchantName;
		private boolean mIsApproved;
		private SPSSettlementData mTotals = new SPSSettlementData();
		private SPSCurrency mCurrency = new SPSCurrency();
		private Date mDate = new Date();
		private String mHostActionCode = "";
		private String mHostActionMessage = "";
		private String mTerminalId;

		public String getMerchantName() {
			return mMerchantName;
		}
		public SPSSettlementData getSettlementData() {
			return mTotals;
		}
		public void setMerchantName(String aMerchantName) {
			mMerchantName = aMerchantName;
		}
		public void setResult(boolean aIsApproved
				, SPSSettlementData aSettlementData, 
				SPSCurrency aCurrency, Date aDate, 
				String aHostActionCode,
				String aHostActionMessage) {
			// Stores the given objects by reference, replacing the defaults made at construction.
			// Later changes the caller makes to them are seen through the getters.
			mTotals = aSettlementData;
			mIsApproved = aIsApproved;
			mCurrency = aCurrency;
			mDate = aDate;
			mHostActionCode = aHostActionCode;
			mHostActionMessage = aHostActionMessage;
		}
		
		
		public SPSCurrency getCurrency() {
			return mCurrency;
		}
		public Date getDate() {
			return mDate;
		}
		public String getHostActionCode() {
			return mHostActionCode;
		}
		public String getHostActionMessage() {
			return mHostActionMessage;
		}
		public String getTerminalId() {
			return mTerminalId;
		}
		public void setTerminalId(String aValue) {
			mTerminalId = aValue;
		}
		public boolean getIsApproved() {
			return mIsApproved;
		}
		
	}
}
