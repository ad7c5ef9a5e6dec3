package com.renrarel.inspirify.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.renrarel.inspirify.Inspirify;
import com.renrarel.inspirify.R;
import com.renrarel.inspirify.background.WidgetService;
import com.renrarel.inspirify.db.entity.FavoriteEntity;
import com.renrarel.inspirify.enums.Generic;
import com.renrarel.inspirify.utils.IntentUtils;
import com.renrarel.inspirify.utils.ShareUtils;
import com.renrarel.inspirify.utils.StringUtils;

/**
 * The quote widget's AppWidgetProvider which can show a list of quotes.
 *
 */
public class QuoteWidget extends AppWidgetProvider {

    /**
     * Builds the full widget: the reload button, the item-click template and the remote list
     * adapter. Each PendingIntent uses appWidgetId as its request code, so every widget instance
     * keeps its own.
     */
    void createWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId){
        // Get the existing layout for the widget and apply 'refresh' action to the refresh-button.
        RemoteViews quoteWidgetView = new RemoteViews(context.getPackageName(), R.layout.quote_widget);
        Intent update = new Intent(context, QuoteWidget.class);
        update.putExtra("appWidgetId", appWidgetId);
        update.setAction("RELOAD_BUTTON");
        // PendingIntents are matched on action and component plus request code, not on extras.
        // Without a per-widget request code, FLAG_UPDATE_CURRENT would overwrite the extras of
        // another widget's button.
        PendingIntent button = PendingIntent.getBroadcast(context, appWidgetId, update,
            PendingIntent.FLAG_UPDATE_CURRENT);
        quoteWidgetView.setOnClickPendingIntent(R.id.quote_widget_refresh, button);


        // Set the quote list in the widget.
        // A pending intent is used to open the quote activity for the selected quote in the list view.
        Intent clickIntent = new Intent(context, QuoteWidget.class);
        // The list items' clicks are merged into this template. onReceive reads the quote from the
        // "ID" extra and gets 0 when it is missing.
        clickIntent.setAction("LISTVIEW_BUTTON");
        PendingIntent clickPI = PendingIntent
            .getBroadcast(context, appWidgetId, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        quoteWidgetView.setPendingIntentTemplate(R.id.quote_widget_list, clickPI);

        // The intent for the RemoteViewsService is responsible for setting the data in the widget.
        Intent intent = new Intent(context, WidgetService.class);
        intent.putExtra("appWidgetId", appWidgetId);
        // Set the adapter for the widget
        quoteWidgetView.setRemoteAdapter(R.id.quote_widget_list, intent);
        // Each rebuild scrolls the list back to the top.
        quoteWidgetView.setScrollPosition(R.id.quote_widget_list, 0);
        appWidgetManager.updateAppWidget(appWidgetId, quoteWidgetView);

        // Toggle the list visibility after 2 seconds to redraw it.
        Handler handler = new Handler();
        // Runs 2 s later and sends the list as hidden and then visible in a single update.
        handler.postDelayed(() -> {
            quoteWidgetView.setViewVisibility(R.id.quote_widget_list, View.GONE);
            quoteWidgetView.setViewVisibility(R.id.quote_widget_list, View.VISIBLE);
            appWidgetManager.updateAppWidget(appWidgetId, quoteWidgetView);
        }, 2000);
    }

    /**
     * Handles the widget's button actions (open quote, reload, share and favorite).
     * @param context The context in which the app runs
     * @param intent The widget's performed action intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // A missing extra gives 0 for both the quote id and the widget id.
        int quoteId = intent.getIntExtra("ID", 0);
        int appWidgetId = intent.getIntExtra("appWidgetId", 0);
        if(action != null){
            switch(action) {
                case "LISTVIEW_BUTTON":
                    try {
                        // Creates the quote activity pending intent
                        PendingIntent quotePI = IntentUtils.quotePendingIntent(context, quoteId);
                        // Throws CanceledException when the PendingIntent was cancelled; the user
                        // then sees a toast.
                        quotePI.send();
                    } catch (PendingIntent.CanceledException e) {
                        Toast.makeText(context, R.string.error_app_launch, Toast.LENGTH_LONG).show();
                    }
                    break;
                case "RELOAD_BUTTON":
                    // This updates the widget list when the reload button is pressed
                    updateWidgetList(context, appWidgetManager, appWidgetId);
                    break;
                case "SHARE_BUTTON":
                    String quote = intent.getStringExtra("QUOTE");
                    String author = intent.getStringExtra("AUTHOR");
                    String shareMessageBody = StringUtils.getShareText(author, quote);
                    ShareUtils.shareTextService(context, "Quote", shareMessageBody);
                    break;
                case "FAVE_BUTTON":
                    // A fresh RemoteViews; this partial update sets only the fave button's icon and
                    // click intent, and the rest of the widget stays as it is.
                    RemoteViews quoteWidgetView = new RemoteViews(context.getPackageName(), R.layout.quote_widget);
                    // Whether the quote is currently a favorite
                    boolean checked = intent.getBooleanExtra("IS_FAVED", false);
                    // If the quote is already a favorite, this action removes it from the favorites
                    if(checked) {
                        // The database write runs on the disk executor, off the broadcast thread.
                        // The icon below is switched at once, without waiting for the write.
                        Runnable removeQuoteRunnable = () -> ((Inspirify) context.getApplicationContext()).getRepository().deleteFavorite(quoteId);
                        ((Inspirify) context.getApplicationContext()).getAppExecutors().diskIO().execute(removeQuoteRunnable);

                        // Update widget - Change widgets' toggle state
                        Intent updateIntent = new Intent(context, QuoteWidget.class);
                        updateIntent.putExtra("appWidgetId", appWidgetId);
                        updateIntent.putExtra("ID", quoteId);
                        updateIntent.putExtra("IS_FAVED", false);
                        updateIntent.setAction("FAVE_BUTTON");
                        // The action and request code are the same as in setFaveIntent, so this
                        // replaces that PendingIntent's extras. The next tap then sends the
                        // inverted IS_FAVED value.
                        PendingIntent updateButton = PendingIntent.getBroadcast(context, appWidgetId, updateIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                        quoteWidgetView.setOnClickPendingIntent(R.id.quote_widget_fave, updateButton);
                        quoteWidgetView.setImageViewResource(R.id.quote_widget_fave, R.drawable.ic_favorite_border_white_48dp);
                    } else {
                        // Adds the quote to the favorites table
                        FavoriteEntity favorite = new FavoriteEntity(0, quoteId);
                        Runnable insertFavRunnable = () -> ((Inspirify) context.getApplicationContext()).getRepository().insertFavorite(favorite);
                        ((Inspirify) context.getApplicationContext()).getAppExecutors().diskIO().execute(insertFavRunnable);

                        // Update widget - Change widgets' toggle state
                        Intent updateIntent = new Intent(context, QuoteWidget.class);
                        updateIntent.putExtra("appWidgetId", appWidgetId);
                        updateIntent.putExtra("ID", quoteId);
                        updateIntent.putExtra("IS_FAVED", true);
                        updateIntent.setAction("FAVE_BUTTON");
                        PendingIntent updateButton = PendingIntent.getBroadcast(context, appWidgetId, updateIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                        quoteWidgetView.setOnClickPendingIntent(R.id.quote_widget_fave, updateButton);
                        quoteWidgetView.setImageViewResource(R.id.quote_widget_fave, R.drawable.ic_favorite_white_48dp);
                    }

                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, quoteWidgetView);
                    break;
                default:
                    break;
            }
        }
        // The base class dispatches the standard widget broadcasts, such as update and options
        // changed, to the callbacks below. The custom actions above pass through it without
        // effect.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            createWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // The height is in dp. A missing option reads as 0 and hides the buttons.
        int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int heightToCheck = Generic.calculateCellCountSize(2);
        // Equal heights count as tall enough.
        if(heightToCheck <= minHeight){
            // Tall enough to show the extra buttons
            updateAppWidgetButtons(context, appWidgetManager, appWidgetId, true);
        } else {
            updateAppWidgetButtons(context, appWidgetManager, appWidgetId, false);
        }
    }

    /**
     * true shows the fave and share buttons; false removes them from the layout.
     */
    void updateAppWidgetButtons(Context context, AppWidgetManager appWidgetManager, int appWidgetId, boolean set) {
        RemoteViews quoteWidgetView = new RemoteViews(context.getPackageName(), R.layout.quote_widget);

        // Set visibility
        if(set) {
            quoteWidgetView.setViewVisibility(R.id.quote_widget_fave, View.VISIBLE);
            quoteWidgetView.setViewVisibility(R.id.quote_widget_share, View.VISIBLE);
        } else {
            quoteWidgetView.setViewVisibility(R.id.quote_widget_fave, View.GONE);
            quoteWidgetView.setViewVisibility(R.id.quote_widget_share, View.GONE);
        }

        // Update widget
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, quoteWidgetView);
    }

    boolean isLarge(AppWidgetManager appWidgetManager, int appWidgetId) {
        // This is the provider's declared minimum height, not the current size. getAppWidgetInfo
        // returns null for an unknown id.
        int minHeight = appWidgetManager.getAppWidgetInfo(appWidgetId).minHeight;
        int heightToCheck = Generic.calculateCellCountSize(2);
        return heightToCheck <= minHeight;
    }

    // Refresh the quote list
    void updateWidgetList(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews quoteWidgetView = new RemoteViews(context.getPackageName(), R.layout.quote_widget);

        // Signal to AppWidgetManager that the data has changed.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.quote_widget_list);

        // Toggle the list visibility after 500 ms to redraw it.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            quoteWidgetView.setViewVisibility(R.id.quote_widget_list, View.GONE);
            quoteWidgetView.setViewVisibility(R.id.quote_widget_list, View.VISIBLE);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, quoteWidgetView);
        }, 500);
    }

    // Helper method to create the pending intent for the favorite button (toggle button)
    public static PendingIntent setFaveIntent(Context context, int quoteId, boolean checked, int appWidgetId) {
        Intent faveIntent = new Intent(context, QuoteWidget.class);
        faveIntent.putExtra("appWidgetId", appWidgetId);
        faveIntent.putExtra("ID", quoteId);
        faveIntent.putExtra("IS_FAVED", checked);
        faveIntent.setAction("FAVE_BUTTON");
        return PendingIntent.getBroadcast(context, appWidgetId, faveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
