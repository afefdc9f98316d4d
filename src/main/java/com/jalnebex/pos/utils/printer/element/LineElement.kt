/*
 * Divider element whose height is spaceHeight per line, so three lines give 72.
 */
package com.jalnebex.pos.utils.printer.element

import com.jalnebex.pos.utils.printer.constant.PrintDelimiter

data class LineElement(val delimiter: PrintDelimiter, val numberOfLines: Int = 1) : ReceiptElement {

    override val heightSize: Int
        get() = spaceHeight * numberOfLines
}
