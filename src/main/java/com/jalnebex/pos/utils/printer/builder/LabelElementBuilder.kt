/*
 * Collects the settings for one LabelElement through chained setters and creates it on build.
 */
package com.jalnebex.pos.utils.printer.builder

import com.jalnebex.pos.utils.printer.constant.PrintFontSize
import com.jalnebex.pos.utils.printer.constant.PrintTextAlignment
import com.jalnebex.pos.utils.printer.element.LabelElement
import com.jalnebex.pos.utils.printer.element.ReceiptElement

class LabelElementBuilder {
    /**
     * By default alignment is full-line, the font is DEFAULT and every label is null, and null
     * labels are skipped when drawn.
     */
    private var alignment: PrintTextAlignment = PrintTextAlignment.FULL_LINE
    private var leftLabel: String? = null
    private var centerLabel: String? = null
    private var rightLabel: String? = null
    private var fontSize: PrintFontSize = PrintFontSize.DEFAULT

    /**
     * Each call creates a new element from the current settings, so one builder can produce
     * several elements.
     */
    fun build(): ReceiptElement {
        return LabelElement(
            leftLabel,
            centerLabel,
            rightLabel,
            alignment,
            fontSize,
        )
    }

    fun setAlignment(alignment: PrintTextAlignment): LabelElementBuilder {
        this.alignment = alignment
        return this
    }

    fun setCenterText(text: String): LabelElementBuilder {
        this.centerLabel = text
        return this
    }

    fun setFontSize(fontSize: PrintFontSize): LabelElementBuilder {
        this.fontSize = fontSize
        return this
    }

    fun setLeftText(text: String): LabelElementBuilder {
        this.leftLabel = text
        return this
    }

    fun setRightText(text: String): LabelElementBuilder {
        this.rightLabel = text
        return this
    }
}
