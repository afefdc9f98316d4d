/*
 * Concrete printer error: every constructor copies the type into subType, next to the inherited
 * type, and the form without a type falls back to the unknown type. The constants name the failure
 * kinds.
 */
package com.jalnebex.pos.utils.printer

class PrinterException : LibraryException {

    /**
     * This is a mutable copy of the type; each of the four constructors overwrites the empty
     * default.
     */
    var subType: String = ""

    constructor(type: String, localMessage: String, exception: Exception) : super(
        type,
        localMessage,
        exception
    ) {
        this.subType = type
    }

    constructor(type: String, localMessage: String) : super(type, localMessage, null) {
        this.subType = type
    }

    constructor(type: String, exception: Exception) : super(type, null, exception) {
        this.subType = type
    }

    /**
     * In this cause-only form the message stays null, so message reports "0", the hash of null.
     */
    constructor(exception: Exception) : super(TYPE_UNKNOWN, null, exception) {
        this.subType = TYPE_UNKNOWN
    }

    companion object {
        const val TYPE_PRINTER_NO_PAPER = "PrinterException.NO_PAPER"
        const val TYPE_PRINTER_OVERHEATED = "PrinterException.PRINTER_OVERHEATED"
        const val TYPE_PRINTER_ERROR = "PrinterException.PRINTER_ERROR"
        const val TYPE_PRINTER_RECEIPT_BUILDER_ERROR = "PrinterException.RECEIPT_BUILDER_ERROR"
        const val TYPE_UNKNOWN = "PrinterException.UNKNOWN"
    }
}
