/*
 * Text-only twin of the picture widget: it uses the same layout and list id, but its list is
 * filled by WidgetServiceNoButtonsText with IS_PICTURE set to false, and it never sets a
 * background. onUpdate builds each widget's full RemoteViews with a click template and remote
 * adapter. A list click comes back as "LISTVIEW_BUTTON" in onReceive, which tells the list its
 * data changed. Both paths hide and reshow the list after a delay to redraw it.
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
import com.renrarel.inspirify.background.WidgetServiceNoButtonsText;

/**
 * The no buttons text-only quote widget's AppWidgetProvider
 *
 */
public class QuoteWidgetNoButtonsText extends AppWidgetProvider {

    /**
     * Builds a new RemoteViews and replaces the widget's whole view state.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.quote_widget_no_buttons);

        // The click template broadcasts to this provider; the appWidgetId extra tells onReceive
        // which widget was clicked.
        Intent onItemClickIntent = new Intent(context, QuoteWidgetNoButtonsText.class);
        onItemClickIntent.putExtra("appWidgetId", appWidgetId);
        onItemClickIntent.setAction("LISTVIEW_BUTTON");
        // Using the widget id as request code keeps one PendingIntent per widget, so
        // FLAG_UPDATE_CURRENT does not overwrite another widget's extras.
        PendingIntent onItemClickPendingIntent = PendingIntent
            .getBroadcast(context, appWidgetId, onItemClickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setPendingIntentTemplate(R.id.quote_widget_list_no_buttons, onItemClickPendingIntent);

        Intent adapter = new Intent(context, WidgetServiceNoButtonsText.class);
        adapter.putExtra("appWidgetId", appWidgetId);
        // False here selects the text variant; the picture widget sends true.
        adapter.putExtra("IS_PICTURE", false);
        views.setRemoteAdapter(R.id.quote_widget_list_no_buttons, adapter);

        views.setScrollPosition(R.id.quote_widget_list_no_buttons, 0);

        // The widget is first shown with an empty list that the remote adapter fills.
        appWidgetManager.updateAppWidget(appWidgetId, views);

        Handler handler = new Handler();
        // After 2000 ms the list is hidden and shown again as two full updates so that the host
        // redraws it.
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
        // A missing extra reads as 0.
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
        // The base call keeps standard widget broadcasts flowing to onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    // Refresh the quote list
    void updateWidgetList(Context context, AppWidgetManager appWidgetManager, int appWidgetId, int quoteId) {
        // Holds only the visibility changes below, so the partial updates touch nothing else in
        // the widget.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.quote_widget_no_buttons);

        // Signal to AppWidgetManager that the data has changed.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.quote_widget_list_no_buttons);

        // Toggle the list visibility after 500 ms to redraw it.
        Handler handler = new Handler();
        // After 500 ms the list is hidden and shown again as two partial updates so that the host
        // redraws it.
        handler.postDelayed(() -> {
            views.setViewVisibility(R.id.quote_widget_list_no_buttons, View.GONE);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
            views.setViewVisibility(R.id.quote_widget_list_no_buttons, View.VISIBLE);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
        }, 500);
    }
}
