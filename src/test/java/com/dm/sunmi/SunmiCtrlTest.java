/*
 * Tests the printer controller against a printer binder that records each call as a string, so a
 * test compares printer.printed() with the exact list of expected calls. connect registers the
 * binder for the printer service action and package, calls InitPrinterAPI and idles the main
 * looper so the connection arrives. The item builders cover type codes 0 text, 1 bitmap, 2 feed, 3
 * drawer, 4 display text and 5 display bitmap, as the recorded calls in the first test show.
 */
package com.dm.sunmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.StandInPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SunmiCtrlTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInPrinter printer = new StandInPrinter();
    private final SunmiCtrl ctrl = new SunmiCtrl();

    private void registerPrinter() {
        // Binds for this action and package receive the recording printer; tests that skip this
        // call run with no printer service.
        Intent intent = new Intent(InnerPrinterManager.SERVICE_ACTION).setPackage(InnerPrinterManager.SERVICE_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(InnerPrinterManager.SERVICE_PACKAGE, "PrinterService"), printer);
    }

    private void connect() {
        registerPrinter();
        assertTrue(ctrl.InitPrinterAPI(app));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ctrl.IsPrinterAPIavail());
    }

    /**
     * Items carry their fields as single bytes, so type, size, weight, align and feed counts are
     * cast to byte.
     */
    private static Bundle item(int type) {
        Bundle b = new Bundle();
        b.putByte(Keys.PRINT_TYPE, (byte) type);
        return b;
    }

    private static Bundle text(String txt, int size, int weight) {
        Bundle b = item(0);
        b.putString(Keys.PRINT_TXT, txt);
        b.putByte(Keys.PRINT_SIZE, (byte) size);
        b.putByte(Keys.PRINT_WEIGHT, (byte) weight);
        return b;
    }

    private static Bundle image(int type, int align, int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bundle b = item(type);
        b.putByte(Keys.PRINT_ALIGN, (byte) align);
        b.putByteArray(Keys.PRINT_BITMAP, png.toByteArray());
        return b;
    }

    private static Bundle feed(int lines) {
        Bundle b = item(2);
        b.putByte(Keys.PRINT_FEED, (byte) lines);
        return b;
    }

    @Test
    public void printsEveryItemTypeInOrderThenCuts() {
        connect();
        Bundle lcdText = item(4);
        lcdText.putString(Keys.PRINT_TXT, "Total 12.50");
        Bundle data = new Bundle();
        // keys "0".."9" are kept in this order by the Bundle
        data.putBundle("0", text("Shop", 1, 1));
        data.putBundle("1", text("Coffee", 0, 0));
        data.putBundle("2", text("Thanks", 7, 7)); // other size and weight keep the previous ones
        // Bitmaps are recorded with their decoded width and height and the align byte, here 8x4
        // with align 1.
        data.putBundle("3", image(1, 1, 8, 4));
        data.putBundle("4", feed(3));
        data.putBundle("5", feed(0));
        data.putBundle("6", item(3));
        data.putBundle("7", lcdText);
        data.putBundle("8", image(5, 2, 6, 2));
        // Each text line is recorded with a trailing newline, and one cut follows the last item.
        ctrl.Print(data);

        assertEquals(List.of(
                "text size 48.0 style {1002=1} align 0: Shop\n",
                "text size 24.0 style {1002=2} align 0: Coffee\n",
                "text size 24.0 style {1002=2} align 0: Thanks\n",
                "bitmap 8x4 align 1", "paper out", "feed 1",
                "paper out", "feed 3",
                "drawer",
                "lcd text: Total 12.50\n",
                "lcd bitmap 6x2",
                "cut"), printer.printed());
    }

    @Test
    public void cutsPaperAndOpensDrawer() {
        connect();
        ctrl.CutPaper();
        ctrl.OpenDrawer();
        assertEquals(List.of("cut", "drawer"), printer.printed());
    }

    @Test
    public void closeUnbindsAndLeavesApiUnavailable() {
        connect();
        ctrl.ClosePrinterAPI();
        assertFalse(ctrl.IsPrinterAPIavail());
        // Exactly one connection was unbound, the one made by connect.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // After close the controller has no printer, so nothing is recorded.
        ctrl.CutPaper();
        assertEquals(List.of(), printer.printed());
    }

    @Test
    public void nothingIsPrintedBeforeTheServiceConnects() {
        registerPrinter();
        assertTrue(ctrl.InitPrinterAPI(app));
        // InitPrinterAPI succeeds but the looper has not run, so the connection is not yet
        // delivered.
        assertFalse(ctrl.IsPrinterAPIavail());
        Bundle data = new Bundle();
        data.putBundle("0", text("Shop", 0, 0));
        ctrl.Print(data);
        ctrl.OpenDrawer();
        assertEquals(List.of(), printer.printed());
    }

    @Test
    public void apiIsUnavailableWithoutAPrinterService() {
        // InitPrinterAPI returns true even with no printer registered; only IsPrinterAPIavail
        // shows the bind failed.
        assertTrue(ctrl.InitPrinterAPI(app));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ctrl.IsPrinterAPIavail());
    }
}
