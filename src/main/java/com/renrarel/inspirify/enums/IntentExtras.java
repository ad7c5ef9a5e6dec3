/*
 * Keys for Intent extras passed between notifications, widget buttons, the broadcast receiver and
 * activities, plus the int values carried under BACKGROUND_SERVICE.
 */
package com.renrarel.inspirify.enums;

public class IntentExtras {
    public static final String BACKGROUND_SERVICE = "BACKGROUND_TYPE";

    public static final String FROM_BUTTON = "FROM_BUTTON";
    public static final String FAVORITE_ID = "FAVORITE_ID";

    public static final String WIDGET_FAVE_BUTTON = "FAVE_BUTTON";
    public static final String WIDGET_SHARE_BUTTON = "SHARE_BUTTON";
    public static final String WIDGET_RELOAD_BUTTON = "RELOAD_BUTTON";
    public static final String WIDGET_LISTVIEW_BUTTON = "LISTVIEW_BUTTON";

    public static final String FROM_NOTIFICATION = "FROM_NOTIFICATION";

    public final static String ID = "ID";
    public final static String QUOTE = "QUOTE";
    public final static String CATEGORY = "CATEGORY";
    public final static String AUTHOR = "AUTHOR";
    public final static String DEATH = "DEATH";
    public final static String BIRTH = "BIRTH";
    public final static String ALARM = "ALARM";
    /**
     * The key string is "BOOLEAN", not "FAVORITE", so senders and readers must both use this
     * constant rather than a literal. The notification sets it to true to fave a quote and to
     * false to unfave it.
     */
    public final static String FAVORITE = "BOOLEAN";
    public static final String IS_FAVED = "IS_FAVED";
    public static final String IS_PICTURE = "IS_PICTURE";
    public static final String QUOTE_AUTHOR = "QUOTE_AUTHOR";

    /**
     * Values for the BACKGROUND_SERVICE extra.
     */
    public static final int DO_NOTHING = 0;
    /**
     * Set on the notification's Next action, which is broadcast to MyBroadcastReceiver to show
     * another quote.
     */
    public static final int PUSH_NOTIFICATION = 1;
    /**
     * Set on the Fave/UnFave action, together with ID, QUOTE, AUTHOR, FROM_BUTTON and the FAVORITE
     * flag.
     */
    public static final int UPDATE_NOTIFICATION = 2;

}
