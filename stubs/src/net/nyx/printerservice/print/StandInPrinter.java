// Stand-in for the printer service app that answers IPrinterService (package
// com.incar.printerservice): records what it is given, in order, instead of printing it.
package net.nyx.printerservice.print;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class StandInPrinter extends IPrinterService.Stub {
    /** Answer of printBitmap when there is no image to print. */
    public static final int ERROR_NO_IMAGE = -2;

    private final List<String> printed = new ArrayList<>();

    /** What the printer was given so far, one entry per image and paper out. */
    public synchronized List<String> printed() {
        return new ArrayList<>(printed);
    }

    @Override
    public synchronized void paperOut(int delayTime) {
        printed.add("paper out " + delayTime);
    }

    @Override
    public synchronized int printBitmap(Bitmap bitmap, int option1, int option2) {
        if (bitmap == null) {
            return ERROR_NO_IMAGE;
        }
        printed.add("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + " " + option1 + " " + option2);
        return 0;
    }
}
