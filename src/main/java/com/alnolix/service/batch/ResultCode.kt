package com.alnolix.service.batch

/**
 * Plain ints with no IntDef, so any value compiles. They are grouped by range: 100 connection, 300
 * to 303 request, 800 busy, 1000 and 1001 host exchange, 1010 to 1013 printer.
 */
object ResultCode {

    /**
     * Default value.
     */
    const val ERROR_UNKNOWN = -1

    /**
     * Everything was executed successfully without errors.
     */
    const val SUCCESS = 0

    /**
     * Connection Error (ready to connection).
     */
    const val CONNECTION_ERROR = 100

    /**
     * TID is not available for this activity.
     */
    const val ERROR_TID_NOT_AVAILABLE = 300

    /**
     * Batch type is not available.
     */
    const val ERROR_BATCH_TYPE_NOT_AVAILABLE = 301

    /**
     * Wrong Report type.
     */
    const val ERROR_WRONG_REPORT_TYPE = 302

    /**
     * The batch is not in the open state [BatchState.BATCH_STATE_OPEN].
     */
    const val ERROR_BATCH_NOT_OPEN = 303

    /**
     * The device is busy.
     */
    const val ERROR_BUSY = 800

    /**
     * There was a problem during host interaction.
     */
    const val ERROR_HOST_EXCHANGE = 1000

    /**
     * Mismatch between underlying request input and output (e.g. the request fields DO NOT correspond to the response
     * fields).
     */
    const val ERROR_MISMATCH = 1001

    /**
     * Out of paper.
     */
    const val ERROR_OUT_OF_PAPER = 1010

    /**
     * Paper jam.
     */
    const val ERROR_PAPER_JAM = 1011

    /**
     * Printer opened (missing paper, check that the printer is correctly seated).
     */
    const val ERROR_PRINTER_OPENED = 1012

    /**
     * Printer hardware problem.
     */
    const val ERROR_PRINTER_HARDWARE = 1013
}
