/*
 * Numbers the app's tabs from 1 and maps each number to its toolbar title. MainActivity looks
 * titles up with tab position + 1, so these numbers follow the pager's tab order.
 */
package com.renrarel.inspirify.enums;

public class Sections {
    public final static int AUTHORS = 3;
    public final static int CATEGORIES = 2;
    public final static int NATIONALITIES = 4;
    public final static int PROFESSIONS = 5;
    public final static int QUOTE_FEED = 1;
    public final static int FAVORITES = 6;
    public final static int AUTHORS_BY_QUOTE = 7;

    /**
     * Values outside 1 to 7 throw IllegalArgumentException instead of returning a default title.
     */
    public static String getName(int position) {
        switch (position) {
            case 1:
                return "QuoteFeed\u2122";

            case 2:
                // Section 2 is declared as CATEGORIES but is titled "Keywords".
                return "Keywords";

            case 3:
                return "Authors";

            case 4:
                return "Nationalities";

            case 5:
                return "Professions";

            case 6:
                return "Favorites";

            case 7:
                return "Authors by quote";
            default:
                throw new IllegalArgumentException("Wrong section argument!");
        }
    }
}
