/*
 * Defines bit-mask constants for key types and key assignments, plus static helpers that turn a
 * mask into comma-joined names. An instance bundles a security result, a master-key session and a
 * DUKPT session, each keeping its own key list and assign mask, together with a host type and a
 * terminal id list. clearAll resets every part in place. The sessions and their KeyData are inner
 * classes, so each needs an enclosing instance, and createKeyData exists to supply one.
 */
package com.welmeren.spsoperationlib.operation;

import java.util.ArrayList;

public class SPSSecurityData {

	/**
	 * Key types sit in the low bits and assignments in 0x0100 to 0x0400, so a type flag and
	 * assignment flags can be ORed into one int without overlapping.
	 */
	public static final int KEY_TYPE_NONE  = 0x0000;
	public static final int KEY_ASSIGN_NONE  = 0x0000;

	public static final int KEY_TYPE_KLK  = 0x0001; 
	public static final int KEY_TYPE_MK  = 0x0002;
	public static final int KEY_TYPE_WK  = 0x0004;
	public static final int KEY_TYPE_CK  = 0x0008;
	public static final int KEY_TYPE_DUKPT  = 0x0010;
	public static final int KEY_ASSIGN_PIN  = 0x0100;
	public static final int KEY_ASSIGN_MAC  = 0x0200;
	public static final int KEY_ASSIGN_ENC  = 0x0400;

	/**
	 * Tests PIN, MAC and ENC in that order and joins the ones present with commas. For example,
	 * 0x0500 (PIN|ENC) gives "PIN,ENC". Bits other than these three are ignored, so a mask holding
	 * only other bits returns "".
	 */
	public static String getMKSKeyAssignStringByMask(int aMask) {
		String retVal = "";
		if (aMask == KEY_ASSIGN_NONE) return retVal;

		if ((aMask & KEY_ASSIGN_PIN) == KEY_ASSIGN_PIN) retVal = "PIN";
		if ((aMask & KEY_ASSIGN_MAC) == KEY_ASSIGN_MAC){
			if(retVal.length() > 0) retVal += ",";
			retVal += "MAC";
		}
		if ((aMask & KEY_ASSIGN_ENC) == KEY_ASSIGN_ENC){
			if(retVal.length() > 0) retVal += ",";
			retVal += "ENC";
		}
		return retVal;
	}


	/**
	 * Uses the same pattern for MK, WK, CK and DUKPT. The KLK bit is not named, so 0x0001 returns
	 * "", and 0x0012 (MK|DUKPT) returns "MK,DUKPT".
	 */
	public static String getKeyTypeStringByMask(int aMask) {
		String retVal = "";
		if (aMask == KEY_TYPE_NONE) return retVal;

		if ((aMask & KEY_TYPE_MK) == KEY_TYPE_MK) retVal = "MK";
		if ((aMask & KEY_TYPE_WK) == KEY_TYPE_WK){
			if(retVal.length() > 0) retVal += ",";
			retVal += "WK";
		}
		if ((aMask & KEY_TYPE_CK) == KEY_TYPE_CK){
			if(retVal.length() > 0) retVal += ",";
			retVal += "CK";
		}
		if ((aMask & KEY_TYPE_DUKPT) == KEY_TYPE_DUKPT){
			if(retVal.length() > 0) retVal += ",";
			retVal += "DUKPT";
		}
		return retVal;
	}

	
	
	/**
	 * These objects are created once, and clearAll empties them in place rather than replacing
	 * them, so references taken from the getters stay attached to this instance.
	 */
	private SPSSecurityResult mSecurityResult = new SPSSecurityResult();
	private DukptKeySession mDukptKeySession = new DukptKeySession();
	private MasterKeySession mMasterKeySession = new MasterKeySession();
	private String mHostType = "Auth";
	private String mTerminalIdList = "";

	public void clearAll(){
		mSecurityResult.clearAll();
		mMasterKeySession.clearAll();
		mDukptKeySession.clearAll();
		// Restores the same "Auth" default as the field initializer.
		mHostType = "Auth";
		mTerminalIdList = "";
	}
	
	public SPSSecurityResult getSecurityResult(){
		return mSecurityResult;

	}
	
	public DukptKeySession getDukptKeySession(){
		return mDukptKeySession;

	}

	public MasterKeySession getMasterKeySession(){
		return mMasterKeySession;

	}
	
	/**
	 * Declares its own key-type constants with the same values as the outer ones but without
	 * DUKPT. Inside this class, unqualified KEY_TYPE_* names resolve to these.
	 */
	public class MasterKeySession{
		
		public static final int KEY_TYPE_NONE = 0x0000; 
		public static final int KEY_TYPE_KLK = 0x0001;
		public static final int KEY_TYPE_MK = 0x0002;
		public static final int KEY_TYPE_WK = 0x0004;
		public static final int KEY_TYPE_CK = 0x0008;
		
