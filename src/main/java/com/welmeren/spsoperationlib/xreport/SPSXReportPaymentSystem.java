/*
 * Holds the operation totals for one payment system within a terminal and passes each operation
 * straight to them.
 */
package com.welmeren.spsoperationlib.xreport;

import com.welmeren.spsoperationlib.operation.SPSCurrency;
import com.welmeren.spsoperationlib.operation.SPSOperationData;
import com.welmeren.spsoperationlib.operation.SPSPaymentSystem;

public class SPSXReportPaymentSystem {
	private SPSPaymentSystem mPaymentSystem = SPSPaymentSystem.Unknown;
	private SPSCurrency mCurrency = new SPSCurrency();
	private SPSXReportOperationTotals mTotals = new SPSXReportOperationTotals();
	
	public SPSXReportPaymentSystem(SPSPaymentSystem paymentSystem, SPSCurrency currency) {
		// clearAll resets the system and currency, so it must run before the arguments are stored.
		this.clearAll();
		mPaymentSystem = paymentSystem;
		mCurrency = currency;
	}
	
	public void clearAll() {
		mPaymentSystem = SPSPaymentSystem.Unknown;
		mCurrency = new SPSCurrency();
		// Totals are emptied in place rather than replaced.
		mTotals.clearAll();
	}
	
	public void add(SPSOperationData origOperationData, SPSOperationData voidOperationData) {
        // The same void rules as at the terminal and report levels apply here.
        mTotals.add(origOperationData, voidOperationData);
	}
	
	public SPSCurrency getCurrency() {
		return mCurrency;
	}
	
	public SPSPaymentSystem getPaymentSystem() {
		return mPaymentSystem;
	}

	public SPSXReportOperationTotals getTotals() {
		return mTotals;
	}
}
