package com.jalnebex.pos.utils.printer.element

/**
 * Stands for any kind of receipt content.
 *
 * fontDefaultHeight is the height space of default font.
 * fontHeaderHeight is the height space of header font.
 * spaceHeight is the height space to be inserted between different receipt lines. This is CUSTOMIZABLE.
 */
interface ReceiptElement {

    val fontDefaultHeight get() = 24

    val fontHeaderHeight get() = 30

    val heightSize: Int

    /**
     * Defaults to the default font height, 24, so a single line gap equals one default text line.
     */
    val spaceHeight: Int get() = fontDefaultHeight
}
