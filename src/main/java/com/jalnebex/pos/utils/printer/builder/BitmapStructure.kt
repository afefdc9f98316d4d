/*
 * Holds the drawing surface for a receipt image: a 384-pixel-wide ARGB bitmap, a canvas on it and
 * one shared Paint. drawHeightPosition is the y baseline where the next element is drawn.
 * Subclasses implement drawListData to walk the elements, calling handleFontSize first and then
 * drawText, drawTableText, drawDelimiter or addBitmap. Those all draw at drawHeightPosition and
 * leave moving it to the caller. Because the paint is shared, each font setting stays in effect
 * until the next handleFontSize call.
 */
package com.jalnebex.pos.utils.printer.builder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import com.jalnebex.pos.utils.printer.constant.PrintFontSize
import com.jalnebex.pos.utils.printer.constant.PrintTextAlignment
import com.jalnebex.pos.utils.printer.constant.ReceiptChainType
import com.jalnebex.pos.utils.printer.element.LogoElement
import com.jalnebex.pos.utils.printer.element.ReceiptElement
import kotlin.math.abs
import kotlin.math.max

internal abstract class BitmapStructure(array: List<ReceiptElement>) {
    private val paperWidth: Int = 384

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.SERIF
        color = Color.BLACK
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        strokeJoin = Paint.Join.BEVEL
        strokeCap = Paint.Cap.SQUARE
    }

    var drawHeightPosition = 0F

    init {
        // Starts one text line down, since Canvas.drawText treats y as the baseline and a first
        // line at y 0 would have its glyphs cut off at the top edge. The paint already exists here
        // because it is declared above this block.
        drawHeightPosition = abs(paint.descent()) + abs(paint.ascent())
    }

    /**
     * Height is the sum of all element heights. Bitmap.createBitmap throws
     * IllegalArgumentException when that sum is 0, as for an empty list.
     */
    open val bitmap: Bitmap = Bitmap.createBitmap(
        paperWidth,
        array.sumOf { it.heightSize },
        Bitmap.Config.ARGB_8888
    )

    private val canvas = Canvas(bitmap).also { it.drawBitmap(bitmap, 0F, 0F, paint) }

    /**
     * The HEADER sizes use 20 px text instead of 16, and the bold sizes add fake bold and a
     * thicker stroke.
     */
    open fun handleFontSize(fontSize: PrintFontSize) {
        when(fontSize){
            PrintFontSize.DEFAULT -> {
                paint.textSize = 16F
                paint.strokeWidth = 1.2F
                paint.isFakeBoldText = false
            }
            PrintFontSize.HEADER -> {
                paint.textSize = 20F
                paint.strokeWidth = 1.2F
                paint.isFakeBoldText = false
            }
            PrintFontSize.BOLD -> {
                paint.textSize = 16F
                paint.strokeWidth = 1.4F
                paint.isFakeBoldText = true
            }
            PrintFontSize.HEADER_BOLD -> {
                paint.textSize = 20F
                paint.strokeWidth = 1.4F
                paint.isFakeBoldText = true
            }
        }
    }

    //This is used to add pictures at the current draw position, centered horizontally.
    open fun addBitmap(element: LogoElement){
        // For width 384 and actualWidth 200, the image starts at x 92. Images wider than the paper
        // start at 0.
        val position = max(0F, canvas.width / 2 - element.actualWidth / 2)

        // A negative position is replaced by the element's height, so the image is not placed
        // above the top edge.
        if (drawHeightPosition < 0) drawHeightPosition = element.heightSize.toFloat()

        // The destination is logoWidth wide and 20 px shorter than heightSize, which leaves a gap
        // under the image within its element height. The logo is scaled to fit this rectangle.
        canvas.drawBitmap(element.logo, null, Rect(
            position.toInt(),
            drawHeightPosition.toInt(),
            position.toInt() + element.logoWidth,
            drawHeightPosition.toInt() + element.heightSize - 20
        ), paint)
    }

    //This is used to add text.
    open fun drawText(
        prefix: String? = "",
        message: String? = "",
        suffix: String? = "",
        type: ReceiptChainType,
    ) {

        // The message is centered first, and the prefix and suffix are then placed relative to it,
        // using the width of "9" as the gap.
        var startPosition: Float = canvas.width / 2f
        val spaceWidth = paint.measureText("9")


        //Handle message
        if (!message.isNullOrEmpty()) {
            startPosition -= paint.measureText(message) / 2
            drawText(message, startPosition, drawHeightPosition)
        }

        //Handle Prefix
        if (!prefix.isNullOrEmpty()) {
            val position = when (type) {
                // PACKED ends the prefix one gap left of the message. With no message,
                // startPosition stays at the middle, so on 384 px paper the prefix ends one gap
                // left of x 192.
                ReceiptChainType.PACKED -> startPosition - spaceWidth - paint.measureText(prefix)
                ReceiptChainType.SPREAD -> canvas.width / 2f - (startPosition - spaceWidth) - (paint.measureText(prefix) / 2)
                ReceiptChainType.SPREAD_INSIDE -> 0F
            }
            drawText(prefix, position, drawHeightPosition)
        }

        //Handle SUFFIX
        if (!suffix.isNullOrEmpty()) {
            val position = when (type) {
                // PACKED starts the suffix one gap after the message ends. A 100 px message on 384
                // px paper starts at 142, so the suffix starts at 242 plus the gap.
                ReceiptChainType.PACKED -> startPosition + paint.measureText(message ?: "") + spaceWidth
                ReceiptChainType.SPREAD -> canvas.width / 2f + (startPosition + spaceWidth)
                // SPREAD_INSIDE right-aligns the suffix to the paper edge, while the prefix starts
                // at x 0.
                ReceiptChainType.SPREAD_INSIDE -> canvas.width - paint.measureText(suffix)
            }
            drawText(suffix, position, drawHeightPosition)
        }
    }

    //This is used to add text that used for printing the table.
    open fun drawTableText(
        padding: Float = 0F,
        minWidth: Float = 0F,
        message: String,
        alignmentType: PrintTextAlignment = PrintTextAlignment.FULL_LINE
    ): Float {
        val spaceWidth = paint.measureText("9")
        val textWidth = paint.measureText(message)

        // FULL_LINE starts at padding. CENTERED centers text within minWidth, and text as wide as
        // minWidth or wider starts at padding. For example, padding 0, minWidth 80 and a 50 px
        // text draw at x 15.
        val startPositionText = when (alignmentType) {
            PrintTextAlignment.FULL_LINE -> padding
            PrintTextAlignment.CENTERED -> {
                if (textWidth < minWidth) {
                    padding + (minWidth - textWidth) / 2
                } else {
                    padding
                }
            }
        }
        drawText(message, startPositionText, drawHeightPosition)
        // The next column starts after the wider of minWidth and the text, plus one gap, so
        // overlong text pushes later columns right. In the example above, the next column starts
        // at 80 plus the gap.
        return padding + (minWidth.coerceAtLeast(textWidth) + spaceWidth)
    }

    //This is used to put line indentation before the element.
    open fun drawDelimiter(char: String) {
        // Repeating the character paperWidth times gives at least one glyph per pixel column for
        // any glyph a pixel or more wide. Whatever runs past the right edge falls outside the
        // bitmap.
        drawText(char.repeat(paperWidth), 0F, drawHeightPosition)
    }

    private fun drawText(message: String, x: Float, y: Float){
        canvas.drawText(message, x, y, paint)
    }

    abstract fun drawListData(array: List<ReceiptElement>)
}
