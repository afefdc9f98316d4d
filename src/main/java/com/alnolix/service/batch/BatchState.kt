package com.alnolix.service.batch

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object BatchState {

    /**
     * Constant indicating that the batch is open.
     */
    const val BATCH_STATE_OPEN = 0

    /**
     * Constant indicating that the batch is closing.
     */
    const val BATCH_STATE_CLOSING = 1

    /**
     * Constant indicating that the batch is closed.
     */
    const val BATCH_STATE_CLOSED = 2


    /**
     * SOURCE retention makes State a lint check only; at runtime states are plain ints.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(BATCH_STATE_OPEN, BATCH_STATE_CLOSING, BATCH_STATE_CLOSED)
    annotation class State

}
