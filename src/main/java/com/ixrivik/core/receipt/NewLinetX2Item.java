/*
 * Line-break item whose payload is two newlines.
 */
package com.ixrivik.core.receipt;

import android.os.Parcel;

public class NewLinetX2Item extends ReceiptItem {

    public NewLinetX2Item() {
        super(NewLinetX2Item.class, "\n\n");
    }

    /**
     * Discards the source item, so the copy gets the default attributes instead of the source's.
     */
    public NewLinetX2Item(ReceiptItem item) {
        this();
    }

    @Override
    public String get() {
        return this.data;
    }

    protected NewLinetX2Item(Parcel in) {
        super(NewLinetX2Item.class, in);
    }
}
