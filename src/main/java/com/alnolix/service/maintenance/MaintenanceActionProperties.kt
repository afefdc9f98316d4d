package com.alnolix.service.maintenance

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Plain string constants matched by exact text. Changing a value breaks callers compiled against
 * the old text.
 */
object MaintenanceActionProperties {

    const val EXTRA_CARD_ID = "card_id"
    const val EXTRA_KEY_TYPE = "key_type"
    const val EXTRA_KEY_SECURITY_DATA = "key_security_data"

    object KeyType {
        /**
         * Source retention only, so at runtime nothing limits a key type to the constants below.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type

        /**
         * work keys
         */
        const val WORK_KEYS = "com.alnolix.maintenance.key.type.WORK_KEYS"
        /**
         * master key for used as PIN encryption key
         */
        const val MASTER_PIN = "com.alnolix.maintenance.key.type.MASTER_PIN"
        /**
         * master key for used as MAC calculation key
         */
        const val MASTER_MAC = "com.alnolix.maintenance.key.type.MASTER_MAC"
        /**
         * default key type
         */
        const val DEFAULT = "com.alnolix.maintenance.key.type.DEFAULT"
    }
}
