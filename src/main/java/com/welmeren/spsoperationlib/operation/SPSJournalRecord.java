/*
 * Builds a flat journal entry for one card operation. fromSPSOperationData copies it out of an
 * SPSOperationData: terminal and merchant codes, type, amounts, discount, currency, invoice
 * number, RRN, auth code and time, status, and the original operation's type and invoice number,
 * plus three flags the caller passes in. A record can also start empty and be filled through
 * setters, or be restored with fromJson. toJson and fromJson use the same Gson date pattern, so a
 * record written by one reads back through the other with millisecond dates intact; changing the
 * pattern on one side only breaks that round trip.
 */
package com.welmeren.spsoperationlib.operation;

import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * Касса (запись в журнале)
 */
public class SPSJournalRecord
{
  private String mTerminalId = "";                                                              // Код терминала
  private String mMerchantId = "";                                                              // Код точки
  private SPSOperationType mOperationType = SPSOperationType.Unknown;                           // Тип операции

  private Long mAmount = 0L;                                                                    // Сумма
  private Long mOtherAmount = 0L;                                                               // Дополнительная сумма (например, сдача)
  private Long mCashbackAmount = 0L;                                                            // Сумма кэшбэка

  /**
   * Stays null until a discount is set; until then getDiscountData returns a new empty
   * SPSDiscountData on each call, so edits to that returned object are not kept.
   */
  private SPSDiscountData mDiscount = null;                                                     // Скидка

  private SPSCurrency mCurrency = new SPSCurrency();                                            // Валюта

  private int mInvoiceNo = 0;                                                                   // Номер чека

  private boolean mIsApproved = false;                                                          // Признак успеха авторизации
  private boolean mIsVoided = false;                                                            // Признак аннулированной операции
  private boolean mIsAdjusted = false;                                                          // Признак скорректированной сумменичной операции

  private String mRRN = "";                                                                     // Идентификатор транзакции
  private String mAuthCode = "";                                                                // Код авторизации

  private Date mAuthDateTime = new Date();                                                      // Дата и время авторизации (не время операции!!!)

  private OriginalData mOriginalData = new OriginalData();                                      // Данные оригинальной операции (например, для возврата или отмены)

  private SPSOperationStatus mStatus = SPSOperationStatus.Unfilled;                             // Статус завершения операции

  /**
   * Inner, non-static holder that fromSPSOperationData fills with only the type and invoice number
   * of the operation this one refers back to.
   */
  public class OriginalData
  {
    private SPSOperationType mType = SPSOperationType.Unknown;                                  // Тип оригинальной операции

    private int mInvoiceNo = 0;                                                                 // Номер чека (используется при отмене операции и возврате)

    public int getInvoiceNo()
    {
      return mInvoiceNo;
    }

    public SPSOperationType getOperationType()
    {
      return mType;
    }

    public void setInvoiceNo(int invoiceNo)
    {
      mInvoiceNo = invoiceNo;
    }

    public void setOperationType(SPSOperationType operationType)
    {
      mType = operationType;
    }
  }

  /**
   * The constructor calls fromSPSOperationData, which chains calls on the parts data returns, so
   * data and its terminal, merchant, receipt, auth and original parts must be non-null.
   */
  public SPSJournalRecord(SPSOperationData data, boolean isApproved, boolean isVoided, boolean isAdjusted)
  {
    fromSPSOperationData(data, isApproved, isVoided, isAdjusted);
  }

  /**
   * Leaves every field at its declared default; Gson uses a no-argument constructor when one
   * exists, so fields missing from JSON read by fromJson keep these defaults.
   */
  public SPSJournalRecord()
  {

  }

  public SPSDiscountData getDiscountData()
  {
    return mDiscount == null ? new SPSDiscountData() : mDiscount;
  }

  /**
   * Creates the discount object on first use, then overwrites its type, amount and percent in
   * place, so the record always owns its own instance.
   */
  public void setDiscountData(SPSDiscountData.DiscountType discountType, Long discountAmount, int discountPercent)
  {
    if (mDiscount == null) mDiscount = new SPSDiscountData();

    mDiscount.setType(discountType);
    mDiscount.setAmount(discountAmount);
    mDiscount.setPercent(discountPercent);
  }

  public void setDiscountData(SPSDiscountData discountData)
  {
    // Copies the three values rather than keeping discountData itself, so later changes to the
    // caller's object do not reach this record; discountData must be non-null.
    setDiscountData(discountData.getType(), discountData.getAmount(), discountData.getPercent());
  }

