// Stand-in for the printer app's service com.welmeren.spsprinter/.PrinterService: it decodes each
// PNG it is sent and keeps the image as printed.
package com.welmeren.spsprinter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

public class PrinterService extends ISPSPrinterInterface.Stub {
    public static final int STATUS_READY = 0;
    public static final int ERROR_BAD_IMAGE = 1;

    private final List<Bitmap> mPrinted = new ArrayList<>();

    @Override
    public int getStatus() {
        return STATUS_READY;
    }

    @Override
    public int printBitmap(byte[] png) {
        Bitmap image = png != null ? BitmapFactory.decodeByteArray(png, 0, png.length) : null;
        if (image == null) return ERROR_BAD_IMAGE;
        mPrinted.add(image);
        return STATUS_READY;
    }

    public List<Bitmap> getPrinted() {
        return mPrinted;
    }
}
