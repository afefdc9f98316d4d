/*
 * Collects key-load outcomes grouped by terminal id. KeyLoadResult keeps one KeyLoadTermIdResult
 * per terminal, and each of those holds TermIdItem entries recording protocol name, assign and
 * type masks, two approval flags, a KCV and an optional KSN. Callers add entries through
 * addTermIdRes, which finds or creates the terminal's group. They then query a group by key type
 * for its assignment names, its combined approval or its KSNs. The clearAll methods swap in new
 * lists rather than emptying existing ones.
 */
package com.welmeren.spsoperationlib.operation;

import java.util.ArrayList;

public class SPSSecurityResult {
	
	public SPSSecurityResult(){
		clearAll();
	}
	
	/**
	 * Discards every terminal group held by the key-load result.
	 */
	public void clearAll(){
		mKeyLoadResult.clearAll();
	}
	
	public KeyLoadResult getKeyLoadResult(){
	  return mKeyLoadResult;
	}
	
	/**
	 * Field initializers run before the constructor body, so this is already non-null when the
	 * constructor calls clearAll.
	 */
	private KeyLoadResult mKeyLoadResult = new KeyLoadResult();
	
	private static final String LOG_TAG = "SPSSecurityResult";
	
	public class KeyLoadTermIdResult{
		
		private String mTerminalId = "";
		private String mMerchantId = "";
		private ArrayList<TermIdItem> mTermIdItemList = new ArrayList<TermIdItem>();
		
		public KeyLoadTermIdResult(){
		  clearAll();	
		}
		
		/**
		 * Assigns a fresh list, so a list obtained earlier from getItemList keeps its old items.
		 */
		protected void clearAll(){
			mTerminalId = "";
			mMerchantId = "";
			mTermIdItemList = new ArrayList<TermIdItem>();
		}
		
		public void addItem(String protocolName, int keyAssign, int keyType, boolean isApproved, boolean pIsApproved, String kcv){
			
			mTermIdItemList.add(new TermIdItem(protocolName, keyAssign, keyType, isApproved, pIsApproved, kcv));
		}
		
		public void addItem(String protocolName, int keyAssign, int keyType, boolean isApproved, boolean pIsApproved, String kcv, String ksn){
			
			mTermIdItemList.add(new TermIdItem(protocolName, keyAssign, keyType, isApproved, pIsApproved, kcv, ksn));
		}
		
		/**
		 * Matches each item whose key type contains every bit of aKeyType and appends that item's
		 * assignment names. For example, two MK items with PIN and MAC|ENC give "PIN,MAC,ENC".
		 */
		public String getAssignStringByType(int aKeyType){
			String retVal = "";
			if(aKeyType == SPSSecurityData.KEY_TYPE_NONE) return retVal;
			
			for (TermIdItem termItem : mTermIdItemList) {
				if((termItem.getKeyType()&aKeyType) == aKeyType){
					
				  if(retVal.length()>0)retVal += ",";	
				  retVal += SPSSecurityData.getMKSKeyAssignStringByMask(termItem.getKeyAssign());
				}
			}
			
			return retVal;
			
		}
		
		/**
		 * Items with no assignment are skipped even if their type matches. Among the rest, the
		 * first matching item that lacks either approval flag returns false at once. The result is
		 * true only if at least one matching item exists and all of them pass both flags, and
		 * false when nothing matches.
		 */
		public boolean getIsApprovedByType(int aKeyType){
			if(aKeyType == SPSSecurityData.KEY_TYPE_NONE) return false;

			boolean isApproved = false;
			
			for (TermIdItem termItem : mTermIdItemList) {
				if(termItem.getKeyAssign()  == SPSSecurityData.KEY_ASSIGN_NONE) continue;
				
				if((termItem.getKeyType()&aKeyType) == aKeyType){
				  if(termItem.getIsApproved() == true && termItem.getProtocolIsApproved() == true){
					isApproved = true;  
					continue;  
				  }else{
					return false;  
				  }
				}
			}
			
			return isApproved;
		}
		
		public ArrayList<String> getKsnByType(int aKeyType){
			
			ArrayList<String> retVal = new ArrayList<String>();
			if(aKeyType == SPSSecurityData.KEY_TYPE_NONE) return retVal;
			// The type must be exactly DUKPT; a combined mask such as DUKPT|MK returns an empty
			// list.
			if(aKeyType != SPSSecurityData.KEY_TYPE_DUKPT) return retVal;// only DUKPT keys have a KSN
			
			for (TermIdItem termItem : mTermIdItemList) {
				
				if((termItem.getKeyType()&aKeyType) == aKeyType){
					// Items added through the six-argument overload keep the empty default KSN and
					// are skipped here.
					if(termItem.getKSN().length() > 0)
					   retVal.add(termItem.getKSN());
				}
			}
			
			return retVal;
			
		}
		
		public class TermIdItem{
			
			private int mKeyAssign = SPSSecurityData.KEY_ASSIGN_NONE;// PIN|MAC|ENC etc.
			private int mKeyType = SPSSecurityData.KEY_TYPE_NONE;
			private String mProtocolName = "";
			private boolean mIsApproved = false;
			private boolean mProtocolIsApproved = false;
			private String mKCV = "";
			private String mKSN = "";
			
