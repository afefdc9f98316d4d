/*
 * Represents one terminal in the report: its identity, batch and settlement details, overall
 * totals, and a breakdown of the same operations by card payment system. Every operation added
 * goes into the terminal totals and into exactly one payment-system entry, so the entries together
 * account for the terminal totals.
 */
package com.welmeren.spsoperationlib.xreport;

import com.welmeren.spsoperationlib.operation.SPSCurrency;
import com.welmeren.spsoperationlib.operation.SPSOperationData;
import com.welmeren.spsoperationlib.operation.SPSPaymentSystem;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SPSXReportTerminalId {
	private String mTid = "";
	private String mMerchantName;
	private SPSXReportOperationTotals mTotals = new SPSXReportOperationTotals();
	private Map<SPSPaymentSystem, SPSXReportPaymentSystem> mPaymentSystems = new HashMap<SPSPaymentSystem, SPSXReportPaymentSystem>(); 
	private SPSCurrency mCurrency = new SPSCurrency();
	private boolean mIsClosed = false;
	private int mBatchNo;
    /**
     * Defaults to the time the object is built; only the six-argument constructor can replace it.
     */
    private Date mSettlementDate = new Date();
	
	public SPSXReportTerminalId(String tid, String merchantName, SPSCurrency currency, boolean isClosed, int batchNo) {
		mTid = tid;
		mMerchantName = merchantName;
		mCurrency = currency;
		mIsClosed = isClosed;
		mBatchNo = batchNo;
	}
	
	public SPSXReportTerminalId(String tid, String merchantName, SPSCurrency currency, boolean isClosed, Date settlementDate, int batchNo) {
		mTid = tid;
		mMerchantName = merchantName;
		mCurrency = currency;
		mIsClosed = isClosed;
		mBatchNo = batchNo;
		// A null date keeps the construction-time default.
		if (settlementDate != null) {
			mSettlementDate = settlementDate;
		}
	}
	
	/**
	 * Identity, currency, batch and settlement fields are left as they are.
	 */
	public void clearAll() {
		mTotals = new SPSXReportOperationTotals();
		mPaymentSystems = new HashMap<>();
	}
	
	public void add(SPSOperationData origOperationData, SPSOperationData voidOperationData) {
		mTotals.add(origOperationData, voidOperationData);
		
		// The entry is keyed by the card's payment system and created on first use with that
		// operation's currency.
		SPSXReportPaymentSystem reportPaymentSystem = mPaymentSystems.get(origOperationData.getCardData().getPaymentSystem());
		if (reportPaymentSystem == null) {
			reportPaymentSystem = new SPSXReportPaymentSystem(origOperationData.getCardData().getPaymentSystem(), origOperationData.getCurrency());
			mPaymentSystems.put(origOperationData.getCardData().getPaymentSystem(), reportPaymentSystem);
		}
		reportPaymentSystem.add(origOperationData, voidOperationData);
	}
	
	public int getBatchNo() {
		return mBatchNo;
	}
	
	public SPSCurrency getCurrency() {
		return mCurrency;
	}
	
	public String getMerchantName() {
		return mMerchantName;
	}
	
	/**
	 * Returns the live map rather than a copy.
	 */
	public Map<SPSPaymentSystem, SPSXReportPaymentSystem> getPaymentSystemList() {
		return mPaymentSystems;
	}
    public Date getSettlementDate() {
        return mSettlementDate;
    }


	public String getTerminalId() {
		return mTid;
	}
	
	public SPSXReportOperationTotals getTotals() {
		return mTotals;
	}
	
	public boolean isClosed() {
		return mIsClosed;
	}
}
