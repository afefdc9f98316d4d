/*
 * Holds the description of one request: its type, raw bytes and path, signer issuer and serial,
 * subject name parts and registry codes, certificate and private key validity periods, public key
 * details, extended key usages, two CRL distribution points and the subject type. The constructor
 * takes every value at once and turns four six-part short arrays into Dates; everything else is
 * stored unchanged. There are no setters, so after construction the object is read only through
 * its getters, except that the request byte array is shared with callers.
 */
package com.tordera.certificateAuthority.endUser.libraries.signJava;

import java.util.Calendar;
import java.util.Date;

/**
 * клас для информации про запрос
 */
public class EndUserRequestInfo
{
	private boolean subjTypeAvail; // признак наличия значений полей subjType, subjSubType в структуре
	private int requestType;
	/**
	 * The array given to the constructor is kept without copying, and GetRequest returns that same
	 * array, so a caller who edits its contents changes what this object reports.
	 */
	private byte[] requestData;
	private String requestPath;
	private boolean simple;
	private boolean selfSigned;
	private String signIssuer;
	private String signSerial;
	private String subject;
	private String subjCN;
	private String subjOrg;
	private String subjOrgUnit;
	private String subjTitle;
	private String subjState;
	private String subjLocality;
	private String subjFullName;
	private String subjAddress;
	private String subjPhone;
	private String subjEMail;
	private String subjDNS;
	private String subjEDRPOUCode;
	private String subjDRFOCode;
	private String subjNBUCode;
	private String subjSPFMCode;
	private String subjOCode;
	private String subjOUCode;
	private String subjUserCode;
	private boolean certTimesAvail; // признак наличия значений полей certBeginTime, certEndTime в структуре
	/**
	 * The four Date fields are always filled by the constructor, even when their availability flag
	 * is false, so the flags, not the Dates, say whether the values are present.
	 */
	private Date certBeginTime;
	private Date certEndTime;
	private boolean privKeyTimesAvail; // признак наличия значений полей privKeyBeginTime, privKeyEndTime в структуре
	private Date privKeyBeginTime;
	private Date privKeyEndTime;
	private int publicKeyType;
	private int publicKeyBits;
	private String RSAModul;
	private String RSAExponent;
	private String publicKey;
	private String publicKeyID;
	private String extKeyUsages;
	private String crlDistribPoint1;
	private String crlDistribPoint2;
	private int subjType;
	private int subjSubType;
	private String subjUNZR;
	private String subjCountry;

