/*
 * Carries the full state of one card operation as it passes through the library: type, status,
 * error, client and device IDs, amounts, tap-payment flags, and nested objects for card, terminal,
 * acquirer, merchant, authorization, receipt, original transaction, settlement, keys and the X
 * report. Every nested object is created up front, so getters return null only after a setter
 * stored null. Nested getters return the live objects, so callers fill them in place;
 * SPSJournalRecord.fromSPSOperationData reads several of them to build a journal entry. toJson and
 * fromJson serialize it with Gson, sharing one date pattern.
 */
package com.welmeren.spsoperationlib.operation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welmeren.spsoperationlib.xreport.SPSXReport;

import java.util.UUID;

/**
 * Данные по операции
 */
public class SPSOperationData
{
	private SPSOperationType mType = SPSOperationType.Unknown;                                  // Тип операции
	private SPSOperationStatus mStatus = SPSOperationStatus.Unfilled;                           // Текущий статус операции
	private String mClientID = "";                                                              // Уникальный идентификатор клиента
	private String mDeviceID = "";                                                              // Уникальный идентификатор устройства
	private SPSOperationError mError = SPSOperationError.Undefined;                             // Ошибка операции
	private String mErrorMessage = "";                                                          // Сообщение об ошибке

	private Long mAmount = 0L;                                                                  // Сумма
	private Long mOtherAmount = 0L;                                                             // Дополнительная сумма (например, сдача)
	private Long mCashbackAmount = 0L;                                                          // Сумма кэшбэка
	private Long mPartialOriginalAmount = 0L;                                                   // Частично аннулированная сумма (сумма частично подтвержденной операции)

	/**
	 * Allocated from the start; SPSJournalRecord calls isPresent on it without a null check, so it
	 * must stay non-null.
	 */
	private SPSDiscountData mDiscountData = new SPSDiscountData();                              // Данные по скидке

	private SPSCurrency mCurrency = new SPSCurrency();                                          // Валюта
	/**
	 * Final and assigned only in the instance initializer below, so no setter can change it after
	 * construction.
	 */
	private final String mID;                                                                   // Идентификатор операции
	private SPSCardData mCardData = new SPSCardData();                                          // Данные по карте
	private SPSTerminalData mTerminalData = new SPSTerminalData();                              // Данные по терминалу
	private SPSAcquirerData mAcquirerData = new SPSAcquirerData();                              // Данные по эквайеру
	private SPSMerchantData mMerchantData = new SPSMerchantData();                              // Данные по точке обслуживания
	private SPSAuthData mAuthData = new SPSAuthData();                                          // Данные авторизации
	private SPSReceiptData mReceiptData = new SPSReceiptData();                                 // Данные чека
	private SPSOriginalData mOriginalData = new SPSOriginalData();                              // Данные исходной транзакции (для возврата и аннулирования)
	private SPSSettlementData mSettlementData = new SPSSettlementData();                        // Данные сверки итогов
	private SPSSecurityData mSecurityData = new SPSSecurityData();                              // Данные ключей и сертификатов
	private SPSSettlementResult mSettlementResult = new SPSSettlementResult();                  // Данные результатов сверки итогов
	private SPSXReport mXReport = new SPSXReport();                                             // Данные отчета X

	private boolean mIsSingleTapPinRequired = false;                                            // Признак необходимости ввода PIN при быстрой оплате
	private boolean mIsSingleTapRepeat = false;                                                 // Признак повторной попытки выполнить быструю оплату
	private boolean mIsFallbackToContactRequired = false;                                       // Признак необходимости вызвать fallback на контакт (бесконтакт не прошел, а контакт - сработает)

	{
		// Runs on every construction, giving each operation its own random ID; fromJson builds the
		// object through the implicit no-argument constructor, so a new UUID is made first and
		// then replaced by the mID in the JSON when the text holds one.
		mID = UUID.randomUUID().toString();
	}

	/**
	 * Возвращает код типа операции в ядре протокола
	 *
	 * @return код типа операции
	 */
	public byte getTransactionType()
	{
		// Maps the operation type to a single-byte code for the protocol core; types the switch
		// does not name, such as Purchase and Preauth, keep the initial 0. For example, Refund
		// yields 0x20 and Purchase yields 0.
		byte result = 0;

		switch (mType)
		{
			case BalanceInquiry:
				result = 0x30;
				break;
			case PurchaseWithCashback:
				result = 0x09;
				break;
			case Refund:
				result = 0x20;
				break;
			case Void:
				result = 0x02;
				break;
		}

		return result;
	}

	/**
	 * Overwrites the fields of the existing discount object instead of replacing it, so an object
	 * passed earlier to setDiscountData(SPSDiscountData) changes too.
	 */
	public void setDiscountData(SPSDiscountData.DiscountType discountType, Long discountAmount, int discountPercent)
	{
		mDiscountData.setType(discountType);
		mDiscountData.setAmount(discountAmount);
		mDiscountData.setPercent(discountPercent);
	}

	public SPSSettlementData getNewSettlementData()
	{
		// Replaces the settlement data with a new empty instance and returns it; a reference taken
		// earlier from getSettlementData no longer belongs to this operation.
		return (mSettlementData = new SPSSettlementData());
	}

