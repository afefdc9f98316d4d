/*
 * Renders receipts with ReceiptBuilder and checks the resulting bitmaps pixel by pixel. It checks
 * the overall size, that a logo is drawn, and that an EAN-13 barcode decodes back with zxing. It
 * also checks that a later element leaves the ink of an earlier one untouched, that a build
 * failure in the async printer reaches the handler's onFail, and that an invalid EAN-13 is refused
 * without changing the builder. Small helpers build label cells, a header-plus-two-row table, flat
 * pixel arrays and the ink comparison.
 */
package com.jalnebex.pos.utils.printer.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jalnebex.pos.utils.printer.LibraryException;
import com.jalnebex.pos.utils.printer.PrinterException;
import com.jalnebex.pos.utils.printer.ReceiptPrinterAsyncImpl;
import com.jalnebex.pos.utils.printer.constant.PrintBarCodeType;
import com.jalnebex.pos.utils.printer.constant.PrintDelimiter;
import com.jalnebex.pos.utils.printer.constant.PrintTextAlignment;
import com.jalnebex.pos.utils.printer.element.BarCodeElement;
import com.jalnebex.pos.utils.printer.element.LabelElement;
import com.jalnebex.pos.utils.printer.element.LineElement;
import com.jalnebex.pos.utils.printer.element.LogoElement;
import com.jalnebex.pos.utils.printer.element.ReceiptElement;
import com.jalnebex.pos.utils.printer.element.TableElement;
import com.jalnebex.pos.utils.printer.handler.PrintHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiptBuilderTest {

    private static LabelElement cell(String text) {
        // The cast relies on a label builder's build() giving a LabelElement, which is what the
        // table's cell lists hold.
        return (LabelElement) new LabelElementBuilder().setCenterText(text).build();
    }

    private static TableElement table() {
        return new TableElement(Arrays.asList(cell("Item"), cell("Qty"), cell("Sum")), Arrays.asList(
                Arrays.asList(cell("Coffee"), cell("2"), cell("3.00")),
                Arrays.asList(cell("Tea"), cell("1"), cell("1.20"))));
    }

    private static int[] pixels(Bitmap bitmap, int width, int height) {
        int[] pixels = new int[width * height];
        // getPixels with a stride equal to the width fills the array row after row, so pixel (x,
        // y) sits at index y * width + x. It throws if the region is larger than the bitmap.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    private static Bitmap build(ReceiptElement... elements) throws PrinterException {
        return new ReceiptBuilder().addAllElements(Arrays.asList(elements)).build();
    }

    @Test
    public void buildsReceiptBitmapFromElements() throws Exception {
        // The expected height counts the logo as 100 rows: this 728x200 bitmap scaled to the 364
        // width passed to LogoElement.
        Bitmap logo = Bitmap.createBitmap(728, 200, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);

        Bitmap receipt = new ReceiptBuilder()
                .addElement(new LabelElementBuilder().setCenterText("SHOP").build())
                .addElement(new LineElement(PrintDelimiter.DASHES, 1))
                .addElement(table())
                .addElement(new LogoElement(logo, 364f))
                .addElement(new BarCodeElement("4006381333931", PrintBarCodeType.BR_EAN_13))
                .build();

        assertEquals(384, receipt.getWidth());
        assertEquals(24 + 24 + 3 * 24 + 100 + 128, receipt.getHeight());
        boolean logoDrawn = false;
        // The logo band starts at row 120 (24 + 24 + 72) and is 100 rows tall. Scanning rows 120
        // to 239 at the centre column finds red wherever the logo lands inside that range.
        for (int y = 120; y < 240; y++) logoDrawn |= receipt.getPixel(192, y) == Color.RED;
        assertTrue(logoDrawn);
        // the barcode, read back from the bottom of the receipt
        int[] band = pixels(Bitmap.createBitmap(receipt, 0, receipt.getHeight() - 128, 384, 128), 384, 128);
        // RGBLuminanceSource ignores alpha, so a fully transparent pixel with black color bits
        // would read as a bar. Turning every such pixel white leaves only drawn ink dark.
        for (int i = 0; i < band.length; i++) if (Color.alpha(band[i]) == 0) band[i] = Color.WHITE;
        // decode throws when it finds no barcode, so a barcode that was not drawn fails the test
        // with an exception rather than a wrong string.
        String read = new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(384, 128, band)))).getText();
        assertEquals("4006381333931", read);
    }

    @Test
    public void elementsDoNotDrawOverEachOther() throws Exception {
        // a right label beside a centered one leaves the centered text as it is
        Bitmap center = build(new LabelElementBuilder().setCenterText("SHOP")
                .setAlignment(PrintTextAlignment.CENTERED).build());
        Bitmap both = build(new LabelElementBuilder().setCenterText("SHOP").setRightText("12:00")
                .setAlignment(PrintTextAlignment.CENTERED).build());
        // Every inked pixel of the centered-only receipt must be identical in the receipt that
        // also has right text. The sameAs check then proves the right text really added ink.
        assertKeepsInk(center, both);
        assertFalse(both.sameAs(center));

        // a line after a table leaves the table's last row as it is
        Bitmap table = build(table(), new LineElement(PrintDelimiter.SPACES, 1));
        assertKeepsInk(table, build(table(), new LineElement(PrintDelimiter.EQUAL_SIGN, 1)));
    }

    private static void assertKeepsInk(Bitmap alone, Bitmap more) {
        // A pixel value of 0 is transparent black, the untouched background, so only pixels drawn
        // in alone are compared. more is read only over alone's height and must be at least that
        // tall, or getPixels throws.
        int[] a = pixels(alone, 384, alone.getHeight());
        int[] m = pixels(more, 384, alone.getHeight());
        for (int i = 0; i < a.length; i++) if (a[i] != 0) assertEquals("pixel " + i, a[i], m[i]);
    }

    @Test
    public void asyncPrintHandsABuildFailureToTheHandler() throws Exception {
        // The handler may be called on another thread, so a thread-safe list collects failures and
        // the latch tells the test thread when a callback arrived.
        List<LibraryException> failures = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // A header with no rows is expected to make the build fail inside the async printer.
        TableElement noRows = new TableElement(Arrays.asList(cell("Item")), Collections.emptyList());
        new ReceiptPrinterAsyncImpl().print(Arrays.<ReceiptElement>asList(noRows), new PrintHandler() {
            @Override
            public void onSuccess(Bitmap data) {
                done.countDown();
            }

            @Override
            public void onFail(LibraryException exception) {
                failures.add(exception);
                done.countDown();
            }
        });
        // await returns false on timeout, so this fails if neither callback ran within ten
        // seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // If onSuccess ran instead, the list is empty and get(0) throws, which also fails the
        // test.
        assertEquals(PrinterException.TYPE_PRINTER_RECEIPT_BUILDER_ERROR, failures.get(0).getType());
    }

    @Test
    public void refusesEan13WhoseContentIsNotThirteenDigits() throws Exception {
        ReceiptBuilder builder = new ReceiptBuilder().addElement(cell("Total"));
        try {
            // Thirteen characters, but one is a letter; addElement itself is expected to throw.
            builder.addElement(new BarCodeElement("40063813339X1", PrintBarCodeType.BR_EAN_13));
            fail("EAN-13 with a letter was accepted");
        } catch (PrinterException e) {
            assertEquals(PrinterException.TYPE_PRINTER_RECEIPT_BUILDER_ERROR, e.getType());
        }
        // A height of 24 is the single Total row, which shows the refused barcode was not added to
        // the builder.
        assertEquals(24, builder.build().getHeight());
    }
}