	/**
	 * Every argument is stored as given except the four short arrays, which become Dates. Each of
	 * those arrays is read whatever the availability flags say, so each must be non-null and hold
	 * at least six elements; a null array throws NullPointerException and a shorter one throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public EndUserRequestInfo(int requestType, byte[] requestData, String requestPath,
			boolean simple, boolean selfSigned, String signIssuer, String signSerial,
			String subject, String subjCN, String subjOrg, String subjOrgUnit,
			String subjTitle, String subjState, String subjLocality, String subjFullName,
			String subjAddress, String subjPhone, String subjEMail, String subjDNS,
			String subjEDRPOUCode, String subjDRFOCode, String subjNBUCode, String subjSPFMCode, String subjOCode, String subjOUCode, String subjUserCode,
			boolean certTimesAvail, short[] certBeginParts, short[] certEndParts,
			boolean privKeyTimesAvail, short[] privKeyBeginParts, short[] privKeyEndParts,
			int publicKeyType, int publicKeyBits, String rsaModul, String rsaExponent,
			String publicKey, String publicKeyID, String extKeyUsages, String crlDistribPoint1, String crlDistribPoint2,
			boolean subjTypeAvail, int subjType, int subjSubType, String subjUNZR, String subjCountry)
	{
		super();

		this.requestType = requestType;
		this.requestData = requestData;
		this.requestPath = requestPath;
		this.simple = simple;
		this.selfSigned = selfSigned;
		this.signIssuer = signIssuer;
		this.signSerial = signSerial;
		this.subject = subject;
		this.subjCN = subjCN;
		this.subjOrg = subjOrg;
		this.subjOrgUnit = subjOrgUnit;
		this.subjTitle = subjTitle;
		this.subjState = subjState;
		this.subjLocality = subjLocality;
		this.subjFullName = subjFullName;
		this.subjAddress = subjAddress;
		this.subjPhone = subjPhone;
		this.subjEMail = subjEMail;
		this.subjDNS = subjDNS;
		this.subjEDRPOUCode = subjEDRPOUCode;
		this.subjDRFOCode = subjDRFOCode;
		this.subjNBUCode = subjNBUCode;
		this.subjSPFMCode = subjSPFMCode;
		this.subjOCode = subjOCode;
		this.subjOUCode = subjOUCode;
		this.subjUserCode = subjUserCode;
		this.certTimesAvail = certTimesAvail;

		// Element 0 counts years since 1900 and element 1 goes straight into Calendar's zero-based
		// month, so {120, 0, 15, 10, 30, 5} gives 15 January 2020 10:30:05 in the JVM's default
		// time zone. Parts are not range-checked; the lenient default Calendar rolls them over, so
		// month 12 becomes January of the following year.
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.set(certBeginParts[0] + 1900, certBeginParts[1],
				certBeginParts[2], certBeginParts[3], certBeginParts[4], certBeginParts[5]);
		// getInstance starts from the current moment and the six-argument set leaves milliseconds
		// untouched, so without this line each Date would carry the milliseconds of the moment the
		// object was built.
		calendar.set(java.util.Calendar.MILLISECOND, 0);
		this.certBeginTime = calendar.getTime();

		// A new Calendar is taken for each of the four Dates, and the same year, month and
		// millisecond rules apply to all of them.
		calendar = java.util.Calendar.getInstance();
		calendar.set(certEndParts[0] + 1900, certEndParts[1],
				certEndParts[2], certEndParts[3], certEndParts[4], certEndParts[5]);
		calendar.set(java.util.Calendar.MILLISECOND, 0);
		this.certEndTime = calendar.getTime();

		this.privKeyTimesAvail = privKeyTimesAvail;

		calendar = java.util.Calendar.getInstance();
		calendar.set(privKeyBeginParts[0] + 1900, privKeyBeginParts[1],
				privKeyBeginParts[2], privKeyBeginParts[3], privKeyBeginParts[4], privKeyBeginParts[5]);
		calendar.set(java.util.Calendar.MILLISECOND, 0);
		this.privKeyBeginTime = calendar.getTime();

		calendar = java.util.Calendar.getInstance();
		calendar.set(privKeyEndParts[0] + 1900, privKeyEndParts[1],
				privKeyEndParts[2], privKeyEndParts[3], privKeyEndParts[4], privKeyEndParts[5]);
		calendar.set(java.util.Calendar.MILLISECOND, 0);
		this.privKeyEndTime = calendar.getTime();

		this.publicKeyType = publicKeyType;
		this.publicKeyBits = publicKeyBits;
		this.RSAModul = rsaModul;
		this.RSAExponent = rsaExponent;
		this.publicKey = publicKey;
		this.publicKeyID = publicKeyID;
		this.extKeyUsages = extKeyUsages;
		this.crlDistribPoint1 = crlDistribPoint1;
		this.crlDistribPoint2 = crlDistribPoint2;
		this.subjTypeAvail = subjTypeAvail;
		this.subjType = subjType;
		this.subjSubType = subjSubType;
		this.subjUNZR = subjUNZR;
		this.subjCountry = subjCountry;
	}

	public boolean IsSubjTypeAvail()
	{
		return subjTypeAvail;
	}

	public Date GetCertBeginTime()
	{
		return certBeginTime;
	}

	public Date GetCertEndTime()
	{
		return certEndTime;
	}

	public String GetCrlDistribPoint1()
	{
		return crlDistribPoint1;
	}

	public String GetCrlDistribPoint2()
	{
		return crlDistribPoint2;
	}

	/**
	 * Returns requestPath as stored; no file name is built or checked here.
	 */
	public String GetDefaultRequestFileName()
	{
		return requestPath;
	}