	public String toJson()
	{
		// Builds a new Gson on each call; its date pattern must match the one in fromJson and in
		// SPSJournalRecord for dates to parse back.
		Gson gson = new GsonBuilder()
				.setDateFormat("yyyy.MM.dd HH:mm:ss:SSS")
				.create();

		return gson.toJson(this);
	}

	public static SPSOperationData fromJson(String json)
	{
		Gson gson = new GsonBuilder()
				.setDateFormat("yyyy.MM.dd HH:mm:ss:SSS")
				.create();

		return gson.fromJson(json, SPSOperationData.class);
	}

	public SPSAcquirerData getAcquirerData()
	{
		return mAcquirerData;
	}

	public Long getAmount()
	{
		return mAmount;
	}

	public SPSAuthData getAuthData()
	{
		return mAuthData;
	}

	public SPSCardData getCardData()
	{
		return mCardData;
	}

	public Long getCashbackAmount()
	{
		return mCashbackAmount;
	}

	public String getClientID()
	{
		return mClientID;
	}

	public SPSCurrency getCurrency()
	{
		return mCurrency;
	}

	public String getDeviceID()
	{
		return mDeviceID;
	}

	public SPSDiscountData getDiscountData()
	{
		return mDiscountData;
	}

	public SPSOperationError getError()
	{
		return mError;
	}

	public String getErrorMessage()
	{
		return mErrorMessage;
	}

	/**
	 * Returns the UUID string made at construction, or the one fromJson restored.
	 */
	public String getID()
	{
		return mID;
	}

	public SPSMerchantData getMerchantData()
	{
		return mMerchantData;
	}

	public SPSOperationStatus getOperationStatus()
	{
		return mStatus;
	}

	public SPSOperationType getOperationType()
	{
		return mType;
	}

	public SPSOriginalData getOriginalData()
	{
		return mOriginalData;
	}

	public Long getOtherAmount()
	{
		return mOtherAmount;
	}

	public Long getPartialOriginalAmount()
	{
		return mPartialOriginalAmount;
	}

	public SPSReceiptData getReceiptData()
	{
		return mReceiptData;
	}

	public SPSSecurityData getSecurityData()
	{
		return mSecurityData;
	}

	public SPSSettlementData getSettlementData()
	{
		return mSettlementData;
	}

	public SPSSettlementResult getSettlementResult()
	{
		return mSettlementResult;
	}

	public SPSTerminalData getTerminalData()
	{
		return mTerminalData;
	}

	public SPSXReport getXReport()
	{
		return mXReport;
	}

	public boolean isFallbackToContactRequired()
	{
		return mIsFallbackToContactRequired;
	}

	public boolean isSingleTapPinRequired()
	{
		return mIsSingleTapPinRequired;
	}

	public boolean isSingleTapRepeat()
	{
		return mIsSingleTapRepeat;
	}

	public void setAcquirerData(SPSAcquirerData value)
	{
		mAcquirerData = value;
	}

	public void setAmount(Long value)
	{
		mAmount = value;
	}

	public void setAuthData(SPSAuthData value)
	{
		mAuthData = value;
	}

	public void setCardData(SPSCardData value)
	{
		mCardData = value;
	}

	public void setCashbackAmount(Long value)
	{
		mCashbackAmount = value;
	}

	public void setClientID(String value)
	{
		mClientID = value;
	}

	public void setCurrency(SPSCurrency value)
	{
		mCurrency = value;
	}

	public void setDeviceID(String value)
	{
		mDeviceID = value;
	}

	/**
	 * Keeps the caller's object, so later three-argument setDiscountData calls write into it.
	 */
	public void setDiscountData(SPSDiscountData value)
	{
		mDiscountData = value;
	}

	public void setError(SPSOperationError value)
	{
		mError = value;
	}

	public void setErrorMessage(String value)
	{
		mErrorMessage = value;
	}

	public void setFallbackToContactRequired(boolean value)
	{
		mIsFallbackToContactRequired = value;
	}

	public void setMerchantData(SPSMerchantData value)
	{
		mMerchantData = value;
	}

	public void setOperationStatus(SPSOperationStatus value)
	{
		mStatus = value;
	}

	public void setOperationType(SPSOperationType value)
	{
		mType = value;
	}

	public void setOriginalData(SPSOriginalData value)
	{
		mOriginalData = value;
	}

	public void setOtherAmount(Long value)
	{
		mOtherAmount = value;
	}

	public void setPartialOriginalAmount(Long value)
	{
		mPartialOriginalAmount = value;
	}

	public void setReceiptData(SPSReceiptData value)
	{
		mReceiptData = value;
	}

	public void setSecurityData(SPSSecurityData value)
	{
		mSecurityData = value;
	}

	public void setSettlementData(SPSSettlementData value)
	{
		mSettlementData = value;
	}

	public void setSettlementResult(SPSSettlementResult value)
	{
		mSettlementResult = value;
	}

	public void setSingleTapPinRequired(boolean value)
	{
		mIsSingleTapPinRequired = value;
	}

	public void setSingleTapRepeat(boolean value)
	{
		mIsSingleTapRepeat = value;
	}

	public void setTerminalData(SPSTerminalData value)
	{
		mTerminalData = value;
	}

	public void setXReport(SPSXReport value)
	{
		mXReport = value;
	}
}
