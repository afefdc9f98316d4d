package com.welmeren.spsoperationlib.operation;

import java.math.BigInteger;

//Settlement totals by operation type
public class SPSSettlementData {

	//Batch number
    public int mBatchNumber = 0;
    
    // Authorization Totals 
    public SPSOperationTotals mAuthorizationTotals = new SPSOperationTotals();
    
    // Authorization Reversal Totals 
    public SPSOperationTotals mAuthorizationReversalTotals = new SPSOperationTotals();
    
    // Debit Totals 
    public SPSOperationTotals mDebitTotals = new SPSOperationTotals();
    
    // Debit Reversal Totals 
    public SPSOperationTotals mDebitReversalTotals = new SPSOperationTotals();
    
    // Credit Totals 
    public SPSOperationTotals mCreditTotals = new SPSOperationTotals();
    
    // Credit Reversal Totals 
    public SPSOperationTotals mCreditReversalTotals = new SPSOperationTotals();

    // Debit Totals for Credit Cards transactions.
    public SPSOperationTotals mDebitTotalsCreditCards = new SPSOperationTotals();

    // Credit Totals for Credit Cards transactions.
    public SPSOperationTotals mCreditTotalsCreditCards = new SPSOperationTotals();
    
    // Debit Totals for Debit Cards transactions.
    public SPSOperationTotals mDebitTotalsDebitCards = new SPSOperationTotals();

    // Credit Totals for Debit Cards transactions.
    public SPSOperationTotals mCreditTotalsDebitCards = new SPSOperationTotals();

    /**
     * Resets the ten totals in place; mBatchNumber is left unchanged.
     */
    public void clearAll() {
		mAuthorizationTotals.clear();
		mAuthorizationReversalTotals.clear();
		mDebitTotals.clear();
		mDebitReversalTotals.clear();
		mCreditTotals.clear();
		mCreditReversalTotals.clear();

		mDebitTotalsCreditCards.clear();
		mCreditTotalsCreditCards.clear();
		
		mDebitTotalsDebitCards.clear();
		mCreditTotalsDebitCards.clear();
    }
    
    // Totals of a single operation type 
    public static class SPSOperationTotals {

	// The number of transactions 
     public int mCount = 0;
     
     // The overall amount of transactions 
     public BigInteger mTotalAmount = new BigInteger("0");
     
     /**
      * BigInteger keeps the sum from overflowing however many amounts are added, and a null amount
      * throws when unboxed. Example: adding 150 and 250 gives mCount 2 and mTotalAmount 400.
      */
     public void add(Long aAmount) {
    	 mCount++;
    	 mTotalAmount = mTotalAmount.add(BigInteger.valueOf(aAmount));
     }
     
     public void clear() {
    	 mCount = 0;
    	 mTotalAmount = new BigInteger("0");
     }
    }
	
}
