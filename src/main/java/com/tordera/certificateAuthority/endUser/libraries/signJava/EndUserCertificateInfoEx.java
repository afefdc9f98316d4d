package com.tordera.certificateAuthority.endUser.libraries.signJava;

import java.util.Calendar;
import java.util.Date;

//Класс, отвечающий за информаци€ о сертификате
public class EndUserCertificateInfoEx {
	/**
	 * All fields are set once in the constructor and there are no setters. After construction, an
	 * instance can only change through the Date objects its getters return.
	 */
	private String issuer;
	private String issuerCN;
	private String serial;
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
	private Date certBeginTime;
	private Date certEndTime;
	private boolean privKeyTimesAvail;
	private Date privKeyBeginTime;
	private Date privKeyEndTime;
	private int publicKeyBits;
	private String publicKey;
	private String publicKeyID;
	private String issuerPublicKeyID;
	private String keyUsage;
	private String extKeyUsages;
	private String policies;
	private String crlDistribPoint1;
	private String crlDistribPoint2;
	private boolean powerCert;
	private boolean subjTypeAvail;
	private boolean subjCA;
	private int chainLength;
	private String UPN;
	private int publicKeyType;
	private int keyUsageType;
	private String RSAModul;
	private String RSAExponent;
	private String OCSPAccessInfo;
	private String issuerAccessInfo;
	private String TSPAccessInfo;
	private boolean limitValueAvailable;
	private int limitValue;
	private String limitValueCurrency;
	private int subjType;
	private int subjSubType;
	private String subjUNZR;
	private String subjCountry;
	private String fingerprint;
	private boolean qscd;
	private String subjUserID;
	private int certHashType;
	
	/**
	 * The parameter order differs from the field order: serial is second and issuerCN is third.
	 * Both are String, so a caller that follows the field list swaps them without any compile
	 * error.
	 */
	public EndUserCertificateInfoEx(
			String issuer, 
			String serial, 
			String issuerCN, 
			String subject, 
			String subjCN, 
			String subjOrg, 
			String subjOrgUnit, 
			String subjTitle, 
			String subjState, 
			String subjLocality, 
			String subjFullName, 
			String subjAddress, 
			String subjPhone, 
			String subjEMail, 
			String subjDNS, 
			String subjEDRPOUCode, 
			String subjDRFOCode, 
			String subjNBUCode, 
			String subjSPFMCode, 
			String subjOCode, 
			String subjOUCode, 
			String subjUserCode, 
			short[] certBeginTime, 
			short[] certEndTime, 
			boolean privKeyTimesAvail, 
			short[] privKeyBeginTime, 
			short[] privKeyEndTime, 
			int publicKeyBits, 
			String publicKey, 
			String publicKeyID, 
			String issuerPublicKeyID, 
			String keyUsage, 
			String extKeyUsages, 
			String policies, 
			String crlDistribPoint1, 
			String crlDistribPoint2, 
			boolean powerCert, 
			boolean subjTypeAvail, 
			boolean subjCA, 
			int chainLength, 
			String upn, 
			int publicKeyType, 
			int keyUsageType, 
			String RSAModul, 
			String RSAExponent, 
			String OCSPAccessInfo, 
			String issuerAccessInfo, 
			String TSPAccessInfo, 
			boolean limitValueAvailable, 
			int limitValue, 
			String limitValueCurrency, 
			int subjType, 
			int subjSubType, 
			String subjUNZR, 
			String subjCountry, 
			String fingerprint, 
			boolean qscd, 
			String subjUserID, 
			int certHashType)
	{
		this.issuer = issuer;
		this.issuerCN = issuerCN;
		this.serial = serial;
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
		{
        	// Each time array holds year, month, day, hour, minute and second at indexes 0 to 5. A
        	// null array throws NullPointerException and an array shorter than six entries throws
        	// ArrayIndexOutOfBoundsException, and in either case the constructor fails.
        	Calendar calendar = Calendar.getInstance();
        	
        	// The year is stored as an offset from 1900, and the month goes straight into
        	// Calendar, so it must be zero-based. For example, {100, 0, 1, 12, 0, 0} becomes 1
        	// January 2000, 12:00:00. Calendar is lenient by default, so out-of-range values roll
        	// over instead of failing: a month of 12 gives January of the following year. The
        	// fields are read in the JVM's default time zone.
        	calendar.set(certBeginTime[0] + 1900, 
        				 certBeginTime[1],
        				 certBeginTime[2],
        				 certBeginTime[3],
        				 certBeginTime[4],
        				 certBeginTime[5]
        				 );
        	// getInstance starts from the current moment, and set() leaves milliseconds untouched.
        	// Without this reset, two objects built from the same array would hold Dates that
        	// differ by a fraction of a second and compare unequal.
        	calendar.set(Calendar.MILLISECOND, 0);
        	this.certBeginTime = calendar.getTime();
		}
		{
    	// Same conversion as the begin time: year offset from 1900, zero-based month, lenient
    	// rollover, milliseconds cleared.
    	Calendar calendar = Calendar.getInstance();
    	
    	calendar.set(certEndTime[0] + 1900, 
    				 certEndTime[1],
    				 certEndTime[2],
    				 certEndTime[3],
    				 certEndTime[4],
    				 certEndTime[5]
    				 );
    	calendar.set(Calendar.MILLISECOND, 0);
    	this.certEndTime = calendar.getTime();
		}
		this.privKeyTimesAvail = privKeyTimesAvail;
		{
        	// The private-key times are converted whether or not privKeyTimesAvail is true. Both
        	// arrays must hold six entries even when the flag is false, and the resulting Dates
        	// carry whatever the arrays contain.
        	Calendar calendar = Calendar.getInstance();
        	
        	calendar.set(privKeyBeginTime[0] + 1900, 
        				 privKeyBeginTime[1],
        				 privKeyBeginTime[2],
        				 privKeyBeginTime[3],
        				 privKeyBeginTime[4],
        				 privKeyBeginTime[5]
        				 );
        	calendar.set(Calendar.MILLISECOND, 0);
        	this.privKeyBeginTime = calendar.getTime();
		}
		{
        	Calendar calendar = Calendar.getInstance();
        	
        	calendar.set(privKeyEndTime[0] + 1900, 
        				 privKeyEndTime[1],
        				 privKeyEndTime[2],
        				 privKeyEndTime[3],
        				 privKeyEndTime[4],
        				 privKeyEndTime[5]
        				 );
        	calendar.set(Calendar.MILLISECOND, 0);
        	this.privKeyEndTime = calendar.getTime();
		}
		this.publicKeyBits = publicKeyBits;
		this.publicKey = publicKey;
		this.publicKeyID = publicKeyID;
		this.issuerPublicKeyID = issuerPublicKeyID;
		this.keyUsage = keyUsage;
		this.extKeyUsages = extKeyUsages;
		this.policies = policies;
		this.crlDistribPoint1 = crlDistribPoint1;
		this.crlDistribPoint2 = crlDistribPoint2;
		this.powerCert = powerCert;
		this.subjTypeAvail = subjTypeAvail;
		this.subjCA = subjCA;
		this.chainLength = chainLength;
		// The parameter is named upn, but the field and the getter use UPN.
		this.UPN = upn;
		this.publicKeyType = publicKeyType;
		this.keyUsageType = keyUsageType;
		this.RSAModul = RSAModul;
		this.RSAExponent = RSAExponent;
		this.OCSPAccessInfo = OCSPAccessInfo;
		this.issuerAccessInfo = issuerAccessInfo;
		this.TSPAccessInfo = TSPAccessInfo;
		this.limitValueAvailable = limitValueAvailable;
		this.limitValue = limitValue;
		this.limitValueCurrency = limitValueCurrency;
		this.subjType = subjType;
		this.subjSubType = subjSubType;
		this.subjUNZR = subjUNZR;
		this.subjCountry = subjCountry;
		this.fingerprint = fingerprint;
		this.qscd = qscd;
		this.subjUserID = subjUserID;
		this.certHashType = certHashType;
	}
	
