/*
 * Feeds a one-row list to a home screen quote widget. Each refresh loads one random quote from the
 * app repository and also rewires the widget's favorite and share buttons for that quote. The
 * constructor takes the widget id from the launching intent and marks the list data as changed,
 * which leads the framework to call onDataSetChanged, then getCount and getViewAt. The quote
 * loaded in onDataSetChanged is the state that getCount and getViewAt share.
 */
package com.renrarel.inspirify.adapters;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.renrarel.inspirify.Inspirify;
import com.renrarel.inspirify.R;
import com.renrarel.inspirify.model.QuoteAuthor;
import com.renrarel.inspirify.ui.QuoteWidget;
import com.renrarel.inspirify.utils.StringUtils;

/**
 * Widget adapter, Method mostly called when updating app widget
 **/
public class WidgetAdapter implements RemoteViewsService.RemoteViewsFactory {

    private Context mContext;
    /**
     * Set by onDataSetChanged; while it is null the list reports no rows.
     */
    private QuoteAuthor quoteAuthor;
    /**
     * Falls back to INVALID_APPWIDGET_ID when the intent has no id extra, and keys both the
     * partial widget update and the share PendingIntent.
     */
    int appWidgetId;
    AppWidgetManager appWidgetManager;


    public WidgetAdapter(Context context, Intent intent){
        mContext = context;
        appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.quote_widget_list);
    }

    @Override
    public void onCreate() {
    }

    /**
     * Current data is offloaded to background thread as well as db retrieval
     **/
    @Override
    public void onDataSetChanged() {

        // The repository read runs synchronously because the framework calls onDataSetChanged off
        // the UI thread.
        quoteAuthor = ((Inspirify)mContext.getApplicationContext()).getRepository().loadRandomQuote();

        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.quote_widget);
        // A nonzero favorite id picks the filled heart icon, and the same flag is passed to the
        // favorite intent.
        final boolean isFavorite = quoteAuthor.getFavoriteId() != 0;
        if (isFavorite) {
            views.setImageViewResource(R.id.quote_widget_fave, R.drawable.ic_favorite_white_48dp);
        } else {
            views.setImageViewResource(R.id.quote_widget_fave, R.drawable.ic_favorite_border_white_48dp);
        }
        PendingIntent pendingFaveIntent = QuoteWidget.setFaveIntent(mContext, quoteAuthor.getQuoteId(), isFavorite, appWidgetId);
        views.setOnClickPendingIntent(R.id.quote_widget_fave, pendingFaveIntent);

        Intent clickIntent = new Intent(mContext, QuoteWidget.class);
        clickIntent.putExtra("QUOTE", quoteAuthor.getQuote());
        clickIntent.putExtra("AUTHOR", quoteAuthor.getAuthor());

        clickIntent.setAction("SHARE_BUTTON");
        // Using the widget id as the request code keeps one share PendingIntent per widget, and
        // FLAG_UPDATE_CURRENT replaces its extras with the newly loaded quote and author.
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(mContext, appWidgetId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.quote_widget_share, clickPendingIntent);

        // Besides the list item, the favorite and share buttons are updated in the widget so
        // they match the new quote.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return quoteAuthor == null ? 0 : 1;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.quote_widget_list_item);

        String quote = quoteAuthor.getQuote();
        String author = StringUtils.getAuthorString(quoteAuthor);

        views.setTextViewText(R.id.quote_widget_quote, quote);
        views.setTextViewText(R.id.quote_widget_author, author);

        // Both text views get their own fill-in intent with the quote id, which the framework
        // merges into the list's click template.
        Intent fillIntent = new Intent();
        fillIntent.putExtra("ID", quoteAuthor.getQuoteId());
        views.setOnClickFillInIntent(R.id.quote_widget_quote, fillIntent);

        Intent fillIntent2 = new Intent();
        fillIntent2.putExtra("ID", quoteAuthor.getQuoteId());
        views.setOnClickFillInIntent(R.id.quote_widget_author, fillIntent2);

        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
