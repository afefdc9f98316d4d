/*
 * Checks that the POS wrapper binds the printer service by an explicit action and package and
 * reports the connection through its callback once the main looper runs. Only after that does it
 * pass image prints and paper feeds to the printer, which logs each request as a string.
 */
package com.example.possmart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import net.nyx.printerservice.print.StandInPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DmPOSSmartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInPrinter printer = new StandInPrinter();
    private final List<Boolean> connections = new ArrayList<>();

    private DmPOSSmart bindPrinter() {
        // The intent must match the action and package the wrapper binds with, or no binder is
        // returned.
        Intent intent = new Intent("com.incar.printerservice.IPrinterService").setPackage("com.incar.printerservice");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.incar.printerservice", "PrinterService"), printer);
        // The wrapper starts the binding in its constructor, and connections collects each
        // connection state it reports.
        return new DmPOSSmart(app, connections::add);
    }

    @Test
    public void reportsConnectionPrintsImageAndFeedsPaper() {
        DmPOSSmart pos = bindPrinter();
        // Idling delivers the connection, which the callback reports as true.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), connections);

        assertEquals(0, pos.printImg(Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888)));
        pos.paperOut(3);
        // The printer log records the bitmap's 8x4 size and then the feed of 3, in call order.
        assertEquals(List.of("bitmap 8x4 1 1", "paper out 3"), printer.printed());
    }

    @Test
    public void printImgBeforeTheServiceConnectsGivesMinusOne() {
        DmPOSSmart pos = bindPrinter();
        // Without idling the service is not connected, so printImg gives -1 and paperOut is
        // dropped before it reaches the printer.
        assertEquals(-1, pos.printImg(Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888)));
        pos.paperOut(3);
        assertEquals(List.of(), connections);
        assertEquals(List.of(), printer.printed());
    }
}
