/*
 * Receives the close-batch result code and per-batch results, forwarded unchanged.
 */
package com.example.mylib

import com.alnolix.service.batch.BatchCloseResult

interface BatchServiceTransactionListener {
    fun onBatchResult(resultCode: Int, results: List<BatchCloseResult>?)
}