			public TermIdItem(){
				clearAll();	
			}
			
			/**
			 * The KSN is not set here, so it stays at its empty initializer.
			 */
			public TermIdItem(String protocolName, int keyAssign, int keyType, boolean isApproved, boolean pIsApproved, String kcv){
			  setProtocolName(protocolName);
			  setKeyAssign(keyAssign);
			  setKeyType(keyType);
			  setIsApproved(isApproved);
			  setProtocolIsApproved(pIsApproved);
			  setKCV(kcv);
			}
			
			public TermIdItem(String protocolName, int keyAssign, int keyType, boolean isApproved, boolean pIsApproved, String kcv, String ksn){
				  setProtocolName(protocolName);
				  setKeyAssign(keyAssign);
				  setKeyType(keyType);
				  setIsApproved(isApproved);
				  setProtocolIsApproved(pIsApproved);
				  setKCV(kcv);
				  setKSN(ksn);
			}

			public void clearAll(){
				mKeyAssign = SPSSecurityData.KEY_ASSIGN_NONE;// PIN|MAC|ENC etc.
				mKeyType = SPSSecurityData.KEY_TYPE_NONE;
				mProtocolName = "";
				mIsApproved = false;
				mProtocolIsApproved = false;
				mKCV = "";
				mKSN = "";
			}
			
			public boolean getIsApproved() {
				return mIsApproved;
			}

			public String getKCV() {
				return mKCV;
			}

			public String getKSN() {
				return mKSN;
			}

			public int getKeyAssign() {
				return mKeyAssign;
			}

			public int getKeyType() {
				return mKeyType;
			}

			public boolean getProtocolIsApproved() {
				return mProtocolIsApproved;
			}

			public String getProtocolName() {
				return mProtocolName;
			}

			public void setIsApproved(boolean aValue) {
				mIsApproved = aValue;
			}

			public void setKCV(String aValue) {
				mKCV = aValue;
			}

			public void setKSN(String aValue) {
				mKSN = aValue;
			}

			public void setKeyAssign(int aValue) {
				mKeyAssign = aValue;
			}

			public void setKeyType(int aValue) {
				mKeyType = aValue;
			}

			public void setProtocolIsApproved(boolean aValue) {
				mProtocolIsApproved = aValue;
			}

			public void setProtocolName(String aValue) {
				mProtocolName = aValue;
			}
			
		}
		
		public String getTerminalId() {
			return mTerminalId;
		}

		public String getMerchantId() {
			return mMerchantId;
		}

		public void setTerminalId(String terminalId) {
			mTerminalId = terminalId;
		}

		public void setMerchantId(String merchantId) {
			mMerchantId = merchantId;
		}
		
		public ArrayList<TermIdItem> getItemList(){
			return mTermIdItemList;
		}

	}
	
	
	public class KeyLoadResult{
		
		public KeyLoadResult(){
		  clearAll();	
		}
		
		private ArrayList<KeyLoadTermIdResult> mTermIdResList = new ArrayList<KeyLoadTermIdResult>();
		
			/**
			 * Empties each group's item list before dropping the groups, so a group object held
			 * elsewhere is left with no items.
			 */
			protected void clearAll(){
			
				for (KeyLoadTermIdResult termIdRes : mTermIdResList) {
					termIdRes.clearAll();
				}
			
			mTermIdResList = new ArrayList<KeyLoadTermIdResult>();
		}
		
			/**
			 * Searches by exact, case-sensitive terminal id and takes the first match. If nothing
			 * matches, it appends a new group with the given merchant id. An existing group keeps
			 * its original merchant id.
			 */
			protected KeyLoadTermIdResult getTermIdResByTerminalId(String terminalId, String merchantId){
			KeyLoadTermIdResult resItem = null;

            //find
			for (KeyLoadTermIdResult termIdRes : mTermIdResList) {
				if(terminalId.equals(termIdRes.getTerminalId())){
					resItem = termIdRes;
					break;
				}
			}

			//add
			if(resItem == null){
				resItem = new KeyLoadTermIdResult();
				resItem.setTerminalId(terminalId);
				resItem.setMerchantId(merchantId);

				mTermIdResList.add(resItem);
			}

			return resItem;
		}


		public void addTermIdRes(String terminalId, String merchantId, String protocolName, int keyAssign, int keyType, boolean isApproved, boolean pIsApproved, String kcv){
			KeyLoadTermIdResult termIdRes = getTermIdResByTerminalId(terminalId, merchantId);
			if(termIdRes != null)
			   termIdRes.addItem(protocolName, keyAssign, keyType, isApproved, pIsApproved, kcv);
		}
		
		public void addTermIdRes(String terminalId, String merchantId, String protocolName, int keyAssign, int keyType, boolean isApproved, boolean pIsApproved, String kcv, String ksn){
			KeyLoadTermIdResult termIdRes = getTermIdResByTerminalId(terminalId, merchantId);
			if(termIdRes != null)
			   termIdRes.addItem(protocolName, keyAssign, keyType, isApproved, pIsApproved, kcv, ksn);
		}
		
		
		/**
		 * Returns the live list, so changes made by the caller affect this result.
		 */
		public ArrayList<KeyLoadTermIdResult> getTermIdRes(){
			return mTermIdResList;
		}
		
	}	

}
