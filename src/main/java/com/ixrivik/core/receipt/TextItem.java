/*
 * Text receipt item that keeps its own text field, copied from data at construction, plus a
 * capitalize flag. get returns that text, so processCapitalize changes what callers see without
 * touching data.
 */
package com.ixrivik.core.receipt;

import android.os.Parcel;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class TextItem extends ReceiptItem {

    /**
     * Reads capitalize and then text after the base fields, the same order in which writeToParcel
     * appends them.
     */
    protected TextItem(Parcel in) {
        super(TextItem.class, in);

        this.capitalize = in.readInt() == 1;
        this.text = in.readString();
    }

    private String text;
    private boolean capitalize;

    public TextItem(String text) {
        super(TextItem.class, text);

        this.text = text;
    }

    public TextItem(String text, AlignAttribute alignAttribute, SizeAttribute sizeAttribute, WeightAttribute weightAttribute) {
        super(TextItem.class, text, alignAttribute, sizeAttribute, weightAttribute);

        this.text = text;
    }

    public TextItem(ReceiptItem item) {
        this(item.data, item.alignAttribute, item.sizeAttribute, item.weightAttribute);
    }

    @Override
    public String get() {
        return this.text;
    }

    /**
     * Returns the text split on "||" only when every separator yields a part. "a||b" gives [a, b]
     * and "a" gives [a], but "a||b||" gives null because split drops the trailing empty piece (2
     * parts, 2 separators). Null or empty text also gives null.
     */
    public List<String> processTextItem() {
        if (this.get() != null && !this.get().equals("")) {
            final String[] parts = this.get().split("\\|\\|");
            if (parts.length == 0) return null;
            if ((StringUtils.countMatches(this.get(), "||") + 1) == parts.length) {
                return Arrays.asList(parts);
            }
        }
        return null;
    }

    public boolean isCapitalize() {
        return capitalize;
    }

    public void setCapitalize(boolean capitalize) {
        this.capitalize = capitalize;
    }

    public void processCapitalize(Locale locale) {
        if (this.isCapitalize() && this.get() != null) {
            text = text.toUpperCase(locale);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(this.capitalize ? 1 : 0);
        dest.writeString(this.text);
    }
}
