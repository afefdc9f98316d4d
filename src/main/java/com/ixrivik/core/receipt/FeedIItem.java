/*
 * Feed item whose payload is two newlines, with default attributes and parceled only through the
 * base fields.
 */
package com.ixrivik.core.receipt;

import android.os.Parcel;

public class FeedIItem extends ReceiptItem {

    public FeedIItem() {
        super(FeedIItem.class, "\n\n");
    }

    @Override
    public String get() {
        return this.data;
    }

    protected FeedIItem(Parcel in) {
        super(FeedIItem.class, in);
    }
}
