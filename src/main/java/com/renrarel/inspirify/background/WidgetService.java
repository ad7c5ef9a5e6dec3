package com.renrarel.inspirify.background;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.renrarel.inspirify.adapters.WidgetAdapter;

/**
 * Serves the quote list of the quote widget (QuoteWidget).
 */
public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetAdapter(getApplicationContext(), intent);
    }
}
