/*
 * Abstract base for printer errors that carries a type tag, enables suppression and captures no
 * stack trace.
 */
package com.jalnebex.pos.utils.printer

abstract class LibraryException(
    val type: String = TYPE_ILLEGAL,
    localMessage: String?,
    exception: Exception?
) : Exception(localMessage, exception, true, false) {

    // Messages are exposed only as hash codes
    override val message: String
        get() = super.message.hashCode().toString()

    /**
     * Super resolves through the overridden message, so this hashes the already hashed string; a
     * null message hashes "0".
     */
    override fun getLocalizedMessage(): String {
        return super.getLocalizedMessage()?.hashCode().toString()
    }

    companion object {
        const val TYPE_ILLEGAL = "PrinterException.ILLEGAL"
    }
}
