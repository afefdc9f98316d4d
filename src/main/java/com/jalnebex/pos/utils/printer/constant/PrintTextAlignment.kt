/*
 * Choices for how a label's text sits within a receipt line.
 */
package com.jalnebex.pos.utils.printer.constant

enum class PrintTextAlignment { FULL_LINE, CENTERED }
