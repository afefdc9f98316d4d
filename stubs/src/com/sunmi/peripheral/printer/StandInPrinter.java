// Stand-in for the printer device behind SunmiPrinterService (a built-in receipt printer with a
// cash drawer and a customer LCD): records what it is given, in order, instead of printing it.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.galvedex.printer.IPrinterCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StandInPrinter extends SunmiPrinterService.Stub {
    private static final float DEFAULT_FONT_SIZE = 24;

    private final List<String> printed = new ArrayList<>();
    private final Map<Integer, Integer> style = new TreeMap<>();
    private int alignment;
    private float fontSize = DEFAULT_FONT_SIZE;

    /** What the printer was given so far, one entry per text, image, feed, cut or drawer opening. */
    public synchronized List<String> printed() {
        return new ArrayList<>(printed);
    }

    private synchronized void record(String entry, IPrinterCallback callback) throws RemoteException {
        printed.add(entry);
        done(callback);
    }

    /**
     * Every call reports success here, because nothing is printed and so nothing can fail. The
     * library's printer service can instead pass false to onRunResult when a job does not
     * complete.
     */
    private static void done(IPrinterCallback callback) throws RemoteException {
        if (callback != null) {
            callback.onRunResult(true);
        }
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Override
    public synchronized void printerInit(IPrinterCallback callback) throws RemoteException {
        alignment = 0;
        fontSize = DEFAULT_FONT_SIZE;
        style.clear();
        done(callback);
    }

    @Override
    public synchronized void setAlignment(int alignment, IPrinterCallback callback) throws RemoteException {
        this.alignment = alignment;
        done(callback);
    }

    @Override
    public synchronized void setFontSize(float fontSize, IPrinterCallback callback) throws RemoteException {
        this.fontSize = fontSize;
        done(callback);
    }

    @Override
    public synchronized void setPrinterStyle(int key, int value) {
        style.put(key, value);
    }

    /** A size of 0 or less prints with the size set last. */
    @Override
    public synchronized void printTextWithFont(String text, String typeface, float fontSize, IPrinterCallback callback)
            throws RemoteException {
        record("text size " + (fontSize > 0 ? fontSize : this.fontSize) + " style " + style + " align " + alignment
                + ": " + text, callback);
    }

    @Override
    public synchronized void printBitmap(Bitmap bitmap, IPrinterCallback callback) throws RemoteException {
        record("bitmap " + size(bitmap) + " align " + alignment, callback);
    }

    @Override
    public void lineWrap(int lines, IPrinterCallback callback) throws RemoteException {
        record("feed " + lines, callback);
    }

    @Override
    public void autoOutPaper(IPrinterCallback callback) throws RemoteException {
        record("paper out", callback);
    }

    @Override
    public void cutPaper(IPrinterCallback callback) throws RemoteException {
        record("cut", callback);
    }

    @Override
    public void openDrawer(IPrinterCallback callback) throws RemoteException {
        record("drawer", callback);
    }

    @Override
    public void sendLCDString(String text, IPrinterCallback callback) throws RemoteException {
        record("lcd text: " + text, callback);
    }

    @Override
    public void sendLCDBitmap(Bitmap bitmap, IPrinterCallback callback) throws RemoteException {
        record("lcd bitmap " + size(bitmap), callback);
    }
}
