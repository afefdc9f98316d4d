/*
 * Wraps a bitmap logo and scales it proportionally so that its width matches actualWidth, which is
 * 364 by default.
 */
package com.jalnebex.pos.utils.printer.element

import android.graphics.Bitmap

data class LogoElement(val logo: Bitmap, val actualWidth: Float = 364f) : ReceiptElement {

    /**
     * Both dimensions use this ratio; a 728×200 logo gives 0.5, so width 364 and height 100.
     */
    private val downSizeRatio: Float
        get() = actualWidth / logo.width

    val logoWidth: Int
        get() {
            return (logo.width * downSizeRatio).toInt()
        }

    private val logoHeight: Int
        get() {
            return (logo.height * downSizeRatio).toInt()
        }

    override val heightSize: Int
        get() {
            return logoHeight
        }
}
