/*
 * Receipt item that refers to a drawable by integer resource id, kept both as the decimal string
 * in data and in resId. resId is parceled after the base fields and read back in the same order.
 */
package com.ixrivik.core.receipt;

import android.os.Parcel;

public class ImageItem extends ReceiptItem {
    int resId;

    protected ImageItem(Parcel in) {
        super(ImageItem.class, in);

        this.resId = in.readInt();
    }

    public ImageItem(int resId) {
        super(ImageItem.class, String.valueOf(resId));

        this.resId = resId;
    }

    public ImageItem(int resId, AlignAttribute alignAttribute, SizeAttribute sizeAttribute, WeightAttribute weightAttribute) {
        super(ImageItem.class, String.valueOf(resId), alignAttribute, sizeAttribute, weightAttribute);

        this.resId = resId;
    }

    /**
     * Parses item.data as the id, so a payload that is not a number throws NumberFormatException.
     */
    public ImageItem(ReceiptItem item) {
        this(Integer.parseInt(item.data), item.alignAttribute, item.sizeAttribute, item.weightAttribute);
    }

    @Override
    public String get() {
        return String.valueOf(this.resId);
    }

    public int getResId() {
        return this.resId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.resId);
    }
}