	//„асова€ отметка начала срока действи€ сертификата
	public Date GetCertBeginTime()
	{
		// Returns the stored Date itself, not a copy, so a caller that changes it changes what
		// every later call returns. The same holds for the other Date getters.
		return certBeginTime;
	}
	//„асова€ отметка конца срока действи€ сертификата
	public Date GetCertEndTime()
	{
		return certEndTime;
	}
	//“ип хэш-функции сертификата
	public int GetCertHashType()
	{
		return certHashType;
	}
	//ƒлина цепи сертифицированных открытых ключей
	public int GetChainLength()
	{
		return chainLength;
	}
	//—траны владельца сертификата
	public String GetCountry()
	{
		return subjCountry;
	}
	//—писок распределений CRL сертификата (после первого распределени€ CRL сертификата)
	public String GetCrlDistribPoint1()
	{
		return crlDistribPoint1;
	}
	//—писок распределений CRL сертификата		 (после второго распределени€ CRL сертификата)
	public String GetCrlDistribPoint2()
	{
		return crlDistribPoint2;
	}
	//—писок расширенных назначений использовани€ открытого ключа
	public String GetExtKeyUsages()
	{
		return extKeyUsages;
	}
	//цифровой отпечаток сертификата	
	public String GetFingerprint()
	{
		return fingerprint;
	}
	//им€ издател€ сертификата
	public String GetIssuer()
	{
		return issuer;
	}
	//набор методов доступа к издателю сертификата
	public String GetIssuerAccessInfo()
	{
		return issuerAccessInfo;
	}
	//им€ издател€ сертификата
	public String GetIssuerCN()
	{
		return issuerCN;
	}
	//идентификатор открытого ключа издател€
	public String GetIssuerPublicKeyID()
	{
		return issuerPublicKeyID;
	}
	//распределение использовани€ ключей в сертификате
	public String GetKeyUsage()
	{
		return keyUsage;
	}
	//значение типа назначени€ использовани€ открытого ключа
	public int GetKeyUsageType()
	{
		return keyUsageType;
	}
	//лимит ответственности
	public int GetLimitValue()
	{
		return limitValue;
	}
	//валюта лимит ответственности
	public String GetLimitValueCurrency()
	{
		return limitValueCurrency;
	}
	//набор методов доступа к сервису OCSP
	public String GetOCSPAccessInfo()
	{
		return OCSPAccessInfo;
	}
	//список политик применени€ сертификата
	public String GetPolicies()
	{
		return policies;
	}
	//информаци€ о по€вке частного ключа, соответствующего данному сертификату
	public Date GetPrivKeyBeginTime()
	{
		return privKeyBeginTime;
	}
	//информаци€ о завершении жизненного цикла частного ключа
	public Date GetPrivKeyEndTime()
	{
		return privKeyEndTime;
	}
	//открытый ключ
	public String GetPublicKey()
	{
		return publicKey;
	}
	//размер открытого ключа, в битах
	public int GetPublicKeyBits()
	{
		return publicKeyBits;
	}
	//идентификатор открытого ключа
	public String GetPublicKeyID()
	{
		return publicKeyID;
	}
	//тип открытого ключа
	public int GetPublicKeyType()
	{
		return publicKeyType;
	}
	//экспонента открытого ключа RSA
	public String GetRSAExponent()
	{
		return RSAExponent;
	}
	//модуль открытого ключа RSA
	public String GetRSAModul()
	{
		return RSAModul;
	}
	//серийный номер сертификата
	public String GetSerial()
	{
		return serial;
	}
	//адрес владельца сертификата
	public String GetSubjAddress()
	{
		return subjAddress;
	}
	//общее им€ владельца сертификата
	public String GetSubjCN()
	{
		return subjCN;
	}
	//идентификаторы DNS владельца сертификата
	public String GetSubjDNS()
	{
		return subjDNS;
	}
	//код владельта сертификата по классификатору DRFO (ѕќƒјѕ)
	public String GetSubjDRFOCode()
	{
		return subjDRFOCode;
	}
	//код владельта сертификата по классификатору EDRPOU
	public String GetSubjEDRPOUCode()
	{
		return subjEDRPOUCode;
	}
	//адрес электронной почты владельца сертификата
	public String GetSubjEMail()
	{
		return subjEMail;
	}
	//полное им€ владельца сертификата
	public String GetSubjFullName()
	{
		return subjFullName;
	}
	//местоположение владельца сертификата
	public String GetSubjLocality()
	{
		return subjLocality;
	}
	//код владельта сертификата по классификатору NBU
	public String GetSubjNBUCode()
	{
		return subjNBUCode;
	}
	//код организации владельца сертификата
	public String GetSubjOCode()
	{
		return subjOCode;
	}
	//код подразделени€ организации владельца сертификата
	public String GetSubjOUCode()
	{
		return subjOUCode;
	}
	//организаци€ владельца сертификата
	public String GetSubjOrg()
	{
		return subjOrg;
	}
	//подразделение организации владельца сертификата
	public String GetSubjOrgUnit()
	{
		return subjOrgUnit;
	}
	//номер телефона владельца сертификата
	public String GetSubjPhone()
	{
		return subjPhone;
	}
	//код владельта сертификата по классификатору SPFM
	public String GetSubjSPFMCode()
	{
		return subjSPFMCode;
	}
	//область владельца сертификата
	public String GetSubjState()
	{
		return subjState;
	}
	//конкретный тип субъекта
	public int GetSubjSubType()
	{
		return subjSubType;
	}
	//должность владельца сертификата
	public String GetSubjTitle()
	{
		return subjTitle;
	}
	//общий тип субъекта
	public int GetSubjType()
	{
		return subjType;
	}
	//УНЗР владельта сертификата
	public String GetSubjUNZR()
	{
		return subjUNZR;
	}
	//код договора с владельтом сертификата
	public String GetSubjUserCode()
	{
		return subjUserCode;
	}
	//идентификатор владельца сертификата
	public String GetSubjUserID()
	{
		return subjUserID;
	}
	//им€ субъекта
	public String GetSubject()
	{
		return subject;
	}
	//набор методов доступа к сервису штампов времени
	public String GetTSPAccessInfo()
	{
		return TSPAccessInfo;
	}
	//иденификатор UPN, определ€ющий принадлежность сотрудника определенной организации
	public String GetUPN()
	{
		return UPN;
	}
	//доступен ли лимит ответственности
	public boolean IsLimitValueAvail()
	{
		return limitValueAvailable;
	}
	//сертификат полномочий – да/нет
	public boolean IsPowerCert()
	{
		return powerCert;
	}
	//доступны ли сроки действи€ частного ключа
	public boolean IsPrivKeyTimesAvail()
	{
		return privKeyTimesAvail;
	}
	//признак – сертификат квалифицированный устройства создани€ подписи
	public boolean IsQSCD()
	{
		return qscd;
	}
	//признак - субъект центр сертификации – да/нет
	public boolean IsSubjCA()
	{
		return subjCA;
	}
	//доступен ли тип субъекта
	public boolean IsSubjTypeAvail()
	{
		return subjTypeAvail;
	}
}
