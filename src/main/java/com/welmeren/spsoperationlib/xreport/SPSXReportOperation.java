/*
 * Accumulates the count, total amount and discount for one operation type in one currency.
 */
package com.welmeren.spsoperationlib.xreport;

import com.welmeren.spsoperationlib.operation.SPSCurrency;
import com.welmeren.spsoperationlib.operation.SPSDiscountData;
import com.welmeren.spsoperationlib.operation.SPSOperationType;

import java.math.BigInteger;

public class SPSXReportOperation {
	private SPSOperationType mOperationType = SPSOperationType.Unknown;
	private int mCount = 0;
	private BigInteger mAmount = new BigInteger("0");
	private SPSDiscountData mDiscount = new SPSDiscountData();
	private SPSCurrency mCurrency = new SPSCurrency();
	
	public SPSXReportOperation(SPSCurrency currency, SPSOperationType operationType) {
		// clear replaces the currency, so it must run before the passed currency is stored.
		this.clear();
		mCurrency = currency;
		mOperationType = operationType;
	}
	
	@SuppressWarnings("boxing")
	protected void add(Long amount, SPSDiscountData discount) {
		mCount++;
		// BigInteger keeps the running sum from overflowing a long when many amounts are added.
		mAmount = mAmount.add(BigInteger.valueOf(amount));
		// Discount amounts are summed, but the type is overwritten by the latest present discount.
		if (discount.isPresent()) {
			mDiscount.setType(discount.getType());
			mDiscount.setAmount(mDiscount.getAmount() + discount.getAmount());
		}
	}
	
	/**
	 * Leaves the discount and operation type untouched.
	 */
	public void clear() {
		mCount = 0;
		mAmount = new BigInteger("0");
		mCurrency = new SPSCurrency();
	}
	
	public BigInteger getAmount() {
		return mAmount;
	}
	
	public int getCount() {
		return mCount;
	}
	
	public SPSCurrency getCurrency() {
		return mCurrency;
	}
	
	public SPSDiscountData getDiscountData() {
		return mDiscount;
	}
	
	public SPSOperationType getOperationType() {
		return mOperationType;
	}
}
