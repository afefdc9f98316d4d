/*
 * Parcelable payment app contract: a package name, plus an icon and a label resolved through a
 * Context.
 */
package com.ixrivik.core.ecr.models;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;

public interface IPaymentApp extends Parcelable {
    String getPackageName();
    Drawable getAppIcon(Context context);
    String getAppLabel(Context context);
}
