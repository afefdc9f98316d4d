/*
 * Turns an operation type into its localized display title: it looks up a string resource ID in a
 * fixed map and resolves it through the given Android Context, whose resources decide the
 * language.
 */
package com.welmeren.spsoperationlib.operation;

import android.content.Context;

import com.example.sps.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * Наименования операций
 */
public class SPSOperationName
{
  /**
   * Anonymous EnumMap subclass filled in its instance initializer; CashAdvance, Deposit and
   * UploadPostponed have no entry.
   */
  private static final Map<SPSOperationType, Integer> mOperations = new EnumMap<SPSOperationType, Integer>(SPSOperationType.class)
  {
    {
      put(SPSOperationType.Unknown,   R.string.operation_unknown);
      put(SPSOperationType.Purchase, R.string.operation_purchase);
      put(SPSOperationType.Refund, R.string.operation_refund);
      put(SPSOperationType.BalanceInquiry, R.string.operation_balance_inquiry);
      put(SPSOperationType.Void, R.string.operation_void);
      put(SPSOperationType.Preauth, R.string.operation_preauth);
      put(SPSOperationType.PreauthComplete, R.string.operation_preauth_complete);
      put(SPSOperationType.PurchaseWithCashback, R.string.operation_purchase_with_cashback);
      put(SPSOperationType.Settlement, R.string.operation_settlement);
      put(SPSOperationType.KeySet, R.string.operation_key_set);
      put(SPSOperationType.KeyExchange, R.string.operation_key_exchange);
      put(SPSOperationType.EchoTest, R.string.operation_echo_test);
      put(SPSOperationType.PrintJournal, R.string.operation_print_journal);
      put(SPSOperationType.PrintReceiptCopy, R.string.operation_print_receipt_copy);
      put(SPSOperationType.PrintXReport, R.string.operation_print_report);
    }
  };

  /**
   * Возвращает наименование операции
   *
   * @param operationType   тип операции
   *
   * @return                наименование
   */
  public static String getOperationName(Context context, SPSOperationType operationType)
  {
    Integer operationTitle = mOperations.get(operationType);
    // A type with no entry gets the Unknown title, as does a null type, because EnumMap.get
    // returns null for it; for example, Deposit shows the same text as Unknown.
    if (operationTitle == null) operationTitle = R.string.operation_unknown;
    return context.getResources().getString(operationTitle);
  }
}
