package com.alnolix.service.transactions;

import android.os.IInterface;

/**
 * Binder interface of the transaction log service. The tree names it only to build its intent
 * (see Services.getIntent), so it declares no calls.
 */
public interface TransactionLogService extends IInterface {
}
