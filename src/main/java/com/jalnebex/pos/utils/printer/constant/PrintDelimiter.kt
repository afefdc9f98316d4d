/*
 * Pairs each divider style with the single character it stands for.
 */
package com.jalnebex.pos.utils.printer.constant

enum class PrintDelimiter(val character: Char) {
    SPACES(' '),
    ASTERISKS('*'),
    DASHES('-'),
    LOW_DASHES('_'),
    EQUAL_SIGN('=');
}
