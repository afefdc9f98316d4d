/*
 * Line-break item whose payload is one newline.
 */
package com.ixrivik.core.receipt;

import android.os.Parcel;

public class NewLinetItem extends ReceiptItem {
    public NewLinetItem() {
        super(NewLinetItem.class, "\n");
    }

    /**
     * Ignores the given item, so the copy's attributes reset to the base defaults.
     */
    public NewLinetItem(ReceiptItem item) {
        this();
    }

    @Override
    public String get() {
        return this.data;
    }

    protected NewLinetItem(Parcel in) {
        super(NewLinetItem.class, in);
    }
}
