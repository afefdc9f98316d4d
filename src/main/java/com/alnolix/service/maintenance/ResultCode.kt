/*
 * Integer result codes: zero for success, negative for an unknown error.
 */
package com.alnolix.service.maintenance

object ResultCode {
    const val SUCCESS = 0
    const val ERROR_TID_NOT_AVAILABLE = 300
    const val ERROR_UNKNOWN = -1
}
