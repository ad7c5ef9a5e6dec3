package com.renrarel.inspirify.background;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.renrarel.inspirify.adapters.WidgetAdapterNoButtons;

/**
 * Serves the quote list of the text widget (QuoteWidgetNoButtonsText); its intent asks for no
 * picture.
 */
public class WidgetServiceNoButtonsText extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetAdapterNoButtons(getApplicationContext(), intent);
    }
}
