/*
 * Font styles for labels; both HEADER variants get a taller line height.
 */
package com.jalnebex.pos.utils.printer.constant

enum class PrintFontSize { DEFAULT, BOLD, HEADER, HEADER_BOLD }