		private int mKeyTypeMask = 0;
		private int mKeyAssignMask = 0;
		private ArrayList<KeyData> mKeyList = new ArrayList<KeyData>();

		public MasterKeySession(){
			clearAll();
		}
		
		public void clearAll(){
			mKeyTypeMask = 0;
			mKeyAssignMask = 0;
			mKeyList.clear();
		}
		
		/**
		 * Keeps the given list itself, not a copy. A different list held before is emptied first,
		 * so a caller still holding it sees it cleared.
		 */
		public void setKeyList(ArrayList<KeyData> aValue){
			if (aValue != mKeyList) mKeyList.clear();
		    mKeyList = aValue;
		}

		public int getKeyAssignMask() {
			return mKeyAssignMask;
		}

		public ArrayList<KeyData> getKeyList() {
			return mKeyList;
		}

		public int getKeyTypeMask() {
			return mKeyTypeMask;
		}

		public void setKeyAssignMask(int aValue) {
			mKeyAssignMask = aValue;
		}

		public void setKeyTypeMask(int aValue) {
			mKeyTypeMask = aValue;
		}

		/**
		 * KeyData is an inner class of this session, so code outside needs a session to create
		 * one. The new key is not added to the key list; callers must put it there themselves.
		 */
		public KeyData createKeyData() {
			return new KeyData();
		}
		
		public class KeyData{
			/**
			 * Resolves to this session's own KEY_TYPE_NONE, while assign uses the outer
			 * KEY_ASSIGN_NONE.
			 */
			private int type = KEY_TYPE_NONE;
			private int assign = KEY_ASSIGN_NONE;
			private String key = "";
			private String kcv = "";

			public KeyData(){
				clearAll();
			}
			
			public void clearAll(){
			   type = KEY_TYPE_NONE;
			   assign = KEY_ASSIGN_NONE;
				key = "";
				kcv = "";
			}

			public int getAssign() {
				return assign;
			}

			public String getKcv() {
				return kcv;
			}

			public String getKey() {
				return key;
			}

			public int getType() {
				return type;
			}

			public void setAssign(int value) {
				this.assign = value;
			}

			public void setKcv(String value) {
				this.kcv = value;
			}

			public void setKey(String value) {
				this.key = value;
			}

			public void setType(int value) {
				this.type = value;
			}
		}
	}
	

	/**
	 * Unlike the master-key session, it keeps only an assignment mask, and its keys carry a KSN
	 * and a BDK id in addition to the key and KCV.
	 */
	public class DukptKeySession{
		private int mKeyAssignMask = 0;
		private ArrayList<KeyData> mKeyList = new ArrayList<KeyData>();

		public DukptKeySession(){
			clearAll();
		}
		
		public void clearAll(){
			mKeyAssignMask = 0;
			mKeyList.clear();
		}
		
		/**
		 * Keeps the given list itself. A different list held before is emptied first, so a caller
		 * still holding that old list sees it cleared.
		 */
		public void setKeyList(ArrayList<KeyData> aValue){
			if (aValue != mKeyList) mKeyList.clear();
		    mKeyList = aValue;
		}

		public int getKeyAssignMask() {
			return mKeyAssignMask;
		}

		public ArrayList<KeyData> getKeyList() {
			return mKeyList;
		}

		public void setKeyAssignMask(int aValue) {
			mKeyAssignMask = aValue;
		}

		/**
		 * The returned key is not added to the key list.
		 */
		public KeyData createKeyData() {
			return new KeyData();
		}
		
		public class KeyData{
			private int mAssign = KEY_ASSIGN_NONE;
			private String mKey = "";
			private String mKcv = "";
			private String mKsn = "";
			private String mBdkId = "";

			public KeyData(){
				clearAll();
			}
			
			public void clearAll(){
				mAssign = KEY_ASSIGN_NONE;
				mKey = "";
				mKcv = "";
				mKsn = "";
				mBdkId = "";
			}

			public int getAssign() {
				return mAssign;
			}

			public String getBdkId() {
				return mBdkId;
			}

			public String getKcv() {
				return mKcv;
			}

			public String getKey() {
				return mKey;
			}

			public String getKsn() {
				return mKsn;
			}

			public void setAssign(int aValue) {
				mAssign = aValue;
			}

			public void setBdkId(String aValue) {
				mBdkId = aValue;
			}

			public void setKcv(String aValue) {
				mKcv = aValue;
			}

			public void setKey(String aValue) {
				mKey = aValue;
			}

			public void setKsn(String aValue) {
				mKsn = aValue;
			}
		}
	}


	public String getHostType() {
		return mHostType;
	}
	
	public String getTerminalIdList() {
		return mTerminalIdList;
	}

	public void setHostType(String aValue) {
		this.mHostType = aValue;
	}

	public void setTerminalIdList(String aValue){
		mTerminalIdList = aValue;
	}
	
}
