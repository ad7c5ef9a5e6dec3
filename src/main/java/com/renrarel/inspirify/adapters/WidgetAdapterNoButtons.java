/*
 * Feeds a one-row list to a quote widget that has no favorite or share buttons. onDataSetChanged
 * loads one random quote from the repository, and getViewAt shows its text and author in a picture
 * or plain-text row layout, chosen by an intent extra. The constructor captures the widget id and
 * the layout choice, then marks the list data as changed so the framework refreshes it.
 */
package com.renrarel.inspirify.adapters;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.renrarel.inspirify.Inspirify;
import com.renrarel.inspirify.R;
import com.renrarel.inspirify.model.QuoteAuthor;
import com.renrarel.inspirify.utils.StringUtils;

public class WidgetAdapterNoButtons implements RemoteViewsService.RemoteViewsFactory {

    private Context mContext;
    private QuoteAuthor quoteAuthor;
    int appWidgetId;
    boolean isPicture;
    AppWidgetManager appWidgetManager;


    public WidgetAdapterNoButtons(Context context, Intent intent){
        mContext = context;
        appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        // If the extra is missing, the picture layout is used.
        isPicture = intent.getBooleanExtra("IS_PICTURE", true);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.quote_widget_list_no_buttons);
    }


    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // No other widget views are updated here, so a refresh changes only the list row.
        quoteAuthor = ((Inspirify)mContext.getApplicationContext()).getRepository().loadRandomQuote();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        // Zero rows until a quote has loaded, otherwise exactly one.
        return quoteAuthor == null ? 0 : 1;
    }

    @Override
    public RemoteViews getViewAt(int position) {

        RemoteViews views;
        if(isPicture) views = new RemoteViews(mContext.getPackageName(), R.layout.quote_widget_list_item_picture);
        else views = new RemoteViews(mContext.getPackageName(), R.layout.quote_widget_list_item_text);

        String quote = quoteAuthor.getQuote();
        String author = StringUtils.getAuthorString(quoteAuthor);

        views.setTextViewText(R.id.quote_widget_quote, quote);
        views.setTextViewText(R.id.quote_widget_author, author);

        // Each text view gets its own fill-in intent with the quote id, which the framework merges
        // into the list's click template.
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
