/*
 * Drives the built-in printer through InnerPrinterManager. InitPrinterAPI binds with
 * innerPrinterCallback; onConnected stores the SunmiPrinterService and asks the manager whether a
 * printer is present, which sets the availability flag. Print walks a Bundle of nested entries,
 * each tagged with a PRINT_TYPE byte, turns each into printer or display calls, and then cuts the
 * paper. Every printer method does nothing while PrinterAPI is null, that is, before connection or
 * after a disconnect or ClosePrinterAPI.
 */
package com.dm.sunmi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

public class SunmiCtrl {

    private SunmiPrinterService PrinterAPI;

    private Context appContext;

    private Boolean is_printer_api_avail = false;

    public static int NoSunmiPrinter = 0x00000000;
    public static int CheckSunmiPrinter = 0x00000001;
    public static int FoundSunmiPrinter = 0x00000002;
    public static int LostSunmiPrinter = 0x00000003;

    /**
     * Availability follows hasPrinter, not just the connection. A service that connects but
     * reports no printer, or that throws InnerPrinterException, leaves the flag false.
     */
    private void CheckSunmiPrinterService(SunmiPrinterService service){
        is_printer_api_avail = false;

        boolean ret = false;
        try {
            ret = InnerPrinterManager.getInstance().hasPrinter(service);
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }

        is_printer_api_avail = ret;
    }

    private Boolean ConnectSunmiPrinterService() {

        boolean ret = false;
        try {
            // Returns whether the bind started; onConnected arrives later, so callers poll
            // IsPrinterAPIavail.
            ret = InnerPrinterManager.getInstance().bindService(appContext,
                    innerPrinterCallback);
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public Boolean InitPrinterAPI(Context contex) {
        appContext = contex;
        is_printer_api_avail = false;
        return ConnectSunmiPrinterService();
    }

    public Boolean IsPrinterAPIavail() {
        return is_printer_api_avail;
    }

    /**
     * Unbinds also when the service has not connected yet or has disconnected; skips only when no
     * Init ran.
     */
    public void ClosePrinterAPI() {
        try {
            if (appContext != null) {
                is_printer_api_avail = false;
                InnerPrinterManager.getInstance().unBindService(appContext, innerPrinterCallback);
                PrinterAPI = null;
            }

        }catch(InnerPrinterException e){
            e.printStackTrace();
        }
    }

    private InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {

        @Override
        protected void onConnected(SunmiPrinterService service) {
            PrinterAPI = service;
            CheckSunmiPrinterService(service);
        }

        @Override
        protected void onDisconnected() {
            PrinterAPI = null;
            is_printer_api_avail = false;
        }
    };

    private void printEmptyLines(int Count) {
        if (PrinterAPI != null) {
            try {
                PrinterAPI.lineWrap(Count, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls autoOutPaper and then prints FeedLinesCount blank lines; if autoOutPaper throws, the
     * blank lines are still printed. For example, feedPaper(3) leads to autoOutPaper and then
     * lineWrap(3).
     */
    private void feedPaper(int FeedLinesCount) {
        if (PrinterAPI != null) {
            try {
                PrinterAPI.autoOutPaper(null);
                printEmptyLines(FeedLinesCount);
            } catch (RemoteException e) {
                printEmptyLines(FeedLinesCount);
            }
        }
    }

    public void CutPaper() {
        if (PrinterAPI != null) {
            try {
                PrinterAPI.cutPaper(null);
            } catch (RemoteException ignored) {
            }
        }
    }

    public void OpenDrawer() {
        if (PrinterAPI != null) {
            try {
                PrinterAPI.openDrawer(null);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * These keep their values across entries and across Print calls. A type-0 entry whose
     * PRINT_SIZE is neither 0 nor 1 reuses the previous size, which starts at 24.
     */
    String str_val = "";
    float str_size = 24;

    public void Print(Bundle print_data) {
        if (PrinterAPI != null) {
            try {
                PrinterAPI.printerInit(null);

                for (String key : print_data.keySet()) {
                    Bundle print_bundle = print_data.getBundle(key);

                    // Bundle.getByte returns 0 for a missing key, so an entry without PRINT_TYPE
                    // is handled as text by case 0.
                    switch (print_bundle.getByte(Keys.PRINT_TYPE)) {
                        case 1:
                            PrinterAPI.setAlignment(print_bundle.getByte(Keys.PRINT_ALIGN), null);
                            byte[] img_byte_array = print_bundle.getByteArray(Keys.PRINT_BITMAP);
                            Bitmap img_bitmap = BitmapFactory.decodeByteArray(img_byte_array, 0, img_byte_array.length);
                            PrinterAPI.printBitmap(img_bitmap, null);
                            feedPaper(1);
                            break;
                        case 2:
                            // A missing PRINT_FEED reads as 0, and negative values fail the check,
                            // so neither feeds paper.
                            Byte paper_feed = print_bundle.getByte(Keys.PRINT_FEED);
                            if (paper_feed > 0) {
                                feedPaper(paper_feed);
                            }
                            break;
                        case 3:
                            OpenDrawer();
                            break;
                        case 4:
                            // Type 4 sends text to the display through sendLCDString at font size
                            // 12 and alignment 0, not to the paper.
                            PrinterAPI.setAlignment(0, null);
                            PrinterAPI.setFontSize(12, null);
                            str_val = print_bundle.getString(Keys.PRINT_TXT) + "\n";
                            PrinterAPI.sendLCDString(str_val, null);
                        break;
                        case 5:
                            PrinterAPI.setAlignment(print_bundle.getByte(Keys.PRINT_ALIGN), null);
                            byte[] cba_img_byte_array = print_bundle.getByteArray(Keys.PRINT_BITMAP);
                            Bitmap cba_img_bitmap = BitmapFactory.decodeByteArray(cba_img_byte_array, 0, cba_img_byte_array.length);
                            // Type 5 sends the decoded bitmap to the display, unlike type 1, which
                            // prints it and feeds one line.
                            PrinterAPI.sendLCDBitmap(cba_img_bitmap, null);
                            break;
                        case 0:
                            PrinterAPI.setAlignment(0, null);
                            // Size 1 selects 48 and size 0 selects 24; any other value leaves the
                            // font size and str_size unchanged.
                            switch (print_bundle.getByte(Keys.PRINT_SIZE)) {
                                case 1:
                                    PrinterAPI.setFontSize(48, null);
                                    str_size = 48;
                                    break;
                                case 0:
                                    PrinterAPI.setFontSize(24, null);
                                    str_size = 24;
                                    break;
                                default:
                                    break;
                            }

                            // Weight 1 and weight 0 pass different values to setPrinterStyle; any
                            // other value leaves the style as it was.
                            switch (print_bundle.getByte(Keys.PRINT_WEIGHT)) {
                                case 1:
                                    PrinterAPI.setPrinterStyle(1002, 1);
                                    break;
                                case 0:
                                    PrinterAPI.setPrinterStyle(1002, 2);
                                    break;
                                default:
                                    break;
                            }
                            str_val = print_bundle.getString(Keys.PRINT_TXT) + "\n";
                            // str_size is passed explicitly, so the size chosen above applies to
                            // this line even if setFontSize was skipped.
                            PrinterAPI.printTextWithFont(str_val, null, str_size, null);
                            break;
                        default:
                            break;
                    }
                }
                // Runs once after all entries. Because it sits inside the try, a RemoteException
                // partway through skips the remaining entries and the cut.
                CutPaper();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
