/*
 * Holds the string keys that callers and IngenicoCtrl share for the input and result Bundles of
 * printing, payments and batch close.
 */
package com.dm.ingenico;

public class Keys {

/**
 * Used in both directions: an int merchant index in request Bundles and the terminal ID string in
 * result Bundles.
 */
public static final String MERCHANT_ID = "merchantID";
  public static final String CURRENCY_CODE = "currencyCode";
  public static final String BANK_ACTION = "bankAction";
  public static final String BANK_AID = "bankAID";
  public static final String RESPONSE_CODE = "responseCode";
  public static final String AMOUNT = "amount";
  public static final String BANK_MID = "mid";
  public static final String PAN = "pan";
  public static final String APPROVAL_CODE = "approvalCode";
  public static final String BANK_STAN = "stan";
  /**
   * Each operation stores its own result code under its own key, next to the host's RESPONSE_CODE.
   */
  public static final String SALE_RESULT_CODE = "sale_result_code";
  public static final String REFUND_RESULT_CODE = "refund_result_code";
  public static final String VOID_RESULT_CODE = "void_result_code";
  /**
   * Read from sale results and passed to BankDoRefund as the original transaction's reference.
   */
  public static final String RRN = "rrn";
  /**
   * Set in sale and refund results, and read by BankDoVoid; the value must parse as a UUID.
   */
  public static final String UUID = "uuid";
  public static final String CARD_EXPIRE_DATE = "cardExpiryDate";
  public static final String CARD_HOLDER_NAME = "cardHolderName";
  public static final String HOST_DATE_TIME = "datetimeHost";
  public static final String IS_ONLINE = "isOnline";
  public static final String BANK_CVM = "cvm";
  /**
   * The batch close listener stores its overall result code under this key.
   */
  public static final String BALANCE_RESULT_CODE = "balance_result_code";

  public static final String PRINT_RESULT_CODE ="prn_result_code";

  /**
   * Holds encoded image bytes that BitmapFactory decodes before printing.
   */
  public static final String PRINT_BITMAP ="bitmap";
    public static final String PRINT_TXT ="txt";
	/**
	 * IngenicoCtrl.Print reads this as a byte and prints only entries whose value is 1.
	 */
	public static final String PRINT_TYPE ="type";
	public static final String PRINT_ALIGN ="align";
	public static final String PRINT_SIZE ="size";
	public static final String PRINT_WEIGHT ="weight";

  public static final String PRINT_ERR_DESCRIPTION ="prn_err_description";

  public static final String RECEIPT ="receipt";
	

    public static final String ERROR_DESCRIPTION ="errorDescription";
}
