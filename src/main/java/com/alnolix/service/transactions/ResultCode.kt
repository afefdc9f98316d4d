package com.alnolix.service.transactions

/**
 * Codes are grouped by range: 100 connection, 200s lookup, 300s terminal id and parameters, 800
 * busy, 1010 to 1013 printer. They are listed out of numeric order, and callers compare the raw
 * integers.
 */
object ResultCode {

    /**
     * Success result.
     */
    const val SUCCESS = 0

    /**
     * Unknown error.
     */
    const val ERROR_UNKNOWN = -1

    /**
     * Connection error.
     */
    const val CONNECTION_ERROR = 100

    /**
     * The requested resource could not be found.
     */
    const val ERROR_NOT_FOUND = 200

    /**
     * More than one transaction was found.
     */
    const val ERROR_MULTIPLE_TRANSACTIONS = 201

    /**
     * Terminal id is not available.
     */
    const val ERROR_TID_NOT_AVAILABLE = 300

    /**
     * Busy.
     */
    const val ERROR_BUSY = 800

    /**
     * A printing error occurred: out of paper.
     */
    const val ERROR_OUT_OF_PAPER = 1010

    /**
     * A printing error occurred: paper jam.
     */
    const val ERROR_PAPER_JAM = 1011

    /**
     * A printing error occurred: printer is opened.
     */
    const val ERROR_PRINTER_OPENED = 1012

    /**
     * A printing error occurred: printer hardware error.
     */
    const val ERROR_PRINTER_HARDWARE = 1013

    /**
     * No given parameters.
     */
    const val ERROR_NO_PARAMETERS = 301

    /**
     * Wrong report type.
     */
    const val ERROR_WRONG_REPORT_TYPE = 302

    /**
     * Not enough parameters.
     */
    const val ERROR_NOT_ENOUGH_PARAMETERS = 303
}
