/*
 * Home-screen widget provider whose list is filled by WidgetServiceNoButtons and whose background
 * is a picture. onUpdate builds the full RemoteViews for each widget: a click template that
 * broadcasts "LISTVIEW_BUTTON" back to this provider, the remote adapter, and a starting
 * background. A click on a list item reaches onReceive, which sets a background looked up from the
 * item's "ID" and tells the list that its data changed. Both paths hide and reshow the list after
 * a delay to redraw it.
 */
package com.renrarel.inspirify.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.renrarel.inspirify.R;
import com.renrarel.inspirify.background.WidgetServiceNoButtons;
import com.renrarel.inspirify.enums.Generic;

/**
 * The no buttons quote widget's AppWidgetProvider
 *
 */
public class QuoteWidgetNoButtons extends AppWidgetProvider {

    /**
     * Builds a new RemoteViews and replaces the widget's whole view state with it, unlike the
     * partial update used on clicks.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.quote_widget_no_buttons);

        // The "ID" read in onReceive is not set on this template, so it stays 0 unless a row's
        // fill-in intent adds it.
        Intent onItemClickIntent = new Intent(context, QuoteWidgetNoButtons.class);
        onItemClickIntent.putExtra("appWidgetId", appWidgetId);
        onItemClickIntent.setAction("LISTVIEW_BUTTON");
        // The widget id is the request code, so each widget keeps its own PendingIntent; with a
        // shared code, FLAG_UPDATE_CURRENT would overwrite another widget's extras.
        PendingIntent onItemClickPendingIntent = PendingIntent
            .getBroadcast(context, appWidgetId, onItemClickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setPendingIntentTemplate(R.id.quote_widget_list_no_buttons, onItemClickPendingIntent);

        Intent adapter = new Intent(context, WidgetServiceNoButtons.class);
        adapter.putExtra("appWidgetId", appWidgetId);
        // Marks the service intent as the picture variant; the text widget sends false.
        adapter.putExtra("IS_PICTURE", true);
        views.setRemoteAdapter(R.id.quote_widget_list_no_buttons, adapter);

        views.setScrollPosition(R.id.quote_widget_list_no_buttons, 0);

        // The starting background uses the same Generic.getImageResourceId lookup as a click,
        // called with 55.
        int pictureId = Generic.getImageResourceId(context, 55);
        // setInt invokes setBackgroundResource by name on the layout view when the host applies
        // the update.
        views.setInt(R.id.quote_widget_layout, "setBackgroundResource", pictureId);

        appWidgetManager.updateAppWidget(appWidgetId, views);

        Handler handler = new Handler();
        // After 2000 ms the list is hidden and shown again, each as its own full update, so the
        // host redraws it; the lambda reuses the same views object.
        handler.postDelayed(() -> {
            views.setViewVisibility(R.id.quote_widget_list_no_buttons, View.GONE);
            appWidgetManager.updateAppWidget(appWidgetId, views);
            views.setViewVisibility(R.id.quote_widget_list_no_buttons, View.VISIBLE);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }, 2000);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Either extra reads as 0 when it is missing.
        int appWidgetId = intent.getIntExtra("appWidgetId", 0);
        int quoteId = intent.getIntExtra("ID", 0);
        if(action != null){
            switch(action) {
                case "LISTVIEW_BUTTON":
                    updateWidgetList(context, appWidgetManager, appWidgetId, quoteId);
                    break;
                default:
                    break;
            }
        }
        // The base class still runs, so standard widget broadcasts reach onUpdate and the other
        // callbacks.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    // Update the appWidget so that the background changes
    void updateWidgetList(Context context, AppWidgetManager appWidgetManager, int appWidgetId, int quoteId) {
        // A new RemoteViews carries only the actions recorded on it, so the partial updates below
        // leave the rest of the widget as it is.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.quote_widget_no_buttons);

        // The background is looked up from the clicked quote's id, so it changes with each item
        // clicked.
        views.setInt(R.id.quote_widget_layout, "setBackgroundResource",
            Generic.getImageResourceId(context, quoteId));

        // Signal to AppWidgetManager that the data has changed.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.quote_widget_list_no_buttons);

        // Toggle the list visibility after 500 ms to redraw it.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            views.setViewVisibility(R.id.quote_widget_list_no_buttons, View.GONE);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
            views.setViewVisibility(R.id.quote_widget_list_no_buttons, View.VISIBLE);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
        }, 500);
    }
}
