/*
 * Sorts each operation into four running buckets (debit, credit, and their reversals) and also
 * into a map keyed by operation type. Purchases, preauth completions and cash advances go to
 * debit, refunds and deposits to credit, and a Void goes to the reversal bucket matching the type
 * of the voided operation. Other types only reach the per-type map. The same class is used at
 * report, terminal and payment-system level.
 */
package com.welmeren.spsoperationlib.xreport;

import com.welmeren.loglib.LogClient;
import com.welmeren.spsoperationlib.operation.SPSCurrency;
import com.welmeren.spsoperationlib.operation.SPSDiscountData;
import com.welmeren.spsoperationlib.operation.SPSOperationData;
import com.welmeren.spsoperationlib.operation.SPSOperationType;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class SPSXReportOperationTotals {
	private static final String LOG_TAG = "SPSXReportOperationTotals";
	/**
	 * Plain counter with public fields; amounts are held as BigInteger so large sums cannot
	 * overflow.
	 */
	public class Totals {
		public int mCount;
		public BigInteger mAmount;
		public SPSDiscountData mDiscount;
		
		public Totals() {
			mCount = 0;
			mAmount = new BigInteger("0");
			mDiscount = new SPSDiscountData();
		}
		
		@SuppressWarnings("boxing")
		public void add(Long amount, SPSDiscountData discount) {
			mCount++;
			mAmount = mAmount.add(BigInteger.valueOf(amount));
			if (discount.isPresent()) {
				// Only the last present discount type is kept while the amounts add up.
				mDiscount.setType(discount.getType());
                mDiscount.setAmount(mDiscount.getAmount() + discount.getAmount());
            }
		}
	}
	
	private Map<SPSOperationType, SPSXReportOperation> mOpers = new HashMap<SPSOperationType, SPSXReportOperation>();
	private Totals mDebit = new Totals();
	private Totals mCredit = new Totals();
	private Totals mDebitRev = new Totals();
	private Totals mCreditRev = new Totals();
	private SPSCurrency mCurrency = new SPSCurrency();
	
	public void clearAll() {
		mOpers = new HashMap<>();
		mDebit = new Totals();
		mCredit = new Totals();
		mDebitRev = new Totals();
		mCreditRev = new Totals();
	}
	
	public void add(SPSOperationData origOperationData, SPSOperationData voidOperationData) {
		switch (origOperationData.getOperationType()) {
			case Purchase:
			case PreauthComplete:
			case CashAdvance:
				//update debit totals
				LogClient.getInstance().logI(LOG_TAG, String.format("Updating debit totals for operation [%s] with amount [%s]", origOperationData.getOperationType(), origOperationData.getAmount().toString()));
				mDebit.add(origOperationData.getAmount(), origOperationData.getDiscountData());
				break;

			case PurchaseWithCashback:
				//update debit totals with amount plus cashback amount
				LogClient.getInstance().logI(LOG_TAG, String.format("Updating debit totals for operation [%s] with amount [%s] and cashback amount [%s]", origOperationData.getOperationType(), origOperationData.getAmount().toString(), origOperationData.getCashbackAmount().toString()));
				// Cashback is included: amount 1000 with cashback 200 adds 1200 to debit and one
				// to its count.
				mDebit.add(origOperationData.getAmount() + origOperationData.getCashbackAmount(), origOperationData.getDiscountData());
				break;
				
			case Refund:
            case Deposit:
				//update credit totals
				LogClient.getInstance().logI(LOG_TAG, String.format("Updating credit totals for operation [%s] with amount [%s]", origOperationData.getOperationType(), origOperationData.getAmount().toString()));
				mCredit.add(origOperationData.getAmount(), origOperationData.getDiscountData());
				break;

			case Void:
				// The second argument only chooses the reversal bucket by its type; the amount and
				// discount come from the first argument, the void itself.
				if (voidOperationData != null) {
					switch (voidOperationData.getOperationType()) {
						case Purchase:
						case PreauthComplete:
						case CashAdvance:
							//update debit rev. totals
							LogClient.getInstance().logI(LOG_TAG, String.format("Updating debit totals for operation [%s] with amount [%s]", origOperationData.getOperationType(), origOperationData.getAmount().toString()));
							mDebitRev.add(origOperationData.getAmount(), origOperationData.getDiscountData());
							//also put it to totals groupped by operation
							this.add(origOperationData);
							// Returning skips the per-type call after the outer switch, which
							// would otherwise add the void to the map a second time.
							return; //exit to prevent further operation

                        case PurchaseWithCashback:
				            //update debit rev. totals
				            LogClient.getInstance().logI(LOG_TAG, String.format("Updating debit totals for operation [%s] with amount [%s] and cashback amount [%s]", origOperationData.getOperationType(), origOperationData.getAmount().toString(), origOperationData.getCashbackAmount().toString()));
				            mDebitRev.add(origOperationData.getAmount() + origOperationData.getCashbackAmount(), origOperationData.getDiscountData());
                            //also put it to totals groupped by operation
                            this.add(origOperationData);
                            return; //exit to prevent further operation

                        case Refund:
                        case Deposit:
							//update credit rev. totals
							LogClient.getInstance().logI(LOG_TAG, String.format("Updating credit totals for operation [%s] with amount [%s]", origOperationData.getOperationType(), origOperationData.getAmount().toString()));
							mCreditRev.add(origOperationData.getAmount(), origOperationData.getDiscountData());
							//also put it to totals groupped by operation
							this.add(origOperationData);
							return; //exit to prevent further operation

					}
				}
				else {
					LogClient.getInstance().logE(LOG_TAG, "unpresent original operation data");
				}
				// Reached when the voided type matches none of the inner cases or the second
				// argument is null; the void then only lands in the per-type map below.
				break;
			
			// Unlisted types update no bucket but are still grouped by type.
			default:
				break;
		}
		//put it to totals groupped by operation
		this.add(origOperationData);
	}
	
	/**
	 * Creates the entry the first time a type is seen, using that operation's currency; later
	 * operations of the type keep it.
	 */
	private void add(SPSOperationData operData) {
		SPSXReportOperation operation = mOpers.get(operData.getOperationType());
		if (operation == null) {
			operation = new SPSXReportOperation(operData.getCurrency(), operData.getOperationType());
			mOpers.put(operData.getOperationType(), operation);
		}
        // Adds amount plus cashback for every type, so the per-type total for PurchaseWithCashback
        // matches the debit bucket.
        operation.add(operData.getAmount()+operData.getCashbackAmount(), operData.getDiscountData());
	}
	
	public Totals getCreditRevTotals() {
		return mCreditRev;
	}
	
	public Totals getCreditTotals() {
		return mCredit;
	}
	
	public SPSCurrency getCurrency() {
		return mCurrency;
	}
	
	public Totals getDebitRevTotals() {
		return mDebitRev;
	}
	
	public Totals getDebitTotals() {
		return mDebit;
	}
	
	/**
	 * Returns the live map, so changes by the caller alter these totals.
	 */
	public Map<SPSOperationType, SPSXReportOperation> getOperations() {
		return mOpers;
	}
}
