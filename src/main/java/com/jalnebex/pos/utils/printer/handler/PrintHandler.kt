/*
 * Callback that receives either a Bitmap on success or a LibraryException on failure.
 */
package com.jalnebex.pos.utils.printer.handler

import android.graphics.Bitmap

import com.jalnebex.pos.utils.printer.LibraryException

interface PrintHandler {

    fun onSuccess(data: Bitmap)

    fun onFail(exception: LibraryException)
}
