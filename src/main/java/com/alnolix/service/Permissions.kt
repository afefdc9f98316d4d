package com.alnolix.service

/**
 * This class regroups all permissions identifiers for [PaymentService] and associated services.
 */
object Permissions {
    /**
     * This permission is required to perform maintenance operations.
     */
    const val MAINTENANCE_PERFORM = "com.alnolix.maintenance.permission.MAINTENANCE_PERFORM"
}