  public SPSJournalRecord fromSPSOperationData(SPSOperationData data, boolean isApproved, boolean isVoided, boolean isAdjusted)
  {
    mTerminalId = data.getTerminalData().getTermID();
    mMerchantId = data.getMerchantData().getCardAcceptorIdCode();
    mOperationType = data.getOperationType();

    mAmount = data.getAmount();
    mOtherAmount = data.getOtherAmount();
    mCashbackAmount = data.getCashbackAmount();

    // If the source has no discount, mDiscount is left as it was, which is null on a fresh record,
    // and Gson then leaves it out of the JSON.
    if (data.getDiscountData().isPresent()) setDiscountData(data.getDiscountData());

    mStatus = data.getOperationStatus();

    // Shares the operation's SPSCurrency reference, while the discount and original data are
    // copied field by field.
    mCurrency = data.getCurrency();

    mInvoiceNo = data.getReceiptData().getInvoiceNo();

    mRRN = data.getAuthData().getRRN();

    mIsApproved = isApproved;
    mIsVoided = isVoided;
    mIsAdjusted = isAdjusted;

    // An operation that was not approved leaves the previous auth code in place, which is empty on
    // a new record; the RRN and auth time are taken whether or not it was approved.
    if (isApproved)
    {
      mAuthCode = data.getAuthData().getAuthCode();
    }

    mAuthDateTime = data.getAuthData().getDateLocalTransaction();

    // Writes into the existing mOriginalData instead of replacing it, so an OriginalData reference
    // taken earlier from getOriginalData sees the new values.
    mOriginalData.setOperationType(data.getOriginalData().getOperationType());
    mOriginalData.setInvoiceNo(data.getOriginalData().getInvoiceNo());

    return this;
  }

  public String toJson()
  {
    // Builds a new Gson on each call, with a date pattern of year, month and day, then hours,
    // minutes, seconds and milliseconds; fromJson needs the same pattern to parse mAuthDateTime.
    return new GsonBuilder()
        .setDateFormat("yyyy.MM.dd HH:mm:ss:SSS")
        .create()
        .toJson(this);
  }

  public static SPSJournalRecord fromJson(String json)
  {
    return new GsonBuilder()
        .setDateFormat("yyyy.MM.dd HH:mm:ss:SSS")
        .create()
        .fromJson(json, SPSJournalRecord.class);
  }

  public Long getAmount()
  {
    return mAmount;
  }

  public String getAuthCode()
  {
    return mAuthCode;
  }

  public Date getAuthDateTime()
  {
    return mAuthDateTime;
  }

  public Long getCashbackAmount()
  {
    return mCashbackAmount;
  }

  public SPSCurrency getCurrency()
  {
    return mCurrency;
  }

  public int getInvoiceNo()
  {
    return mInvoiceNo;
  }

  public boolean getIsApproved()
  {
    return mIsApproved;
  }

  public String getMerchantId()
  {
    return mMerchantId;
  }

  public SPSOperationStatus getOperationStatus()
  {
    return mStatus;
  }

  public SPSOperationType getOperationType()
  {
    return mOperationType;
  }

  public OriginalData getOriginalData()
  {
    return mOriginalData;
  }

  public Long getOtherAmount()
  {
    return mOtherAmount;
  }

  public String getRRN()
  {
    return mRRN;
  }

  public String getTerminalId()
  {
    return mTerminalId;
  }

  public boolean isAdjusted()
  {
    return mIsAdjusted;
  }

  public boolean isVoided()
  {
    return mIsVoided;
  }

  public void setAmount(Long value)
  {
    mAmount = value;
  }

  public void setCashbackAmount(Long value)
  {
    mCashbackAmount = value;
  }

  public void setCurrency(SPSCurrency value)
  {
    mCurrency = value;
  }

  public void setInvoiceNo(int value)
  {
    mInvoiceNo = value;
  }

  public void setMerchantId(String value)
  {
    mMerchantId = value;
  }

  public void setOperationStatus(SPSOperationStatus value)
  {
    mStatus = value;
  }

  public void setOperationType(SPSOperationType value)
  {
    mOperationType = value;
  }

  public void setOtherAmount(Long value)
  {
    mOtherAmount = value;
  }

  public void setTerminalId(String value)
  {
    mTerminalId = value;
  }
}
