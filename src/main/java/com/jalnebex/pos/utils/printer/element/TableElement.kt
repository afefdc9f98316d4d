package com.jalnebex.pos.utils.printer.element

import android.graphics.Paint
import com.jalnebex.pos.utils.printer.PrinterException

data class TableElement(val header: List<LabelElement>, val data: List<List<LabelElement>>) : ReceiptElement {

    /**
     * Every row, header included, uses the tallest header label height, at least 24; data labels
     * are ignored. Example: one HEADER label and four data rows give (4 + 1) * 30 = 150.
     */
    override val heightSize: Int
        get() {
            // define the height line for the table
            var heightLine = fontDefaultHeight
            for (label in header) {
                if (heightLine < label.heightSize) heightLine = label.heightSize
            }
            // the final size is the full number of lines inside the table.
            return (data.size + 1) * heightLine
        }

    /**
     * Returns the number of pixels necessary to draw the columns in a table without them overlapping.
     */
    fun getColumnMaxWidth(paint: Paint, columnPosition: Int): Float {
        // This also throws when data is empty, even for a valid column index.
        if (columnPosition >= header.size || data.isEmpty()) {
            throw PrinterException(
                PrinterException.TYPE_PRINTER_RECEIPT_BUILDER_ERROR,
                "Column position ($columnPosition) is greater than header size (${header.size})"
            )
        }

        // The header text counts toward the width. A cell with no label throws here.
        var maxWidth = paint.measureText(header[columnPosition].getLabelForTable())

        for (row in data) {
            // Rows shorter than the header are skipped rather than failing.
            if (columnPosition >= row.size) continue
            val colWidth = paint.measureText(row[columnPosition].getLabelForTable())
            if (colWidth > maxWidth) maxWidth = colWidth
        }

        return maxWidth
    }
}
