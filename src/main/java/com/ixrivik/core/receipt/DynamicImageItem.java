package com.ixrivik.core.receipt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Parcel;

import androidx.annotation.DrawableRes;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Objects;

/**
 * Image receipt item. When built from a bitmap, stream or resource, data holds the image as PNG
 * bytes written as lowercase hex, two characters per byte.
 */
public class DynamicImageItem extends ReceiptItem {

    /**
     * Decode the image file at the given path.
     *
     * @param path  path of the image file
     * @return the item, or null if the file could not be decoded
     */
    public static DynamicImageItem createItemFromPath(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap != null ? new DynamicImageItem(bitmap) : null;
    }

    protected DynamicImageItem(Parcel in) {
        super(DynamicImageItem.class, in);
    }

    /**
     * Stores the path string itself as data without reading the file, unlike createItemFromPath,
     * which decodes it.
     */
    public DynamicImageItem(String path) {
        super(DynamicImageItem.class, path);
    }

    public DynamicImageItem(String path, AlignAttribute alignAttribute, SizeAttribute sizeAttribute, WeightAttribute weightAttribute) {
        super(DynamicImageItem.class, path, alignAttribute, sizeAttribute, weightAttribute);
    }

    public DynamicImageItem(Context context, @DrawableRes int resId) {
        this(BitmapFactory.decodeResource(context.getResources(), resId));
    }

    public DynamicImageItem(Context context, @DrawableRes int resId, AlignAttribute alignAttribute, SizeAttribute sizeAttribute, WeightAttribute weightAttribute) {
        this(BitmapFactory.decodeResource(context.getResources(), resId), alignAttribute, sizeAttribute, weightAttribute);
    }

    public DynamicImageItem(InputStream bitmapStream) {
        this(BitmapFactory.decodeStream(new BufferedInputStream(bitmapStream)));
    }

    public DynamicImageItem(InputStream bitmapStream, AlignAttribute alignAttribute, SizeAttribute sizeAttribute, WeightAttribute weightAttribute) {
        this(BitmapFactory.decodeStream(new BufferedInputStream(bitmapStream)), alignAttribute, sizeAttribute, weightAttribute);
    }

    public DynamicImageItem(Bitmap bitmap) {
        // The empty string is only a placeholder, replaced at once by the hex PNG. A null bitmap
        // from a failed decode throws NullPointerException here.
        super(DynamicImageItem.class, "");

        this.data = bitmapToString(bitmap);
    }

    public DynamicImageItem(Bitmap bitmap, AlignAttribute alignAttribute, SizeAttribute sizeAttribute, WeightAttribute weightAttribute) {
        super(DynamicImageItem.class, "", alignAttribute, sizeAttribute, weightAttribute);

        this.data = bitmapToString(bitmap);
    }

    public DynamicImageItem(ReceiptItem item) {
        // item.data must hold hex-encoded image bytes as produced by this class.
        this(DynamicImageItem.getBitmap(item.data), item.alignAttribute, item.sizeAttribute, item.weightAttribute);
    }

    public Bitmap getBitmap() {
        // Decodes the stored hex again on every call, so each call returns a new bitmap.
        byte[] encodeByte = DynamicImageItem.hex2byte(this.data);

        return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
    }

    public int getwidth() {
        // Each call costs a full image decode just to read one dimension.
        byte[] encodeByte = DynamicImageItem.hex2byte(this.data);

        return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length).getWidth();
    }

    public int getheight() {
        byte[] encodeByte = DynamicImageItem.hex2byte(this.data);

        return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length).getHeight();
    }


    /**
     * Passing 0 for one size derives it from the other and keeps the aspect ratio. For example, a
     * 400x200 image with newWidth 200 and newHeight 0 becomes 200x100. At least one size must be
     * non-zero.
     */
    public Bitmap getResizedBitmap(int newWidth, int newHeight) {
        Bitmap bitmap = this.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (newHeight == 0)
            newHeight = (height * newWidth) / width;
        if (newWidth == 0)
            newWidth = (width * newHeight) / height;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // The source was decoded fresh by getBitmap, so recycling it leaves the stored data
        // untouched.
        bitmap.recycle();
        return resizedBitmap;
    }

    private static Bitmap getBitmap(String data) {
        byte[] encodeByte = DynamicImageItem.hex2byte(data);

        return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
    }

    private static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        return DynamicImageItem.byte2hex(byteArray);
    }

    @Override
    public String get() {
        return this.data;
    }

    /**
     * Convert hex string to byte[]. A string of odd length is padded
     * with a leading zero.
     *
     * @param hexString  the string to convert
     * @return  byte[]
     */
    public static byte[] hex2byte(String hexString) {
        Objects.requireNonNull(hexString);

        // Two hex characters make one byte, hence length >> 1. An odd string such as "abc" becomes
        // "0abc", giving {0x0a, 0xbc}.
        return ((hexString.length() % 2) == 0 ? hex2byte(hexString.getBytes(), 0, hexString.length() >> 1)
                : hex2byte("0" + hexString));
    }

    /**
     * Convert hex characters to byte[].
     *
     * @param bytes   the hex characters to convert
     * @param offset  the position in bytes to start convert
     * @param length  the number of bytes to produce (twice as many characters are read)
     * @return  byte[]
     */
    public static byte[] hex2byte(byte[] bytes, int offset, int length) {
        byte[] out = new byte[length];
        // Even indexes fill the high nibble and odd ones the low nibble, so "a5" yields 0xa5. This
        // relies on the new array starting zeroed.
        for (int i = 0; i < length * 2; i++) {
            int shift = (i % 2 == 1) ? 0 : 4;
            out[i >> 1] |= Character.digit((char) bytes[offset + i], 16) << shift;
        }
        return out;
    }

    /**
     * Same as {@link #byte2hex(byte[], int, int)} except that we're working
     * with the entire array.
     *
     * @param bytes  array of bytes to convert
     * @return       hex-encoded string
     */
    private static String byte2hex(byte[] bytes) {
        return byte2hex(bytes, 0, bytes.length);
    }

    /**
     * Encode range of bytes as a hex string
     *
     * @param bytes  the source bytes
     * @param start  where to start
     * @param len    the number of bytes
     * @return       hex-encoded string
     */
    private static String byte2hex(byte[] bytes, int start, int len) {
        // An empty array is rejected too, since start 0 is not below length 0.
        if (bytes.length <= start || bytes.length < start + len) {
            throw new IllegalArgumentException();
        }

        StringBuilder sb = new StringBuilder(len * 2);
        byte2hexAppend(bytes, start, len, sb);
        return sb.toString();
    }

    /**
     * Append the hex-encoding of the specified range of bytes
     * to an existing StringBuilder.
     *
     * @param bytes  the source bytes
     * @param start  where to start
     * @param len    the number of bytes
     * @param sb     the existing StringBuilder
     */
    private static void byte2hexAppend(byte[] bytes, int start, int len, StringBuilder sb) {
        if (bytes.length <= start || bytes.length < start + len) {
            throw new IllegalArgumentException();
        }

        sb.ensureCapacity(sb.length() + (len * 2));
        for (int i = start, end = start + len; i < end; i++) {
            // The unsigned shift and the mask give the high nibble whatever the sign, so byte -1
            // becomes "ff".
            sb.append(Character.forDigit((bytes[i] >>> 4) & 0xF, 16));
            sb.append(Character.forDigit(bytes[i] & 0xF, 16));
        }
    }
}
