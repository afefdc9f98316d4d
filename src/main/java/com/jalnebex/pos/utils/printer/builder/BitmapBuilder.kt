/*
 * Renders a list of receipt elements onto one bitmap, top to bottom, in list order. build runs
 * drawListData once over the elements and returns the bitmap inherited from BitmapStructure, whose
 * height is the sum of the elements' heights. Each element type goes to an overload of addText, to
 * addBitmap or to addBarCode. These draw at the shared drawHeightPosition baseline, and the
 * position then moves down by that element's heightSize. Each text element sets its font on the
 * shared paint before it draws.
 */
package com.jalnebex.pos.utils.printer.builder

import android.graphics.Bitmap
import com.jalnebex.pos.utils.printer.Printer
import com.jalnebex.pos.utils.printer.PrinterException
import com.jalnebex.pos.utils.printer.constant.PrintTextAlignment
import com.jalnebex.pos.utils.printer.constant.ReceiptChainType
import com.jalnebex.pos.utils.printer.element.BarCodeElement
import com.jalnebex.pos.utils.printer.element.LabelElement
import com.jalnebex.pos.utils.printer.element.LineElement
import com.jalnebex.pos.utils.printer.element.LogoElement
import com.jalnebex.pos.utils.printer.element.ReceiptElement
import com.jalnebex.pos.utils.printer.element.TableElement
import com.jalnebex.pos.utils.printer.element.barcode.BarcodeTransformer

internal open class BitmapBuilder(private val array: List<ReceiptElement>) : BitmapStructure(array) {
    @Throws(PrinterException::class)
    fun build(): Bitmap {
        drawListData(array)
        return bitmap
    }

    @Throws(PrinterException::class)
    override fun drawListData(array: List<ReceiptElement>) {
        array.forEach {
            when (it) {
                is LineElement -> addText(it)
                is LogoElement -> addBitmap(it)
                is LabelElement -> addText(it)
                is TableElement -> {
                    // Table rows move the position down one row before they draw in
                    // addTextForTable, so the table starts one row up and ends one row on.
                    val rowHeight = it.heightSize / (it.data.size + 1)
                    drawHeightPosition -= rowHeight
                    addText(it)
                    // Together with the shared advance below, a table moves the position by the
                    // sum of the first-column heights of its header and rows. For heightSize 90
                    // with two data rows, rowHeight is 30, so a 30-high header column lands its
                    // baseline back at the starting position.
                    drawHeightPosition -= it.heightSize - rowHeight
                }
                is BarCodeElement -> addBarCode(it)
            }
            drawHeightPosition += it.heightSize
        }
    }

    //add elements to the new bitmap
    @Throws(PrinterException::class)
    private fun addText(element: LabelElement){
        handleFontSize(element.fontSize)
        val prefix = element.leftLabel
        val message = element.centerLabel
        val suffix = element.rightLabel

        // CENTERED packs the side labels against the centered text, while FULL_LINE pushes them to
        // the paper edges.
        val chainType = when(element.alignment) {
            PrintTextAlignment.CENTERED -> ReceiptChainType.PACKED
            PrintTextAlignment.FULL_LINE -> ReceiptChainType.SPREAD_INSIDE
        }
        drawText(prefix, message, suffix, chainType)
    }

    @Throws(PrinterException::class)
    private fun addText(element: TableElement) {
        var headerX = 0F
        // Each row restarts at x 0, and every column returns the x where the next column begins.
        // The lambda looks up the width by column index with the current paint.
        element.header.forEachIndexed { index, column ->
            headerX = addTextForTable(headerX, index, column) { element.getColumnMaxWidth(paint, it) }
        }
        element.data.forEach { row ->
            var rowX = 0F
            row.forEachIndexed { index, column ->
                rowX = addTextForTable(rowX, index, column) { element.getColumnMaxWidth(paint, it) }
            }
        }
    }

    @Throws(PrinterException::class)
    private fun addTextForTable(init: Float, index: Int, column: LabelElement, minWidth: (Int) -> Float): Float{
        handleFontSize(column.fontSize)
        // Column 0 starts a new row, so it moves the baseline down by its own height before
        // drawing. Columns 0 and 2 are centered within their width, and the others start at the
        // left of their slot.
        val alignmentType = when(index) {
            0 -> {
                this.drawHeightPosition += column.heightSize
                PrintTextAlignment.CENTERED
            }
            2 -> PrintTextAlignment.CENTERED
            else -> PrintTextAlignment.FULL_LINE
        }
        // getLabelForTable must not return null here, or the !! throws NullPointerException.
        return drawTableText(init, minWidth(index), column.getLabelForTable()!!, alignmentType)
    }

    private fun addText(element: LineElement){
        drawDelimiter(element.delimiter.character.toString())
    }

    private fun addBarCode(barCodeElement: BarCodeElement) {
        // The barcode is turned into a bitmap and then placed like a logo, centered at the current
        // position.
        val bitmap = Printer.encodeToBitmap(BarcodeTransformer.toBarcode(barCodeElement))
        addBitmap(LogoElement(bitmap))
    }

}
