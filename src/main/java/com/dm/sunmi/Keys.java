/*
 * Bundle key strings describing one entry of the Bundle given to SunmiCtrl.Print; PRINT_FEED
 * carries the line count for a feed entry.
 */
package com.dm.sunmi;

public class Keys {
    public static final String PRINT_TYPE = "type";
    public static final String PRINT_ALIGN = "align";
    public static final String PRINT_WEIGHT = "weight";
    public static final String PRINT_SIZE = "size";
    public static final String PRINT_TXT = "txt";
    public static final String PRINT_BITMAP = "bitmap";
    public static final String PRINT_FEED = "feed";
}
