/*
 * Describes a discount by type, amount and percent; isPresent counts it only when a type is set
 * and the amount is nonzero, ignoring the percent, which starts at -1.
 */
package com.welmeren.spsoperationlib.operation;

public class SPSDiscountData {

	public enum DiscountType{
		None,
		Card,
		Host
	}

	public SPSDiscountData()
	{
		mAmount = 0L;
		mPercent = -1;
		mType = DiscountType.None;
	}

	public boolean isPresent(){
		return mType != DiscountType.None && mAmount != 0;
	}

	public Long getAmount() {
		return mAmount;
	}

	public int getPercent() {
		return mPercent;
	}

	public DiscountType getType() {
		return mType;
	}

	public void setAmount(Long amount) {
		this.mAmount = amount;
	}

	public void setPercent(int percent) {
		this.mPercent = percent;
	}

	public void setType(DiscountType type) {
		this.mType = type;
	}

	private DiscountType mType = DiscountType.None;

	private Long mAmount;
	private int mPercent;
}
