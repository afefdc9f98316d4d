/*
 * Line-break item whose payload is four newlines.
 */
package com.ixrivik.core.receipt;

import android.os.Parcel;

public class NewLinetX4Item extends ReceiptItem {

    public NewLinetX4Item() {
        super(NewLinetX4Item.class, "\n\n\n\n");
    }

    /**
     * The source item is not read, so alignment, size and weight fall back to the base defaults.
     */
    public NewLinetX4Item(ReceiptItem item) {
        this();
    }


    @Override
    public String get() {
        return this.data;
    }

    protected NewLinetX4Item(Parcel in) {
        super(NewLinetX4Item.class, in);
    }
}