	public String GetExtKeyUsages()
	{
		return extKeyUsages;
	}

	public Date GetPrivKeyBeginTime()
	{
		return privKeyBeginTime;
	}

	public Date GetPrivKeyEndTime()
	{
		return privKeyEndTime;
	}

	public String GetPublicKey()
	{
		return publicKey;
	}

	public int GetPublicKeyBits()
	{
		return publicKeyBits;
	}

	public String GetPublicKeyID()
	{
		return publicKeyID;
	}

	public int GetPublicKeyType()
	{
		return publicKeyType;
	}

	public String GetRSAExponent()
	{
		return RSAExponent;
	}

	public String GetRSAModul()
	{
		return RSAModul;
	}

	public byte[] GetRequest()
	{
		return requestData;
	}

	public int GetRequestType()
	{
		return requestType;
	}

	public String GetSignIssuer()
	{
		return signIssuer;
	}

	public String GetSignSerial()
	{
		return signSerial;
	}

	public String GetSubjAddress()
	{
		return subjAddress;
	}

	public String GetSubjCN()
	{
		return subjCN;
	}

	public String GetSubjCountry()
	{
		return subjCountry;
	}

	public String GetSubjDNS()
	{
		return subjDNS;
	}

	public String GetSubjDRFOCode()
	{
		return subjDRFOCode;
	}

	public String GetSubjEDRPOUCode()
	{
		return subjEDRPOUCode;
	}

	public String GetSubjEMail()
	{
		return subjEMail;
	}

	public String GetSubjFullName()
	{
		return subjFullName;
	}

	public String GetSubjLocality()
	{
		return subjLocality;
	}

	public String GetSubjNBUCode()
	{
		return subjNBUCode;
	}

	public String GetSubjOCode()
	{
		return subjOCode;
	}

	public String GetSubjOUCode()
	{
		return subjOUCode;
	}

	public String GetSubjOrg()
	{
		return subjOrg;
	}

	public String GetSubjOrgUnit()
	{
		return subjOrgUnit;
	}

	public String GetSubjPhone()
	{
		return subjPhone;
	}

	public String GetSubjSPFMCode()
	{
		return subjSPFMCode;
	}

	public String GetSubjState()
	{
		return subjState;
	}

	/**
	 * Like GetSubjType, the value is returned as passed in and is only meaningful when
	 * IsSubjTypeAvail returns true.
	 */
	public int GetSubjSubType()
	{
		return subjSubType;
	}

	public String GetSubjTitle()
	{
		return subjTitle;
	}

	public int GetSubjType()
	{
		return subjType;
	}

	public String GetSubjUNZR()
	{
		return subjUNZR;
	}

	public String GetSubjUserCode()
	{
		return subjUserCode;
	}

	public String GetSubject()
	{
		return subject;
	}

	/**
	 * Check this before relying on GetCertBeginTime or GetCertEndTime, because those getters
	 * return a Date even when this flag is false.
	 */
	public boolean IsCertTimesAvail()
	{
		return certTimesAvail;
	}

	/**
	 * Check this before relying on GetPrivKeyBeginTime or GetPrivKeyEndTime, which likewise always
	 * return a Date.
	 */
	public boolean IsPrivKeyTimesAvail()
	{
		return privKeyTimesAvail;
	}

	/**
	 * Both this flag and the one from IsSimple are stored exactly as the constructor received
	 * them; nothing here derives them from the request data.
	 */
	public boolean IsSelfSigned()
	{
		return selfSigned;
	}

	public boolean IsSimple()
	{
		return simple;
	}
}
