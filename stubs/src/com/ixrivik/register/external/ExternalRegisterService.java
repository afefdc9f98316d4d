// Stand-in for the register service of the app com.ixrivik.register.external (action
// com.ixrivik.register.external.ExternalRegisterService): a printer that records what it is given
// and a smart card reader whose card a test inserts or removes.
package com.ixrivik.register.external;

import com.ixrivik.core.receipt.ReceiptItem;
import com.ixrivik.register.aidl.IPrinterAPI;
import com.ixrivik.register.aidl.IRegisterAPI;
import com.ixrivik.register.aidl.ISmartCardAPI;

import java.util.ArrayList;
import java.util.List;

public class ExternalRegisterService extends IRegisterAPI.Stub {
    public final Printer printer = new Printer();
    public final SmartCard smartCard = new SmartCard();

    @Override
    public IPrinterAPI getPrinter() {
        return printer;
    }

    @Override
    public ISmartCardAPI getSmartCard() {
        return smartCard;
    }

    /** Prints at once, so it is always ready; keeps every item in the order it was given. */
    public static class Printer extends IPrinterAPI.Stub {
        public final List<ReceiptItem> printed = new ArrayList<>();
        public int feeds;

        @Override
        public void waitForPrinterReady() {
        }

        @Override
        public synchronized void printWithFeed(List<ReceiptItem> items) {
            printed.addAll(items);
            feeds++;
        }
    }

    /** Status 0: no card, 1: card inserted, 2: card powered. */
    public static class SmartCard extends ISmartCardAPI.Stub {
        private boolean inserted;
        private boolean powered;

        public synchronized void setCardInserted(boolean inserted) {
            this.inserted = inserted;
            powered = false;
        }

        @Override
        public synchronized boolean powerUp() {
            powered = inserted;
            return powered;
        }

        @Override
        public synchronized byte checkCardStatus() {
            return (byte) (powered ? 2 : inserted ? 1 : 0);
        }
    }
}
