// Stand-in for the terminal SDK's thermal printer class CTOS.CtPrint (not served by any registry):
// a 384-dot paper roll that keeps every page it prints, and barcode drawing through zxing.
package CTOS;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.List;

public class CtPrint {
    public static final int PAPER_WIDTH = 384;
    public static final int STATUS_OK = 0;

    /** Pages fed out of the printer, oldest first. */
    public final List<Bitmap> printedPages = new ArrayList<>();
    private Bitmap page;
    private Canvas canvas;

    public int status() {
        return STATUS_OK;
    }

    public void initPage(int height) {
        page = Bitmap.createBitmap(PAPER_WIDTH, height, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        canvas = new Canvas(page);
    }

    public void drawImage(Bitmap bitmap, int x, int y) {
        if (canvas == null) throw new IllegalStateException("initPage was not called");
        canvas.drawBitmap(bitmap, x, y, null);
    }

    public void printPage() {
        if (page == null) throw new IllegalStateException("initPage was not called");
        printedPages.add(page);
        page = null;
        canvas = null;
    }

    /** Draws the barcode into a white width x height bitmap, bars in black. */
    public Bitmap encodeToBitmap(String content, BarcodeFormat format, int width, int height) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean bar = x < matrix.getWidth() && y < matrix.getHeight() && matrix.get(x, y);
                pixels[y * width + x] = bar ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
