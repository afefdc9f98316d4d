// Stand-in for the printer service of the vendor app com.alnolix.aecr (the device's receipt
// printer). It queues text and images, moves the queue to the printed list on print, and answers
// the job's listener; a nonzero status (for instance paper out) fails the job with that code.
package com.alnolix.aecr;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.alnolix.android.device.printer.api.OnPrintResultListener;
import com.alnolix.android.device.printer.api.PrintOptions;
import com.alnolix.android.device.printer.api.Printer;

import java.util.ArrayList;
import java.util.List;

public class AecrPrinter extends Printer.Stub {

    private int status;
    private final List<Object> queue = new ArrayList<>();
    /** What reached the paper: Strings and Bitmaps, in order. */
    public final List<Object> printed = new ArrayList<>();

    /** 0 when ready, else an error code such as batch ResultCode.ERROR_OUT_OF_PAPER. */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void addText(String text, int format) {
        queue.add(text);
    }

    @Override
    public void addImage(Bitmap image, PrintOptions options) {
        queue.add(image);
    }

    @Override
    public void print(OnPrintResultListener listener) throws RemoteException {
        int result = status;
        if (result == 0) {
            printed.addAll(queue);
        }
        queue.clear();
        if (listener != null) {
            if (result == 0) {
                listener.onComplete();
            } else {
                listener.onError(result);
            }
        }
    }
}
