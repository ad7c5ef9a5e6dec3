/*
 * Shared constants and two helpers: one maps a quote id onto a bundled drawable named pictureN,
 * the other turns a cell size into a number by a fixed linear formula.
 */
package com.renrarel.inspirify.enums;

import android.content.Context;

public class Generic {
    public static final long REQUIRED_MEMORY_MB = 50;//mb
    public final static int QUOTE_DOWNLOAD_STORAGE_REQ_CODE = 12345;
    public final static int QUOTES_QUERY_SIZE = 40;
    public final static String APP_MARKET_LINK = "market://details?id=com.renrarel.inspirify";
    public final static String APP_BROWSER_LINK = "http://play.google.com/store/apps/details?id=com.renrarel.inspirify";

    public final static String NOTIFICATION_CHANNEL = "UPDATE_12";

    /**
     * Wraps the id modulo 110, so ids cycle through picture0 to picture109. For example, id 235
     * gives 235 % 110 = 15, which becomes "picture15". A negative id gives a negative suffix, and
     * getIdentifier returns 0 when no drawable has that name.
     */
    public static int getImageResourceId(Context context, int quote_id) {
        int max_images_provided_with_app = 110;
        int number = quote_id % max_images_provided_with_app;
        final String name = "picture" + number;
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }


    /**
     * Linear in cellSize: 1 gives 40 and 2 gives 110.
     */
    public static int calculateCellCountSize(int cellSize) {
        return 70 * cellSize - 30;
    }
}
