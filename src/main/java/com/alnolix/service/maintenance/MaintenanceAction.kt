package com.alnolix.service.maintenance

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 *  Available maintenance actions
 */
object MaintenanceAction {

    /**
     * Source retention only: it marks action strings for tooling and is absent at runtime, so
     * nothing enforces it.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Action

    /**
     * Echo test action
     */
    @Action const val ECHO_TEST = "com.alnolix.maintenance.ECHO_TEST"
    /**
     * Keys exchange action
     */
    @Action const val KEYS_EXCHANGE = "com.alnolix.maintenance.KEYS_EXCHANGE"
}
