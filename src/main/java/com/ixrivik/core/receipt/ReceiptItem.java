/*
 * Base receipt element holding a string payload plus size, weight, darkness and alignment
 * attributes, with defaults small, normal, normal and center. It is Parcelable. writeToParcel
 * emits the simple class name, data, infoType, condition and the four attributes in that order.
 * CREATOR reads the name back to pick the matching subclass, whose Parcel constructor chains to
 * the protected base constructor to read the remaining fields. Subclasses that add state write it
 * after super.writeToParcel and read it after the base constructor, so both sides keep the same
 * order.
 */
package com.ixrivik.core.receipt;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiptItem implements Parcelable {

    /**
     * Simple name of the concrete class, written first to a parcel so CREATOR can choose which
     * subclass to rebuild. Renaming a subclass breaks that match.
     */
    protected String className;
    protected String data;

    /**
     * These defaults hold for the two-argument constructor; the five-argument one overrides all of
     * them except darkness.
     */
    protected SizeAttribute sizeAttribute = SizeAttribute.small;
    protected WeightAttribute weightAttribute = WeightAttribute.normal;
    protected DarknessAttribute darknessAttribute = DarknessAttribute.normal;
    protected AlignAttribute alignAttribute = AlignAttribute.center;

    protected String infoType;

    protected String condition;

    protected ReceiptItem(Class<? extends ReceiptItem> itemClass, String data) {
        this.className = itemClass.getSimpleName();
        this.data = data;
    }

    protected ReceiptItem(Class<? extends ReceiptItem> itemClass, String data, AlignAttribute alignAttribute, SizeAttribute sizeAttribute, WeightAttribute weightAttribute) {
        this.className = itemClass.getSimpleName();
        this.data = data;
        this.alignAttribute = alignAttribute;
        this.sizeAttribute = sizeAttribute;
        this.weightAttribute = weightAttribute;

    }


    public void setSizeAttribute(SizeAttribute sizeAttribute) {
        this.sizeAttribute = sizeAttribute;
    }

    public void setWeightAttribute(WeightAttribute weightAttribute) {
        this.weightAttribute = weightAttribute;
    }

    public void setDarknessAttribute(DarknessAttribute darknessAttribute) {
        this.darknessAttribute = darknessAttribute;
    }

    public void setAlignAttribute(AlignAttribute alignAttribute) {
        this.alignAttribute = alignAttribute;
    }

    public SizeAttribute getSizeAttribute() {
        return sizeAttribute;
    }

    public WeightAttribute getWeightAttribute() {
        return weightAttribute;
    }

    public DarknessAttribute getDarknessAttribute() {
        return darknessAttribute;
    }

    public AlignAttribute getAlignAttribute() {
        return alignAttribute;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    /**
     * Subclasses override this with their own view (TextItem returns its possibly upper-cased
     * text, ImageItem its resource id), whereas getData returns the raw field.
     */
    public String get() {
        return this.data;
    }

    public String getCondition() {
        return this.condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }


    public String getClassName() {
        return this.className;
    }

    public String getData() {
        return this.data;
    }

    /**
     * Reads fields in the order writeToParcel writes them, except the class name, which CREATOR
     * has already consumed. className is set from itemClass instead.
     */
    protected ReceiptItem(Class<? extends ReceiptItem> itemClass, Parcel in) {
        this.className = itemClass.getSimpleName();
        this.data = in.readString();
        this.infoType = in.readString();
        this.condition = in.readString();

        this.alignAttribute = in.readParcelable(AlignAttribute.class.getClassLoader());
        this.sizeAttribute = in.readParcelable(SizeAttribute.class.getClassLoader());
        this.weightAttribute = in.readParcelable(WeightAttribute.class.getClassLoader());
        this.darknessAttribute = in.readParcelable(DarknessAttribute.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name goes first so CREATOR can read it before handing the rest of the parcel
        // to a constructor.
        dest.writeString(this.className);
        dest.writeString(this.data);
        dest.writeString(this.infoType);
        dest.writeString(this.condition);


        // writeParcelable records each attribute's class before its ordinal int; a null attribute
        // is written as a null marker and read back as null.
        dest.writeParcelable(this.alignAttribute, flags);
        dest.writeParcelable(this.sizeAttribute, flags);
        dest.writeParcelable(this.weightAttribute, flags);
        dest.writeParcelable(this.darknessAttribute, flags);
    }

    public static final Creator<ReceiptItem> CREATOR = new Creator<>() {
        @Override
        public ReceiptItem createFromParcel(Parcel in) {
            // Dispatches on the simple name written by writeToParcel. Each branch names a subclass
            // with a Parcel constructor, and that constructor then reads the subclass's extra
            // fields.
            String className = in.readString();

            if ("TextItem".equals(className)) {
                return new TextItem(in);
            }
            if ("ImageItem".equals(className)) {
                return new ImageItem(in);
            }
            if ("DynamicImageItem".equals(className)) {
                return new DynamicImageItem(in);
            }
            if ("NewLinetItem".equals(className)) {
                return new NewLinetItem(in);
            }
            if ("NewLinetX2Item".equals(className)) {
                return new NewLinetX2Item(in);
            }
            if ("NewLinetX4Item".equals(className)) {
                return new NewLinetX4Item(in);
            }
            if ("FeedIItem".equals(className)) {
                return new FeedIItem(in);
            }

            // Any unrecognized name, including "ReceiptItem" itself, is rebuilt as a plain
            // ReceiptItem. Any subclass-specific fields that follow in the parcel are left unread.
            return new ReceiptItem(ReceiptItem.class, in);
        }

        @Override
        public ReceiptItem[] newArray(int size) {
            return new ReceiptItem[size];
        }
    };
}
