package com.alnolix.service

import android.content.Intent

import com.alnolix.service.batch.BatchService
import com.alnolix.service.customaction.CustomActionService
import com.alnolix.service.maintenance.MaintenanceService
import com.alnolix.service.payment.PaymentService
import com.alnolix.service.transactions.TransactionLogService

/**
 * This class regroups all services identifiers for [PaymentService] and associated services.
 */
object Services {

    // Services

    /**
     * Payment service identifier.
     */
    const val PAYMENT_SERVICE = "com.alnolix.service.payment.PAYMENT_SERVICE"

    /**
     * Transaction log service identifier.
     */
    const val TRANSACTION_LOG_SERVICE = "com.alnolix.service.transactions.TRANSACTION_LOG_SERVICE"

    /**
     * Batch service identifier.
     */
    const val BATCH_SERVICE = "com.alnolix.service.batch.BATCH_SERVICE"

    /**
     * Maintenance service identifier.
     */
    const val MAINTENANCE_SERVICE = "com.alnolix.service.maintenance.MAINTENANCE_SERVICE"

    /**
     * Custom action service identifier.
     */
    const val CUSTOM_ACTION_SERVICE = "com.alnolix.service.customaction.CUSTOM_ACTION_SERVICE"

    // Custom Action service constants

    /**
     * Intent extra name for [CustomActionService] for input transaction request.
     */
    const val KEY_CUSTOM_ACTION_TRANSACTION_REQUEST = "CUSTOM_ACTION_TRANSACTION_REQUEST"

    /**
     * Intent extra name for [CustomActionService] for output transaction response.
     */
    const val KEY_CUSTOM_ACTION_TRANSACTION_RESPONSE = "CUSTOM_ACTION_TRANSACTION_RESPONSE"

    /**
     * Helper returning an intent for targeted service and given package name
     */
    @JvmStatic
    fun getIntent(packageName: String, clazz: Class<Any>): Intent {
        // The class must match one of these exactly. A subclass or any other class throws
        // ClassNotFoundException instead of producing an intent.
        val action: String = when (clazz) {
            PaymentService::class.java -> PAYMENT_SERVICE
            TransactionLogService::class.java -> TRANSACTION_LOG_SERVICE
            BatchService::class.java -> BATCH_SERVICE
            MaintenanceService::class.java -> MAINTENANCE_SERVICE
            CustomActionService::class.java -> CUSTOM_ACTION_SERVICE
            else -> throw ClassNotFoundException("Intent for class ${clazz.name} not found")
        }

        // The intent names an action and a package but no component. setPackage limits resolution
        // to that package, so only its service declaring this action can match.
        return Intent().apply {
            // The this qualifier is required because the local val action shadows the Intent
            // property inside apply.
            this.action = action
            setPackage(packageName)
        }
    }
}
